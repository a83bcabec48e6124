/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * FestSelectionActivity when tapped. onMessageReceived logs the sender, reads the body from the
 * notification payload if there is one, wraps the activity intent in a pending intent and posts
 * the notification.
 */
package com.syroren.salsafest.cloudMessaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.syroren.salsafest.R;
import com.syroren.salsafest.activities.FestSelectionActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "From: " + message.getFrom());
        // Only messages that carry a notification payload have a body; a data-only message has
        // none, and its notification shows no text.
        String body = message.getNotification() != null ? message.getNotification().getBody() : null;
        Log.d(TAG, "Notification Message Body: " + body);

        Intent intent = new Intent(this, FestSelectionActivity.class);
        // If FestSelectionActivity is already in the task, the activities above it are closed and
        // it comes to the front instead of a second copy stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The same fixed number is both the pending intent's request code and the notification id,
        // so each new message replaces the notification still showing instead of adding another.
        int notificationId = 1410;
        // FLAG_ONE_SHOT lets the pending intent be sent only once, so a tap opens the activity a
        // single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.app_notification_icon)
                        .setContentTitle("Message")
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, mBuilder.build());
    }
}
