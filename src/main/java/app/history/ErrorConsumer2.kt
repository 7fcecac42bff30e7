package app.history

import io.reactivex.functions.Consumer

class ErrorConsumer2<T>(private val fragment: DayPostsFragment) : Consumer<T> {
    override fun accept(it: T) {
        // Any error falls back to a full reload, and the error value is ignored.
        fragment.loadPosts()
    }
}
