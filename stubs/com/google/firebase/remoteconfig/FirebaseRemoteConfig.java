package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for Firebase Remote Config. Nothing is fetched: fetch() completes at once, and values
 * come from the active container (which the update check swaps in from the fetched container, if
 * any) or else from the in-app defaults. persist(task) runs a persist step, recordActivation() the
 * metadata update after an activation, and lock guards the containers.
 */
public class FirebaseRemoteConfig {
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("force_update", "false");
        DEFAULTS.put("v2_priority_fb", "true");
        DEFAULTS.put("v2_admob_enable", "true");
        DEFAULTS.put("follow_tw", "twitter");
        // The version the app ships with (AndroidManifest versionCode): no update is due.
        DEFAULTS.put("latest_version_code", "8");
    }

    private static FirebaseRemoteConfig instance;

    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public ConfigContainer fetchedConfigs;
    public ConfigContainer activeConfigs;
    /** The context the persist step writes with; the stand-in writes nothing, so none is set. */
    public Context context;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public static void persist(Runnable task) {
        task.run();
    }

    /** Would record the activation time for the next fetch; nothing is fetched here. */
    public void recordActivation() {
    }

    public Task<Void> fetch() {
        return new Task<>(null);
    }

    public boolean getBoolean(String key) {
        // Only "true" is true here; the SDK also takes "1", "yes" and "on".
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        // Non-numeric text throws here; the SDK returns 0 instead.
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public String getString(String key) {
        lock.readLock().lock();
        try {
            if (activeConfigs != null && activeConfigs.configs != null
                    && activeConfigs.configs.containsKey(key)) {
                return activeConfigs.configs.get(key);
            }
        } finally {
            lock.readLock().unlock();
        }
        String value = DEFAULTS.get(key);
        return value == null ? "" : value;
    }
}
