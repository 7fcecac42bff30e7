package app.dialog2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards a row tap to the adapter with the item at the row's current position.
 */
internal class ItemClickListener(private val holder: QualityAdapter.QualityViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // adapterPosition is NO_POSITION (-1) while the row is being removed; a tap then does
        // nothing. Items must be non-null.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        holder.adapter.onItemClick(holder.adapter.items!![holder.adapterPosition])
    }
}
