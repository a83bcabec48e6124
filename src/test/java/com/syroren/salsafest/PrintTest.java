/*
 * Checks the printed workshop list in two ways. One test drives the app from a festival's
 * Workshops screen to a print request, capturing the job through a proxy print service, and then
 * lays out the captured adapter. The other puts workshops straight into the shared
 * AppDataSingleton list and checks how the adapter orders them and how layout fails when the list
 * is empty. layOut calls the adapter the way the print framework would, so both tests can read a
 * page count or an error message without a real print service.
 */
package com.syroren.salsafest;

import android.content.Context;
import android.os.CancellationSignal;
import android.print.IPrintManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.dataObjects.WorkshopInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.WorkshopPrintDocumentAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrintTest extends AppTestBase {

    /**
     * US Letter at 300 dpi with no margins; Letter is 8.5 × 11 inches, which is 612 × 792 points
     * at 72 points an inch, the size the first test expects from the adapter.
     */
    private static final PrintAttributes LETTER = new PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
            .setResolution(new PrintAttributes.Resolution("dpi", "300", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

    /** Lays the adapter out as the print framework does; returns the page count, or the failure message. */
    private static Object layOut(PrintDocumentAdapter adapter) {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local; the result is only seen if onLayout calls back before it returns, otherwise
        // layOut returns null.
        Object[] result = new Object[1];
        adapter.onLayout(null, LETTER, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // A count the adapter never set would read as PrintDocumentInfo.PAGE_COUNT_UNKNOWN
                // (-1), not as a real page count.
                result[0] = info.getPageCount();
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                result[0] = error;
            }
        }, null);
        return result[0];
    }

    @Test
    public void printedWorkshopShowsTheWebsiteAndPrintsFifteenWorkshopsAPage() {
        MainActivity activity = openFestival("Shanghai Bachata Festival");
        // Each element is the argument array of one IPrintManager.print call: index 0 is read as
        // the job name and index 1 as the wrapper whose mDocumentAdapter field holds the app's
        // adapter.
        List<Object[]> jobs = new ArrayList<>();
        // Robolectric's PrintManager has no print service and is not bound to the activity: give it both.
        Object printManager = activity.getSystemService(Context.PRINT_SERVICE);
        ReflectionHelpers.setField(printManager, "mContext", activity);
        ReflectionHelpers.setField(printManager, "mService",
                Proxy.newProxyInstance(IPrintManager.class.getClassLoader(), new Class<?>[] {IPrintManager.class},
                        (proxy, method, args) -> {
                            // Every other IPrintManager method also gets null from the proxy,
                            // which only works for methods returning an object or void; a
                            // primitive return type would fail on unboxing.
                            if (method.getName().equals("print")) {
                                jobs.add(args);
                            }
                            return null;
                        }));
        tap(activity, "Workshops");
        tap(activity, "Download the printed workshop");
        WebView page = activity.findViewById(R.id.webContentWebView);
        // The single download tap both loads the festival's workshop page into webContentWebView
        // and starts the print job checked below.
        assertEquals("https://shanghai-bachata.example/workshops", shadowOf(page).getLastLoadedUrl());
        // jobs.get(0) throws if no print call was recorded, so a missing print request fails the
        // test here.
        assertEquals("Printed Workshop", jobs.get(0)[0]);
        PrintDocumentAdapter adapter = ReflectionHelpers.getField(jobs.get(0)[1], "mDocumentAdapter");
        assertEquals(2, layOut(adapter));
        // PdfDocument has no Robolectric shadow (onWrite cannot run), so the page size is read from the adapter.
        assertEquals(612, (int) ReflectionHelpers.getField(adapter, "pageWidth"));
        assertEquals(792, (int) ReflectionHelpers.getField(adapter, "pageHeight"));
    }

    @Test
    public void printAdapterSortsByDayAndClockTimeUntimedLastAndFailsWithoutWorkshops() {
        // The list is the singleton's own list, so the workshops added below are the data the
        // adapter reads.
        List<WorkshopInfo> workshops = AppDataSingleton.getInstance().arrayListWorkshopInfos;
        // Each entry splits at its first space, e.g. "Sunday TBA" gives date "Sunday" and time
        // "TBA"; they start in reverse of the expected order.
        for (String dateTime : new String[] {"Sunday TBA", "Saturday 09:00 AM", "Friday 01:00 PM", "Friday 09:00 AM"}) {
            WorkshopInfo workshop = new WorkshopInfo();
            workshop.setEventDate(dateTime.substring(0, dateTime.indexOf(' ')));
            workshop.setEventTime(dateTime.substring(dateTime.indexOf(' ') + 1));
            workshops.add(workshop);
        }
        // The adapter itself is discarded: the assertion below reads the shared list, so it passes
        // only because constructing the adapter reorders that list in place.
        new WorkshopPrintDocumentAdapter(RuntimeEnvironment.getApplication());
        List<String> order = new ArrayList<>();
        for (WorkshopInfo workshop : workshops) {
            order.add(workshop.getEventDate() + " " + workshop.getEventTime());
        }
        // Days run Friday, Saturday, Sunday, and within Friday 09:00 AM comes before 01:00 PM,
        // which is clock order and not string order, where "01" would sort first; the untimed TBA
        // row is last.
        assertEquals(List.of("Friday 09:00 AM", "Friday 01:00 PM", "Saturday 09:00 AM", "Sunday TBA"), order);
        workshops.clear();
        // With the shared list cleared, layout fails and layOut returns the failure message
        // instead of a page count.
        assertEquals("Page count is zero.", layOut(new WorkshopPrintDocumentAdapter(RuntimeEnvironment.getApplication())));
    }
}
