package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: carries nothing, since nothing is fetched.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
