package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's AdSettings (App.onCreate): there is no SDK to set up
 * and no ad server to tell about test devices.
 */
public final class AdSettings {
    private AdSettings() {
    }

    /** The SDK's start-up step; nothing to start here. */
    public static void a(Context context) {
    }

    /** The SDK's second start-up step; nothing to start here. */
    public static void b(Context context) {
    }

    /** Only a real ad server serves test ads to these devices. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
