/*
 * A schedule entry: the shared event fields plus a free-text description that is "" until set.
 */
package com.syroren.salsafest.dataObjects;

import java.io.Serializable;

public class ScheduleInfo extends BaseEventInfo implements Serializable {

    private String mEventDescription = "";

    public String getEventDescription() {
        return mEventDescription;
    }

    public void setEventDescription(String mEventDescription) {
        this.mEventDescription = mEventDescription;
    }

}
