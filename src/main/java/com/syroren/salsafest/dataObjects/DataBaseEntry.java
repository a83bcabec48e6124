/*
 * Holds one name and style pair as a plain bean; both fields stay null until their setters are
 * called.
 */
package com.syroren.salsafest.dataObjects;

/**
 * One name and style pair of a DataBaseEntryList.
 */
public class DataBaseEntry {

    private String name;
    private String style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
