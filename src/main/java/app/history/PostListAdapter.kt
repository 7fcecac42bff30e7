/*
 * Adapts a list of downloaded items to rows of one layout, showing each item's name, size, colored
 * quality text and a thumbnail loaded by Glide from its file path. The owner sets nullable lambdas
 * for a row tap and for the delete, explore, play, share and info buttons. The holder wires its
 * listeners once and reads the current adapter position at click time, so clicks follow the row's
 * current item.
 */
package app.history

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.model.DownloadItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import cylatix.app.R

/**
 * The adapter never changes the list; whoever changes it must call the notify methods.
 */
class PostListAdapter(val posts: List<DownloadItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null callback means the tap does nothing, because each call uses ?.invoke.
     */
    var onItemClick: ((DownloadItem) -> Unit)? = null
    /**
     * Delete passes the row position; every other callback passes the item itself.
     */
    var onDeleteClick: ((Int) -> Unit)? = null
    var onExploreClick: ((DownloadItem) -> Unit)? = null
    var onPlayClick: ((DownloadItem) -> Unit)? = null
    var onShareClick: ((DownloadItem) -> Unit)? = null
    var onInfoClick: ((DownloadItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return posts.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PostViewHolder is ever created, so this is the only case that binds.
        when (holder) {
            is PostViewHolder -> {
                val post = posts[position]
                holder.itemView.apply {
                    findViewById<TextView>(ResourceIds.tvTitle).text = post.name
                    findViewById<TextView>(ResourceIds.tvSize).text = post.totalBytesText
                    findViewById<TextView>(ResourceIds.tvQuality).apply {
                        text = post.quality
                        // qualityColor is used as a color resource id and resolved through
                        // ContextCompat.
                        setTextColor(ContextCompat.getColor(context, post.qualityColor))
                    }
                    // Thumbnail with the default background as placeholder
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(post.path)
                    requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.default_bg))
                    requestBuilder.into(findViewById<RoundedImageView>(ResourceIds.imgThumbnail))
                }
            }
        }
    }

    /**
     * viewType is ignored, and every row uses item_list; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list, parent, false)
        return PostViewHolder(view);
    }

    /**
     * An inner class, so the listeners can reach posts and the callback fields of the owning
     * adapter.
     */
    inner class PostViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives access to the owning adapter through the holder.
         */
        val adapter: PostListAdapter
            get() = this@PostListAdapter

        // A tap while the row is being removed (no adapter position, -1) does nothing.
        init {
            // Listeners are set once per holder, not on every bind; adapterPosition is read when
            // the tap happens, so it matches the current row.
            itemView.findViewById<RelativeLayout>(ResourceIds.rlItem).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(posts[adapterPosition])
            }
            itemView.findViewById<ImageButton>(ResourceIds.btnDelete).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onDeleteClick?.invoke(adapterPosition)
            }
            itemView.findViewById<ImageButton>(ResourceIds.btnExplore).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onExploreClick?.invoke(posts[adapterPosition])
            }
            itemView.findViewById<ImageButton>(ResourceIds.btnPlay).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onPlayClick?.invoke(posts[adapterPosition])
            }
            itemView.findViewById<ImageButton>(ResourceIds.btnShare).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onShareClick?.invoke(posts[adapterPosition])
            }
            // This button is wired to onInfoClick.
            itemView.findViewById<ImageButton>(ResourceIds.btnInvite).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onInfoClick?.invoke(posts[adapterPosition])
            }
        }
    }
}
