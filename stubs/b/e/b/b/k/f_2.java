package b.e.b.b.k;

/**
 * Stand-in for Play services Tasks' Task, as remote config's fetch() returns it: already
 * complete. d() = isSuccessful.
 */
public final class f_2<T> {
    private final boolean successful;

    public f_2(boolean successful) {
        this.successful = successful;
    }

    public boolean d() {
        return successful;
    }

    /** The task is complete, so the listener runs at once. */
    public f_2<T> addOnCompleteListener(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
