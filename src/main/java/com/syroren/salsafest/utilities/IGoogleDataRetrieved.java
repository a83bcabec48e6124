/*
 * Single-method callback fired once data has been retrieved, with no arguments.
 */
package com.syroren.salsafest.utilities;

public interface IGoogleDataRetrieved {
    void onDataRetrieved();
}
