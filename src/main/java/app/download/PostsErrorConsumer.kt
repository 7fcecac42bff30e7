package app.download

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Lookup errors only end loading (INVISIBLE), with no message shown.
 */
class PostsErrorConsumer(private val owner: DeleteVideosAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) = owner.viewModel.loadState.postValue(View.INVISIBLE)
}
