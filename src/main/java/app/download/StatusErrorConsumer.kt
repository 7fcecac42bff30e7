package app.download

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Marks the load as finished (INVISIBLE) and records this link as the failed link.
 */
class StatusErrorConsumer(private val viewModel: DownloadViewModel, private val link: String) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.loadState.postValue(View.INVISIBLE)
        viewModel.failedLink.postValue(link)
    }
}
