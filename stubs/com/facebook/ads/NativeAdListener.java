package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAdListener, under the names the code overrides:
 * a(ad) loaded, a(ad, error) error, b clicked, c impression logged, f media downloaded.
 */
public interface NativeAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void f(Ad ad);
}
