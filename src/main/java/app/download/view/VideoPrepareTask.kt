package app.download.view

import cylatix.app.ui.views.MyVideoView

class VideoPrepareTask(private val videoView: MyVideoView) : Runnable {
    override fun run() {
        try {
            // Runs off the UI thread; preparation finishes asynchronously, and setup errors are
            // ignored.
            videoView.getMediaPlayer()!!.setDataSource(videoView.getContext(), videoView.getVideoUri()!!)
            videoView.getMediaPlayer()!!.prepareAsync()
        } catch (ignore: Exception) {
        }
    }

}
