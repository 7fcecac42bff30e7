package b.e.b.b.k;

/**
 * Stand-in for Play services Tasks' OnCompleteListener under the name the code implements:
 * a(task) = onComplete.
 */
public interface c_2<T> {
    void a(f_2<T> task);
}
