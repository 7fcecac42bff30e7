/*
 * Turns a post or a path into an activity start: playing goes to PlayerActivity.launch, and
 * sharing builds an ACTION_SEND intent shown through a system chooser. The Fragment overloads take
 * their context or activity from the fragment and delegate to the other forms, so the fragment
 * must be attached.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.model.DownloadItem
import cylatix.app.ui.player.PlayerActivity
import java.io.File

/**
 * Play, share and repost helpers for a post, called from fragments, dialogs and the player.
 */
object PostActions {

    /**
     * A fragment always passes a local file path, so isLink is false.
     */
    @JvmStatic
    fun playVideo(fragment: Fragment, path: String) = PlayerActivity.launch(fragment.requireContext(), path, false)

    @JvmStatic
    fun playVideo(context: Context, path: String, isLink: Boolean) = PlayerActivity.launch(context, path, isLink)

    /**
     * The path becomes a file Uri, shared as a video stream.
     */
    @JvmStatic
    fun shareVideo(fragment: Fragment, path: String) = shareUri(fragment.requireActivity(), Uri.fromFile(File(path)))

    /**
     * Reposting shares the post's link as text, not its file.
     */
    @JvmStatic
    fun repost(fragment: Fragment, post: DownloadItem) = shareLink(fragment.requireActivity(), post.link)

    @JvmStatic
    fun shareLink(activity: Activity, link: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun shareUri(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun shareUris(activity: Activity, uris: ArrayList<Uri>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
