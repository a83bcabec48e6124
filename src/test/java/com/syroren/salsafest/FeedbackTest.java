package com.syroren.salsafest;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syroren.salsafest.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {

    private static final String SUCCESS = "Thank you, your feedback was sent.";

    @Test
    public void performancesListOpensAShowsFeedbackForm() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Performances");
        assertNotNull(findText(activity, "Fuego Dance Company"));
        View row = findText(activity, "Estrella Youth Team");
        ListView shows = activity.findViewById(R.id.showsListView);
        shows.performItemClick(row, shows.getPositionForView(row), 0);
        assertEquals("Estrella Youth Team", ((TextView) activity.findViewById(R.id.tvArtistName)).getText().toString());
        tap(activity, "Submit");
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
        assertTrue(posted.get(0).contains("\"feedback\":\"Great footwork drills\",\"rating\":4.0"));
    }

    @Test
    public void aFailedPostKeepsTheFormOpen() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "Workshops");
        tap(activity, "Rate");
        pointAppAt("http://127.0.0.1:1");
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        tap(activity, "Submit");
        waitFor(() -> pool.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(activity, "Rate this event"));
        assertNotEquals(SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void festivalFeedbackIsPostedThenGoesBack() {
        MainActivity activity = openFestival("Atlanta Salsa Festival");
        tap(activity, "More");
        tap(activity, "Festival Feedback");
        ((RatingBar) activity.findViewById(R.id.ratingBarQuestion1)).setRating(5);
        ((EditText) activity.findViewById(R.id.etRatingDescription)).setText("Loved the socials");
        tap(activity, "Submit");
        waitFor(() -> activity.findViewById(R.id.festFeedbackHeaderTextView) == null);
        assertTrue(server.received("postAppFeedback").get(0).contains("\"feedback\":\"Loved the socials\""));
        assertTrue(server.received("postAppFeedback").get(0).contains("\"workshop_rating\":5.0"));
    }
}
