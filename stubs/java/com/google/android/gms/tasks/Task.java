/*
 * Plain stand-in for the Play services tasks API, which no registry here serves: a task that is
 * complete when it is made, so a listener added to it is called at once, on the caller's thread.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The activity is ignored here; Play services unregisters the listener when it stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
