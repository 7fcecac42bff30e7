/*
 * Sets up process-wide services when the app process starts. MultiDex is installed first, then
 * onCreate publishes the static instance, opens the Room database, initializes Kotpref before any
 * Pref access, fills a default download path, configures the Twitter SDK and, in test builds,
 * registers an ad test device.
 */
package cylatix.app

import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.multidex.MultiDex

import app.BuildConfig

import com.chibatching.kotpref.Kotpref
import com.facebook.ads.AdSettings
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

import cylatix.app.data.MyDatabase
import cylatix.app.pref.Pref

class App : Application() {
    lateinit var database: MyDatabase
        private set

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes in secondary dex files can load
        // before any app code uses them.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()

        AdSettings.a(this)
        AdSettings.b(this)

        instance = this

        database = MyDatabase.getDatabase(this)

        // The Pref reads and writes on the following lines depend on this initialization having
        // run.
        Kotpref.init(this)


        // The path is written only when none is stored, so a path the user has chosen survives
        // restarts.
        if (Pref.downloadPath.isEmpty()) {
            Pref.downloadPath = Environment.getExternalStorageDirectory().absolutePath + "/FbVideoDownloader"
        }

        TwitterConfig.Builder(this).run {
            logger(DefaultLogger(Log.DEBUG))
            twitterAuthConfig(TwitterAuthConfig("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET"))
            debug(false)
            Twitter.initialize(build())
        }


        if (BuildConfig.IS_TEST_MODE) {
            //add test device id to test facebook ads
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID")
        }

    }

    companion object {
        /**
         * This is set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
    }
}
