package b.i.a.a.a;

/**
 * Stand-in for Twitter Kit's DefaultLogger(logLevel) under the name App.onCreate uses.
 */
public class d_2 {
    public d_2(int logLevel) {
    }
}
