package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Twitter, as App.onCreate uses it: initialize(config) accepts the
 * config and does nothing else.
 */
public final class Twitter {
    private Twitter() {
    }

    public static void initialize(TwitterConfig config) {
    }
}
