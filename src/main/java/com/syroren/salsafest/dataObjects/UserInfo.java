package com.syroren.salsafest.dataObjects;

/**
 * The current user: the device id, and the Facebook id once signed in (null before).
 */
public class UserInfo {

    private String deviceId;
    /**
     * Null until sign-in; the backend user id comes from the device id instead.
     */
    private String facebookId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
}
