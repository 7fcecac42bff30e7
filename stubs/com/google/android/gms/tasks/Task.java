package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services Tasks' Task, as Dynamic Links and Remote Config's fetch() return it:
 * already complete with its result, so a listener runs at once.
 */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        // Runs synchronously; the SDK posts to the main thread.
        listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
