/*
 * Follows the path from tapping a festival in the list, through SplashActivity's download of the
 * festival sheets, to MainActivity and its tabs. tapFestival captures the splash intent from the
 * list and starts SplashActivity with it, optionally cutting the network and stopping the server
 * first. waitForMain polls the splash for the MainActivity intent it starts once the data is
 * ready. downloaded condenses AppDataSingleton into one string, so a single comparison checks a
 * whole download or a cache fallback. Every test first sets the same ANDROID_ID, because it is
 * sent as fb_id.
 */
package com.syroren.salsafest;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toolbar;

import com.syroren.salsafest.activities.FestSelectionActivity;
import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.activities.SplashActivity;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenFestivalTest extends AppTestBase {

    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
    }

    private SplashActivity tapFestival(boolean online) {
        FestSelectionActivity list = launchFestivalList();
        tap(list, "Atlanta Salsa Festival");
        Intent splash = shadowOf(list).getNextStartedActivity();
        // Drops the storage permission request queued under it (getNextStartedActivity takes the latest).
        while (shadowOf(list).getNextStartedActivity() != null) { }
        // The outage starts after the splash intent is captured and before SplashActivity runs, so
        // only its download sees it.
        if (!online) {
            setOnline(false);
            server.stop();
        }
        return Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
    }

    private MainActivity openAtlanta() {
        // The full online path is run, and the resulting MainActivity is built from the intent the
        // splash started.
        return Robolectric.buildActivity(MainActivity.class, waitForMain(tapFestival(true))).setup().get();
    }

    private static Intent waitForMain(SplashActivity splash) {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        return main[0];
    }

    private static String downloaded() {
        AppDataSingleton data = AppDataSingleton.getInstance();
        // The parts are the counts of artists, workshops, shows and schedule rows, then the first
        // workshop name. For example, "10 8 4 6 Shines and Footwork" means 10 artists, 8
        // workshops, 4 shows and 6 schedule rows. An empty workshop list makes get(0) throw.
        return data.arrayListAllArtists.size() + " " + data.arrayListWorkshopInfos.size() + " "
                + data.arrayListShowInfos.size() + " " + data.arrayListScheduleInfos.size() + " "
                + data.arrayListWorkshopInfos.get(0).getEventName();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The detailed state and the connected flag both follow online, so the app sees one
        // consistent network state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    @Test
    public void tappingAFestivalBrandsTheSplashRegistersDownloadsAndOpensTheMainScreen() {
        SplashActivity splash = tapFestival(true);
        assertEquals(R.drawable.shape_splash_atlsc, shadowOf(
                splash.findViewById(R.id.splashBackgroundImageView).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.logo_asf, shadowOf(
                splash.findViewById(R.id.splashBrandImageView).getBackground()).getCreatedFromResId());
        waitForMain(splash);
        // The counts here, 10 8 4 6, are the sample festival's rows.
        assertEquals("10 8 4 6 Shines and Footwork", downloaded());
        waitFor(() -> !server.received("postUserNotificationChoice").isEmpty());
        // Registration posts the choice with the device id as fb_id.
        assertTrue(server.received("postUserNotificationChoice").get(0).contains("\"fb_id\":\"device-42\""));
    }

    @Test
    public void offlineDownloadFallsBackToTheCachedCopy() {
        openAtlanta();
        String online = downloaded();
        // Emptying the workshops means a matching string later cannot come from data still left in
        // memory. With the server stopped, it has to come from the saved copy.
        AppDataSingleton.getInstance().arrayListWorkshopInfos = new ArrayList<>();
        server.stop();
        waitForMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(online, downloaded());
    }

    @Test
    public void aDownloadThatBreaksOffKeepsTheCachedCopy() throws Exception {
        openAtlanta();
        String online = downloaded();
        // A Sheets address that sends the start of an answer and then drops the connection.
        ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = broken.accept()) {
                socket.getInputStream().read(new byte[4096]);
                // The chunk header promises 9 bytes, and exactly 9 follow. No further chunk or end
                // marker is sent, so the closed socket leaves the JSON cut short.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\n{\"valueRa".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        // Pointing salsafest.sheetsUrl at the broken socket sends the next sheet fetch there.
        System.setProperty("salsafest.sheetsUrl", "http://127.0.0.1:" + broken.getLocalPort() + "/v4/spreadsheets/");
        AppDataSingleton.getInstance().arrayListWorkshopInfos = new ArrayList<>();
        waitForMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(online, downloaded());
        // The socket is closed only after the splash has finished with it.
        broken.close();
    }

    @Test
    public void anArtistRowWithoutItsTrailingEmptyCellsIsRead() throws IOException {
        // The appended row has only four cells. Reading it must still count it, which raises the
        // artist count from 10 to 11.
        Files.write(new File(dataDir, "YOUR_US_GA_ASF_SHEET_ID/Artists.tsv").toPath(),
                "ID_A11\tAna Vidal\tartist_ana_vidal\tSalsa On2\n".getBytes(), StandardOpenOption.APPEND);
        openAtlanta();
        assertEquals("11 8 4 6 Shines and Footwork", downloaded());
    }

    @Test
    public void offlineWithoutCacheShowsRetryWhichRegistersAndOpensTheMainScreenOnceOnline() throws Exception {
        SplashActivity splash = tapFestival(false);
        // The sheet fetch runs on AsyncTask's serial executor: a task queued after it runs once it has failed.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // Once the marker has run, the failed fetch queued before it is done.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        // Idling then runs the failure's UI update on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(splash, "You appear to be offline. Check your connection and try again."));
        // No MainActivity has been started while offline.
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        // The old server was stopped, so a new one is started. Reassigning the field makes
        // server.received read from it.
        server = StandInServer.start(0, dataDir);
        pointAppAt("http://127.0.0.1:" + server.getPort());
        // A retry must both register, posting the choice, and move on to MainActivity.
        tap(splash, "Try again");
        waitFor(() -> !server.received("postUserNotificationChoice").isEmpty());
        waitForMain(splash);
    }

    @Test
    public void tabsOpenTheirScreensAndSetTheHeader() {
        MainActivity main = openAtlanta();
        // The tabs, headers and shown arrays line up by index. Each tab has a header subtitle and
        // a text that proves its screen appeared.
        int[] tabs = {R.id.tabWorkshopsButton, R.id.tabFavoritesButton, R.id.tabScheduleButton,
                R.id.tabMoreButton, R.id.tabArtistsButton};
        String[] headers = {"Workshops", "Favorites", "Schedule", "More", "Artists"};
        String[] shown = {"Shines and Footwork", "No favorites yet. Switch on Going for a workshop to add it here.",
                "Registration opens", "Party themes", "Bruno Castellano"};
        Toolbar toolbar = main.findViewById(R.id.mainToolbar);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shown[i], findText(main, shown[i]));
            // The toolbar title stays the festival name on every tab, while the subtitle follows
            // the tab.
            assertEquals("Atlanta Salsa Festival", toolbar.getTitle().toString());
            assertEquals(headers[i], toolbar.getSubtitle().toString());
        }
    }
}
