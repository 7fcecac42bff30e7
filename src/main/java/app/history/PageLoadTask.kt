/*
 * Runs on completion: asks the fragment to load the post after the consumer's current index.
 */
package app.history

import io.reactivex.functions.Action

class PageLoadTask(private val heightConsumer: PostHeightConsumer) : Action {
    override fun run() {
        heightConsumer.fragment.loadPostAt(heightConsumer.posts, heightConsumer.index + 1)
    }
}
