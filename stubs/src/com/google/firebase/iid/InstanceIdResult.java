// Stand-in for Firebase (com.google.firebase.iid.InstanceIdResult), written for this project; not the real SDK.
package com.google.firebase.iid;

/**
 * A class here; the real InstanceIdResult is an interface.
 */
public class InstanceIdResult {

    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
