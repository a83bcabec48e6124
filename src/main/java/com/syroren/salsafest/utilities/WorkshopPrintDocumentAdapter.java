/*
 * Prints the selected event's workshops as a PDF through the Android print framework. The
 * constructor sorts the shared workshop list in AppDataSingleton in place by weekday and time, so
 * every other reader of that list sees the new order too. The framework calls onLayout, which
 * creates the document, converts the media size to points and counts pages. It then calls onWrite,
 * which draws each requested page with drawPage and writes the document to the destination.
 * onWrite and drawPage read the pageCount, page size and printAttributes set in onLayout, so a
 * write with no earlier layout produces no pages.
 */
package com.syroren.salsafest.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.WorkshopInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class WorkshopPrintDocumentAdapter extends PrintDocumentAdapter {
    Context context;
    public PdfDocument workshopsPdfDocument;
    /**
     * Kept from the last layout so onWrite can build a fresh document after a previous write
     * closed one.
     */
    private PrintAttributes printAttributes;
    /**
     * The number of pages the workshops fill, pageMaxRows to a page; set on each layout.
     */
    public int pageCount;
    /**
     * Page height and width in points, set from the media size on each layout.
     */
    private int pageHeight;
    private int pageWidth;
    /**
     * Fifteen rows of 40 points each: the last row's second line lands at y 87 + 14 * 40 + 25 + 15
     * + 35 = 722, within a 792-point letter page.
     */
    private int pageMaxRows = 15;

    public WorkshopPrintDocumentAdapter(Context context){
        this.context = context;
        // Sort workshop in date and time order
        Collections.sort(AppDataSingleton.getInstance().arrayListWorkshopInfos, new Comparator<WorkshopInfo>() {
            public int compare(WorkshopInfo m1, WorkshopInfo m2) {
                // Weekday and 12-hour clock time, parsed as the Workshops tab's time sort does.
                SimpleDateFormat format = new SimpleDateFormat("EEEEE hh:mm aa", Locale.US);
                // Date and time are joined with one space to fit the pattern. parse with a
                // ParsePosition returns null instead of throwing when the text does not fit.
                Date d1 = format.parse(m1.getEventDate() + " " + m1.getEventTime(), new ParsePosition(0));
                Date d2 = format.parse(m2.getEventDate() + " " + m2.getEventTime(), new ParsePosition(0));
                // A date or time that does not parse sorts after every one that does, as on that tab.
                if (d1 == null || d2 == null) {
                    // One null gives 1 or -1 and two nulls give 0. For example, d1 null and d2
                    // parsed gives 1 - 0 = 1, placing m1 after m2.
                    return (d1 == null ? 1 : 0) - (d2 == null ? 1 : 0);
                }
                return d1.compareTo(d2);
            }
        });
    }

    private void drawPage(PdfDocument.Page page, int pageNumber)
    {
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        paint.setColor(DanceFestivalsUtilities.getColorWrapper(context, R.color.colorPrimary2));
        paint.setTextSize(20);
        // Page numbers are shown counting from 1, although pageNumber counts from 0.
        String page_title = AppDataSingleton.getInstance().getSelectedEvent().getName() + " - Workshops" + " (Page: " + (pageNumber + 1) + ")";
        // Canvas units are points, 72 to the inch, so x 54 lies three quarters of an inch from the
        // left edge.
        canvas.drawText(page_title, 54, 72, paint);

        // The rule spans the page width less 54 points on each side, at y 87, where the row
        // positions also start.
        canvas.drawLine(54, 87, pageWidth - 54, 87, paint);

        paint.setTextSize(14);
        int yPosition = 87;

        // Each page lists up to pageMaxRows workshops, two text lines per workshop
        for(int iteration = 0; iteration < pageMaxRows; iteration++) {
            // The index runs on across pages: row 0 of the second page (pageNumber 1) is workshop
            // 15.
            int workshopIndex = pageNumber * pageMaxRows + iteration;
            yPosition += 25;
            if(workshopIndex < AppDataSingleton.getInstance().arrayListWorkshopInfos.size()) {
                canvas.drawText(AppDataSingleton.getInstance().arrayListWorkshopInfos.get(workshopIndex).getEventArtistName(),
                        54, yPosition + 35, paint);
                yPosition += 15;
                canvas.drawText(
                        AppDataSingleton.getInstance().arrayListWorkshopInfos.get(workshopIndex).getEventName() + " - " +
                                AppDataSingleton.getInstance().arrayListWorkshopInfos.get(workshopIndex).getEventDate() + " " +
                                AppDataSingleton.getInstance().arrayListWorkshopInfos.get(workshopIndex).getEventTime(),
                        54, yPosition + 35, paint);
            }
            else {
                // On the last page the loop stops at the first index past the list, so a page
                // holding 3 workshops draws only 3 rows.
                break;
            }
        }
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle extras) {

        // A new document is created on every layout, closing one that was never written. onWrite
        // closes it and sets it to null; a write with no layout before it makes its own.
        if (workshopsPdfDocument != null) workshopsPdfDocument.close();
        workshopsPdfDocument = new PrintedPdfDocument(context, newAttributes);
        printAttributes = newAttributes;
        // Converts mils to points, multiplying first so the fraction is kept: 8500 mils gives 612.
        pageHeight =
                newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
        pageWidth =
                newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
        // Ceiling division: 31 workshops give (31 + 14) / 15 = 3 pages, and an empty list gives 0.
        pageCount = (AppDataSingleton.getInstance().arrayListWorkshopInfos.size() + pageMaxRows - 1) / pageMaxRows;
        // Cancellation is checked only after the document and page fields have already been
        // updated.
        if (cancellationSignal.isCanceled() ) {
            callback.onLayoutCancelled();
            return;
        }
        // A zero page count reports failure instead of finishing, so an empty workshop list cannot
        // be printed.
        if (pageCount > 0) {
            // Return print information to print framework
            PrintDocumentInfo info = new PrintDocumentInfo
                    .Builder("print_output.pdf")
                    .setContentType(
                            PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pageCount)
                    .build();
            // true marks the layout as changed, so the framework does not reuse pages written for
            // an earlier layout.
            callback.onLayoutFinished(info, true);
        } else {
            callback.onLayoutFailed("Page count is zero.");
        }
    }

    @Override
    public void onWrite(final PageRange[] pageRanges,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        // Recreated from the last layout's attributes when a previous write closed the document.
        if (workshopsPdfDocument == null) workshopsPdfDocument = new PrintedPdfDocument(context, printAttributes);
        // Pages are numbered from 0, matching PageRange indices and drawPage's pageNumber.
        for (int i = 0; i < pageCount; i++) {

            if (pageInRange(pageRanges, i))
            {
                PdfDocument.PageInfo newPage = new PdfDocument.
                        PageInfo.Builder(pageWidth, pageHeight, i).create();

                PdfDocument.Page page =
                        workshopsPdfDocument.startPage(newPage);

                // check for cancellation
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    workshopsPdfDocument.close();
                    workshopsPdfDocument = null;
                    return;
                }

                drawPage(page, i);
                // Rendering is complete, so page can be finalized.
                workshopsPdfDocument.finishPage(page);
            }
        }

        // Write PDF document to file
        try {
            workshopsPdfDocument.writeTo(new FileOutputStream(
                    destination.getFileDescriptor()));
        } catch (IOException e) {
            // The exception text goes to the framework. The finally block still closes and clears
            // the document before the return completes.
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            workshopsPdfDocument.close();
            workshopsPdfDocument = null;
        }
        // Reports exactly the ranges that were requested.
        callback.onWriteFinished(pageRanges);
    }

    /**
     * Linear scan over the ranges. PageRange ends are inclusive, so a range from 0 to 0 holds page
     * 0 alone, and PageRange.ALL_PAGES matches every page.
     */
    private boolean pageInRange(PageRange[] pageRanges, int page)
    {
        for (int i = 0; i<pageRanges.length; i++)
        {
            if ((page >= pageRanges[i].getStart()) &&
                    (page <= pageRanges[i].getEnd()))
                return true;
        }
        return false;
    }
}
