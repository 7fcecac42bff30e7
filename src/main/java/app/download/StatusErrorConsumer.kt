package app.download

import io.reactivex.functions.Consumer

/**
 * Marks the load as finished with state 4 and records this message as the failed link.
 */
class StatusErrorConsumer(private val viewModel: DownloadViewModel, private val message: String) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.loadState.postValue(4)
        viewModel.failedLink.postValue(message)
    }
}
