package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError: its error code (NETWORK_ERROR_CODE: network).
 */
public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
