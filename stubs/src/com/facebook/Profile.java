// Stand-in for the Facebook SDK (com.facebook.Profile), written for this project; not the real SDK.
package com.facebook;

/**
 * The signed-in user's profile; there is one only while there is a current token.
 */
public class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        // Carries no user data, unlike the real Profile.
        return AccessToken.getCurrentAccessToken() == null ? null : new Profile();
    }
}
