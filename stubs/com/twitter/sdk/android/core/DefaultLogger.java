package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's DefaultLogger(logLevel), as App.onCreate uses it.
 */
public class DefaultLogger {
    public DefaultLogger(int logLevel) {
    }
}
