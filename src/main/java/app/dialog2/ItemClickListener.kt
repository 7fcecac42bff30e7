package app.dialog2

import android.view.View

/**
 * Forwards a row tap to the adapter with the item at the row's current position.
 */
internal class ItemClickListener(private val holder: QualityAdapter.QualityViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // adapterPosition is NO_POSITION (-1) while the row is being removed, and items must be
        // non-null, so a tap in that window throws.
        holder.adapter.onItemClick(holder.adapter.items!![holder.adapterPosition])
    }
}
