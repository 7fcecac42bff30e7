/*
 * Sets the view's videoUri as the player's data source and starts asynchronous preparation. Any
 * exception, including one from a null player or uri, is caught and dropped.
 */
package app.download.view

import cylatix.app.ui.views.MyVideoView

class VideoPrepareTask(private val videoView: MyVideoView) : Runnable {
    override fun run() {
        try {
            videoView.mediaPlayer!!.setDataSource(videoView.getContext(), videoView.videoUri!!)
            videoView.mediaPlayer!!.prepareAsync()
        } catch (ignore: Exception) {
        }
    }

}
