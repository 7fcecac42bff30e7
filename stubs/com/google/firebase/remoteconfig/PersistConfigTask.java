package b.e.b.b.h.e;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's step that writes the activated values to disk. The
 * stand-in keeps its values in memory only, so there is nothing to write.
 */
public class n implements Runnable {
    public n(Context context, Map<String, String> values) {
    }

    @Override
    public void run() {
    }
}
