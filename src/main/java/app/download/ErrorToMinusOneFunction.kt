/*
 * Maps any Throwable to -1L, whatever the error was.
 */
package app.download

import io.reactivex.functions.Function

object ErrorToMinusOneFunction : Function<Throwable, Long> {
    override fun apply(it: Throwable) = -1L
}
