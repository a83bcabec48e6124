// Stand-in for Firebase (com.google.firebase.messaging.RemoteMessage), written for this project; not the real SDK.
package com.google.firebase.messaging;

/**
 * A push message with a sender and, unless the body is null, a notification.
 */
public class RemoteMessage {

    private final String from;
    private final Notification notification;

    /** A null body makes a data-only message, whose getNotification() is null. */
    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
