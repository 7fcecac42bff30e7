package app.history

// Errors are dropped without any handling.
object IgnoreErrorConsumer: d.b.c.b_2<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
