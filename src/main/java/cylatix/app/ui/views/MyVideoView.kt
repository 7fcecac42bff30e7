/*
 * Hosts video playback in a RelativeLayout. playVideo stores the uri and mute flag, adds a
 * full-size TextureView behind the other children on first use, and creates a MediaPlayer whose
 * info, prepared and completion events go to listener objects that are given this view.
 * Preparation runs on a background thread through VideoPrepareTask, and adjustAspectRatio resizes
 * the TextureView to fit the player's video size. release shows the preview and play images set by
 * bindViews again and drops the player, so bindViews must be called before any release.
 */
package cylatix.app.ui.views

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.core.R
import app.download.view.VideoCompletionListener
import app.download.view.VideoInfoListener
import app.download.view.VideoPrepareTask
import app.download.view.VideoPreparedListener
import app.download.view.VideoSurfaceListener

class MyVideoView: RelativeLayout {
    var videoUri: Uri? = null
        private set
    var autoPlay = false
        private set
    var muted = false
        private set
    var surface: Surface? = null
    private var textureView: TextureView? = null
    var previewImage: ImageView? = null
        private set
    var playButton: ImageView? = null
        private set
    var mediaPlayer: MediaPlayer? = null
        private set

    constructor(context: Context): this(context, null)

    /**
     * autoPlay and muted come from the MyVideoView styled attributes and are both false when
     * absent; the TypedArray is recycled once it has been read.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MyVideoView, 0, 0)
        autoPlay = a.getBoolean(R.styleable.MyVideoView_autoPlay, false)
        muted = a.getBoolean(R.styleable.MyVideoView_muted, false)
        a.recycle()
        gravity = Gravity.CENTER
    }

    fun bindViews(preview: ImageView, play: ImageView) {
        previewImage = preview
        this.playButton = play
    }

    /**
     * Changes only the current player's volume and does nothing when there is no player; the muted
     * field keeps the value set by playVideo or the attributes.
     */
    fun setMuted(muted: Boolean) {
        if (muted) mediaPlayer?.setVolume(0f,0f)
        else mediaPlayer?.setVolume(1f,1f)
    }

    fun release() {
        // Restore preview state
        previewImage!!.visibility = VISIBLE
        playButton!!.visibility = VISIBLE

        // Stop or release failures are swallowed so the player reference is still cleared; a
        // player not yet prepared can't stop, and is released all the same.
        try {
            mediaPlayer!!.stop()
        } catch (ignored: Exception) {
        }
        try {
            mediaPlayer!!.release()
        } catch (ignored: Exception) {
        }

        mediaPlayer = null
    }

    /**
     * Creates a new MediaPlayer, releasing any previous one, and attaches the listeners.
     */
    fun createMediaPlayer() {
        // Releasing first also makes the preview and play images visible, so those images must
        // already be bound.
        if (mediaPlayer != null) {
            release()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setOnInfoListener(VideoInfoListener(this))
        mediaPlayer!!.setOnPreparedListener(VideoPreparedListener(this))
        mediaPlayer!!.setOnCompletionListener(VideoCompletionListener(this))
    }

    /**
     * Prepares playback on a background thread.
     */
    fun startPreparing() {
        Thread(VideoPrepareTask(this)).start()
    }

    fun playVideo(videoUri: Uri, muted: Boolean) {
        this.videoUri = videoUri
        this.muted = muted

        // On the first call startPreparing is not called here; later calls replace the player and
        // start preparing straight away.
        if (textureView==null) { // First launch
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            textureView = TextureView(context)
            textureView!!.layoutParams = layoutParams
            addView(textureView,0) // 0: background

            textureView!!.surfaceTextureListener = VideoSurfaceListener(this)

            createMediaPlayer()
        }
        else { // Not first launch
            createMediaPlayer()
            startPreparing()
        }
    }

    fun adjustAspectRatio() {
        // Example: a 1920x1080 video gives 1.78, and in a 1000x1000 view (ratio 1.0) the first
        // branch yields 1000x562. A 720x1280 video (0.56) takes the second branch and yields
        // 562x1000, so the video fits inside the view without distortion.
        val aspectRatio = mediaPlayer!!.videoWidth.toFloat() / mediaPlayer!!.videoHeight
        val viewRatio = width.toFloat() / height

        val layoutParams = textureView!!.layoutParams

        if (aspectRatio > viewRatio) { // Need to scale height with respect to width
            layoutParams.width = width
            layoutParams.height = (width / aspectRatio).toInt()
        } else { // Need to scale width with respect to height
            layoutParams.width = (height * aspectRatio).toInt()
            layoutParams.height = height
        }

        textureView!!.layoutParams = layoutParams
    }

}
