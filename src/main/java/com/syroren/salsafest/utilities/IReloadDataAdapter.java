/*
 * One-method callback asking the implementer to reload its adapter's data.
 */
package com.syroren.salsafest.utilities;

public interface IReloadDataAdapter {
    void reloadAdapter();
}
