/*
 * Binds the user's agenda, the list held in AppDataSingleton, to a list view and sorts that shared
 * list in place by time, artist, style or room. The constructor runs sortBy("TIME") so the rows
 * and section headers are ready before the first bind. sortBy stores the current key in SORT_BY,
 * which getView and getChildSectionDataAt both read: one to pick which fields fill each row, the
 * other to report the field a row's section is grouped on. getNextHeader walks the header list
 * that sortBy builds. Each row's switch toggles the event id in SharedPreferenceHelper and asks
 * the IReloadDataAdapter to reload, and tapping a row opens an EventsFeedbackFragment for that
 * event.
 */
package com.syroren.salsafest.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.WorkshopInfo;
import com.syroren.salsafest.fragments.EventsFeedbackFragment;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IReloadDataAdapter;
import com.syroren.salsafest.utilities.SharedPreferenceHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class MyAgendaAdapter extends ArrayAdapter<WorkshopInfo> {
    private Context context = null;
    /**
     * Same list object as the singleton's field, not a copy, so every sort here also reorders the
     * list for other code that reads the singleton.
     */
    private ArrayList<WorkshopInfo> arrayListMySchedule = null;
    private int resource = 0;
    /**
     * Current sort key. sortBy turns any unknown key into "ARTIST", but only when the list is
     * non-null; otherwise the given string is kept as is.
     */
    private String SORT_BY = "TIME";
    /**
     * De-duplicates header values and keeps the order in which they were first seen in the sorted
     * rows.
     */
    private Set<String> sectionHeaders;
    /**
     * Stays null until sortBy runs with a non-null list, so getNextHeader needs a loaded list
     * first.
     */
    ArrayList<String> sortedSectionHeaderList;
    private SharedPreferenceHelper sharedPreferenceHelper;
    private IReloadDataAdapter iReloadDataAdapter;

    /**
     * The schedule reference is assigned before sortBy so that the first sort has data to work on.
     * The super constructor gets no items, which is why getCount and getItem read
     * arrayListMySchedule directly.
     */
    public MyAgendaAdapter(Context context, int layoutResourceID, IReloadDataAdapter iReloadDataAdapter) {

        super(context, layoutResourceID);
        this.iReloadDataAdapter = iReloadDataAdapter;
        this.resource = layoutResourceID;
        this.context = context;
        arrayListMySchedule = AppDataSingleton.getInstance().arrayListMySchedule;

        sortBy("TIME");
        sharedPreferenceHelper = new SharedPreferenceHelper(context);
    }

    /**
     * Looks up a drawable by its resource name. getIdentifier returns 0 when no such drawable
     * exists, and that case falls back to R.drawable.not_found so a row always gets an image.
     */
    static public int getResourceString(String image_name, Context ctx) {
        int resId = ctx.getResources().getIdentifier(image_name, "drawable", ctx.getPackageName());
        if (resId == 0) {
            resId = R.drawable.not_found;
        }
        return resId;
    }

    /**
     * Returns the value of the field the current sort groups on, so the result matches an entry in
     * sortedSectionHeaderList. A position past the end is clamped to the last row: with 5 rows,
     * position 7 reads index 4. An empty list clamps to -1, and get then throws.
     */
    public String getChildSectionDataAt(int position) {
        String dataAtIndex;
        if (position >= arrayListMySchedule.size()) {
            position = arrayListMySchedule.size() - 1;
        }
        WorkshopInfo workshopInfo = arrayListMySchedule.get(position);

        switch (SORT_BY) {
            case "TIME":
                dataAtIndex = workshopInfo.getEventDate();
                break;
            case "ARTIST":
                dataAtIndex = workshopInfo.getEventArtistName();
                break;
            case "STYLE":
                dataAtIndex = workshopInfo.getEventStyle();
                break;
            case "ROOM":
                dataAtIndex = workshopInfo.getEventRoom();
                break;
            default:
                // Same field as the ARTIST case, which keeps this in line with sortBy, where
                // unknown keys sort by artist.
                dataAtIndex = workshopInfo.getEventArtistName();
                break;
        }
        return dataAtIndex;
    }

    /**
     * The next header after currentHeader, wrapping to the first. With headers [A, B, C], B maps
     * to C and C to A. An unknown header also maps to index 0, and an empty list throws.
     */
    public String getNextHeader(String currentHeader) {
        int currentHeaderIndex = sortedSectionHeaderList.indexOf(currentHeader);
        if (currentHeaderIndex != -1) {
            currentHeaderIndex++;
            if (currentHeaderIndex < sortedSectionHeaderList.size()) {
                return sortedSectionHeaderList.get(currentHeaderIndex);
            }
        }
        return sortedSectionHeaderList.get(0);
    }

    public ArrayList<String> getSortedSectionHeaderList() {
        return sortedSectionHeaderList;
    }

    @Override
    public int getCount() {
        // Returns 0 while the singleton has no list, so the view shows no rows instead of failing.
        if (arrayListMySchedule != null) {
            return arrayListMySchedule.size();
        }
        return 0;
    }

    @Override
    public WorkshopInfo getItem(int i) {
        return arrayListMySchedule.get(i);
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        View view = row;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WorkshopViewHolder workshopViewHolder;

        if (row == null) {
            view = inflater.inflate(resource, parent, false);
            workshopViewHolder = new WorkshopViewHolder();
            workshopViewHolder.ArtistImage = view.findViewById(R.id.ivArtistImage);
            workshopViewHolder.textViewLevel1 = view.findViewById(R.id.textViewLevel1);
            workshopViewHolder.textViewLevel2 = view.findViewById(R.id.textViewLevel2);
            workshopViewHolder.textViewLevel3 = view.findViewById(R.id.textViewLevel3);
            workshopViewHolder.textViewLevel4 = view.findViewById(R.id.textViewLevel4);
            workshopViewHolder.switchGoing = view.findViewById(R.id.switchGoing);
            workshopViewHolder.Like = view.findViewById(R.id.tvWorkshopLike);
            view.setTag(workshopViewHolder);

        } else {
            workshopViewHolder = (WorkshopViewHolder) view.getTag();
        }

        workshopViewHolder.switchGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sharedPreferenceHelper.toggleEventIdValue(arrayListMySchedule.get(position).getEventId());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        iReloadDataAdapter.reloadAdapter();
                    }
                };
                final Handler handler = new Handler();
                handler.post(myRunnable);
            }
        });

        // Tapping a row adds the detail fragment for this position into containerFrameLayout and
        // puts it on the back stack, so Back removes it. The cast needs the adapter's context to
        // be a FragmentActivity, or it throws ClassCastException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View holderView) {
                FragmentManager fragmentManager = ((FragmentActivity) context)
                        .getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.containerFrameLayout,
                        EventsFeedbackFragment.newInstance(arrayListMySchedule.get(position), 2),"DETAIL_VIEW_FRAGMENT");
                ft.addToBackStack("DETAIL_VIEW_FRAGMENT");
                ft.commit();
            }
        });


        workshopViewHolder.ArtistImage
                .setImageResource(getResourceString(
                        arrayListMySchedule.get(position).getEventImageName(), context));

        // The switch is checked only if the event id is stored in shared preferences. It is set on
        // every bind because a recycled row still shows the state of its previous event.
        workshopViewHolder.switchGoing.setChecked(sharedPreferenceHelper.containsKey(arrayListMySchedule.get(position).getEventId()));
        workshopViewHolder.switchGoing.setTag(arrayListMySchedule.get(position).getEventId());

        // Set again on every bind so the captured position matches the row's current event. A
        // click toggles that id in preferences and reloads through the callback straight away.
        workshopViewHolder.switchGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("WSAdapter - Onclick", "position: " + arrayListMySchedule.get(position).getEventId());
                sharedPreferenceHelper.toggleEventIdValue(arrayListMySchedule.get(position).getEventId());
                iReloadDataAdapter.reloadAdapter();
            }
        });


        // The first text line shows the field the list is sorted on, so it lines up with the
        // section headers. For TIME it shows date and time joined by a space, for example "Friday
        // 09:00 PM". The default case repeats the ARTIST layout.
        switch (SORT_BY) {
            case "TIME":
                workshopViewHolder.textViewLevel1
                        .setText(arrayListMySchedule.get(position).getEventDate() + " " + arrayListMySchedule.get(position).getEventTime());
                workshopViewHolder.textViewLevel2
                        .setText(arrayListMySchedule.get(position).getEventArtistName());
                workshopViewHolder.textViewLevel3
                        .setText(arrayListMySchedule.get(position).getEventName());
                workshopViewHolder.textViewLevel4
                        .setText(arrayListMySchedule.get(position).getEventRoom());
                break;
            case "ARTIST":
                workshopViewHolder.textViewLevel1
                        .setText(arrayListMySchedule.get(position).getEventArtistName());
                workshopViewHolder.textViewLevel2
                        .setText(arrayListMySchedule.get(position).getEventName());
                workshopViewHolder.textViewLevel3
                        .setText(arrayListMySchedule.get(position).getEventDate() + " " + arrayListMySchedule.get(position).getEventTime() + " (" +
                                arrayListMySchedule.get(position).getEventRoom() + ")");
                workshopViewHolder.textViewLevel4
                        .setText(arrayListMySchedule.get(position).getEventRoom());
                break;
            case "ROOM":
                workshopViewHolder.textViewLevel1
                        .setText(arrayListMySchedule.get(position).getEventRoom());
                workshopViewHolder.textViewLevel2
                        .setText(arrayListMySchedule.get(position).getEventArtistName());
                workshopViewHolder.textViewLevel3
                        .setText(arrayListMySchedule.get(position).getEventDate() + " " + arrayListMySchedule.get(position).getEventTime() + "" +
                                " (" + arrayListMySchedule.get(position).getEventStyle() + ")");
                workshopViewHolder.textViewLevel4
                        .setText(arrayListMySchedule.get(position).getEventStyle());
                break;
            case "STYLE":
                workshopViewHolder.textViewLevel1
                        .setText(arrayListMySchedule.get(position).getEventStyle());
                workshopViewHolder.textViewLevel2
                        .setText(arrayListMySchedule.get(position).getEventArtistName());
                workshopViewHolder.textViewLevel3
                        .setText(arrayListMySchedule.get(position).getEventDate() + " " + arrayListMySchedule.get(position).getEventTime());
                workshopViewHolder.textViewLevel4
                        .setText(arrayListMySchedule.get(position).getEventRoom());
                break;
            default:
                workshopViewHolder.textViewLevel1
                        .setText(arrayListMySchedule.get(position).getEventArtistName());
                workshopViewHolder.textViewLevel2
                        .setText(arrayListMySchedule.get(position).getEventName());
                workshopViewHolder.textViewLevel3
                        .setText(arrayListMySchedule.get(position).getEventDate() + " " + arrayListMySchedule.get(position).getEventTime() + " (" +
                                arrayListMySchedule.get(position).getEventRoom() + ")");
                workshopViewHolder.textViewLevel4
                        .setText(arrayListMySchedule.get(position).getEventRoom());
                break;

        }
        return view;
    }

    /**
     * Sorts the shared list by the chosen field and rebuilds both header collections from it. If
     * the list is null, nothing is sorted and sortedSectionHeaderList keeps its earlier value.
     */
    public void sortBy(String sortBy) {

        SORT_BY = sortBy;
        // Headers keep the order of the sorted rows; every sort but TIME then sorts them by name.
        sectionHeaders = new LinkedHashSet<String>();

        if (arrayListMySchedule != null) {

            // Section headers are collected from the sorted rows
            switch (sortBy) {
                case "ROOM":
                    // Plain String.compareTo, so the order is case-sensitive and lexicographic,
                    // and a null room throws NullPointerException.
                    Collections.sort(arrayListMySchedule, new Comparator<WorkshopInfo>() {
                        public int compare(WorkshopInfo object1, WorkshopInfo object2) {
                            return object1.getEventRoom().compareTo(object2.getEventRoom());
                        }
                    });
                    for (WorkshopInfo workshopInfo : arrayListMySchedule) {
                        sectionHeaders.add(workshopInfo.getEventRoom());
                    }
                    SORT_BY = "ROOM";
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;

                case "TIME":

                    Collections.sort(arrayListMySchedule, new Comparator<WorkshopInfo>() {
                        public int compare(WorkshopInfo object1, WorkshopInfo object2) {
                            // Parses a weekday name, a 12-hour time and an AM/PM marker, such as
                            // "Friday 09:00 PM". A new format object is built for each comparison.
                            // Parsing with a ParsePosition returns null on failure instead of
                            // throwing, and the check below relies on that.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEEE hh:mm aa", Locale.US);

                            Date d1 = dateFormat.parse(object1.getEventDate() + " " + object1.getEventTime(), new ParsePosition(0));
                            Date d2 = dateFormat.parse(object2.getEventDate() + " " + object2.getEventTime(), new ParsePosition(0));
                            // A date or time that does not parse sorts after every one that does.
                            if (d1 == null || d2 == null) {
                                // For example, if d1 is null and d2 parsed, the result is 1 - 0 =
                                // 1, so d1 goes later. If both are null, the result is 0 and they
                                // count as equal.
                                return (d1 == null ? 1 : 0) - (d2 == null ? 1 : 0);
                            }
                            return d1.compareTo(d2);
                        }
                    });
                    for (WorkshopInfo workshopInfo : arrayListMySchedule) {
                        // Each header is the row's date string, and the linked set keeps the days
                        // in the order of the sorted rows.
                        sectionHeaders.add(workshopInfo.getEventDate());
                    }
                    SORT_BY = "TIME";
                    // TIME headers are weekday names, left in the order of the sorted rows.
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    break;
                case "STYLE":

                    Collections.sort(arrayListMySchedule, new Comparator<WorkshopInfo>() {
                        public int compare(WorkshopInfo object1, WorkshopInfo object2) {
                            return object1.getEventStyle().compareTo(object2.getEventStyle());
                        }
                    });
                    for (WorkshopInfo workshopInfo : arrayListMySchedule) {
                        sectionHeaders.add(workshopInfo.getEventStyle());
                    }
                    SORT_BY = "STYLE";
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;

                case "ARTIST":
                // Any key that is not matched above also sorts by artist, and SORT_BY is set to
                // "ARTIST" so that getView and getChildSectionDataAt follow the same grouping.
                default:
                    Collections.sort(arrayListMySchedule, new Comparator<WorkshopInfo>() {
                        public int compare(WorkshopInfo object1, WorkshopInfo object2) {
                            return object1.getEventArtistName().compareTo(object2.getEventArtistName());
                        }
                    });
                    for (WorkshopInfo workshopInfo : arrayListMySchedule) {
                        sectionHeaders.add(workshopInfo.getEventArtistName());
                    }
                    SORT_BY = "ARTIST";
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;

            }
        }
    }


    /**
     * Caches the child views that getView looks up once for each inflated row, so later binds skip
     * findViewById.
     */
    class WorkshopViewHolder {
        ImageView ArtistImage;
        TextView textViewLevel1;
        TextView textViewLevel2;
        TextView textViewLevel3;
        TextView textViewLevel4;
        Switch switchGoing;
        TextView Like;
    }

}
