/*
 * Wraps one private SharedPreferences file, named after the app package, that holds string flags.
 * The constructor stores it in a static field, so an instance must be built before the static
 * addKey or getKey can run. Every instance shares those same preferences. Flags are set to
 * SP_KEY_VALUE_TRUE and cleared by removing the key. Each instance-method write then logs every
 * stored entry.
 */
package com.syroren.salsafest.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class SharedPreferenceHelper {
    /**
     * Static, so each constructor call replaces it for all callers; it stays null until the first
     * construction.
     */
    static SharedPreferences sharedPreferences;

    public SharedPreferenceHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void addKey(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Never overwrites: a key already present keeps its old value, even if it differs from
        // value.
        if(sharedPreferences.contains(key) == false) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getKey(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Flips a flag: a present key is removed and an absent one is set to TRUE, so two calls
     * restore the starting state.
     */
    public void toggleEventIdValue(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        else {
            editor.putString(key, IAppConstants.SP_KEY_VALUE_TRUE);
        }
        editor.apply();
        logAllSP();
    }

    public void saveInSharedPreference(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit blocks until the write is stored, whereas toggleEventIdValue uses apply, which
        // returns at once.
        editor.putString(key, IAppConstants.SP_KEY_VALUE_TRUE).commit();
        logAllSP();
    }

    public void removeFromSharedPreference(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(sharedPreferences.contains(key)) {
            editor.remove(key);
        }

        editor.commit();
        logAllSP();


    }

    private void logAllSP() {
        Map<String,?> keys = sharedPreferences.getAll();
        Log.d("DanceFestivals: Count: ", String.valueOf(keys.keySet().size()));
        for(Map.Entry<String,?> entry : keys.entrySet()){
            Log.d("Dance: map values", entry.getKey() +
                    ": " + entry.getValue().toString());
        }

    }

    public boolean containsKey(String key) {
        if(sharedPreferences.contains(key))
            return true;
        else
            return false;
    }
}
