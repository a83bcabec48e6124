/*
 * Exercises the app's feedback forms for workshops, performances and the festival as a whole. Each
 * test opens a festival, reaches a form by tapping labels, submits it, and then checks three
 * things: the bodies the server recorded under the endpoint name, the latest toast, and whether
 * the form closed. Failure cases repoint the app with pointAppAt, either at loopback port 1, where
 * normally nothing listens, or at a socket that accepts but never answers. Those cases submit
 * through postAndWait so the background post is over before anything is asserted. Its meanwhile
 * hook lets a test leave the form while the post is still in flight.
 */
package com.syroren.salsafest;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.fragments.EventsFeedbackFragment;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {

    /**
     * Both toast texts are compared with equals, so any change to the app's wording breaks these
     * tests.
     */
    private static final String SUCCESS = "Thank you, your feedback was sent.";
    private static final String FAILURE = "Your feedback was not sent. Please try again.";

    /** Taps Submit, runs what is given (null for nothing) and waits until the post has finished. */
    private static void submit(MainActivity activity, Runnable meanwhile, long waitMillis) throws InterruptedException {
        // The Submit click is passed in as the action, so the wait covers the post that this click
        // starts.
        postAndWait(() -> activity.findViewById(R.id.btnSaveArtistReview).performClick(), meanwhile, waitMillis);
    }

    @Test
    public void performancesListOpensAShowsFeedbackForm() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Performances");
        // Both team names appear in the performances list, so the row picked next is not simply
        // the only one.
        assertNotNull(findText(activity, "Fuego Dance Company"));
        View row = findText(activity, "Estrella Youth Team");
        ListView shows = activity.findViewById(R.id.showsListView);
        // performItemClick needs the row's adapter position, so the position is looked up from the
        // row view. The test then does not depend on the order of the shows.
        shows.performItemClick(row, shows.getPositionForView(row), 0);
        assertEquals("Estrella Youth Team", ((TextView) activity.findViewById(R.id.tvArtistName)).getText().toString());
        tap(activity, "Submit");
        // The post runs off the main thread, so the test waits until a body has been recorded
        // before it reads it.
        waitFor(() -> !server.received("postPerformanceFeedback").isEmpty());
        assertTrue(server.received("postPerformanceFeedback").get(0).contains("\"name\":\"Estrella Youth Team\""));
    }

    @Test
    public void ratingAWorkshopPostsItAndCloses() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "Workshops");
        tap(activity, "Rate");
        assertNotNull(findText(activity, "Rate this event"));
        tap(activity, "Cancel");
        // The later check that exactly one workshop post arrived also proves that Cancel sent
        // nothing.
        assertNull(findText(activity, "Rate this event"));
        tap(activity, "Rate");
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) activity.findViewById(R.id.etRatingDescription)).setText("Great footwork drills");
        tap(activity, "Submit");
        waitFor(() -> findText(activity, "Rate this event") == null);
        assertEquals(SUCCESS, ShadowToast.getTextOfLatestToast());
        List<String> posted = server.received("postWorkshopFeedback");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).contains("\"name\":\"Elena Maris\""));
        // The rating bar's integer 4 reaches the body as 4.0, directly after the feedback text.
        // This pins both the number format and the field order.
        assertTrue(posted.get(0).contains("\"feedback\":\"Great footwork drills\",\"rating\":4.0"));
    }

    @Test
    public void aFailedPostKeepsTheFormOpenAndSaysSo() throws Exception {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "Workshops");
        tap(activity, "Rate");
        // A refused connection fails at once. The form must stay open with its progress bar hidden
        // again and the failure toast shown.
        pointAppAt("http://127.0.0.1:1");
        submit(activity, null, 0);
        assertNotNull(findText(activity, "Rate this event"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarEventFeedback).getVisibility());
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTimedOutPostKeepsTheFormOpen() throws Exception {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "Workshops");
        tap(activity, "Rate");
        // Port 0 lets the system pick a free port. The socket completes connections but never
        // replies, so only the app's own timeout ends the post. The 10000 ms wait leaves room for
        // that timeout, and the try closes the socket afterwards.
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAppAt("http://127.0.0.1:" + silent.getLocalPort());
            submit(activity, null, 10000);
        }
        assertNotNull(findText(activity, "Rate this event"));
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheFormWhileItPostsDoesNotCrash() throws Exception {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "Workshops");
        tap(activity, "Rate");
        // Cancel is clicked while the post is in flight. The body still reaches the server once,
        // and the result must arrive at a closed form without a crash.
        submit(activity, () -> activity.findViewById(R.id.btnCancelArtistReview).performClick(), 0);
        assertNull(findText(activity, "Rate this event"));
        assertEquals(1, server.received("postWorkshopFeedback").size());
    }

    @Test
    public void aRecreatedShowFormStillPostsShowFeedback() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        // The system recreates a fragment with its empty constructor and its saved arguments.
        EventsFeedbackFragment recreated = new EventsFeedbackFragment();
        // The recreated fragment gets only the arguments that newInstance built for the first show
        // and 3. Submit must still post to the performance endpoint, so the show data has to
        // travel in the arguments.
        recreated.setArguments(EventsFeedbackFragment.newInstance(AppDataSingleton.getInstance().arrayListShowInfos.get(0), 3).getArguments());
        activity.getSupportFragmentManager().beginTransaction().add(R.id.containerFrameLayout, recreated, "DETAIL_VIEW_FRAGMENT").commit();
        // The form renders from those arguments alone, before any tap.
        assertNotNull(findText(activity, "Rate this event"));
        tap(activity, "Submit");
        waitFor(() -> !server.received("postPerformanceFeedback").isEmpty());
    }

    @Test
    public void festivalFeedbackIsPostedThenGoesBack() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Festival Feedback");
        ((RatingBar) activity.findViewById(R.id.ratingBarQuestion1)).setRating(5);
        ((EditText) activity.findViewById(R.id.etRatingDescription)).setText("Loved the socials");
        tap(activity, "Submit");
        // The header view is gone once the survey has left the screen after a successful post.
        waitFor(() -> activity.findViewById(R.id.festFeedbackHeaderTextView) == null);
        assertTrue(server.received("postAppFeedback").get(0).contains("\"feedback\":\"Loved the socials\""));
        // The first question's rating bar is sent as workshop_rating, and the integer 5 is sent as
        // 5.0.
        assertTrue(server.received("postAppFeedback").get(0).contains("\"workshop_rating\":5.0"));
    }

    @Test
    public void aFailedFestivalFeedbackStaysOpenAndSaysSo() throws Exception {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Festival Feedback");
        pointAppAt("http://127.0.0.1:1");
        // With the connection refused, the survey stays on screen and reports the failure.
        submit(activity, null, 0);
        assertNotNull(activity.findViewById(R.id.festFeedbackHeaderTextView));
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingFestivalFeedbackWhileItPostsDoesNotCrash() throws Exception {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Festival Feedback");
        // Going back while the post runs must not crash, and the one post is still recorded.
        submit(activity, activity::onBackPressed, 0);
        assertNull(activity.findViewById(R.id.festFeedbackHeaderTextView));
        assertEquals(1, server.received("postAppFeedback").size());
    }
}
