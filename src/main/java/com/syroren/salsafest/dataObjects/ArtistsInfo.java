/*
 * An artist entry: the shared event fields plus a Facebook link, empty by default, and a DJ flag.
 * The one-argument constructor fills only the artist name.
 */
package com.syroren.salsafest.dataObjects;

public class ArtistsInfo extends BaseEventInfo {
    private String ArtistFacebookLink = "";
    private boolean isArtistDj;

    public ArtistsInfo() {

    }

    public ArtistsInfo(String artistName) {
        setEventArtistName(artistName);
    }

    public String getArtistFacebookLink() {
        return ArtistFacebookLink;
    }

    public void setArtistFacebookLink(String artistFacebookLink) {
        ArtistFacebookLink = artistFacebookLink;
    }

    public boolean isArtistDj() {
        return isArtistDj;
    }

    public void setArtistDj(boolean artistDj) {
        isArtistDj = artistDj;
    }
}
