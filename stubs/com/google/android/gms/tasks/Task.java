package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services Tasks' Task, as Dynamic Links returns it: already complete with its
 * result, so a success listener runs at once.
 */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
