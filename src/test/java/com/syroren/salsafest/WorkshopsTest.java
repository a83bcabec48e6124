/*
 * Opens a festival through the AppTestBase helpers, taps through its screens and checks the lists
 * by asking their adapters directly. Covered here: the sort tabs, the Going switches that fill
 * Favorites, wrap-around of getNextHeader, the day section headers, the ordering of an untimed
 * workshop and the schedule rows. firstRows and tapGoing build row views with a null convertView,
 * so they work on rows the ListView has not laid out. One test overwrites the festival's Workshops
 * and Shows files in dataDir before opening it, so its data differs from the other tests'.
 */
package com.syroren.salsafest;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.adapters.ArtistAdapter;
import com.syroren.salsafest.adapters.MyAgendaAdapter;
import com.syroren.salsafest.adapters.ShowsAdapter;
import com.syroren.salsafest.adapters.WorkshopAdapter;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WorkshopsTest extends AppTestBase {

    /**
     * Builds fresh views for rows 0 to 3 from the adapter and reads their level-1 line, which
     * shows the field the list is currently sorted by; every sort check below compares exactly
     * four rows.
     */
    private static List<String> firstRows(MainActivity main) {
        ListView list = main.findViewById(R.id.listViewWorkshops);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.textViewLevel1));
        }
        return rows;
    }

    /**
     * The view must contain a TextView with that id; otherwise findViewById gives null and getText
     * throws, or the cast fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the Going switch of a row, bound as the list binds it (the test screen shows two rows). */
    private static void tapGoing(MainActivity main, int listId, int row) {
        // Clicking a switch in a view made by getView still runs the listener the adapter
        // attached, even though the view is never added to the list.
        ListView list = main.findViewById(listId);
        list.getAdapter().getView(row, null, list).findViewById(R.id.switchGoing).performClick();
        // Runs the work the click posted to the main thread, so the caller's next tap or assertion
        // sees the updated favorites.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortsWorkshopsAndGoingAddsToFavorites() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        tap(main, "Workshops");
        // In time order, 01:00 PM follows 09:00 AM, and Friday 09:30 PM comes after both before
        // any Saturday row.
        assertEquals(Arrays.asList("Friday 09:00 AM", "Friday 01:00 PM", "Friday 09:30 PM", "Saturday 10:00 AM"),
                firstRows(main));
        tap(main, "Artist");
        assertEquals(Arrays.asList("Bruno Castellano", "Elena Maris", "Elena Maris", "Lucia Ferrand"), firstRows(main));
        tap(main, "Room");
        assertEquals(Arrays.asList("Ballroom A", "Ballroom A", "Ballroom A", "Ballroom B"), firstRows(main));
        tap(main, "Style");
        assertEquals(Arrays.asList("Bachata", "Bachata", "Cha Cha", "Kizomba"), firstRows(main));
        tap(main, "Time");
        // Going back to Time restores the first row, so switching sort tabs does not leave a stale
        // order.
        assertEquals("Friday 09:00 AM", firstRows(main).get(0));

        // Under the Time sort row 1 is Turn Patterns I, so Favorites must show it and not row 0's
        // Shines and Footwork.
        tapGoing(main, R.id.listViewWorkshops, 1);
        tap(main, "Favorites");
        assertNotNull(findText(main, "Turn Patterns I"));
        assertNull(findText(main, "Shines and Footwork"));
    }

    @Test
    public void nextHeaderFollowsTheLastButOneAndWraps() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        ArtistAdapter artists = (ArtistAdapter) ((ListView) main.findViewById(R.id.listViewArtists)).getAdapter();
        // The header after Rafael Okonkwo is Tomas Quintero, and after the last header the result
        // wraps to the first, Bruno Castellano.
        assertEquals("Tomas Quintero", artists.getNextHeader("Rafael Okonkwo"));
        assertEquals("Bruno Castellano", artists.getNextHeader("Tomas Quintero"));
        tap(main, "DJs");
        // The same ArtistAdapter reference reflects the DJs tab, so switching tabs changes the
        // adapter's data rather than replacing the adapter.
        assertEquals(Arrays.asList("DJ Nocturno", "DJ Ritmo Azul"), artists.getSortedSectionHeaderList());
        tap(main, "Teams");
        assertEquals("Estrella Youth Team", artists.getChildSectionDataAt(0));

        tap(main, "Workshops");
        WorkshopAdapter workshops = (WorkshopAdapter) ((ListView) main.findViewById(R.id.listViewWorkshops)).getAdapter();
        // Day headers follow week order, so Saturday is followed by Sunday and Sunday wraps to
        // Friday.
        assertEquals("Sunday", workshops.getNextHeader("Saturday"));
        assertEquals("Friday", workshops.getNextHeader("Sunday"));

        // Sorted by room, the first rows are Ballroom A on Friday, Saturday and Sunday.
        tap(main, "Room");
        for (int row = 0; row < 3; row++) {
            tapGoing(main, R.id.listViewWorkshops, row);
        }
        tap(main, "Favorites");
        MyAgendaAdapter agenda = (MyAgendaAdapter) ((ListView) main.findViewById(R.id.listViewMySchedule)).getAdapter();
        // The agenda's headers come only from the favorited workshops, one per day here, and wrap
        // the same way as the workshop list.
        assertEquals("Sunday", agenda.getNextHeader("Saturday"));
        assertEquals(Arrays.asList("Friday", "Saturday", "Sunday"), agenda.getSortedSectionHeaderList());
    }

    @Test
    public void untimedWorkshopSortsLastAndEveryRowHasItsHeader() throws Exception {
        // The festival's sheet folder in dataDir; the files are written before openFestival so
        // that the festival loads this smaller data.
        Path sheets = dataDir.toPath().resolve("YOUR_US_GA_ASF_SHEET_ID");
        // The header row comes first; the TBA row is written ahead of the timed one, so the sort
        // must move it.
        Files.write(sheets.resolve("Workshops.tsv"), Arrays.asList(
                "ID\tImage\tName\tArtist\tStyle\tRoom\tDate\tTime",
                "ID_WS09\tx\tOpen Practice\tElena Maris\tSalsa On2\tBallroom A\tSunday\tTBA",
                "ID_WS01\tx\tShines and Footwork\tElena Maris\tSalsa On2\tBallroom A\tFriday\t09:00 AM"));
        Files.write(sheets.resolve("Shows.tsv"), Arrays.asList("ID\tImage\tArtist\tDate", "ID_P03\tx\tEstrella Youth Team\tSaturday"));
        MainActivity main = openFestival("Atlanta Salsa Festival");
        tap(main, "Workshops");
        WorkshopAdapter workshops = (WorkshopAdapter) ((ListView) main.findViewById(R.id.listViewWorkshops)).getAdapter();
        // Row 1 is Sunday's untimed workshop, after Friday's 09:00 AM one.
        assertEquals("TBA", workshops.getItem(1).getEventTime());
        // Headers exist only for days that have rows, so Saturday is absent with this data.
        assertEquals(Arrays.asList("Friday", "Sunday"), workshops.getSortedSectionHeaderList());

        tap(main, "More");
        tap(main, "Performances");
        ShowsAdapter shows = (ShowsAdapter) ((ListView) main.findViewById(R.id.showsListView)).getAdapter();
        // The single show row is on Saturday, so Performances has one section.
        assertEquals(Arrays.asList("Saturday"), shows.getSortedSectionHeaderList());
    }

    @Test
    public void favoritesShowGoingWorkshopsUntilSwitchedOff() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        tap(main, "Favorites");
        String empty = "No favorites yet. Switch on Going for a workshop to add it here.";
        assertNotNull(findText(main, empty));

        tap(main, "Workshops");
        // Rows 0 and 1 in time order are Shines and Footwork and Turn Patterns I, the two titles
        // checked in Favorites.
        tapGoing(main, R.id.listViewWorkshops, 0);
        tapGoing(main, R.id.listViewWorkshops, 1);
        tap(main, "Favorites");
        assertNotNull(findText(main, "Shines and Footwork"));
        assertNotNull(findText(main, "Turn Patterns I"));

        // In Favorites row 0 is Shines and Footwork; switching it off removes it from the list at
        // once.
        tapGoing(main, R.id.listViewMySchedule, 0);
        assertNull(findText(main, "Shines and Footwork"));
        assertNotNull(findText(main, "Turn Patterns I"));
        // Row 0 is now Turn Patterns I; switching it off empties the list and brings back the
        // empty message.
        tapGoing(main, R.id.listViewMySchedule, 0);
        assertNotNull(findText(main, empty));
    }

    @Test
    public void scheduleShowsDayTimeAndDescription() {
        MainActivity main = openFestival("Atlanta Salsa Festival");
        tap(main, "Schedule");
        ListView list = main.findViewById(R.id.scheduleListView);
        // Six schedule entries; unlike the other checks, getChildAt(0) reads a view the ListView
        // has already laid out.
        assertEquals(6, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("Friday", text(first, R.id.tvDay));
        assertEquals("06:00 PM", text(first, R.id.tvDate));
        assertEquals("Registration opens", text(first, R.id.tvDescription));
    }
}
