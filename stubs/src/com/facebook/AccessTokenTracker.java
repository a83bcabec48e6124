// Stand-in for the Facebook SDK (com.facebook.AccessTokenTracker), written for this project; not the real SDK.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks from construction on: each change of the current token is reported to every tracker.
 */
public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> trackers = new ArrayList<>();

    public AccessTokenTracker() {
        // Never removed; there is no stopTracking, unlike the real SDK.
        trackers.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                        AccessToken currentAccessToken);

    static void notifyTrackers(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : new ArrayList<>(trackers)) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
