package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.b.a.a_2;
import b.e.b.b.a.b.j;

/**
 * Stand-in for AdMob's AdLoader: nothing is fetched; loadAd() hands a blank native ad to the
 * loaded listener on the main looper, so the ad listener never hears of a failure.
 */
public final class AdLoader {
    private final j.a_2 onLoaded;

    private AdLoader(j.a_2 onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.a(new j()));
    }

    public static final class Builder {
        private j.a_2 onLoaded;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(j.a_2 listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(a_2 listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
