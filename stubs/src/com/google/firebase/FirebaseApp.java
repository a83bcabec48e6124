// Stand-in for Firebase (com.google.firebase.FirebaseApp), written for this project; not the real SDK.
package com.google.firebase;

import android.content.Context;

/**
 * Holds the application context that the other Firebase stand-ins need.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Stores the application context; a later call replaces it. */
    public static FirebaseApp initializeApp(Context context) {
        // Replaces an earlier app; the real one returns the existing one.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /** Throws IllegalStateException until initializeApp has been called. */
    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
