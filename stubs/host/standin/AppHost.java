/*
 * Start harness, not part of the app: Robolectric hosts the app here in place of an Android device.
 * It starts the local stand-in server (StandInServer) on the sample data or a data folder of your
 * own, points the app's server settings at it, launches the launcher activity, follows the
 * activities it starts, taps the views named in -Dtaps (by their text, the first view showing it
 * that handles a tap; "BACK" for Back, "search:TEXT" for the search box; split on each comma that
 * no space follows), prints the text of the visible views after each step and writes each screen
 * as a PNG under target/.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.syroren.salsafest.activities.FestSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private Activity current;
    private int screen;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("standin.port", 0),
                new File(System.getProperty("standin.data", "stubs/data")));
        String base = "http://127.0.0.1:" + server.getPort();
        System.out.println("stand-in server at " + base);
        System.setProperty("salsafest.sheetsUrl", base + "/v4/spreadsheets/");
        System.setProperty("salsafest.proxyUrl", base + "/rest/user/getGoogleSheet?targetUrl=");
        System.setProperty("salsafest.backendUrl", base + "/rest/user/");
        try {
            // A real device always has an ANDROID_ID; Robolectric's has none until one is given.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5a15af35d0000001");
            current = Robolectric.buildActivity(FestSelectionActivity.class).setup().get();
            settle();
            show("start");
            String taps = System.getProperty("taps", "");
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",(?! )")) {
                step(tap.trim());
                settle();
                show(tap.trim());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper while background work finishes and follows started activities. */
    private void settle() throws Exception {
        String last = "";
        int same = 0;
        for (int i = 0; i < 150 && same < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                } else {
                    System.out.println("[started outside the app] " + next);
                }
                same = 0;
                continue;
            }
            String texts = String.join("\n", visibleTexts());
            same = texts.equals(last) ? same + 1 : 0;
            last = texts;
            Thread.sleep(100);
        }
    }

    private void step(String tap) {
        System.out.println("== tap: " + tap);
        if (tap.equals("BACK")) {
            current.onBackPressed();
            return;
        }
        if (tap.startsWith("search:")) {
            SearchView searchView = find(current.getWindow().getDecorView(), SearchView.class);
            searchView.setQuery(tap.substring("search:".length()), true);
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        collectText(root, tap, views);
        if (views.isEmpty()) {
            throw new AssertionError("no visible view shows \"" + tap + "\"");
        }
        for (View view : views) {
            if (tapThrough(view)) {
                return;
            }
        }
        views.get(0).performClick();
    }

    /** Taps the view through itself or the first ancestor that handles a tap; false when none does. */
    private static boolean tapThrough(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return true;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    private static void collectText(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private void show(String name) throws Exception {
        System.out.println("== screen after " + name + ": " + current.getClass().getSimpleName());
        for (String text : visibleTexts()) {
            System.out.println("  " + text);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  [message] " + toast);
        }
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + (screen++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screen written to " + file + "]");
    }

    private List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View findText(View view, String text) {
        List<View> found = new ArrayList<>();
        collectText(view, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
