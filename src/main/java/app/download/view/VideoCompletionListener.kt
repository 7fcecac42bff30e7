/*
 * Restarts playback from the beginning when the video ends, but only if the bound MyVideoView has
 * autoPlay set; otherwise playback stays stopped.
 */
package app.download.view

import android.media.MediaPlayer

import cylatix.app.ui.views.MyVideoView

class VideoCompletionListener(private val videoView: MyVideoView) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (videoView.autoPlay) {
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
        }
    }
}
