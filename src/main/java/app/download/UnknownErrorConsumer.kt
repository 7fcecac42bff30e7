package app.download

import cylatix.app.R
import io.reactivex.functions.Consumer

/**
 * Any error while looking up the item ends loading with state 4 and a generic error string.
 */
class UnknownErrorConsumer(private val owner: DownloadStartAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        owner.viewModel.loadState.postValue(4)
        owner.viewModel.errorResId.postValue(R.string.unknown_error)
    }
}
