/*
 * One-method callback signalling a workshop click, without saying which workshop.
 */
package com.syroren.salsafest.utilities;

public interface IWorkshopClickedListener {
    void workshopClicked();
}
