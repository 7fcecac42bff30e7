package cylatix.app.ui.home

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProviders
import app.BuildConfig
import app.browse.BaseActivity
import app.component.LifecycleComponent
import app.dialog2.TutorialDialogFragment
import app.download.AdsAdapter
import app.download.AdsComponentProvider
import app.download.AdsInterstitialListener
import app.download.BillingComponentProvider
import app.download.DownloadViewModel
import app.download.FeedbackDialogProvider
import app.download.PageChangeListener
import app.download.PurchaseObserver
import app.download.RatingDialogProvider
import app.download.SnackbarObserver
import app.download.StoragePermissionClickListener
import app.download.UpdateCheckListener
import app.download.UpdateDialogRunnable
import app.download.UpgradeObserver
import app.download.ViewPagerObserver
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.R
import cylatix.app.component.ReleaseNoteComponent
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.activity_home.*
import unnamed.DownloadDialogClickListener
import java.io.File

/**
 * The launcher: toolbar, tabs and the four pages, with the ads, billing and release-note
 * components driven by its lifecycle.
 */
class HomeActivity : BaseActivity() {
    private val adsComponent by lazy(AdsComponentProvider(this))
    private val billingComponent by lazy(BillingComponentProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(toolbar)

        viewPager.adapter = HomePagerAdapter(this, supportFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(PageChangeListener(this))

        val viewModel = viewModelOf(this)
        viewModel.errorResId.observe(this, SnackbarObserver(this))
        viewModel.failedLink.observe(this, ViewPagerObserver(this))
        viewModel.progressVisible.observe(this, UpgradeObserver(this))
        // Premium turning on after it was off is the purchase PurchaseObserver answers; a premium
        // state known from the start is UpgradeObserver's alone.
        MediatorLiveData<Unit>().apply {
            var wasPremium = true
            addSource(viewModel.progressVisible) { premium ->
                if (premium && !wasPremium) value = Unit
                wasPremium = premium
            }
        }.observe(this, PurchaseObserver(this))

        // Read before ReleaseNoteComponent.onCreate marks the app as opened.
        if (Pref.isFirstOpen) {
            TutorialDialogFragment.newInstance().show(supportFragmentManager, TutorialDialogFragment::class.java.name)
        }

        listOf<LifecycleComponent>(adsComponent, billingComponent, ReleaseNoteComponent(supportFragmentManager))
            .forEach { lifecycle.addObserver(it) }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder(this)
                .setMessage(R.string.home_storage_permission)
                .setPositiveButton(R.string.ok, StoragePermissionClickListener(this))
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With storage granted, the download folder App.onCreate chose can be made.
        if (requestCode == 101 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            File(Pref.downloadPath).mkdirs()
        }
    }

    override fun onBackPressed() {
        // The rating and feedback prompts have no other caller, and their answers finish the
        // activity (showRating/showFeedback): they are exit prompts. Leaving asks once (until
        // Pref.isRate is set by an answer): for feedback when the user already went to rate from
        // the settings, else for a rating.
        when {
            Pref.isRate -> super.onBackPressed()
            Pref.isSuggest -> showFeedback()
            else -> rateApp()
        }
    }

    /**
     * Shows a loaded interstitial. True only when an ad screen opened: the caller's action then
     * waits for onResume. A blank stand-in ad opens none, so the action runs at once.
     */
    fun tryShowAd(): Boolean = (isActivityResumed() && adsComponent.showAd()).also { shown ->
        if (shown) requestLoad()
    }

    /** The Browse page's video: play it, or queue it for download. */
    fun startDownload(link: String) {
        AlertDialog.Builder(this)
            .setMessage(link)
            .setNegativeButton(R.string.home_play, DownloadDialogClickListener(0, this, link))
            .setPositiveButton(R.string.home_download, DownloadDialogClickListener(1, this, link))
            .show()
    }

    fun rateApp() = RatingDialogProvider(this, true).invoke()

    fun showFeedback() = FeedbackDialogProvider(this, true).invoke()

    /** Loads the next interstitial once one is used. */
    fun requestLoad() = adsComponent.loadInterstitial()

    fun refreshBilling() = billingComponent.executeWhenReady()

    /**
     * The interstitials of both networks, in the order remote config gives (v2_priority_fb,
     * v2_admob_enable), each falling back to the other on failure (AdsAdapter,
     * AdsInterstitialListener); premium releases them.
     */
    inner class AdsComponent : LifecycleComponent {
        val activity: HomeActivity
            get() = this@HomeActivity

        private val remoteConfig = FirebaseRemoteConfig.getInstance()
        var facebookAd: InterstitialAd? = null
        private var admobAd: com.google.android.gms.ads.InterstitialAd? = null

        /** Set once any interstitial has loaded (isAdReady). */
        var adReady = false
            private set

        override fun onCreate() {
            remoteConfig.fetch().addOnCompleteListener(UpdateCheckListener(this, remoteConfig, remoteConfig.getBoolean("force_update")))
        }

        // Ads load after the remote config fetch and after each shown ad, not on resume.
        override fun onResume() {
        }

        // The interstitial goes with the activity; the ads' state in the view model stays.
        override fun onDestroy() {
            facebookAd?.destroy()
        }

        fun initAds() {
            MobileAds.initialize(activity)
            // Unless the premium state has loaded them already (UpgradeObserver).
            if (viewModelOf(activity).hidden) loadAds()
        }

        /** The pages' native ads (adsRequested) and an interstitial; a premium user gets none. */
        fun loadAds() {
            val viewModel = viewModelOf(activity)
            if (viewModel.progressVisible.value == true) return
            viewModel.setReady(false)
            viewModel.adsRequested.postValue(Unit)
            loadInterstitial()
        }

        fun loadInterstitial() {
            if (!remoteConfig.getBoolean("v2_priority_fb") && remoteConfig.getBoolean("v2_admob_enable")) {
                setupAdmobAd()
                loadAdmobAd()
            } else {
                loadFacebookAd()
            }
        }

        fun loadFacebookAd() {
            facebookAd?.destroy()
            facebookAd = InterstitialAd(activity, FACEBOOK_PLACEMENT_ID).apply {
                setAdListener(AdsInterstitialListener(this@AdsComponent))
                loadAd()
            }
        }

        fun setupAdmobAd() {
            admobAd = com.google.android.gms.ads.InterstitialAd(activity).apply {
                setAdUnitId(ADMOB_AD_UNIT_ID)
                setAdListener(AdsAdapter(this@AdsComponent, ADMOB_AD_UNIT_ID))
            }
        }

        /** Loads the AdMob interstitial unless it holds a loaded ad already. */
        fun loadAdmobAd() {
            admobAd?.let { if (!it.isLoaded) it.loadAd(AdRequest.Builder().build()) }
        }

        /** Every loaded interstitial marks an ad as ready. */
        fun markAdReady() {
            adReady = true
        }

        /** Hides the pages' native ads (adsReleased) and drops the interstitials. */
        fun releaseAds() {
            val viewModel = viewModelOf(activity)
            viewModel.setReady(true)
            viewModel.adsReleased.postValue(Unit)
            facebookAd?.destroy()
            facebookAd = null
            admobAd = null
        }

        /** True when an ad screen opened; AdMob's show() tells nothing, so its ad holds no action. */
        fun showAd(): Boolean {
            facebookAd?.let { if (it.isAdLoaded) return it.show() }
            admobAd?.let { if (it.isLoaded) it.show() }
            return false
        }

        fun checkForUpdate() {
            if (remoteConfig.getLong("latest_version_code") > BuildConfig.VERSION_CODE) {
                activity.runOnUiThread(UpdateDialogRunnable(this, remoteConfig))
            }
        }
    }

    companion object {
        private const val FACEBOOK_PLACEMENT_ID = "YOUR_PLACEMENT_ID"
        private const val ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID"

        @JvmStatic
        fun viewModelOf(activity: HomeActivity): DownloadViewModel = ViewModelProviders.of(
            activity, DownloadViewModel.DownloadViewModelFactory(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        ).get(DownloadViewModel::class.java)

        @JvmStatic
        fun adsOf(activity: HomeActivity): AdsComponent = activity.adsComponent

        @JvmStatic
        fun isAdReady(activity: HomeActivity): Boolean = activity.adsComponent.adReady
    }
}
