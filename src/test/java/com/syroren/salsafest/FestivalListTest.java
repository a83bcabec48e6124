/*
 * Covers the festival selection screen: which festival panels it builds, each panel's notification
 * switch, the pass purchase links, the storage permission request and fetching the list under a
 * Chinese locale. The notification tests need a current Facebook AccessToken and an FCM token held
 * in AppDataSingleton. With both present, a switch tap saves the choice, subscribes or
 * unsubscribes the festival's FirebaseMessaging topic and posts the choice, and a relaunched list
 * shows the saved state. Views are found by ids carrying a festival suffix, such as
 * eventNotificationsSwitch_asf. The helpers at the end therefore tie each action to one festival's
 * panel and idle the main looper where clicks post work to it.
 */
package com.syroren.salsafest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.facebook.AccessToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syroren.salsafest.activities.FestSelectionActivity;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FestivalListTest extends AppTestBase {

    @Test
    public void showsAPanelForEachFestivalFlaggedOne() {
        FestSelectionActivity activity = launchFestivalList();
        // A festival flagged for display shows both its title and its date and place line.
        assertNotNull(findText(activity, "Shanghai Bachata Festival"));
        assertNotNull(findText(activity, "March 13-16, 2025 | Atlanta, GA"));
        // US_FL_BDF is flagged 0 in the sample EventsList.
        assertNull(findText(activity, "Bachateando"));
        // The date line of the event flagged 0 is missing too, so its whole panel is skipped and
        // not just its title.
        assertNull(findText(activity, "June 6-8, 2025 | Miami, FL"));
    }

    @Test
    public void notificationSwitchSavesSubscribesAndPostsTheChoice() throws Exception {
        // The token is set before launch, so the screen treats the user as signed in from the
        // start.
        AccessToken.setCurrentAccessToken(new AccessToken("some-fb-id"));
        FestSelectionActivity activity = launchFestivalList();
        String token = AppDataSingleton.getInstance().getFcmToken();
        // The FCM token is already present after launch, and it must match the device_id in the
        // post.
        assertNotNull(token);

        atlantaSwitch(activity).performClick();
        // The post completes asynchronously, and the saved toast shows only after it.
        waitFor(() -> "Preferences saved.".equals(ShadowToast.getTextOfLatestToast()));
        List<String> posted = server.received("postUserNotificationChoice");
        assertEquals(1, posted.size());
        JSONObject on = new JSONObject(posted.get(0));
        assertEquals("some-fb-id", on.getString("fb_id"));
        assertEquals(token, on.getString("device_id"));
        assertTrue(on.getBoolean("notification"));
        // The subscribed topic is the festival's event id, and it is the only topic.
        assertEquals(Collections.singleton("US_GA_ASF"), FirebaseMessaging.getInstance().getSubscribedTopics());

        // A fresh activity reads the saved choice, so the switch comes back checked. Tapping it
        // again must post false and leave no subscribed topics.
        Switch rebuilt = atlantaSwitch(launchFestivalList());
        assertTrue(rebuilt.isChecked());
        rebuilt.performClick();
        waitFor(() -> server.received("postUserNotificationChoice").size() == 2);
        assertFalse(new JSONObject(server.received("postUserNotificationChoice").get(1)).getBoolean("notification"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
    }

    @Test
    public void aTimedOutNotificationChoiceIsNotShownAsSaved() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("some-fb-id"));
        FestSelectionActivity activity = launchFestivalList();
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAppAt("http://127.0.0.1:" + silent.getLocalPort());
            // The silent socket never answers, so after the 10000 ms wait the post has timed out.
            // The toast must not claim the choice was saved.
            toggleAndWait(activity, null, 10000);
        }
        assertNotEquals("Preferences saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheListWhileTheChoicePostsDoesNotCrash() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("some-fb-id"));
        // A controller is kept so that the activity can be torn down while its post is still
        // running.
        ActivityController<FestSelectionActivity> controller = Robolectric.buildActivity(FestSelectionActivity.class).setup();
        // The tap only posts once the switch exists and an FCM token is known, so the test waits
        // for both.
        waitFor(() -> atlantaSwitch(controller.get()) != null && AppDataSingleton.getInstance().getFcmToken() != null);
        // The activity is paused, stopped and destroyed mid-post. The server still records the
        // single choice.
        toggleAndWait(controller.get(), () -> controller.pause().stop().destroy(), 0);
        assertEquals(1, server.received("postUserNotificationChoice").size());
    }

    @Test
    public void notificationSwitchWithoutASignedInUserIsNotKept() {
        // With no AccessToken set, the tap is neither kept, posted nor subscribed.
        atlantaSwitch(launchFestivalList()).performClick();
        assertFalse(atlantaSwitch(launchFestivalList()).isChecked());
        assertTrue(server.received("postUserNotificationChoice").isEmpty());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
    }

    @Test
    public void purchaseLinkOpensThePassesScreenOfItsOwnEvent() {
        FestSelectionActivity activity = launchFestivalList();
        // Dallas's link must open the passes screen with Dallas's three addresses, not those of
        // the festival listed first.
        click(activity, R.id.tvPurchasePassLink__tx_dbf);
        assertNotNull(findText(activity, "Passes, Hotel and Flights"));
        assertEquals("https://tickets.dallas-bachata.example/passes", openedLink(activity, R.id.purchasePassesButton));
        assertEquals("https://hotel.dallas-bachata.example/booking", openedLink(activity, R.id.reserveHotelButton));
        assertEquals("https://flights.example/search?to=DFW", openedLink(activity, R.id.reserveFlightsButton));

        activity.onBackPressed();
        // Idling runs the pending back navigation, so the passes screen is gone before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(activity, "Book flights"));

        // Opening Atlanta's link afterwards must show Atlanta's address, so the screen is rebuilt
        // for each event.
        click(activity, R.id.tvPurchasePassLink_asf);
        assertEquals("https://tickets.atlanta-salsa.example/passes", openedLink(activity, R.id.purchasePassesButton));
    }

    @Test
    public void asksForStoragePermissionOnEachResumeUntilGranted() {
        // setup runs create, start and resume, so the first request has already been made.
        ActivityController<FestSelectionActivity> controller =
                Robolectric.buildActivity(FestSelectionActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, first.requestedPermissions);

        // The user answers the dialog with Deny, as the system delivers it.
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", 101, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", first.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1}));
        // An interrupted request comes back with no data, so with empty arrays.
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", 101, Activity.RESULT_CANCELED, null);
        // After a deny and an interrupted request, a pause and resume must ask again as a new
        // request.
        controller.pause().resume();
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        assertNotSame(first, second);

        // Once both permissions are granted, resuming makes no new request, so the last request
        // stays the same object.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertSame(second, shadow.getLastRequestedPermission());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChineseLocaleFetchesTheListThroughTheProxy() {
        // Only the proxy can answer: the direct Sheets address is dead.
        System.setProperty("salsafest.sheetsUrl", "http://127.0.0.1:1/v4/spreadsheets/");
        // The direct address is unreachable, so a shown festival proves that the list came through
        // the proxy.
        assertNotNull(findText(launchFestivalList(), "Shanghai Bachata Festival"));
    }

    private static Switch atlantaSwitch(FestSelectionActivity activity) {
        return activity.findViewById(R.id.eventNotificationsSwitch_asf);
    }

    /** Taps Atlanta's switch, runs what is given (null for nothing) and waits until the post has finished. */
    private static void toggleAndWait(FestSelectionActivity activity, Runnable meanwhile, long waitMillis) throws InterruptedException {
        postAndWait(() -> atlantaSwitch(activity).performClick(), meanwhile, waitMillis);
    }

    /**
     * Idling the main looper runs what the click posted, such as fragment transactions, before the
     * caller looks at the views.
     */
    private static void click(FestSelectionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String openedLink(FestSelectionActivity activity, int button) {
        click(activity, button);
        // The next started intent is the one from this click, because click idles first.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
