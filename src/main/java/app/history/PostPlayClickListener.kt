package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plays the post at the holder's current adapter position.
 */
class PostPlayClickListener(private val holder: PostGridAdapter.PostViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = holder.adapter
        // A holder without a position (-1), a row being removed, plays nothing.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        adapter.onPlayClick(adapter.posts[holder.adapterPosition])
    }
}
