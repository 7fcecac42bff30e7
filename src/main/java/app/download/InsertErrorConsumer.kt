package app.download

import android.view.View
import cylatix.app.R
import io.reactivex.functions.Consumer

/**
 * Insert failures end loading (INVISIBLE) and show the insert error string.
 */
class InsertErrorConsumer(private val viewModel: DownloadViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.loadState.postValue(View.INVISIBLE)
        viewModel.errorResId.postValue(R.string.error_insert_video)
    }
}
