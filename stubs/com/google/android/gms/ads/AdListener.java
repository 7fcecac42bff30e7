package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: onAdLoaded(), onAdFailedToLoad(errorCode) (an AdRequest error
 * code). Like the SDK's, both do nothing until overridden.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
