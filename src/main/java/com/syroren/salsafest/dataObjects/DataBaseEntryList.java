/*
 * Collects DataBaseEntry items and writes them as one JSON request body: an entries array of name
 * and style objects, followed by the table type as entityType.
 */
package com.syroren.salsafest.dataObjects;

import org.json.JSONObject;

import java.util.ArrayList;

public class DataBaseEntryList {

    private ArrayList<DataBaseEntry> dataBaseEntries;


    private int databaseTableType;

    public DataBaseEntryList() {
        dataBaseEntries = new ArrayList<>();
        // The table type starts at 1 and goes into the JSON exactly as stored.
        databaseTableType = 1;
    }

    public ArrayList<DataBaseEntry> getDataBaseEntries() {
        return dataBaseEntries;
    }

    public void setDataBaseEntries(ArrayList<DataBaseEntry> dataBaseEntries) {
        this.dataBaseEntries = dataBaseEntries;
    }

    public int getDatabaseTableType() {
        return databaseTableType;
    }

    public void setDatabaseTableType(int databaseTableType) {
        this.databaseTableType = databaseTableType;
    }

    /**
     * Example: entries (a, x) and (b, y) with type 1 give { "entries": [{ "name":
     * "a","style":"x"},{ "name": "b","style":"y"}], "entityType": 1}. An empty list gives {
     * "entries": [], "entityType": 1}.
     */
    public String createDataBaseEntryJson() {
        StringBuilder jsonRequest = new StringBuilder();

        for (int i = 0; i < getDataBaseEntries().size(); i++) {
            // Name and style are quoted and escaped, so a quote or backslash in either stays text.
            jsonRequest.append("{ \"name\": " + JSONObject.quote(getDataBaseEntries().get(i).getName()) +
                    ",\"style\":" + JSONObject.quote(getDataBaseEntries().get(i).getStyle()) + "}");
            // The comma goes only between items, never after the last one.
            if (i < getDataBaseEntries().size() - 1) {
                jsonRequest.append(",");
            }
        }

        String STATIC_DETAILS = "], \"entityType\": "+ getDatabaseTableType() +"}";

        return "{ \"entries\": [" + jsonRequest + STATIC_DETAILS;
    }

}
