/*
 * Shows a WebView in which the user browses, and hands video links that the page's script reports
 * to the host activity for download. A JavaScript bridge pushes each link into a subject, and an
 * Rx subscription delivers it on the main thread to HomeActivity. The first browse goes through a
 * dialog whose dismissal triggers the page load. Links reported as failed by the shared download
 * view model are opened in the WebView, along with a manual-download prompt.
 */
package app.browse.ui

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ResourceIds
import app.dialog2.ManualDownloadDialogFragment
import app.dialog2.OtherWayDialogFragment
import app.download.DownloadViewModel
import com.google.android.material.snackbar.Snackbar
import cylatix.app.R
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BrowseFragment : Fragment(), DialogInterface.OnDismissListener {

    /**
     * Created lazily on first use in onActivityCreated and scoped to the host activity, so other
     * fragments of that activity get the same instance. The factory is given the system
     * DownloadManager. It throws if the fragment is not attached.
     */
    private val viewModel by lazy {
        activity!!.run {
            val downloadManager =
                getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            ViewModelProviders.of(
                this,
                DownloadViewModel.DownloadViewModelFactory(downloadManager)
            ).get(DownloadViewModel::class.java)
        }
    }

    /**
     * Holds the JavaScript bridge subscription and is disposed in onDestroy.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set by the first-browse dialog's dismiss action and read in onDismiss, which clears it so
     * that each dismissal triggers at most one load.
     */
    var loadAfterDismiss = false

    companion object {
        fun newInstance(): BrowseFragment {
            return BrowseFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(requireView().findViewById<WebView>(ResourceIds.webView)) {
            with(settings) {
                javaScriptEnabled = true
            }
            // The page calls processVideo on a WebView background thread. observeOn moves delivery
            // to the main thread, so openInHome can touch the activity safely.
            JsBridge().also { jsBridge ->
                compositeDisposable.add(
                    jsBridge
                        .linkBehavior
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                openInHome(it)
                            },
                            {}
                        )
                )
                // Page script must call the bridge through this name, for example
                // FBDownloader.processVideo(url, id).
                addJavascriptInterface(jsBridge, "FBDownloader")
            }
            webViewClient = BrowseWebViewClient(this@BrowseFragment)
        }
        // On Lollipop and later, cookies are flushed to storage. Below that, CookieSyncManager
        // must be created here, before onResume and onPause call its getInstance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.createInstance(activity)
        }
        CookieManager.getInstance().setAcceptCookie(true)
        requireView().findViewById<TextView>(ResourceIds.btnBrowse)
            .apply {
                setOnClickListener {
                    promptBeforeLoad()
                }
            }
        // Observes with the fragment as lifecycle owner. Each failed link hides the browse button,
        // opens the link in the WebView and then shows the manual-download prompt.
        viewModel.failedLink.observe(this) {
            with(requireView().findViewById<TextView>(ResourceIds.btnBrowse)) {
                visibility = View.GONE
            }
            requireView().findViewById<WebView>(ResourceIds.webView)
                .apply {
                    loadUrl(it)
                    promptManualDownload()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.browse, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_browse, container, false)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only a dismissal that follows the first-browse dialog's action loads the page; any other
        // dismissal does nothing.
        if (loadAfterDismiss) {
            loadAfterDismiss = false
            loadFacebook()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the four handled items so the menu event is consumed. Back and forward
        // are skipped when there is no history in that direction.
        return when (item.itemId) {
            R.id.nav_back -> {
                with(requireView().findViewById<WebView>(ResourceIds.webView)) {
                    if (canGoBack()) goBack()
                }
                true
            }
            R.id.nav_forward -> {
                with(requireView().findViewById<WebView>(ResourceIds.webView)) {
                    if (canGoForward()) goForward()
                }
                true
            }
            R.id.nav_refresh -> {
                with(requireView().findViewById<WebView>(ResourceIds.webView)) {
                    reload()
                }
                true
            }
            R.id.nav_use -> {
                OtherWayDialogFragment.newInstance(true)
                    .show(childFragmentManager, OtherWayDialogFragment::class.java.name)
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // Before Lollipop, cookie syncing is paused while the fragment is not resumed and
        // restarted in onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync()
        }
    }

    /**
     * Hides the browse button and loads the mobile Facebook site into the WebView.
     */
    fun loadFacebook() {
        with(requireView().findViewById<TextView>(ResourceIds.btnBrowse)) {
            visibility = View.GONE
        }
        requireView().findViewById<WebView>(ResourceIds.webView)
            .let { webView ->
                webView.loadUrl("https://m.facebook.com")
            }
    }

    /**
     * Casts the host to HomeActivity, which throws if the fragment is hosted by any other
     * activity.
     */
    private fun openInHome(link: String) {
        (activity as HomeActivity).let { homeActivity ->
            homeActivity.startDownload(link)
        }
    }

    /**
     * On the first browse, if the WebView has loaded nothing yet (its url is null), the flag is
     * cleared so this happens once. A dialog is then shown whose dismiss action arms
     * loadAfterDismiss, and the page loads only after dismissal. In every other case the page
     * loads immediately.
     */
    private fun promptBeforeLoad() {
        val pref = Pref.instance

        if (pref.isFirstBrowse) {
            if (requireView().findViewById<WebView>(ResourceIds.webView).url == null) {
                pref.isFirstBrowse = false
                OtherWayDialogFragment.newInstance(false).also { dialogFragment ->
                    dialogFragment.onDismissAction = {
                        loadAfterDismiss = true
                    }
                    dialogFragment.show(
                        childFragmentManager,
                        OtherWayDialogFragment::class.java.name
                    )
                }
                return
            }
        }
        loadFacebook()
    }

    /**
     * Shows the manual-download dialog unless the user has set the do-not-show preference, in
     * which case a long snackbar with the same hint appears instead.
     */
    private fun promptManualDownload() {
        val pref = Pref.instance

        if (!pref.isDoNotShow) {
            ManualDownloadDialogFragment
                .newInstance()
                .show(
                    childFragmentManager,
                    ManualDownloadDialogFragment::class.java.name
                )
        } else {
            Snackbar.make(
                requireView().findViewById<ConstraintLayout>(ResourceIds.coordinatorLayoutBrowse),
                R.string.download_manual,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Inner class so it can live as long as the fragment. The BehaviorSubject replays the latest
     * link to any new subscriber.
     */
    inner class JsBridge {
        internal var linkBehavior: BehaviorSubject<String> = BehaviorSubject.create<String>()

        @JavascriptInterface
        fun processVideo(video: String, videoId: String) {
            // Only the video link is emitted; videoId is not passed on.
            linkBehavior.onNext(video)
        }
    }
}
