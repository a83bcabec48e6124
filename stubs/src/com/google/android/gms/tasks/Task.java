// Stand-in for Google Play services (com.google.android.gms.tasks.Task), written for this project; not the real SDK.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * An already successful task: each success listener gets the result in a later turn of the main
 * looper, never during addOnSuccessListener.
 */
public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
