/*
 * Hides the view's preview image and play button once the player reports that the first video
 * frame has rendered. It returns true for that event and false for every other info code, leaving
 * those unhandled.
 */
package app.download.view

import android.media.MediaPlayer
import android.view.View

import cylatix.app.ui.views.MyVideoView

class VideoInfoListener(private val videoView: MyVideoView) :
    MediaPlayer.OnInfoListener {
    override fun onInfo(
        mediaPlayer: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        return if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.previewImage!!.visibility = View.INVISIBLE
            videoView.playButton!!.visibility = View.INVISIBLE
            true
        } else false
    }
}
