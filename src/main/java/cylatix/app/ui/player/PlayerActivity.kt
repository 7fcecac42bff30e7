package cylatix.app.ui.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import b.e.b.a.E
import b.e.b.a.e.c_2
import b.e.b.a.h.i_2
import b.e.b.a.j.d_2
import b.e.b.a.l.k
import b.e.b.a.m.x
import b.e.b.b.e.e.e_2
import com.facebook.ads.AdSettings
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import d.b.b.b_2
import cylatix.app.R
import app.bus.BusProvider
import cylatix.app.model.MediaFile
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.activity_player.*

class PlayerActivity : AppCompatActivity() {

    lateinit var viewModel: PlayerViewModel


    lateinit var compositeDisposable: b_2
    var player: E? = null

    val path: String? by lazy { intent.getStringExtra(EXTRA_PATH) }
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
        compositeDisposable.a()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
            R.id.nav_download -> {
            }
            R.id.nav_share -> {
                if (viewModel.link != null) {
                    viewModel.shareLink(viewModel.link!!)
                } else if (path != null) {
                    viewModel.getFile(path!!).d { shareItems(it) }
                }
            }
            R.id.nav_invite -> {
                if (viewModel.link != null) {
                    e_2.a(this, viewModel.link!!)
                } else if (path != null) {
                    viewModel.getFile(path!!).d { shareItems(it, false) }
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (x.a_5 <= 23) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        if (x.a_5 <= 23 || player == null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (x.a_5 > 23) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (x.a_5 > 23) {
            releasePlayer()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    fun initializePlayer() {
        val renderer = b.e.b.a.g_2(this)
        val trackSelector = d_2(null)
        val loadControl = b.e.b.a.e_2()

        player = E(renderer, trackSelector, loadControl, null)
        playerView.player = player
        player!!.b_4.c(true)

        val currentWindow = viewModel.currentWindow
        val position = viewModel.position
        // seek to the saved window and position
        player!!.j.d()
        player!!.b_4.a(currentWindow, position)

        if (path != null) {
            val media = buildMediaSource(Uri.parse(path))
            player!!.a(media, true, false)
        } else {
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

    fun buildMediaSource(uri: Uri): i_2 {
        return b.e.b.a.h.g_2(
                uri,
                k(this, "exoplayer-codelab", null),
                c_2(),
                -1,
                null,
                1048576,
                null
        )
    }

    fun releasePlayer() {
        player?.let {
            viewModel.position = it.currentPosition
            viewModel.currentWindow = it.b_4.q()
            it.a()
        }
        player = null
    }

    fun playLink() {
        player?.let {
            val uri = Uri.parse(viewModel.link!!.split(*arrayOf<String>())[1])
            it.a(buildMediaSource(uri), true, false)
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
        compositeDisposable = b_2()
        compositeDisposable.b(viewModel.progress.a(this::setProgressVisibility))
        compositeDisposable.b(viewModel.messages
                .b(d.b.f.b_2.a())
                .a(d.b.a.a.b_2.a()).a(this::showSnackbar))
        compositeDisposable.b(BusProvider.instance.bus.a { playLink() })

        compositeDisposable.b(viewModel.loadingStatus
                .b(d.b.f.b_2.a())
                .a(d.b.a.a.b_2.a()).a(this::setProgressVisibility))

        if (Pref.instance.isFirstOpen2) {
            val bundle = Bundle()
            bundle.putString("status", "cool")
            FirebaseAnalytics.getInstance(this@PlayerActivity).logEvent("install_invite", bundle)
            Pref.instance.firstOpen = false
        }
    }

    fun setProgressVisibility(visibility: Int) {
        progressBarPlayer.visibility = visibility
    }

    fun shareItems(list: List<MediaFile>, isShare: Boolean = true) {
        if (!list.isEmpty()) {
            if (isShare)
                e_2.a(this, AdSettings.a(list))
            else
                e_2.a(this, AdSettings.a(list).c())
        }
    }

    fun showSnackbar(@StringRes message: Int) {
        val snack = Snackbar.make(root, getString(message), Snackbar.LENGTH_LONG)
        snack.f()
    }


}
