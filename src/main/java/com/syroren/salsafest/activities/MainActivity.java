/*
 * Hosts the festival's five tabs in one container and keeps the toolbar header in step with them.
 * Start-up and tab taps go through navigateTo, which swaps in a fragment and records the header
 * with setHeader. A submitted search refills the shared artist list in AppDataSingleton and shows
 * it in the same container. onBackPressed puts the recorded header back after the back stack pops.
 */
package com.syroren.salsafest.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.ArtistsInfo;
import com.syroren.salsafest.fragments.ArtistFragment;
import com.syroren.salsafest.fragments.MoreFragment;
import com.syroren.salsafest.fragments.MyScheduleFragment;
import com.syroren.salsafest.fragments.ScheduleFragment;
import com.syroren.salsafest.fragments.WorkshopFragment;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IAppConstants;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The festival's main screen: a toolbar, an artist search box, the fragment container and the five
 * tab buttons.
 */
public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener, View.OnClickListener {

    // Tab button ids, indexed by the MENU_ITEM constants
    private static final int[] TAB_BUTTON_IDS = {R.id.tabArtistsButton, R.id.tabWorkshopsButton,
            R.id.tabFavoritesButton, R.id.tabScheduleButton, R.id.tabMoreButton};

    private Toolbar mainToolbar;
    // The header of the current tab, put back when Back closes a screen that changed it
    private String headerTitle, headerSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainToolbar = findViewById(R.id.mainToolbar);
        for (int id : TAB_BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        ((SearchView) findViewById(R.id.artistSearchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchArtists(query);
                // Returning true marks the query as handled, so the SearchView skips its default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView, so nothing is filtered until
                // the query is submitted.
                return false;
            }
        });
        // Opens on the Artists tab with the event name as the title; a selected event must already
        // be set in the singleton, because getName is called on it.
        navigateTo(MENU_ITEM_ARTIST, AppDataSingleton.getInstance().getSelectedEvent().getName(),
                getResources().getString(R.string.tab_artists));
    }

    @Override
    public void onClick(View v) {
        // The loop index doubles as the menu item, so a button's position in TAB_BUTTON_IDS
        // decides which fragment it opens. The subtitle is the tapped button's own text, and the
        // cast needs each tab view to be a Button.
        for (int menuItem = 0; menuItem < TAB_BUTTON_IDS.length; menuItem++) {
            if (v.getId() == TAB_BUTTON_IDS[menuItem]) {
                navigateTo(menuItem, AppDataSingleton.getInstance().getSelectedEvent().getName(),
                        ((Button) v).getText().toString());
            }
        }
    }

    @Override
    public void navigateTo(int menuItem, String title, String subtitle) {
        Fragment fragment;
        String tag;
        switch (menuItem) {
            case MENU_ITEM_WORKSHOPS:
                fragment = WorkshopFragment.newInstance(null, null);
                tag = IAppConstants.WORKSHOP_FRAGMENT;
                break;
            case MENU_ITEM_FAVORITE:
                fragment = MyScheduleFragment.newInstance(null, null);
                tag = IAppConstants.MYSCHEDULE_FRAGMENT;
                break;
            case MENU_ITEM_SCHEDULE:
                fragment = ScheduleFragment.newInstance();
                tag = IAppConstants.SCHEDULE_FRAGMENT;
                break;
            case MENU_ITEM_MORE:
                fragment = MoreFragment.newInstance(null, null);
                tag = IAppConstants.MORE_FRAGMENT;
                break;
            // Reached by MENU_ITEM_ARTIST and by any number that no case matches, so an unknown
            // item falls back to the artist list.
            default:
                fragment = ArtistFragment.newInstance(null, null);
                tag = IAppConstants.ARTIST_FRAGMENT;
                break;
        }
        // The replace is not added to the back stack, so Back never reverses a tab switch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment, tag).commit();
        setHeader(title, subtitle);
    }

    /**
     * Fills the singleton's search list with the artists whose name contains the text, ignoring
     * case, and shows them in place of the current tab.
     */
    private void searchArtists(String text) {
        ArrayList<ArtistsInfo> found = AppDataSingleton.getInstance().getArrayListArtistsFilteredForSearch();
        found.clear();
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // language. An empty query matches every artist, because every string contains the empty
        // string. For example, the query ana matches Juana.
        String lowerText = text.toLowerCase(Locale.ROOT);
        for (ArtistsInfo artist : AppDataSingleton.getInstance().arrayListAllArtists) {
            if (artist.getEventArtistName().toLowerCase(Locale.ROOT).contains(lowerText)) {
                found.add(artist);
            }
        }
        // Replaced like a tab, not kept on the back stack, so a later tab tap never brings it back.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout,
                ArtistFragment.newInstance("true", text), IAppConstants.ARTIST_FRAGMENT_SEARCH).commit();
        // The event title stays and the query becomes the subtitle; it is recorded, so Back
        // restores the search header.
        setHeader(headerTitle, text);
    }

    /**
     * The only place the recorded header changes; onBackPressed relies on it to undo
     * updateActionBarHeader.
     */
    private void setHeader(String title, String subtitle) {
        headerTitle = title;
        headerSubtitle = subtitle;
        mainToolbar.setTitle(title);
        mainToolbar.setSubtitle(subtitle);
    }

    /**
     * Sets a title without a subtitle and does not record it, so the next Back restores the tab's
     * recorded header.
     */
    public void updateActionBarHeader(String title) {
        mainToolbar.setTitle(title);
        mainToolbar.setSubtitle(null);
    }

    @Override
    public void onFragmentInteraction(Uri uri, TopLeftIcon topLeftIcon, TopRightAction topRightAction, boolean isActionBarVisible) {
        // Only the visibility flag is used here; the uri, icon and action arguments are ignored.
        mainToolbar.setVisibility(isActionBarVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super pops the top back stack entry, or finishes the activity when the stack is empty;
        // the recorded header is reapplied either way.
        super.onBackPressed();
        setHeader(headerTitle, headerSubtitle);
    }
}
