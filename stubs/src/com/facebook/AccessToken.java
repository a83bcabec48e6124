// Stand-in for the Facebook SDK (com.facebook.AccessToken), written for this project; not the real SDK.
package com.facebook;

/**
 * No one is signed in until a caller sets a current token; the app never does.
 */
public class AccessToken {

    /**
     * Kept in memory only; the real SDK stores it across restarts.
     */
    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Replaces the current token (null signs out) and tells the trackers if it changed. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        if (oldAccessToken != accessToken) {
            AccessTokenTracker.notifyTrackers(oldAccessToken, accessToken);
        }
    }

    public String getUserId() {
        return userId;
    }
}
