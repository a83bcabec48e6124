// Stand-in for the Android support library's NotificationCompat (not the real library), written for this project.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

    /** Channel that every notification goes to on API 26 and later. */
    static final String DEFAULT_CHANNEL_ID = "default";

    /** Hands each call on to android.app.Notification.Builder. */
    public static class Builder {

        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            // The support library's Builder(Context) sets no channel, so on API 26 and later its
            // notification is not posted; this stub creates and uses its own default channel.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                mBuilder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
            } else {
                mBuilder = new Notification.Builder(context);
            }
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
