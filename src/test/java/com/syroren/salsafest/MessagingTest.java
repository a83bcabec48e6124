/*
 * Checks the Firebase push and token services on their own, created through
 * Robolectric.buildService. A received RemoteMessage must yield exactly one notification whose
 * content intent opens FestSelectionActivity, even when the message has no body. A refreshed token
 * is stored in AppDataSingleton at once. It is posted only later, with the ANDROID_ID as fb_id,
 * once that id is set and the festival list has run.
 */
package com.syroren.salsafest;

import android.app.Notification;
import android.app.NotificationManager;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.syroren.salsafest.activities.FestSelectionActivity;
import com.syroren.salsafest.cloudMessaging.MessagingService;
import com.syroren.salsafest.cloudMessaging.TokenService;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagingTest extends AppTestBase {

    @Test
    public void pushMessageBecomesANotificationThatOpensTheFestivalList() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // The second argument is the message body that the notification must show.
        service.onMessageReceived(new RemoteMessage("sender", "Workshops start at 10"));
        List<Notification> notifications = shadowOf(
                service.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Workshops start at 10", shadowOf(notifications.get(0)).getContentText());
        // The pending intent's saved intent names the activity the notification opens.
        assertEquals(FestSelectionActivity.class.getName(), shadowOf(notifications.get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyPushMessageStillBecomesANotification() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // A null body is a data-only message, and it still produces one notification.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertEquals(1, shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void refreshedTokenIsKeptAndPostedOnceADeviceIdIsKnown() {
        // The user info is cleared, so the first refresh has no user to post for and only stores
        // the token.
        AppDataSingleton.getInstance().setUserInfo(null);
        TokenService service = Robolectric.buildService(TokenService.class).create().get();
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The stored token is the one FirebaseInstanceId now reports.
        assertEquals(token, AppDataSingleton.getInstance().getFcmToken());

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        launchFestivalList();
        // This second refresh, after the device id is set and the list has run, triggers the post.
        service.onTokenRefresh();
        waitFor(() -> !server.received("postUserNotificationChoice").isEmpty());
        // Exactly one body is sent, with the device id as fb_id, the token as device_id and
        // notification false, in that field order.
        assertEquals(Collections.singletonList("{\"fb_id\":\"device-42\",\"device_id\":\"" + token + "\",\"notification\":false}"),
                server.received("postUserNotificationChoice"));
    }
}
