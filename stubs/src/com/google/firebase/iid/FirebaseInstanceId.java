// Stand-in for Firebase (com.google.firebase.iid.FirebaseInstanceId), written for this project; not the real SDK.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Gives out one random token per install, kept in the app's SharedPreferences.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "firebase_instance_id";
    private static final String TOKEN_KEY = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A task whose success listeners get the token, posted to the main looper. */
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(getToken()));
    }

    /** The install's token, created on first use; needs FirebaseApp.initializeApp first. */
    public synchronized String getToken() {
        SharedPreferences preferences = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, 0);
        String token = preferences.getString(TOKEN_KEY, null);
        if (token == null) {
            // Made locally and never null; the real getToken may return null until fetched.
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN_KEY, token).commit();
        }
        return token;
    }
}
