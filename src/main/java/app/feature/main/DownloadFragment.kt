package app.feature.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ResourceIds
import app.dialog2.DetailInfoDialogFragment
import app.dialog2.QualityDialogFragment
import app.download.view.DownloadItemView
import app.ext.PostActions
import app.model.DownloadItem
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.R
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import kotlinx.android.synthetic.main.fragment_download.*
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.AdContainerObserver
import unnamed.LinkObserver

/**
 * Page 0 of HomeActivity: a link field, the download rows and a native ad area.
 */
class DownloadFragment : Fragment() {

    /** The activity's DownloadViewModel; the rows' actions call it (ItemActionClickListener). */
    val presenter by lazy(DownloadViewModelProvider(this))
    /**
     * Built on first use, once the fragment has a context.
     */
    private val clipboard by lazy(ClipboardProvider(this))
    private val shake by lazy(ShakeAnimationProvider(this))

    /** Rows of the current view by DownloadManager id (the item's downloadId). */
    val downloadTasks = mutableMapOf<Long, DownloadItemView>()

    /** A link copied to the clipboard that is to be downloaded at once (Pref.autoDownload). */
    private val clipboardLink = MutableLiveData<String>()
    /**
     * Holds the post whose action waits for an ad to close. Only one is kept, so a later deferral
     * replaces it.
     */
    private var pendingPost: DownloadItem? = null
    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A quality dialog restored with the page (after a rotation) gets its handler again.
        (childFragmentManager.findFragmentByTag(QualityDialogFragment::class.java.name) as QualityDialogFragment?)
            ?.let { it.onItemClick = PostResultHandler(it, this) }
        // Observed with the fragment's lifecycle, so a page view made again does not get the same
        // value twice; the view exists whenever the fragment is started.
        presenter.fetchedIds.observe(this, IdListObserver(this))
        presenter.selectedPost.observe(this, PostObserver(this))
        presenter.loadState.observe(this, VisibilityObserver(this))
        presenter.progressVisible.observe(this, NativeAdVisibilityObserver(this))
        presenter.adsReleased.observe(this, AdContainerObserver<Unit>(0, this))
        presenter.adsRequested.observe(this, AdContainerObserver<Unit>(1, this))
        presenter.downloadingVideo.observe(this, LinkObserver<String>(1, this))
        presenter.selectedIndex.observe(this, Observer { index ->
            llDownload.getChildAt(index)?.let { scrollViewDownload.smoothScrollTo(0, it.top) }
        })
        clipboardLink.observe(this, LinkObserver<String>(0, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button belongs to the activity, so each new page view sets its listener again.
        requireActivity().findViewById<FloatingActionButton>(ResourceIds.fab).setOnClickListener(KeyboardHideClickListener(this))
        // The rows of this session's downloads, oldest first so the newest ends on top.
        presenter.items.reversed().forEach { onDownloadItemChanged(it) }
    }

    override fun onResume() {
        super.onResume()
        runPendingActions()
        // Reads the text of the first clip item. An empty clip or a non-text item gives null.
        val link = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        // Each link is taken only once. The same clip seen on a later resume is ignored because it
        // matches Pref.currentClipboardUrl.
        if (link != null && link != Pref.currentClipboardUrl && Patterns.WEB_URL.matcher(link).matches()) {
            Pref.currentClipboardUrl = link
            if (Pref.autoDownload) clipboardLink.value = link
        }
    }

    override fun onDestroyView() {
        // The rows belong to the destroyed view. A new view rebuilds the map from presenter.items.
        downloadTasks.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The Facebook ad lives with the fragment, not its view, so it is freed here.
        nativeAd?.destroy()
        super.onDestroy()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun submitUrl(link: String) {
        etKeyword.setText(link)
        addOrUpdateDownloadItem()
    }

    /** Refuses an empty or non-link input (shake), asks for storage first, then loads the link. */
    fun addOrUpdateDownloadItem() {
        val link = etKeyword.text.toString().trim()
        if (link.isEmpty() || !Patterns.WEB_URL.matcher(link).matches()) {
            etKeyword.startAnimation(shake)
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.storage_permission)
                .setPositiveButton(R.string.ok, StoragePermissionRequester(this))
                .show()
            return
        }
        presenter.loadLink(link)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 100 with the first permission granted retries the link. A denial does
        // nothing.
        if (requestCode == 100 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            addOrUpdateDownloadItem()
        }
    }

    fun updateProgressBar(visibility: Int) {
        horizontalProgressBar.visibility = visibility
    }

    fun showDownloadDialog(ids: LongArray) {
        // Taken, so a page made again after a rotation doesn't open it a second time.
        presenter.fetchedIds.value = LongArray(0)
        val dialog = QualityDialogFragment.newInstance(ids)
        dialog.onItemClick = PostResultHandler(dialog, this)
        // The tag lets onCreate find this dialog again after a rotation.
        dialog.show(childFragmentManager, QualityDialogFragment::class.java.name)
    }

    /** The picked quality is being enqueued: loading shows until its row arrives. */
    fun handleDownloadItem(item: DownloadItem) {
        presenter.loadState.value = View.VISIBLE
    }

    /** Shows the item in its row, made on the first news of its download. */
    fun onDownloadItemChanged(item: DownloadItem) {
        // Keyed by downloadId. A row already tagged with the item's video is reused, so the same
        // video never gets a second row.
        val row = downloadTasks.getOrPut(item.downloadId) {
            llDownload.findViewWithTag<DownloadItemView>(item.video) ?: addRow(item)
        }
        row.bindState(item)
    }

    private fun addRow(item: DownloadItem): DownloadItemView {
        // The listener holds the ref, which points at the row built just above it.
        val ref = ObjectRef<DownloadItemView>()
        ref.element = DownloadItemView(requireContext())
        ref.element.itemClickedListener = PresenterBinding(this, ref)
        ref.element.bindPost(item)
        // Index 0 puts the new row on top.
        llDownload.addView(ref.element, 0)
        return ref.element
    }

    fun scrollToDownload(video: String) {
        llDownload.findViewWithTag<DownloadItemView>(video)?.let { scrollViewDownload.smoothScrollTo(0, it.top) }
    }

    /**
     * True when an ad screen opened for this action (tried once an action ran since the last ad);
     * the action then waits for onResume, when the ad is closed.
     */
    fun shouldDeferAction(post: DownloadItem): Boolean {
        // While actionCount is 0, no ad is tried and the action runs at once.
        val deferred = presenter.actionCount > 0 && (requireActivity() as HomeActivity).tryShowAd()
        if (deferred) pendingPost = post
        return deferred
    }

    private fun runPendingActions() {
        val post = pendingPost ?: return
        // Cleared first, so a second resume doesn't run the same actions again.
        pendingPost = null
        with(presenter) {
            if (pendingDetail) DetailInfoDialogFragment.newInstance(post.rowId)
                .show(requireActivity().supportFragmentManager, DetailInfoDialogFragment::class.java.name)
            if (pendingPlay) PostActions.playVideo(this@DownloadFragment, post.path)
            if (pendingRepost) PostActions.repost(this@DownloadFragment, post)
            if (pendingShare) PostActions.shareVideo(this@DownloadFragment, post.path)
            // All flags are reset after the actions run, including those that were never set.
            pendingDetail = false
            pendingPlay = false
            pendingRepost = false
            pendingShare = false
        }
    }

    /** Facebook first when v2_priority_fb, else AdMob; each falls back to the other. */
    fun loadAd() {
        if (FirebaseRemoteConfig.getInstance().getBoolean("v2_priority_fb")) loadFacebookAd() else loadAdMob()
    }

    fun loadFacebookAd() {
        // The previous ad is destroyed before the new one replaces it.
        nativeAd?.destroy()
        val ad = NativeAd(requireContext(), getString(R.string.fb_native_placement_id))
        nativeAd = ad
        ad.setAdListener(FacebookAdListener(this, ad))
        ad.loadAd()
    }

    fun showFacebookNativeAd(ad: NativeAd) {
        // Only one ad container shows at a time, so the AdMob one is hidden.
        nativeAdContainer.visibility = View.GONE
        nativeAdContainerFb.visibility = View.VISIBLE
    }

    fun loadAdMob() {
        AdLoader.Builder(requireContext(), getString(R.string.admob_native_unit_id))
            .forUnifiedNativeAd(AdLoadListener(this))
            .withAdListener(AdFailureHandler(this))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun bindAdMobNativeAd(ad: UnifiedNativeAd) {
        val adView = UnifiedNativeAdView(requireContext())
        adView.setNativeAd(ad)
        // Any earlier ad view is removed so the container holds just one ad.
        nativeAdContainer.removeAllViews()
        nativeAdContainer.addView(adView)
        nativeAdContainerFb.visibility = View.GONE
        nativeAdContainer.visibility = View.VISIBLE
    }
}
