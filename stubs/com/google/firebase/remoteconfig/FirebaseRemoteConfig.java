package b.e.c.h;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import b.e.b.b.h.e.p;
import b.e.b.b.k.f_2;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig) under the name the code uses. Nothing
 * is fetched: fetch() completes at once, and values come from the active container c (which the
 * update check swaps in from the fetched container b_4, if any) or else from the in-app defaults.
 * a() = getInstance(), a(key) = getBoolean(key), a(runnable) runs a persist step, b() the
 * metadata update after an activation, h the lock.
 */
public class a_2 {
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("force_update", "false");
        DEFAULTS.put("v2_priority_fb", "true");
        DEFAULTS.put("v2_admob_enable", "true");
        DEFAULTS.put("follow_tw", "twitter");
        // The version the app ships with (AndroidManifest versionCode): no update is due.
        DEFAULTS.put("latest_version_code", "8");
    }

    private static a_2 instance;

    public final ReadWriteLock h = new ReentrantReadWriteLock();
    public p b_4;
    public p c;
    /** The context the persist step writes with; the stand-in writes nothing, so none is set. */
    public Context i;

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    public static void a(Runnable persist) {
        persist.run();
    }

    /** Would record the activation time for the next fetch; nothing is fetched here. */
    public void b() {
    }

    public f_2<Void> fetch() {
        return new f_2<>(true);
    }

    public boolean a(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public String getString(String key) {
        h.readLock().lock();
        try {
            if (c != null && c.c != null && c.c.containsKey(key)) return c.c.get(key);
        } finally {
            h.readLock().unlock();
        }
        String value = DEFAULTS.get(key);
        return value == null ? "" : value;
    }
}
