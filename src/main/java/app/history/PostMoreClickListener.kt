package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long press opens the menu for the current position and consumes the event.
 */
class PostMoreClickListener(private val holder: PostGridAdapter.PostViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val adapter = holder.adapter
        // A holder without a position (-1), a row being removed, opens no menu.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return true
        adapter.onMoreClick(holder.adapterPosition)
        return true
    }
}
