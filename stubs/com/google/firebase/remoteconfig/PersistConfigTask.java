package com.google.firebase.remoteconfig;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's step that writes the activated values to disk. The
 * stand-in keeps its values in memory only, so there is nothing to write.
 */
public class PersistConfigTask implements Runnable {
    public PersistConfigTask(Context context, Map<String, String> configs) {
    }

    @Override
    public void run() {
    }
}
