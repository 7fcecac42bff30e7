package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's TwitterConfig and its Builder, as App.onCreate uses them. Nothing
 * signs in to Twitter here, so the config keeps nothing.
 */
public class TwitterConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
