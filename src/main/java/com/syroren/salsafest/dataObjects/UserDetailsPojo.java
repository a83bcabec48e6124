/*
 * Holds a user's profile, feedback, ratings and notification choice, and builds two JSON bodies
 * from them: one for feedback and ratings, one for the notification setting. Both are built by
 * joining strings. Only the feedback text is escaped; other strings go in as stored.
 */
package com.syroren.salsafest.dataObjects;

public class UserDetailsPojo {

    /**
     * Both JSON builders send this value under the key fb_id.
     */
    private String userId;
    private String authenticator;
    private String email;
    private String birthday;
    private String name;
    private String gender;
    private String feedback;
    private boolean firstTimeAttending;
    /**
     * The ratings are doubles written with Java's default text form, so an unset rating goes out
     * as 0.0 and 4 goes out as 4.0.
     */
    private double workshop_rating;
    private double dj_rating;
    private double performance_rating;
    private String device_id;
    private boolean notification;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public void setAuthenticator(String authenticator) {
        this.authenticator = authenticator;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public boolean isFirstTimeAttending() {
        return firstTimeAttending;
    }

    public void setFirstTimeAttending(boolean firstTimeAttending) {
        this.firstTimeAttending = firstTimeAttending;
    }

    public double getWorkshop_rating() {
        return workshop_rating;
    }

    public void setWorkshop_rating(double workshop_rating) {
        this.workshop_rating = workshop_rating;
    }

    public double getDj_rating() {
        return dj_rating;
    }

    public void setDj_rating(double dj_rating) {
        this.dj_rating = dj_rating;
    }

    public double getPerformance_rating() {
        return performance_rating;
    }

    public void setPerformance_rating(double performance_rating) {
        this.performance_rating = performance_rating;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    /**
     * Example: userId u1, feedback she said "hi", first time true and ratings 4.5, 3.0 and 5.0
     * give {"fb_id":"u1","feedback":"she said
     * \"hi\"","firstTimeAttending":true,"workshop_rating":4.5,"performance_rating":3.0,"dj_rating":5.0}.
     * A null userId or feedback is written as the quoted text "null".
     */
    public String createFeedbackJson() {
        return "{\"fb_id\":" + "\"" + getUserId() +
                "\",\"feedback\":" + "\"" + escapeJson(getFeedback()) +
                "\",\"firstTimeAttending\":" + isFirstTimeAttending() +
                ",\"workshop_rating\":" + getWorkshop_rating() +
                ",\"performance_rating\":" + getPerformance_rating() +
                ",\"dj_rating\":" + getDj_rating() + "}";
    }

    /**
     * Example: userId u1, device_id t and notification off give
     * {"fb_id":"u1","device_id":"t","notification":false}. The boolean is left unquoted.
     */
    public String createNotificationOptionJson() {
        return "{\"fb_id\":" + "\"" + getUserId() +
                "\",\"device_id\":" + "\"" + getDevice_id() +
                "\",\"notification\":" + isNotification() + "}";
    }

    // Escapes free user text so it stays a single JSON string value.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first. If they were replaced after the quotes, the backslash
        // just added before a quote would be doubled as well. With this order, a"b becomes a\"b,
        // and a line break becomes \n.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

}
