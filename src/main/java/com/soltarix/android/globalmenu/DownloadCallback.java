/*
 * Callback for the outcome of a download: one method for success, one for failure.
 */
package com.soltarix.android.globalmenu;

public interface DownloadCallback {
    void onSuccess();

    void onFailure();
}
