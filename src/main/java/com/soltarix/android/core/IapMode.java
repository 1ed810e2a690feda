/*
 * Selects commercial purchases or a test mode that succeeds or fails; SamsungIapStore maps the
 * choice to the helper's server mode.
 */
package com.soltarix.android.core;

public enum IapMode {
    SAMSUNG_IAP_MODE_TEST_SUCCESS,
    SAMSUNG_IAP_MODE_TEST_FAIL,
    SAMSUNG_IAP_MODE_COMMERCIAL
}
