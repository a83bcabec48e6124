// Stand-in for Firebase (com.google.firebase.iid.FirebaseInstanceIdService), written for this project; not the real SDK.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

/**
 * Nothing calls onTokenRefresh by itself; a host or a test does.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The real SDK initializes itself when the process starts, so the token is readable here.
        FirebaseApp.initializeApp(this);
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
