package app.download

import android.view.View
import cylatix.app.R
import io.reactivex.functions.Consumer

/**
 * Any error while looking up the item ends loading (INVISIBLE) and a generic error string.
 */
class UnknownErrorConsumer(private val owner: DownloadStartAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        owner.viewModel.loadState.postValue(View.INVISIBLE)
        owner.viewModel.errorResId.postValue(R.string.unknown_error)
    }
}
