/*
 * Base for Robolectric tests that drive the app against a local server. Before each test, a fresh
 * copy of stubs/data is served and the app's URL properties are pointed at it. The shared
 * singleton, the login and the topic state are reset too, and the server stops after the test.
 * Helpers launch screens, tap views by their text, and wait for AsyncTask work by idling the main
 * looper while polling.
 */
package com.syroren.salsafest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syroren.salsafest.activities.FestSelectionActivity;
import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.activities.SplashActivity;
import com.syroren.salsafest.utilities.AppDataSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on a copy of the sample data, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected File dataDir;

    @Before
    public void startServer() throws IOException {
        // Resolved against the working directory. Each test gets its own temp copy, so changes to
        // the copy never reach the source files.
        Path source = Paths.get("stubs/data");
        Path target = Files.createTempDirectory("standin-data");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Path.endsWith compares whole name elements, so only files named exactly
                // received.log are skipped.
                if (!Files.isDirectory(path) && !path.endsWith("received.log")) {
                    // Files.copy does not create missing folders, so each file's parent folder is
                    // made first.
                    Files.createDirectories(target.resolve(source.relativize(path)).getParent());
                    Files.copy(path, target.resolve(source.relativize(path)));
                }
            }
        }
        dataDir = target.toFile();
        // Started with port 0; the URL below uses whatever port getPort reports.
        server = StandInServer.start(0, dataDir);
        pointAppAt("http://127.0.0.1:" + server.getPort());
        // The singleton lives for the whole JVM, so its public lists and settings are replaced to
        // keep one test's data out of the next.
        AppDataSingleton data = AppDataSingleton.getInstance();
        data.arrayListWorkshopInfos = new ArrayList<>();
        data.arrayListShowInfos = new ArrayList<>();
        data.arrayListScheduleInfos = new ArrayList<>();
        data.arrayListAllArtists = new ArrayList<>();
        data.arrayListDJ = new ArrayList<>();
        data.arrayListTeams = new ArrayList<>();
        data.arrayListInstructors = new ArrayList<>();
        data.arrayListMySchedule = new ArrayList<>();
        data.setArrayEventsList(new ArrayList<>());
        data.setSelectedEvent(null);
        data.setFcmToken(null);
        data.setNotificationEnabled(false);
        AccessToken.setCurrentAccessToken(null);
        // Drops each subscribed topic so that subscriptions made in one test do not carry into
        // another.
        for (String topic : FirebaseMessaging.getInstance().getSubscribedTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The AppDataSingleton getters read these properties on every call, so the new base takes
     * effect at once.
     */
    protected static void pointAppAt(String base) {
        System.setProperty("salsafest.sheetsUrl", base + "/v4/spreadsheets/");
        System.setProperty("salsafest.proxyUrl", base + "/rest/user/getGoogleSheet?targetUrl=");
        System.setProperty("salsafest.backendUrl", base + "/rest/user/");
    }

    /** Idles the main looper while background tasks run, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep give the 10 s limit. The looper is idled before each
        // check, so main-thread callbacks such as onPostExecute have run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs the tap, then what is given (null for nothing), and waits until the post it started has finished. */
    protected static void postAndWait(Runnable tap, Runnable meanwhile, long waitMillis) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Counted before the tap, so only tasks that complete after it can end the wait.
        long done = pool.getCompletedTaskCount();
        tap.run();
        if (meanwhile != null) {
            meanwhile.run();
        }
        Thread.sleep(waitMillis);
        waitFor(() -> pool.getCompletedTaskCount() > done);
        // A last idle delivers the finished task's result to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and waits until the festival list shows. */
    protected FestSelectionActivity launchFestivalList() {
        FestSelectionActivity activity = Robolectric.buildActivity(FestSelectionActivity.class).setup().get();
        // Waits for both the loaded list and the shown Atlanta Salsa Festival panel, so the sample
        // data must contain that festival.
        waitFor(() -> !AppDataSingleton.getInstance().getArrayEventsList().isEmpty()
                && findText(activity, "Atlanta Salsa Festival") != null);
        return activity;
    }

    /** Taps a festival's panel in the list, runs the splash and returns the main screen it opens. */
    protected MainActivity openFestival(String festivalName) {
        FestSelectionActivity list = launchFestivalList();
        tap(list, festivalName);
        Intent splashIntent = nextStarted(list, SplashActivity.class);
        assertNotNull(splashIntent);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = nextStarted(splash, MainActivity.class)) != null);
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    /** The next started intent for the given activity, dropping others such as permission requests. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents for other activities
        // are used up.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // Implicit intents have no component, so they are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    protected static View findText(Activity activity, String text) {
        return AppHost.findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text, or its nearest ancestor that handles clicks. */
    protected static void tap(Activity activity, String text) {
        View view = findText(activity, text);
        assertNotNull("no visible view shows \"" + text + "\"", view);
        // Climbs until a view has a click listener or the parent is no longer a View; in the
        // second case the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
