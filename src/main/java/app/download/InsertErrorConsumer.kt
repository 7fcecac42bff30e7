package app.download

import cylatix.app.R
import io.reactivex.functions.Consumer

/**
 * Insert failures end loading with state 4 and show the insert error string.
 */
class InsertErrorConsumer(private val viewModel: DownloadViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.loadState.postValue(4)
        viewModel.errorResId.postValue(R.string.error_insert_video)
    }
}
