/*
 * Presents the shared workshop list as rows grouped into sections by artist, style, time or room.
 * sortBy sorts the list held by AppDataSingleton in place and rebuilds the header list.
 * getChildSectionDataAt, getNextHeader and getView then read SORT_BY, so that each row's key
 * field, its heading text and the header sequence agree. getView binds recycled row views through
 * a view holder and shows and toggles a per-event flag kept by SharedPreferenceHelper. It also
 * opens a feedback fragment when the like view is tapped. Row positions follow the order left by
 * the most recent sortBy call.
 */
package com.syroren.salsafest.adapters;

import android.content.Context;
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

public class WorkshopAdapter extends ArrayAdapter<WorkshopInfo> {

    private Context context = null;
    /**
     * Refers to the list held by AppDataSingleton rather than a copy, so sorting here reorders it
     * for every other reader of that field.
     */
    private ArrayList<WorkshopInfo> workshopInfoArrayList = null;
    private int              resource = 0;
    private SharedPreferenceHelper sharedPreferenceHelper;
    /**
     * Current grouping mode, which selects the field used for headers, child section data and row
     * text; after sortBy runs on a non-null list it is one of ARTIST, STYLE, TIME or ROOM.
     */
    private String SORT_BY = "TIME";
    /**
     * Insertion-ordered set, so each header appears once, in the order it is first met while
     * walking the sorted rows.
     */
    private Set<String>      sectionHeaders;
    /**
     * Header sequence handed to callers; alphabetical in every mode except TIME, and never
     * assigned while the shared list is null.
     */
    ArrayList<String> sortedSectionHeaderList;

