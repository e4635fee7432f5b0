/*
 * Plain stand-in for the Play services tasks API, which no registry here serves: told when a task
 * has completed.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
