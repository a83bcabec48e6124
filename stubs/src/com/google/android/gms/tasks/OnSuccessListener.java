// Stand-in for Google Play services (com.google.android.gms.tasks.OnSuccessListener), written for this project; not the real SDK.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
