/*
 * Shows downloaded posts as grid thumbnails that Glide loads from each post's path, center-cropped
 * over a default background placeholder. Each view holder installs a click listener that passes
 * the post to onPlayClick and a long-click listener that passes the position to onMoreClick. Both
 * callbacks are lateinit and must be assigned before any row is tapped. The posts list is kept as
 * given, so the item count follows that list.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.model.DownloadItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import cylatix.app.R

class PostGridAdapter(val posts: List<DownloadItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return this.posts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PostViewHolder rows are bound; any other holder is left as it is.
        if (holder is PostViewHolder) {
            val post = this.posts[position]
            val view = holder.itemView
            val context = view.context
            val manager = Glide.with(context)
            val pipeline = manager.load(post.path)
            // shared request options, created once and cached
            // The first bind builds and caches the options; later binds reuse them.
            val options = RequestOptions.centerCropTransform()
            val build = pipeline.apply(options)
            // default_bg shows while the image loads; applying it after the crop merges both
            // options into one request.
            val placeholder = RequestOptions.placeholderOf(R.drawable.default_bg)
            val next = build.apply(placeholder)
            val holderView = holder.itemView
            val target = holderView.findViewById<ImageView>(ResourceIds.imgThumbnail)
            // Loading into a recycled ImageView cancels that view's earlier load, so a reused row
            // does not end up with the previous post's thumbnail.
            next.into(target)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = R.layout.item_grid
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(layout, parent, false)
        return PostViewHolder(view)
    }

    /**
     * Assigned by the owning fragment; a tap before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onPlayClick: (DownloadItem) -> Unit

    lateinit var onMoreClick: (Int) -> Unit

    inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Exposes the outer adapter so the separate listener classes can reach posts and the
         * callbacks.
         */
        val adapter: PostGridAdapter
            get() = this@PostGridAdapter

        init {
            // The listeners are set once per holder and read adapterPosition at tap time, so they
            // stay correct after rows move or the holder is rebound.
            itemView.setOnClickListener(PostPlayClickListener(this@PostViewHolder))
            itemView.setOnLongClickListener(PostMoreClickListener(this@PostViewHolder))
        }
    }
}
