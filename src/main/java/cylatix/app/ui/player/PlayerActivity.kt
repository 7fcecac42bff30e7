/*
 * Plays one media file or link in a fullscreen ExoPlayer view and offers share and invite actions
 * in the toolbar. The player is built and released by lifecycle callbacks chosen by API level:
 * onStart and onStop above M, onResume and onPause at or below it. Release saves the position and
 * window into the view model, and the next initialization seeks back to them. onCreate must run
 * first because it sets viewModel and compositeDisposable. When no path extra is given, the path
 * from a Firebase dynamic link is stored in the view model instead.
 */
package cylatix.app.ui.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import app.ext.PostActions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import cylatix.app.R
import app.bus.BusProvider
import cylatix.app.model.MediaFile
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.activity_player.*

class PlayerActivity : AppCompatActivity() {

    // Set in onCreate. It keeps the playback position and window across player rebuilds, and the
    // link used by share, invite and playLink.
    lateinit var viewModel: PlayerViewModel


    // Created in onCreate and cleared in onDestroy. It holds every stream subscription made in
    // onCreate.
    lateinit var compositeDisposable: CompositeDisposable
    // Null between releasePlayer and the next initializePlayer; onResume relies on that null to
    // decide whether to build a player.
    var player: ExoPlayer? = null

    // Read lazily from the launch intent. It is null when EXTRA_PATH is absent, which sends
    // initializePlayer to the dynamic-link branch.
    val path: String? by lazy { intent.getStringExtra(EXTRA_PATH) }
    // Defaults to false when the extra is missing. When true, the invite and share menu items are
    // hidden.
    val isLink: Boolean by lazy { intent.getBooleanExtra(EXTRA_LINK, false) }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.player, menu)
        if (isLink) {
            menu?.findItem(R.id.nav_invite)?.isVisible = false
            menu?.findItem(R.id.nav_share)?.isVisible = false
        }
        return true
    }

    companion object {
        private const val EXTRA_PATH = "extra_path"
        private const val EXTRA_LINK = "extra_link"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears the
         * activities above it, so the extras go to that instance.
         */
        fun launch(context: Context, path: String, isLink: Boolean) {
            val intent = Intent(context, PlayerActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            intent.putExtra(EXTRA_PATH, path)
            intent.putExtra(EXTRA_LINK, isLink)

            context.startActivity(intent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    // For share and invite, a link held by the view model takes precedence over the local path.
    // The method always returns the superclass result rather than true.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
            R.id.nav_download -> {
            }
            R.id.nav_share -> {
                if (viewModel.link != null) {
                    viewModel.shareLink(viewModel.link!!)
                } else if (path != null) {
                    // Share passes the whole file list; the invite branch below passes false, so
                    // only the first file's uri is sent.
                    viewModel.getFile(path!!).subscribe { list -> shareItems(list) }
                }
            }
            R.id.nav_invite -> {
                if (viewModel.link != null) {
                    PostActions.shareLink(this, viewModel.link!!)
                } else if (path != null) {
                    viewModel.getFile(path!!).subscribe { list -> shareItems(list, false) }
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the same API check in onResume. Above M the pair is onStart and onStop
        // instead, so only one create/release pair acts on a given device.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the status and navigation bars in sticky immersive mode each time the activity
        // resumes.
        playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        // Above M a player normally already exists from onStart, so the null check builds one only
        // when none is present.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the same immersive flags whenever the window regains focus.
        if (hasFocus) {
            playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    // Builds a fresh player on every call, seeks to the saved window and position, and then
    // prepares the media.
    fun initializePlayer() {
        val renderer = DefaultRenderersFactory(this)
        val trackSelector = DefaultTrackSelector(this)
        val loadControl = DefaultLoadControl()

        player = ExoPlayer.Builder(this, renderer).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
        playerView.player = player
        player!!.playWhenReady = true

        val currentWindow = viewModel.currentWindow
        val position = viewModel.position
        // seek to the saved window and position
        player!!.seekTo(currentWindow, position)

        if (path != null) {
            val media = buildMediaSource(Uri.parse(path))
            // resetPosition is false, so the seek made just above is kept instead of being reset
            // to the start.
            player!!.prepare(media, false, false)
        } else {
            // No media is prepared in this branch; only viewModel.videoEndPoint is set from the
            // deep link's path.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                        val deepLink = pendingDynamicLinkData?.link
                        if (deepLink != null) {
                            viewModel.videoEndPoint = deepLink.path
                        }
                    }
        }
    }

    // A progressive source plays a single file. DefaultDataSource handles local and content uris
    // itself and uses the given HTTP factory for network uris.
    fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(
                DefaultDataSource.Factory(this, DefaultHttpDataSource.Factory().setUserAgent("exoplayer-codelab")),
                DefaultExtractorsFactory()
        ).createMediaSource(MediaItem.fromUri(uri))
    }

    // Saves the position and media item index before release so the next initializePlayer can
    // resume there. The field is set to null even when no player existed.
    fun releasePlayer() {
        player?.let {
            viewModel.position = it.currentPosition
            viewModel.currentWindow = it.currentMediaItemIndex
            it.release()
        }
        player = null
    }

    // Does nothing without a player. resetPosition is true, so the new source starts from its
    // default position rather than the saved one.
    fun playLink() {
        player?.let {
            val uri = Uri.parse(viewModel.link!!.split(*arrayOf<String>())[1])
            it.prepare(buildMediaSource(uri), true, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)


        viewModel = ViewModelProviders.of(this).get(PlayerViewModel::class.java)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        compositeDisposable = CompositeDisposable()
        // No schedulers are applied here, so visibility changes run on whatever thread the view
        // model emits on.
        compositeDisposable.add(viewModel.progress.subscribe(this::setProgressVisibility))
        compositeDisposable.add(viewModel.messages
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showSnackbar))
        // Any bus event replays the link, but only when the view model holds one.
        compositeDisposable.add(BusProvider.bus.subject.subscribe { if (viewModel.link != null) playLink() })

        compositeDisposable.add(viewModel.loadingStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::setProgressVisibility))

        // Logs the analytics event only once, because the preference flag is cleared right after.
        if (Pref.instance.isFirstOpen) {
            val bundle = Bundle()
            bundle.putString("status", "cool")
            FirebaseAnalytics.getInstance(this@PlayerActivity).logEvent("install_invite", bundle)
            Pref.instance.isFirstOpen = false
        }
    }

    fun setProgressVisibility(visibility: Int) {
        progressBarPlayer.visibility = visibility
    }

    // An empty list does nothing. With isShare true all uris are shared together; with false only
    // the first one is shared.
    fun shareItems(list: List<MediaFile>, isShare: Boolean = true) {
        if (!list.isEmpty()) {
            if (isShare)
                PostActions.shareUris(this, ArrayList(list.map { it.uri }))
            else
                PostActions.shareUri(this, list.first().uri)
        }
    }

    // The message is a string resource id, which is resolved before the snackbar is shown on the
    // root view.
    fun showSnackbar(@StringRes message: Int) {
        Snackbar.make(root, getString(message), Snackbar.LENGTH_LONG).show()
    }


}
