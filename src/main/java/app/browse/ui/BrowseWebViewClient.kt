package app.browse.ui

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the browsed pages inside the fragment's web view and, once a page has loaded, hooks its
 * videos to the fragment's JavaScript bridge: playing a video hands its source to
 * JsBridge.processVideo.
 */
class BrowseWebViewClient(private val fragment: BrowseFragment) : WebViewClient() {

    /**
     * This can run more than once for a page. The window flag in HOOK_VIDEOS turns the repeats
     * into no-ops.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The bridge's subscription lives and dies with the fragment, so a page finishing after
        // it left gets no hook.
        if (fragment.isAdded) {
            // No result callback is passed, because the hook script returns nothing and its
            // outcome is never read.
            view.evaluateJavascript(HOOK_VIDEOS, null)
        }
    }

    companion object {
        // One capturing listener per page catches the play event of every video, including those
        // added later; the window flag keeps a second page-finished call from adding another.
        private const val HOOK_VIDEOS = "(function() {" +
            "if (window.videoHooked) return;" +
            "window.videoHooked = true;" +
            "document.addEventListener('play', function(event) {" +
            "var video = event.target;" +
            "if (video.tagName == 'VIDEO') FBDownloader.processVideo(video.currentSrc || video.src, video.id);" +
            "}, true);" +
            "})()"
    }
}
