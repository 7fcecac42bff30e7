/*
 * Drops any error it receives; nothing is logged or shown.
 */
package app.download

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) { }
}
