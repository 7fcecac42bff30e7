package b.i.a.a.a;

/**
 * Stand-in for Twitter Kit's Twitter under the name App.onCreate uses: b(config) = initialize,
 * which accepts the config and does nothing else.
 */
public final class o {
    private o() {
    }

    public static void b(v config) {
    }
}
