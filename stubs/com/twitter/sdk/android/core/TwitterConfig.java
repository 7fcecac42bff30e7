package b.i.a.a.a;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's TwitterConfig and its Builder (v.a_2) under the names App.onCreate
 * uses: a(logger), a(authConfig), a(debug) set, a() builds. Nothing signs in to Twitter here, so
 * the config keeps nothing.
 */
public class v {
    public static class a_2 {
        public a_2(Context context) {
        }

        public a_2 a(d_2 logger) {
            return this;
        }

        public a_2 a(r authConfig) {
            return this;
        }

        public a_2 a(boolean debug) {
            return this;
        }

        public v a() {
            return new v();
        }
    }
}
