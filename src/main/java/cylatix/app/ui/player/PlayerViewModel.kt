package cylatix.app.ui.player

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.AndroidViewModel
import cylatix.app.R
import cylatix.app.model.MediaFile
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Keeps the player's place across configuration changes and finds the files the menu shares.
 */
class PlayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The video link when the player was opened from a dynamic link; null when it plays a file.
     */
    var link: String? = null

    /**
     * The path of the dynamic link that opened the player.
     */
    var videoEndPoint: String? = null

    /**
     * Where playback stood: the window index and the position within it. Because they live in the
     * ViewModel, they outlive a configuration change.
     */
    var currentWindow = 0
    var position = 0L

    /**
     * Progress bar visibility while the files to share are looked up; emitted on the main thread.
     */
    val progress: PublishSubject<Int> = PublishSubject.create()

    /**
     * String resources to show in a snackbar.
     */
    val messages: PublishSubject<Int> = PublishSubject.create()

    /**
     * Progress bar visibility while the video link loads.
     */
    val loadingStatus: PublishSubject<Int> = PublishSubject.create()

    fun shareLink(link: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // Started from the application, so it needs a task of its own.
        getApplication<Application>().startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The file at the path, or an empty list (and a message) when there is none; looked up on the
     * io thread and delivered on the main thread.
     */
    fun getFile(path: String): Single<List<MediaFile>> {
        // A missing file is reported as an empty list, not an error, so subscribers get onSuccess
        // either way.
        return Single.fromCallable {
            val file = File(path)
            // isFile is false for a directory as well as a missing path. The message is emitted on
            // the io thread, not the main thread.
            if (file.isFile) {
                listOf(MediaFile(Uri.fromFile(file)))
            } else {
                messages.onNext(R.string.player_file_missing)
                emptyList()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.onNext(View.VISIBLE) }
                .doFinally { progress.onNext(View.INVISIBLE) }
    }
}
