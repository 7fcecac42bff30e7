package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's NativeAd: nothing is fetched; loadAd() reports a loaded
 * blank ad to the listener on the main looper.
 */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // This never sends onError or onMediaDownloaded, both of which the SDK can send.
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
