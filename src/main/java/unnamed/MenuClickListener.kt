/*
 * Handles taps on settings menu rows by mapping an integer action code to one handler. Each
 * handler casts the held fragment to SettingFragment and reaches its host activity to launch an
 * outside intent, show a dialog or call into HomeActivity. The listener keeps no state beyond the
 * code and the fragment. Most web and store handlers start a flagged view intent and, if no
 * activity accepts it, start a plain view intent instead. The fragment must be attached when
 * clicked, since handlers dereference its activity with !!.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.util.AdsHelper
import app.dialog2.HowToDialogFragment
import app.dialog2.ReleaseNoteDialogFragment
import app.ui.setting.SettingFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.R
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import java.net.URL
import java.net.URLEncoder

/**
 * The fragment is typed Any, but every handler casts it to SettingFragment, so any other object
 * throws ClassCastException on click rather than at construction.
 */
class MenuClickListener(
    val action: Int,
    val fragment: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes are positional, so renumbering a branch changes what every existing menu row bound
        // to that number does; a code with no branch does nothing.
        when (action) {
            0 -> {
                followTwitter()
            }
            1 -> {
                showInstruction()
            }
            2 -> {
                shareApp()
            }
            3 -> {
                sendMail()
            }
            4 -> {
                openAds()
            }
            5 -> {
                openMoreApps()
            }
            6 -> {
                rateApp()
            }
            7 -> {
                openPrivacyPolicy()
            }
            8 -> {
                openReleaseNote()
            }
            9 -> {
                clickChooseFolder()
            }
            10 -> {
                clickResetPurchase()
            }
            11 -> {
                clickDeactivate()
            }
            12 -> {
                clickActivate()
            }
            13 -> {
                share()
            }
        }
    }

    private fun share() {
        (fragment as SettingFragment).share()
    }

    /**
     * Builds share text from the intro string and this package's store URL, then pins the send
     * intent to a Twitter app if one resolves. Otherwise it opens the web tweet page, with text
     * and url as separate encoded query parameters.
     */
    private fun SettingFragment.share() {
        if (activity == null) {
            throw IllegalArgumentException("Context must not be null.")
        }
        val text = getString(R.string.intro)
        if (text == null) {
            throw IllegalArgumentException("text must not be null.")
        }
        val playStoreUrl =
            URL("http://play.google.com/store/apps/details?id=" + activity!!.packageName)
        var intent: Intent?
        intent = Intent(Intent.ACTION_SEND)
        val shareTextBuilder = StringBuilder()
        if (!TextUtils.isEmpty(text)) {
            shareTextBuilder.append(text)
        }
        if (shareTextBuilder.isNotEmpty()) {
            shareTextBuilder.append(' ')
        }
        shareTextBuilder.append(playStoreUrl.toString())
        intent.putExtra(Intent.EXTRA_TEXT, shareTextBuilder.toString())
        intent.type = "text/plain"
        // Prefer the installed Twitter app; otherwise fall back to the web tweet intent.
        val pm = activity!!.packageManager
        var twitterFound = false
        // The query runs while the send intent is still implicit; setClassName then makes it
        // explicit to the first activity from a com.twitter.android package, and the loop stops
        // there.
        for (resInfo in pm.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )) {
            val packageName = resInfo.activityInfo.packageName
            if (packageName.startsWith("com.twitter.android")) {
                intent.setClassName(
                    resInfo.activityInfo.packageName,
                    resInfo.activityInfo.name
                )
                twitterFound = true
                break
            }
        }
        // Nulling the intent here is what routes the no-Twitter case into the web fallback below.
        if (!twitterFound) {
            intent = null
        }

        if (intent == null) {
            // URLEncoder encodes spaces as plus signs, which the query string reads back as
            // spaces.
            val twitterUrl = String.format(
                "https://twitter.com/intent/tweet?text=%s&url=%s",
                URLEncoder.encode(text, "UTF-8"),
                URLEncoder.encode(playStoreUrl.toString(), "UTF-8")
            )
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl))
        }

        activity!!.startActivity(intent)
    }

    /**
     * Actions 10, 11 and 12 all just ask HomeActivity to refresh billing, so the host activity
     * must be a HomeActivity or the cast throws.
     */
    private fun clickActivate() {
        ((fragment as SettingFragment).activity as HomeActivity).refreshBilling()
    }

    private fun clickDeactivate() {
        ((fragment as SettingFragment).activity as HomeActivity).refreshBilling()
    }

    private fun clickResetPurchase() {
        ((fragment as SettingFragment).activity as HomeActivity).refreshBilling()
    }

    private fun clickChooseFolder() {
        // The chooser opens only when checkStoragePermission returns true; on false nothing more
        // happens in this listener.
        if ((fragment as SettingFragment).checkStoragePermission()) {
            fragment.openFolderChooser()
        }
    }

    private fun openReleaseNote() {
        val dialog = ReleaseNoteDialogFragment.newInstance()
        // Shown on the activity's fragment manager, so this dialog belongs to the activity, unlike
        // the how-to dialog, which is nested in the settings fragment.
        dialog.show(
            (fragment as SettingFragment).activity!!.supportFragmentManager,
            ReleaseNoteDialogFragment::class.java.name
        )
    }

    private fun openPrivacyPolicy() {
        val activity = (fragment as SettingFragment).activity!!
        val url =
            fragment.getString(R.string.privacy_policy_url)
        val intentPrivacy =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intentPrivacy.action =
            Intent.ACTION_VIEW
        // From Lollipop on, NEW_DOCUMENT opens the page as its own recents entry; earlier versions
        // use CLEAR_WHEN_TASK_RESET, the older flag with the same bit. NO_HISTORY keeps the page
        // off the back stack after the user leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentPrivacy.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        } else {
            intentPrivacy.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        try {
            activity.startActivity(intentPrivacy)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            activity.startActivity(intent)
        }
    }

    private fun rateApp() {
        // The suggest flag is set before launching, so it is recorded even if no store or browser
        // opens.
        Pref.instance.isSuggest = true
        val activity = (fragment as SettingFragment).activity!!
        // The market scheme targets an installed store app, and the catch block falls back to the
        // same package id on the store website.
        val intentRate = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + "tweeter.gif.twittervideodownloader")
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentRate.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        } else {
            intentRate.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        try {
            activity.startActivity(intentRate)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + "tweeter.gif.twittervideodownloader")
            )
            activity.startActivity(intent)
        }
    }

    private fun openMoreApps() {
        val activity = (fragment as SettingFragment).activity!!
        // Searches the store app by publisher name; the catch block opens the publisher's page on
        // the store website instead.
        val intentMoreApps = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://search?q=pub:Sample Studio")
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentMoreApps.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        } else {
            intentMoreApps.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        try {
            activity.startActivity(intentMoreApps)
        } catch (exception: ActivityNotFoundException) {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                )
            activity.startActivity(intent)
        }
    }

    private fun openAds() {
        AdsHelper.show((fragment as SettingFragment).activity!!)
    }

    private fun sendMail() {
        val email =
            (fragment as SettingFragment).activity!!.getString(R.string.email_address)
        val subject = fragment.activity!!.getString(R.string.email_subject)
        // SENDTO with a mailto URI lets only mail apps resolve it, with the address prefilled and
        // the subject from resources.
        val intent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        // NEW_TASK starts the mail app in its own task instead of on this activity's stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // Without a mail app nothing opens.
        try {
            fragment.activity!!.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun shareApp() {
        val title = (fragment as SettingFragment).activity!!.getString(R.string.intro)
        val url =
            "https://play.google.com/store/apps/details?id=" + fragment.activity!!.packageName
        val shareTextBuilder = StringBuilder()
        shareTextBuilder.append(title).append(": ").append(url)

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBuilder.toString())
        shareIntent.type = "text/plain"
        // The send intent stays implicit, so the system resolves or asks for the receiving app.
        fragment.activity!!.startActivity(shareIntent)
    }

    private fun showInstruction() {
        val dialog = HowToDialogFragment.newInstance()
        // Shown on the child fragment manager, so the dialog is tied to the settings fragment's
        // lifecycle.
        dialog.show(
            (fragment as SettingFragment).childFragmentManager,
            HowToDialogFragment::class.java.name
        )
    }

    private fun followTwitter() {
        val user = FirebaseRemoteConfig.getInstance().getString("follow_tw")
        val activity = (fragment as SettingFragment).activity!!
        val url = "https://twitter.com/$user"
        val intentFollow = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intentFollow.action = Intent.ACTION_VIEW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentFollow.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        } else {
            intentFollow.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        try {
            activity.startActivity(intentFollow)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        }
    }
}
