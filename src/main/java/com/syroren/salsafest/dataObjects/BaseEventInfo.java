/*
 * Holds the fields shared by artist, schedule, show and workshop entries. These are an id, image
 * and artist names, event name, style, room, date, time and type, all plain strings, plus a going
 * flag. Date and time are kept as given, with no parsing. Serializable lets these objects and
 * their subclasses go into intent extras or bundles.
 */
package com.syroren.salsafest.dataObjects;

import java.io.Serializable;

public class BaseEventInfo implements Serializable {

    /**
     * Every string starts as "" rather than null, so a getter returns "" until a setter stores
     * something else; the setters accept null.
     */
    private String mEventId = "";
    private String mEventImageName = "";
    private String mEventArtistName = "";
    private String mEventName = "";
    private String mEventStyle = "";
    private String mEventRoom = "";
    private String mEventDate = "";
    private String mEventTime = "";
    /**
     * Starts false until setIsGoing changes it.
     */
    private boolean mIsGoing = false;
    private String mEventType = "";

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String mEventType) {
        this.mEventType = mEventType;
    }

    public boolean isGoing() {
        return mIsGoing;
    }

    public void setIsGoing(boolean mIsGoing) {
        this.mIsGoing = mIsGoing;
    }

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String mEventId) {
        this.mEventId = mEventId;
    }

    public String getEventImageName() {
        return mEventImageName;
    }

    public void setEventImageName(String mEventImageName) {
        this.mEventImageName = mEventImageName;
    }

    public String getEventArtistName() {
        return mEventArtistName;
    }

    public void setEventArtistName(String mEventArtistName) {
        this.mEventArtistName = mEventArtistName;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    public String getEventStyle() {
        return mEventStyle;
    }

    public void setEventStyle(String mEventStyle) {
        this.mEventStyle = mEventStyle;
    }

    public String getEventRoom() {
        return mEventRoom;
    }

    public void setEventRoom(String mEventRoom) {
        this.mEventRoom = mEventRoom;
    }

    public String getEventDate() {
        return mEventDate;
    }

    public void setEventDate(String mEventDate) {
        this.mEventDate = mEventDate;
    }

    public String getEventTime() {
        return mEventTime;
    }

    public void setEventTime(String mEventTime) {
        this.mEventTime = mEventTime;
    }
}
