/*
 * Binds DownloadItem posts to rows inflated from item_day, each with a caption, a Glide-loaded
 * preview, a video view and action buttons. Button clicks go to PostActionClickListener, which
 * gets an action type and the holder. The adapter keeps the one MyVideoView that is playing, so
 * playAt releases the previous player before starting another. stopPlayback lets outside code
 * release the player.
 */
package app.history

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.model.DownloadItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import cylatix.app.R
import cylatix.app.ui.views.MyVideoView
import unnamed.PostActionClickListener

class DayAdapter(@JvmField val posts: List<DownloadItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The single video view now playing, or null; playAt compares against it so that selecting the
     * same row again does not restart playback.
     */
    private var playingVideo: MyVideoView? = null

    /**
     * Nullable row-action callbacks, null until assigned; most receive the post, while the more
     * callback receives an Int.
     */
    var onItemClick: ((DownloadItem) -> Unit)? = null
    var onMoreClick: ((Int) -> Unit)? = null
    var onTweetClick: ((DownloadItem) -> Unit)? = null
    var onShareClick: ((DownloadItem) -> Unit)? = null
    var onRetweetClick: ((DownloadItem) -> Unit)? = null

    /**
     * Clears the reference after releasing it, so a later playAt on any holder, including the same
     * one, starts fresh; with nothing playing this does nothing.
     */
    fun stopPlayback() {
        playingVideo?.release()
        playingVideo = null
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DayViewHolder -> {
                val post = posts[position]

                // Width comes from post.width and height from post.height.
                holder.aspectRatioLayout.layoutParams = LinearLayout.LayoutParams(post.width, post.height)
                // Falls back to the post's name when the caption is null or empty.
                holder.dayText.text = if (TextUtils.isEmpty(post.caption)) post.name else post.caption
                Glide.with(holder.itemView.context)
                    .load(post.path)
                    .apply(RequestOptions.placeholderOf(R.drawable.default_bg))
                    .into(holder.previewImage)
                // Rebound on every bind because a recycled holder may now show a different post.
                holder.videoView.bindViews(holder.previewImage, holder.playButton)
                holder.volumeButton.setImageResource(if (post.muted) R.drawable.ic_volume_off_black_24dp else R.drawable.ic_volume_up_black_24dp)
                // A fresh listener captures this post and holder on each bind, replacing the one
                // left from the row's previous post.
                holder.volumeButton.setOnClickListener(VolumeClickListener(post, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_day, parent, false))
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the owning adapter as a field, so code handed only the holder can reach it.
         */
        @JvmField val adapter = this@DayAdapter
        val dayText: TextView = itemView.findViewById(ResourceIds.tvDay)
        val previewImage: ImageView = itemView.findViewById(ResourceIds.imgPreview)
        val playButton: ImageView = itemView.findViewById(ResourceIds.btnPlay)
        val volumeButton: ImageButton = itemView.findViewById(ResourceIds.btnVolume)
        val videoView: MyVideoView = itemView.findViewById(ResourceIds.videoView)
        val aspectRatioLayout: RelativeLayout = itemView.findViewById(ResourceIds.rlAspectRatio)

        /**
         * Listeners are attached once per holder rather than per bind, and they are given the
         * holder, not a post.
         */
        init {
            itemView.setOnClickListener(PostActionClickListener(ActionType.ITEM_CLICK, this))
            itemView.findViewById<ImageButton>(ResourceIds.btnMore).setOnClickListener(PostActionClickListener(ActionType.MORE_CLICK, this))
            itemView.findViewById<ImageButton>(ResourceIds.btnTweet).setOnClickListener(PostActionClickListener(ActionType.TWEET_CLICK, this))
            itemView.findViewById<ImageButton>(ResourceIds.btnRetweet).setOnClickListener(PostActionClickListener(ActionType.RETWEET_CLICK, this))
            itemView.findViewById<ImageButton>(ResourceIds.btnShare).setOnClickListener(PostActionClickListener(ActionType.SHARE_CLICK, this))
        }

        /**
         * Skips work when this holder's view is already playing; otherwise it stops the old player
         * first, so at most one video plays, then starts this one and records it.
         */
        fun playAt(postIndex: Int) {
            if (videoView != playingVideo) {
                stopPlayback()
                val uri = Uri.parse(posts[postIndex].path)
                // The post's muted flag is passed in, the same flag the volume button uses for
                // mute.
                videoView.playVideo(uri, posts[postIndex].muted)
                playingVideo = videoView
            }
        }
    }
}