    public WorkshopAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
        this.context = context;
        this.workshopInfoArrayList = AppDataSingleton.getInstance().arrayListWorkshopInfos;
        // Sorting by time here builds the section headers before the first row is bound.
        sortBy(SORT_BY);
        this.sharedPreferenceHelper = new SharedPreferenceHelper(context);
    }

    public static int getResourceString(String s, Context context) {

        int nResourceID = context.getResources().getIdentifier(s, "drawable", context.getPackageName());


        // getIdentifier yields 0 when no drawable of that name exists in this package, so a
        // missing image falls back to the not_found drawable instead of passing 0 to
        // setImageResource.
        if (nResourceID == 0) {
            nResourceID = R.drawable.not_found;
        }
        return nResourceID;
    }

    /**
     * Returns the field of the row at position that matches the current section headers, so a
     * caller can tell which section a row belongs to; a position past the end is clamped to the
     * last row.
     */
    public String getChildSectionDataAt(int position) {
        if (position >= workshopInfoArrayList.size())
            position = workshopInfoArrayList.size() - 1;
        WorkshopInfo wsInfo = workshopInfoArrayList.get(position);
        String childSectionData = "";
        switch (SORT_BY) {
            case "ARTIST":
                childSectionData = wsInfo.getEventArtistName();
                break;
            case "STYLE":
                childSectionData = wsInfo.getEventStyle();
                break;
            case "TIME":
                childSectionData = wsInfo.getEventDate();
                break;
            case "ROOM":
                childSectionData = wsInfo.getEventRoom();
                break;
            default:
                childSectionData = wsInfo.getEventArtistName();
                break;
        }
        return childSectionData;
    }

    /**
     * Cycles through the header list: with headers [A, B, C], B gives C, C wraps to A, and a
     * header not in the list also gives A. The increment sits after the -1 test, so it runs only
     * for a header that was found.
     */
    public String getNextHeader(String currentHeader) {
        int index = sortedSectionHeaderList.indexOf(currentHeader);
        if (index != -1 && ++(index) < sortedSectionHeaderList.size()) {
            return sortedSectionHeaderList.get(index);
        } else {
            return sortedSectionHeaderList.get(0);
        }
    }

    public ArrayList<String> getSortedSectionHeaderList() {
        return sortedSectionHeaderList;
    }

    @Override
    public int getCount() {
        // Reports zero rows while the shared list is null, so the list shows empty instead of
        // failing.
        if (workshopInfoArrayList != null)
            return this.workshopInfoArrayList.size();
        else return 0;
    }

    @Override
    public WorkshopInfo getItem(int position) {
        return workshopInfoArrayList.get(position);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WorkshopViewHolder holder;

        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (v == null) {
            v = inflater.inflate(resource, parent, false);
            holder = new WorkshopViewHolder();
            holder.ArtistImage = v.findViewById(R.id.ivArtistImage);
            holder.textViewLevel1 = v.findViewById(R.id.textViewLevel1);
            holder.textViewLevel2 = v.findViewById(R.id.textViewLevel2);
            holder.textViewLevel3 = v.findViewById(R.id.textViewLevel3);
            holder.textViewLevel4 = v.findViewById(R.id.textViewLevel4);
            holder.switchGoing = v.findViewById(R.id.switchGoing);
            holder.Like = v.findViewById(R.id.tvWorkshopLike);
            v.setTag(holder);
        } else {
            holder = (WorkshopViewHolder) v.getTag();
        }
        // Listeners are set on every bind, not only at inflation, because a recycled view must act
        // for its new position; the captured position picks the workshop passed to the feedback
        // fragment.
        holder.Like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment is added over containerFrameLayout and pushed on the back stack
                // under the same tag, so back removes it and returns to this list; the cast
                // requires the adapter's context to be a FragmentActivity.
                fragmentTransaction.add(R.id.containerFrameLayout, EventsFeedbackFragment.newInstance(workshopInfoArrayList.get(position), 2), "DETAIL_VIEW_FRAGMENT");
                fragmentTransaction.addToBackStack("DETAIL_VIEW_FRAGMENT");
                fragmentTransaction.commit();
            }
        });
        holder.ArtistImage.setImageResource(getResourceString(workshopInfoArrayList.get(position).getEventImageName(), context));
        // The switch shows checked when the helper holds the event id as a key; setting it on
        // every bind keeps a recycled switch from showing the previous row's state.
        holder.switchGoing.setChecked(sharedPreferenceHelper.containsKey(workshopInfoArrayList.get(position).getEventId()));

        holder.switchGoing.setTag(workshopInfoArrayList.get(position).getEventId());
        holder.switchGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("WSAdapter - Onclick", "position: " + workshopInfoArrayList.get(position).getEventId());
                // Each click hands the event id to the helper to toggle its stored value; the
                // switch's own checked state is not read here.
                sharedPreferenceHelper.toggleEventIdValue(workshopInfoArrayList.get(position).getEventId());
            }
        });
        // The first text line shows the sort key so it lines up with the section headers; the
        // other lines carry the remaining fields in an order chosen per mode.
        switch (SORT_BY) {
            case "ARTIST":
                holder.textViewLevel1.setText(workshopInfoArrayList.get(position).getEventArtistName());
                holder.textViewLevel2.setText(workshopInfoArrayList.get(position).getEventName());
                holder.textViewLevel3.setText(workshopInfoArrayList.get(position).getEventDate() + " " + workshopInfoArrayList.get(position).getEventTime() + " - " + workshopInfoArrayList.get(position).getEventStyle());
                holder.textViewLevel4.setText(workshopInfoArrayList.get(position).getEventRoom());
                break;
            case "STYLE":
                holder.textViewLevel1.setText(workshopInfoArrayList.get(position).getEventStyle());
                holder.textViewLevel2.setText(workshopInfoArrayList.get(position).getEventArtistName());
                holder.textViewLevel3.setText(workshopInfoArrayList.get(position).getEventDate() + " " + workshopInfoArrayList.get(position).getEventTime());
                holder.textViewLevel4.setText(workshopInfoArrayList.get(position).getEventRoom());
                break;
            case "TIME":
                holder.textViewLevel1.setText(workshopInfoArrayList.get(position).getEventDate() + " " + workshopInfoArrayList.get(position).getEventTime());
                holder.textViewLevel2.setText(workshopInfoArrayList.get(position).getEventArtistName());
                holder.textViewLevel3.setText(workshopInfoArrayList.get(position).getEventName());
                holder.textViewLevel4.setText(workshopInfoArrayList.get(position).getEventRoom() + " - " +workshopInfoArrayList.get(position).getEventStyle());
                break;
            case "ROOM":
                holder.textViewLevel1.setText(workshopInfoArrayList.get(position).getEventRoom());
                holder.textViewLevel2.setText(workshopInfoArrayList.get(position).getEventArtistName());
                holder.textViewLevel3.setText(workshopInfoArrayList.get(position).getEventDate() + " " + workshopInfoArrayList.get(position).getEventTime() + " - " + workshopInfoArrayList.get(position).getEventStyle());
                holder.textViewLevel4.setText(workshopInfoArrayList.get(position).getEventStyle());

                break;
            default:
                holder.textViewLevel1.setText(workshopInfoArrayList.get(position).getEventArtistName());
                holder.textViewLevel2.setText(workshopInfoArrayList.get(position).getEventName());
                holder.textViewLevel3.setText(workshopInfoArrayList.get(position).getEventDate() + " " + workshopInfoArrayList.get(position).getEventTime() + " - " + workshopInfoArrayList.get(position).getEventRoom());
                holder.textViewLevel4.setText(workshopInfoArrayList.get(position).getEventRoom());
        }

        // Substring checks run in a fixed order, so a style such as "Salsa / Bachata" takes the
        // Bachata color because that branch is tested first; a style matching none of the four
        // gets the last color.
        if (workshopInfoArrayList.get(position).getEventStyle().contains("Bachata")) {
            holder.textViewLevel1.setTextColor(context.getResources().getColor(R.color.ndc_strip_color));
        } else if (workshopInfoArrayList.get(position).getEventStyle().contains("Salsa")) {
            holder.textViewLevel1.setTextColor(context.getResources().getColor(R.color.sdfc_primary_color));
        } else if (workshopInfoArrayList.get(position).getEventStyle().contains("Zouk")) {
            holder.textViewLevel1.setTextColor(context.getResources().getColor(R.color.minnechata_primary_dark_color));
        } else if (workshopInfoArrayList.get(position).getEventStyle().contains("Kizomba")) {
            holder.textViewLevel1.setTextColor(context.getResources().getColor(R.color.buy_pass_event_panel_color));
        } else {
            holder.textViewLevel1.setTextColor(context.getResources().getColor(R.color.anydf_primary_dark_color));
        }


        return v;
    }

    // Section headers are collected from the sorted list.
    public void sortBy(final String sortingCriteria) {
        // SORT_BY is assigned before the null check, so with a null list the given value is kept
        // and the headers are not rebuilt.
        SORT_BY = sortingCriteria;
        // A fresh set on each call keeps headers from an earlier mode from carrying over.
        sectionHeaders = new LinkedHashSet<>();
        if (workshopInfoArrayList != null) {
            switch (SORT_BY) {
                case "ARTIST":
                    // Collections.sort is stable, so rows with equal artist names keep the
                    // relative order left by the previous sort.
                    Collections.sort(workshopInfoArrayList, new Comparator<WorkshopInfo>() {
                        @Override
                        public int compare(WorkshopInfo lhs, WorkshopInfo rhs) {
                            return lhs.getEventArtistName().compareTo(rhs.getEventArtistName());
                        }
                    });
                    for (WorkshopInfo workshopInfo : workshopInfoArrayList) {
                        sectionHeaders.add(workshopInfo.getEventArtistName());
                    }
                    SORT_BY = "ARTIST";
                    // Copying the set gives one entry per distinct artist name, which is then
                    // sorted alphabetically.
                    sortedSectionHeaderList = new ArrayList<>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;
                case "STYLE":
                    Collections.sort(workshopInfoArrayList, new Comparator<WorkshopInfo>() {
                        @Override
                        public int compare(WorkshopInfo lhs, WorkshopInfo rhs) {
                            return lhs.getEventStyle().compareTo(rhs.getEventStyle());
                        }
                    });
                    for (WorkshopInfo workshopInfo : workshopInfoArrayList) {
                        sectionHeaders.add(workshopInfo.getEventStyle());
                    }
                    SORT_BY = "STYLE";
                    // Same pattern as the artist case: distinct styles, sorted alphabetically.
                    sortedSectionHeaderList = new ArrayList<>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;
                case "TIME":
                    Collections.sort(workshopInfoArrayList, new Comparator<WorkshopInfo>() {
                        @Override
                        public int compare(WorkshopInfo lhs, WorkshopInfo rhs) {
                            // Joins date and time, for example "Saturday 02:30 PM", and parses
                            // them with US day and AM/PM names so the result does not depend on
                            // the device locale.
                            SimpleDateFormat format = new SimpleDateFormat("EEEEE hh:mm aa", Locale.US);
                            // Parsing with a ParsePosition returns null instead of throwing when
                            // the text does not match the pattern.
                            Date l1 = format.parse(lhs.getEventDate() + " " + lhs.getEventTime(), new ParsePosition(0));
                            Date r1 = format.parse(rhs.getEventDate() + " " + rhs.getEventTime(), new ParsePosition(0));
                            // A date or time that does not parse sorts after every one that does.
                            if (l1 == null || r1 == null) {
                                // With l1 null and r1 parsed this gives 1 - 0 = 1, so lhs goes
                                // later; with both null it gives 0, and the stable sort keeps
                                // their relative order.
                                return (l1 == null ? 1 : 0) - (r1 == null ? 1 : 0);
                            }
                            return l1.compareTo(r1);

                        }
                    });
                    for (WorkshopInfo workshopInfo : workshopInfoArrayList) {
                        // Headers are the date field alone, so every workshop on the same day
                        // falls under one header.
                        sectionHeaders.add(workshopInfo.getEventDate());
                    }
                    SORT_BY = "TIME";
                    // Weekday headers keep the order of the sorted rows.
                    sortedSectionHeaderList = new ArrayList<>(sectionHeaders);
                    break;
                case "ROOM":
                    Collections.sort(workshopInfoArrayList, new Comparator<WorkshopInfo>() {
                        @Override
                        public int compare(WorkshopInfo lhs, WorkshopInfo rhs) {
                            return lhs.getEventRoom().compareTo(rhs.getEventRoom());
                        }
                    });
                    for (WorkshopInfo workshopInfo : workshopInfoArrayList) {
                        sectionHeaders.add(workshopInfo.getEventRoom());
                    }
                    SORT_BY = "ROOM";
                    // Distinct room names, sorted alphabetically like the artist and style
                    // headers.
                    sortedSectionHeaderList = new ArrayList<>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;
                default:
                    // An unrecognised criterion compares the joined date and time text as plain
                    // strings, so rows order alphabetically by that text, and the mode is then
                    // recorded as TIME.
                    Collections.sort(workshopInfoArrayList, new Comparator<WorkshopInfo>() {
                        @Override
                        public int compare(WorkshopInfo lhs, WorkshopInfo rhs) {
                            return (lhs.getEventDate() + " " + lhs.getEventTime()).compareTo(rhs.getEventDate() + " " + rhs.getEventTime());
                        }
                    });
                    for (WorkshopInfo workshopInfo : workshopInfoArrayList) {
                        sectionHeaders.add(workshopInfo.getEventDate());
                    }
                    SORT_BY = "TIME";
                    sortedSectionHeaderList = new ArrayList<>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;
            }
        }
    }

    /**
     * Child views of one row layout, filled in getView at inflation and kept in the row's tag for
     * later binds.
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
