package app.history

import android.view.View

/**
 * Plays the post at the holder's current adapter position.
 */
class PostPlayClickListener(private val holder: PostGridAdapter.PostViewHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        val outer = holder.outer
        // A holder without a position (-1) would make this index fail.
        outer.onPlayClick(outer.posts[holder.adapterPosition])
    }
}
