/*
 * Renders one download as a list row and keeps its controls in step with the download's progress.
 * Construction inflates item_download into the view itself and gives each of six buttons an
 * ItemActionClickListener carrying an index from 0 to 5 and this row. Callers use bindPost for the
 * title, tag and remote thumbnail, and bindState on each update. bindState stores the item in
 * post, resets the optional widgets, then shows what the state needs. Each bind of a complete item
 * posts a new DownloadEvent on BusProvider's bus, so rebinding the same finished row posts again.
 */
package app.download.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.bus.BusProvider
import app.bus.model.DownloadEvent
import app.model.DownloadItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.makeramen.roundedimageview.RoundedImageView

import cylatix.app.R

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import unnamed.ItemActionClickListener

/**
 * Row view for one download; bindPost sets title and thumbnail, bindState switches on
 * post.downloadState to show paused, error, complete or in-progress state.
 */
class DownloadItemView : LinearLayout {

    var itemClickedListener: ItemClickListener? = null

    /**
     * Set only by bindState; reading it before the first bindState throws
     * UninitializedPropertyAccessException.
     */
    lateinit var post: DownloadItem

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor after its super call. Inflating with attachToRoot true adds the
     * layout's children under this row, and the findViewById lookups below depend on that.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_download, this, true)
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(ItemActionClickListener(0, this))
        findViewById<ImageButton>(R.id.btnExplore).setOnClickListener(ItemActionClickListener(1, this))
        findViewById<ImageButton>(R.id.btnPlay).setOnClickListener(ItemActionClickListener(2, this))
        findViewById<ImageButton>(R.id.btnShare).setOnClickListener(ItemActionClickListener(3, this))
        findViewById<ImageButton>(R.id.btnReset).setOnClickListener(ItemActionClickListener(4, this))
        findViewById<ImageButton>(R.id.btnInvite).setOnClickListener(ItemActionClickListener(5, this))
    }

    /**
     * Does a plain findViewById on each call; nothing is cached here.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun bindPost(post: DownloadItem) {
        tag = post.video
        // When img equals video there is no separate thumbnail URL, so nothing is loaded here. In
        // that case bindState loads the thumbnail from post.path in the complete and in-progress
        // states.
        if (post.img != post.video) {
            Glide.with(this).load(post.img)
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.placeholder_bg))
                    .into(findViewById<RoundedImageView>(R.id.imgThumbnail))
        }
        findViewById<TextView>(R.id.tvTitle).text = post.name
    }

    fun bindState(post: DownloadItem) {
        this.post = post

        // A row shown again for a new download of its video starts from the layout's look; each
        // state below shows what it adds.
        findViewById<TextView>(R.id.tvQuality).visibility = View.GONE
        findViewById<ImageButton>(R.id.btnExplore).visibility = View.GONE
        findViewById<ImageButton>(R.id.btnPlay).visibility = View.GONE
        findViewById<ImageButton>(R.id.btnInvite).visibility = View.GONE
        findViewById<ImageButton>(R.id.btnShare).visibility = View.GONE
        findViewById<ImageButton>(R.id.btnReset).visibility = View.GONE
        // Error and complete hide the bar with INVISIBLE, which keeps its space in the row, unlike
        // GONE.
        findViewById<MaterialProgressBar>(R.id.progressBar).visibility = View.VISIBLE

        // Only 1, 2 and 3 have their own branch; every other value, including 0, is drawn as in
        // progress.
        when (post.downloadState) {
        // paused
            1 -> {
                findViewById<TextView>(R.id.tvStatus).setText(R.string.paused)
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.YELLOW)
                findViewById<TextView>(R.id.tvStatus).visibility = View.VISIBLE
            }

            //error
            2 -> {

                findViewById<TextView>(R.id.tvStatus).setText(R.string.download_error)
                findViewById<TextView>(R.id.tvStatus).setTextColor(Color.RED)
                findViewById<TextView>(R.id.tvStatus).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnClose).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnReset).visibility = View.VISIBLE
                findViewById<MaterialProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            }

            // complete
            3 -> {

                // A finished download shows only its current size, without the total.
                findViewById<TextView>(R.id.tvSize).text = post.currentBytesText
                findViewById<TextView>(R.id.tvStatus).visibility = View.GONE

                findViewById<TextView>(R.id.tvQuality).text = post.quality
                // qualityColor is used as a color resource id and resolved against the row's
                // context.
                findViewById<TextView>(R.id.tvQuality).setTextColor(ContextCompat.getColor(context, post.qualityColor))
                findViewById<TextView>(R.id.tvQuality).visibility = View.VISIBLE


                findViewById<ImageButton>(R.id.btnClose).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnExplore).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnPlay).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnInvite).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btnShare).visibility = View.VISIBLE

                findViewById<MaterialProgressBar>(R.id.progressBar).progress = 100
                findViewById<MaterialProgressBar>(R.id.progressBar).visibility = View.INVISIBLE


                // Same rule as bindPost: with no separate thumbnail, Glide loads the preview from
                // the local file at post.path and shows the placeholder until it arrives.
                if (post.img == post.video) {
                    Glide.with(this)
                            .load(post.path)
                            .apply(RequestOptions
                                    .placeholderOf(R.drawable.placeholder_bg))
                            .into(findViewById<RoundedImageView>(R.id.imgThumbnail))
                }


                // is complete
                BusProvider.bus.subject.onNext(DownloadEvent())
            }

            else -> {
                // The title is set again on each progress bind, so a name change shows without
                // calling bindPost.
                findViewById<TextView>(R.id.tvTitle).text = post.name

                // Joins the two byte texts with a slash, current first.
                findViewById<TextView>(R.id.tvSize).text = post.currentBytesText + "/" + post.totalBytesText

                // Indeterminate while nothing has been received yet (currentBytes zero or less).
                findViewById<MaterialProgressBar>(R.id.progressBar).isIndeterminate = post.currentBytes <= 0

                // Percent of currentBytes over totalBytes, e.g. 250 of 1000 gives 25; a totalBytes
                // of zero or less shows 99 and avoids dividing by zero.
                findViewById<MaterialProgressBar>(R.id.progressBar).progress = if (post.totalBytes <= 0) 99 else (post.currentBytes * 100 / post.totalBytes).toInt()

                // set thumb
                if (post.img == post.video) {
                    Glide.with(this)
                            .load(post.path)
                            .apply(RequestOptions
                                    .placeholderOf(R.drawable.placeholder_bg))
                            .into(findViewById<RoundedImageView>(R.id.imgThumbnail))


                }
                // The in-progress state shows no status text; only paused and error show it.
                findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
            }
        }


    }
}
