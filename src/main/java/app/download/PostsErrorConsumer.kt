package app.download

import io.reactivex.functions.Consumer

/**
 * Lookup errors only end loading with state 4, with no message shown.
 */
class PostsErrorConsumer(private val owner: DeleteVideosAction) : Consumer<Throwable> {
    override fun accept(e: Throwable) = owner.viewModel.loadState.postValue(4)
}
