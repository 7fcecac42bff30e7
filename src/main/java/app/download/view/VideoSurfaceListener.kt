/*
 * Wraps the TextureView's SurfaceTexture in a Surface for the view as soon as it becomes
 * available, then starts preparing, so preparation waits for the surface to exist. Returning false
 * from onSurfaceTextureDestroyed tells TextureView not to release the SurfaceTexture itself.
 */
package app.download.view

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

import cylatix.app.ui.views.MyVideoView

class VideoSurfaceListener(private val videoView: MyVideoView) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        videoView.surface = Surface(surfaceTexture)
        videoView.startPreparing()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture) = false

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

    }
}
