/*
 * One-method callback signalling success, carrying no result or error details.
 */
package com.syroren.salsafest.utilities;

public interface ISuccess {
    void onSuccess();
}
