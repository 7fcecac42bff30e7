/*
 * When preparation finishes, this resizes the view to the video's aspect ratio and silences both
 * channels if the view is muted. It then attaches the view's surface and starts playback, ignoring
 * any throwable from either call.
 */
package app.download.view

import android.media.MediaPlayer

import cylatix.app.ui.views.MyVideoView

class VideoPreparedListener(private val videoView: MyVideoView) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        videoView.adjustAspectRatio()
        if (videoView.muted) {
            mediaPlayer.setVolume(0.0f, 0.0f)
        }
        try {
            mediaPlayer.setSurface(videoView.surface)
            mediaPlayer.start()
        } catch (t: Throwable) {

        }
    }
}
