/*
 * Drives one festival's artists screen under Robolectric and checks what it lists, searches and
 * opens. The rows helper asks the adapter for the view of each position, so it reads every row's
 * first text line, including rows not laid out on screen. The ids helper maps parsed artists to
 * their event ids. Most tests open a festival, switch tabs by tapping their labels and compare the
 * rows with the sample data. One test instead reads the sorted category lists straight from
 * AppDataSingleton.
 */
package com.syroren.salsafest;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.dataObjects.ArtistsInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArtistsTest extends AppTestBase {

    /**
     * Passing null as the recycled view makes getView inflate a fresh row for every position. The
     * count and text therefore follow the adapter's data and not how many rows are on screen. For
     * the five instructors this yields five names, in adapter order.
     */
    private static List<String> rows(MainActivity main) {
        ListView list = main.findViewById(R.id.listViewArtists);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewLevel1)).getText().toString());
        }
        return rows;
    }

    /**
     * Stream order is kept, so comparing the result with a list also checks the order in which the
     * app placed the artists.
     */
    private static List<String> ids(List<ArtistsInfo> artists) {
        return artists.stream().map(ArtistsInfo::getEventId).collect(Collectors.toList());
    }

    @Test
    public void showsInstructorsDjsAndTeamsSortedByNameAndOpensFacebook() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        // Instructors is the tab shown right after the festival opens. Its names are expected in
        // alphabetical order, which is the sort the app must apply.
        assertEquals(Arrays.asList("Bruno Castellano", "Elena Maris", "Lucia Ferrand", "Rafael Okonkwo",
                "Tomas Quintero"), rows(main));
        tap(main, "DJs");
        assertEquals(Arrays.asList("DJ Nocturno", "DJ Ritmo Azul"), rows(main));
        tap(main, "Teams");
        assertEquals(Arrays.asList("Estrella Youth Team", "Fuego Dance Company"), rows(main));

        // After the Teams tap, child 0 is the first team row. Its textViewLevel3 view acts as the
        // link to that team's page.
        ListView list = main.findViewById(R.id.listViewArtists);
        list.getChildAt(0).findViewById(R.id.textViewLevel3).performClick();
        // getNextStartedActivity returns the latest intent the activity started, so the assertions
        // below see the link click's intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/EstrellaYouthTeam", intent.getDataString());
    }

    @Test
    public void sortsArtistRowsIntoInstructorsDjsAndTeams() {
        openFestival("Atlanta Salsa Festival");
        AppDataSingleton data = AppDataSingleton.getInstance();
        // DJs and teams are checked by id, which also pins their order inside each category list.
        assertEquals(Arrays.asList("ID_A07", "ID_A08"), ids(data.arrayListDJ));
        assertEquals(Arrays.asList("ID_A09", "ID_A10"), ids(data.arrayListTeams));
        // ID_A03 is Elena Maris again.
        assertEquals(Arrays.asList("ID_A01", "ID_A02", "ID_A04", "ID_A05", "ID_A06"), ids(data.arrayListInstructors));
        // The full list keeps all ten rows, while the category lists hold 2 + 2 + 5 = 9. Only the
        // repeated row is left out of the split.
        assertEquals(10, data.arrayListAllArtists.size());
        assertTrue(ids(data.arrayListAllArtists).containsAll(Arrays.asList("ID_A03", "ID_A07", "ID_A09")));
    }

    @Test
    public void rateViewOpensArtistFeedback() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        ListView list = main.findViewById(R.id.listViewArtists);
        list.getChildAt(0).findViewById(R.id.tvArtistFeedback).performClick();
        // The form appears asynchronously, so the test polls for its heading before it reads the
        // artist name.
        waitFor(() -> findText(main, "Rate this artist") != null);
        assertEquals("Bruno Castellano", ((TextView) main.findViewById(R.id.tvArtistName)).getText().toString());
    }

    @Test
    public void searchShowsMatchesOfEachKind() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        ((SearchView) main.findViewById(R.id.artistSearchView)).setQuery("U", true);
        // The search results heading appears once the submitted query has been handled.
        waitFor(() -> findText(main, "Your search results") != null);
        // The query "U" keeps the three instructors whose names contain a u in any case and drops
        // the other two, so matching ignores case. Every DJ and team name contains a u, so both of
        // those tabs stay full.
        assertEquals(Arrays.asList("Bruno Castellano", "Lucia Ferrand", "Tomas Quintero"), rows(main));
        tap(main, "DJs");
        assertEquals(Arrays.asList("DJ Nocturno", "DJ Ritmo Azul"), rows(main));
        tap(main, "Teams");
        assertEquals(Arrays.asList("Estrella Youth Team", "Fuego Dance Company"), rows(main));
    }

    @Test
    public void eventWithoutArtistsShowsComingSoon() {
        MainActivity main = openFestival("Dallas Bachata Festival");
        // This festival has no artist rows, so the screen shows a placeholder instead of an empty
        // list.
        assertNotNull(findText(main, "Coming soon"));
    }
}
