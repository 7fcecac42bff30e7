package app.history

import android.view.View

/**
 * Long press opens the menu for the current position and consumes the event.
 */
class PostMoreClickListener(private val holder: PostGridAdapter.PostViewHolder) : View.OnLongClickListener {
    override fun onLongClick(it: View?): Boolean {
        val outer = holder.outer
        outer.onMoreClick(holder.adapterPosition)
        return true
    }
}
