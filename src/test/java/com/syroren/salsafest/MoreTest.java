/*
 * Walks the More tab of an opened festival, checking the intent each entry starts and the pages it
 * shows. The started helper taps an entry and takes the next started intent after asserting its
 * action. The dialogUrl helper taps an entry that opens an AlertDialog holding a WebView and
 * returns the URL last loaded into it. The email entry needs an activity that handles SENDTO with
 * the mailto scheme, so the first test registers one with the package manager before tapping.
 */
package com.syroren.salsafest;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.syroren.salsafest.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTestBase {

    private static Intent started(MainActivity activity, String text, String action) {
        tap(activity, text);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static String dialogUrl(MainActivity activity, String text) {
        tap(activity, text);
        // The dialog's view is cast to WebView, so these entries must show a bare WebView as the
        // dialog content.
        return shadowOf((WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getLastLoadedUrl();
    }

    @Test
    public void moreMenuSharesLinksAndShowsLegalPages() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        // This compose activity only exists so that a mailto SENDTO intent resolves in the package
        // manager.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        tap(activity, "More");
        // The version line is shown on the More screen itself.
        assertNotNull(findText(activity, "App version 4.1910.111"));
        assertEquals("Find the artists, workshops and schedule of your dance festival with the Salsa Fest app: "
                + "https://salsafest.example/app",
                started(activity, "Share the app", Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        Intent email = started(activity, "Email the developers", Intent.ACTION_SENDTO);
        // The intent's data is only the mailto: scheme, and the recipient travels in EXTRA_EMAIL.
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[] {"support@mailbox.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("market://details?id=com.syroren.salsafest",
                started(activity, "Rate us in the app store", Intent.ACTION_VIEW).getDataString());
        assertEquals("https://www.facebook.com/AtlantaSalsaFestivalExample",
                started(activity, "Festival Facebook page", Intent.ACTION_VIEW).getDataString());
        // The venue address is URL-encoded, with %20 for spaces and %2C for commas, inside a geo
        // query at 0,0.
        assertEquals("geo:0,0?q=1200%20Magnolia%20Avenue%2C%20Atlanta%2C%20GA%2030303",
                started(activity, "Directions to the venue", Intent.ACTION_VIEW).getDataString());
        assertEquals("https://salsafest.example/terms", dialogUrl(activity, "Terms and conditions"));
        assertEquals("https://salsafest.example/privacy", dialogUrl(activity, "Privacy policy"));
        tap(activity, "About us");
        // About us shows the app's own about_us_text string resource.
        assertNotNull(findText(activity, activity.getString(R.string.about_us_text)));
    }

    @Test
    public void storeButtonWithoutAStoreAppDoesNotCrash() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        // checkActivities(true) makes startActivity throw when no activity matches, so the store
        // entry must handle the missing store app itself.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(activity, "More");
        tap(activity, "Rate us in the app store");
        // The More screen is still shown after the failed start.
        assertNotNull(findText(activity, "Rate us in the app store"));
    }

    @Test
    public void partyThemesShowTheEventsThemesUnderTheirTag() {
        // The themes are checked on the Shanghai festival's data.
        MainActivity activity = openFestival("Shanghai Bachata Festival");
        tap(activity, "More");
        tap(activity, "Party themes");
        assertNotNull(findText(activity, "Golden Night"));
        assertNotNull(findText(activity, "Masquerade"));
        assertNotNull(findText(activity, "Blue Lagoon"));
        // The themes screen is added under this fragment tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PARTY_THEMES_FRAGMENT"));
    }

    @Test
    public void passesFromMoreOpenTheSelectedEventsPasses() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Passes, Hotel and Flights");
        // The three buttons are covered from the festival list; here only More's way in.
        assertEquals("https://tickets.atlanta-salsa.example/passes",
                started(activity, "Purchase passes", Intent.ACTION_VIEW).getDataString());
    }
}
