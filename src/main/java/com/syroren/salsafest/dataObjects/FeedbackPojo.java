package com.syroren.salsafest.dataObjects;

import org.json.JSONObject;

/**
 * A rating of an artist, a workshop or a show, posted to the backend as JSON.
 */
public class FeedbackPojo {

    private String name;
    private String style;
    private String userID;
    private String feedback;
    /**
     * Stays 0 when never set, and is written unquoted as a JSON number.
     */
    private float rating;

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Builds the body like UserDetailsPojo does, the user id under fb_id; every string is quoted
     * and escaped, and an unset one is sent as the text null.
     */
    public String createFeedbackJson() {
        // rating is appended with float's toString, e.g. 4.5f gives 4.5.
        return "{\"fb_id\":" + quote(userID) +
                ",\"name\":" + quote(name) +
                ",\"style\":" + quote(style) +
                ",\"feedback\":" + quote(feedback) +
                ",\"rating\":" + rating + "}";
    }

    private static String quote(String value) {
        // String.valueOf turns null into the text null, which is then sent quoted as "null", not
        // as JSON null.
        return JSONObject.quote(String.valueOf(value));
    }
}
