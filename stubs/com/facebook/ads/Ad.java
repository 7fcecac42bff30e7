package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (no ad network here): the type the listeners receive.
 */
public interface Ad {
}
