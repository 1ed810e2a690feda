/*
 * Lists the store kinds a caller can choose, plus AUTO and DISABLED.
 */
package com.soltarix.android.core;

public enum StoreType {
    GOOGLE_STORE,
    SAMSUNG_STORE,
    DUMMY_STORE,
    AUTO,
    DISABLED
}
