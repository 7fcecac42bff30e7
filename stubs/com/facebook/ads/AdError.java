package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError; field d is the error code (1000: network).
 */
public class AdError {
    public int d;
}
