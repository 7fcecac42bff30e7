/*
 * On any error, calls the fragment's loadPosts; the throwable is not used.
 */
package app.history

import io.reactivex.functions.Consumer

class ReloadErrorConsumer(private val fragment: DayPostsFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.loadPosts()
    }
}
