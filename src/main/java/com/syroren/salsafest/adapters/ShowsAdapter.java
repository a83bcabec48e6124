/*
 * Lists shows from AppDataSingleton's show list and sorts that shared list in place by date or
 * artist. The constructor sorts by date so rows and headers are ready at the first bind. sortBy
 * stores the key in SORT_BY, which getView reads to put the sort field on the header line and
 * getChildSectionDataAt reads to report a row's group. getNextHeader cycles through the sorted
 * header list.
 */
package com.syroren.salsafest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.ShowInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class ShowsAdapter extends ArrayAdapter<ShowInfo> {

    private Context context = null;
    private ArrayList<ShowInfo> showInfoArrayList = null;
    private int resource = 0;
    /**
     * Takes "DATE" or "ARTIST". sortBy stores whatever key it is given. An unknown key sorts the
     * rows by artist, while getView and getChildSectionDataAt treat it as date.
     */
    private String SORT_BY = "DATE";
    private Set<String> sectionHeaders;
    /**
     * Null until sortBy runs with a loaded list.
     */
    ArrayList<String> sortedSectionHeaderList;


    /**
     * The list reference is set before sortBy("DATE") so the first sort has data. Because the
     * super constructor gets no items, getCount and getItem read the shared list.
     */
    public ShowsAdapter(Context context, int layoutResourceID) {
        super(context, layoutResourceID);
        this.resource = layoutResourceID;
        this.context = context;
        AppDataSingleton singleton = AppDataSingleton.getInstance();
        showInfoArrayList = singleton.arrayListShowInfos;
        sortBy("DATE");
    }

    /**
     * Falls back to R.drawable.not_found when getIdentifier finds no drawable of that name and
     * returns 0.
     */
    static public int getResourceString(String image_name, Context ctx) {
        int resId = ctx.getResources().getIdentifier(image_name, "drawable", ctx.getPackageName());
        if (resId == 0) {
            resId = R.drawable.not_found;
        }
        return resId;
    }

    @Override
    public int getCount() {
        if (showInfoArrayList != null) {
            return showInfoArrayList.size();
        }
        return 0;
    }

    /**
     * Clamps an out-of-range position to the last row, so with 4 shows position 9 reads index 3.
     * An empty list gives index -1, and get throws.
     */
    public String getChildSectionDataAt(int position) {
        String dataAtIndex;
        if (position >= showInfoArrayList.size()) {
            position = showInfoArrayList.size() - 1;
        }
        ShowInfo showInfo = showInfoArrayList.get(position);

        switch (SORT_BY) {
            case "ARTIST":
                dataAtIndex = showInfo.getEventArtistName();
                break;
            case "DATE":
                dataAtIndex = showInfo.getEventDate();
                break;
            default:
                dataAtIndex = showInfo.getEventDate();
                break;
        }
        return dataAtIndex;
    }

    /**
     * The next header after currentHeader, wrapping to the first one. With [A, B, C], B maps to C
     * and C to A. Unlike the agenda adapter, an empty header list returns ""
     * instead of throwing.
     */
    public String getNextHeader(String currentHeader) {
        int currentHeaderIndex = sortedSectionHeaderList.indexOf(currentHeader);
        if (currentHeaderIndex != -1) {
            currentHeaderIndex++;
            if (currentHeaderIndex < sortedSectionHeaderList.size()) {
                return sortedSectionHeaderList.get(currentHeaderIndex);
            }
        }

        if (sortedSectionHeaderList.size() > 0) {
            return sortedSectionHeaderList.get(0);
        }
        return "";
    }

    public ArrayList<String> getSortedSectionHeaderList() {
        return sortedSectionHeaderList;
    }

    @Override
    public ShowInfo getItem(int i) {
        return showInfoArrayList.get(i);
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        View view = row;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ShowsViewHolder showsViewHolder;

        if (row == null) {
            view = inflater.inflate(resource, parent, false);
            showsViewHolder = new ShowsViewHolder();
            showsViewHolder.Header = view.findViewById(R.id.textViewLevel1);
            showsViewHolder.SubHeader = view.findViewById(R.id.textViewLevel2);
            view.setTag(showsViewHolder);
        } else {
            showsViewHolder = (ShowsViewHolder) view.getTag();
        }

        switch (SORT_BY) {
            case "ARTIST":
                showsViewHolder.Header
                        .setText(showInfoArrayList.get(position).getEventArtistName());
                showsViewHolder.SubHeader
                        .setText(showInfoArrayList.get(position).getEventDate());
                break;
            case "DATE":
                showsViewHolder.Header
                        .setText(showInfoArrayList.get(position).getEventDate());
                showsViewHolder.SubHeader
                        .setText((showInfoArrayList.get(position).getEventArtistName()));
                break;

            default:
                showsViewHolder.Header
                        .setText(showInfoArrayList.get(position).getEventDate());
                showsViewHolder.SubHeader
                        .setText((showInfoArrayList.get(position).getEventArtistName()));

        }
        return view;
    }

    /**
     * The list is only sorted and the headers rebuilt when the shared list exists. With a null
     * list, SORT_BY still changes but the headers stay as they were.
     */
    public void sortBy(String sortBy) {
        SORT_BY = sortBy;
        // A HashSet keeps no order, so the header list is sorted again after it is copied out.
        sectionHeaders = new HashSet<String>();

        if (showInfoArrayList != null) {

            // Section headers are collected from the sorted rows
            switch (sortBy) {
                case "DATE":

                    Collections.sort(showInfoArrayList, new Comparator<ShowInfo>() {
                        public int compare(ShowInfo object1, ShowInfo object2) {
                            // Dates are compared as plain strings, so "Friday" < "Saturday" <
                            // "Sunday" in alphabetical order, not calendar order.
                            return object1.getEventDate().compareTo(object2.getEventDate());
                        }
                    });
                    for (ShowInfo showInfo : showInfoArrayList) {
                        sectionHeaders.add(showInfo.getEventDate());
                    }
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    // Headers are sorted with the same string order as the rows, so the header
                    // sequence matches the order in which the groups appear in the list.
                    Collections.sort(sortedSectionHeaderList);
                    break;

                case "ARTIST":
                default:
                    Collections.sort(showInfoArrayList, new Comparator<ShowInfo>() {
                        public int compare(ShowInfo object1, ShowInfo object2) {
                            // Case-sensitive lexicographic order, and a null artist name throws
                            // NullPointerException.
                            return object1.getEventArtistName().compareTo(object2.getEventArtistName());
                        }
                    });
                    for (ShowInfo showInfo : showInfoArrayList) {
                        sectionHeaders.add(showInfo.getEventArtistName());
                    }
                    sortedSectionHeaderList = new ArrayList<String>(sectionHeaders);
                    Collections.sort(sortedSectionHeaderList);
                    break;

            }
        }
    }

    /**
     * Caches the two text views of an inflated row that getView fills in.
     */
    private class ShowsViewHolder {
        TextView Header;
        TextView SubHeader;
        TextView Footer;
    }

}
