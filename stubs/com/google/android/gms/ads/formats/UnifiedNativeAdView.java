package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

import b.e.b.b.a.b.j;

/**
 * Stand-in for AdMob's UnifiedNativeAdView: a plain FrameLayout; a blank ad has nothing to register.
 */
public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(j ad) {
    }
}
