/*
 * A workshop entry that has only the shared event fields and adds nothing.
 */
package com.syroren.salsafest.dataObjects;

import java.io.Serializable;

public class WorkshopInfo extends BaseEventInfo implements Serializable {
}
