package app.history

// Errors are dropped without any handling.
object IgnoreErrorConsumer: io.reactivex.functions.Consumer<Throwable> {
    /**
     * Used as the error handler in loadPosts, so a failed load leaves the list as it was.
     */
    override fun accept(t: Throwable?) {
    }
}
