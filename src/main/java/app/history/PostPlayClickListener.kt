package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plays the post at the holder's current adapter position.
 */
class PostPlayClickListener(private val holder: PostGridAdapter.PostViewHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        val outer = holder.outer
        // A holder without a position (-1), a row being removed, plays nothing.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        outer.onPlayClick(outer.posts[holder.adapterPosition])
    }
}
