package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onError(Ad ad, AdError error);

    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onAdLoaded(Ad ad);
}
