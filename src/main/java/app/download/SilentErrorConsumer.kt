/*
 * Accepts any error and does nothing with it, not even logging.
 */
package app.download

import io.reactivex.functions.Consumer

object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) { }
}
