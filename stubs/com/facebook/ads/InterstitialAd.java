package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd: nothing is fetched; loadAd() reports a
 * loaded blank ad to the listener on the main looper; show() opens no ad screen and says so.
 */
public class InterstitialAd implements Ad {
    /** The SDK's impression step that the code runs on load (a_5.a()); nothing is logged here. */
    public final Impression a_5 = new Impression();

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Returns whether an ad screen opened: a blank ad opens none. */
    public boolean show() {
        // False even after a load; the SDK returns true when a loaded ad shows.
        return false;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public static final class Impression {
        /** Would report the impression to the ad server; there is none. */
        public void a() {
        }
    }
}
