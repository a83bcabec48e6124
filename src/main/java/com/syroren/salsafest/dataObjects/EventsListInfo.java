/*
 * Describes one fest in the list with strings that start as "": code, name, date and location,
 * pass, hotel and flight links, website, venue name and address, Facebook page name and id, and
 * the Friday, Saturday and Sunday themes. Four section flags (artists, workshops and favorites,
 * shows, schedule) are stored as the raw strings given but read back as booleans. Only the exact
 * text "0" turns a section off, so an unset flag means the section shows. The panel flag, by
 * contrast, is returned as a raw string.
 */
package com.syroren.salsafest.dataObjects;

import java.io.Serializable;

public class EventsListInfo implements Serializable {

    private String code = "";
    private String dateLocation = "";
    private String name = "";
    private String passLink = "";
    private String hotelLink = "";
    private String flightLink = "";
    private String websiteAddress = "";
    /**
     * Unlike the show flags, this value is neither tested nor converted; callers get the string as
     * stored.
     */
    private String panelTapable = "";
    /**
     * The show flags keep whatever string the setter received; only their getters turn it into a
     * boolean.
     */
    private String showArtist = "";
    private String showWorkshopAndFavorite = "";
    private String showShows = "";
    private String showSchedule = "";
    private String venueName = "";
    private String venueAddress = "";
    private String facebookPageName = "";
    private String facebookPageID = "";
    private String fridayTheme = "";
    private String saturdayTheme = "";
    private String sundayTheme = "";


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDateLocation() {
        return dateLocation;
    }

    public void setDateLocation(
            String dateLocation) {
        this.dateLocation = dateLocation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassLink() {
        return passLink;
    }

    public void setPassLink(String passLink) {
        this.passLink = passLink;
    }

    public String getHotelLink() {
        return hotelLink;
    }

    public void setHotelLink(String hotelLink) {
        this.hotelLink = hotelLink;
    }

    public String getFlightLink() {
        return flightLink;
    }

    public void setFlightLink(String flightLink) {
        this.flightLink = flightLink;
    }

    public String getWebsiteAddress() {
        return websiteAddress;
    }

    public void setWebsiteAddress(String websiteAddress) {
        this.websiteAddress = websiteAddress;
    }

    public String getPanelTapable() {
        return panelTapable;
    }

    public void setPanelTapable(String panelTapable) {
        this.panelTapable = panelTapable;
    }

    /**
     * Returns false only for "0". The default "", "1" or any other text gives true. A null stored
     * through setShowArtist makes this call throw NullPointerException.
     */
    public boolean getShowArtist() {
        return !showArtist.equalsIgnoreCase("0");
    }

    public void setShowArtist(String showArtist) {
        this.showArtist = showArtist;
    }

    /**
     * Same rule as getShowArtist: only "0" gives false, and a stored null throws.
     */
    public boolean getShowWorkshopAndFavorite() {
        return !showWorkshopAndFavorite.equalsIgnoreCase("0");
    }

    public void setShowWorkshopAndFavorite(String showWorkshopAndFavorite) {
        this.showWorkshopAndFavorite = showWorkshopAndFavorite;
    }

    /**
     * Only "0" hides shows; an empty or unset value returns true.
     */
    public boolean getShowShows() {
        return !showShows.equalsIgnoreCase("0");
    }

    /**
     * Only "0" hides the schedule; an empty or unset value returns true.
     */
    public boolean getShowSchedule() {
        return !showSchedule.equalsIgnoreCase("0");
    }

    public void setShowSchedule(String showSchedule) {
        this.showSchedule = showSchedule;
    }

    public void setShowShows(String showShows) {
        this.showShows = showShows;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getFacebookPageName() {
        return facebookPageName;
    }

    public void setFacebookPageName(String facebookPageName) {
        this.facebookPageName = facebookPageName;
    }

    public String getFacebookPageID() {
        return facebookPageID;
    }

    public void setFacebookPageID(String facebookPageID) {
        this.facebookPageID = facebookPageID;
    }

    public String getFridayTheme() {
        return fridayTheme;
    }

    public void setFridayTheme(String fridayTheme) {
        this.fridayTheme = fridayTheme;
    }

    public String getSaturdayTheme() {
        return saturdayTheme;
    }

    public void setSaturdayTheme(String saturdayTheme) {
        this.saturdayTheme = saturdayTheme;
    }

    public String getSundayTheme() {
        return sundayTheme;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public void setVenueAddress(String venueAddress) {
        this.venueAddress = venueAddress;
    }

    public void setSundayTheme(String sundayTheme) {
        this.sundayTheme = sundayTheme;
    }
}
