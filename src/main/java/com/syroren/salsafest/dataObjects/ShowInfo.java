/*
 * A show entry that has only the shared event fields and adds nothing.
 */
package com.syroren.salsafest.dataObjects;

import java.io.Serializable;

public class ShowInfo extends BaseEventInfo implements Serializable {
}
