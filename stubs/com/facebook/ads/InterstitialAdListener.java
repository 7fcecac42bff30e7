package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener, under the names the code
 * overrides: e(ad) loaded, onError, a displayed, b dismissed, c clicked, d impression logged.
 */
public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
