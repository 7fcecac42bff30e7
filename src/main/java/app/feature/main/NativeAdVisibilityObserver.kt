/*
 * Hides both native ad containers in the host's view once the observed premium flag becomes true.
 */
package app.feature.main

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.ResourceIds
import com.facebook.ads.NativeAdLayout

class NativeAdVisibilityObserver(private val host: DownloadFragment) : Observer<Boolean> {
    override fun onChanged(premium: Boolean?) {
        // Only true changes anything; false or null leaves visibility as it is, so nothing here
        // shows the ads again.
        if (premium == true) {
            host.requireView().findViewById<FrameLayout>(ResourceIds.nativeAdContainer).visibility = View.GONE
            host.requireView().findViewById<NativeAdLayout>(ResourceIds.nativeAdContainerFb).visibility = View.GONE
        }
    }
}
