package com.google.android.gms.ads.formats;

/**
 * Stand-in for AdMob's UnifiedNativeAd: a blank ad, and its loaded listener.
 */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
