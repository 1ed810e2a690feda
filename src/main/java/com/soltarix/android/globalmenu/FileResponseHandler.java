/*
 * Handles the outcome of a binary HTTP download for a Downloader. The base loopj handler calls
 * onProgress, onFailure or onSuccess on this object. Each event reads downloader.callback when it
 * happens rather than keeping a copy, so a callback set after construction is still used; when it
 * is null, the outcome is dropped. A successful response is written to filePath first, and only
 * then is onSuccess reported; any write error is reported as onFailure instead.
 */
package com.soltarix.android.globalmenu;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/** Saves a downloaded response body to a file and reports the outcome to the downloader's callback. */
final class FileResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {
    private Downloader downloader;
    private final String filePath;

    FileResponseHandler(Downloader downloader, String[] allowedContentTypes, String filePath) {
        // The base BinaryHttpResponseHandler uses these content types to decide which responses it
        // accepts.
        super(allowedContentTypes);
        this.downloader = downloader;
        this.filePath = filePath;
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
        new StringBuilder("onProgress id:").append(this.downloader.downloadId).append(" ").append(bytesWritten).append("/").append(totalSize);
        if (this.downloader.callback != null) {
            // progress is not forwarded to the callback
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        new StringBuilder("onFailure").append(statusCode).append(" ").append(this.filePath);
        if (this.downloader.callback != null) {
            this.downloader.callback.onFailure();
        }
    }

    @Override
    public final void onSuccess(byte[] responseBody) {
        try {
            // FileOutputStream creates the file at filePath, or truncates it if it exists, so
            // earlier contents are replaced rather than appended to.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(this.filePath));
            out.write(responseBody);
            out.flush();
            out.close();
            // The callback is notified only after flush and close, so the file on disk is complete
            // when onSuccess runs.
            if (this.downloader.callback != null){
                this.downloader.callback.onSuccess();
            }
            new StringBuilder("onSuccess").append(this.filePath);
        } catch (FileNotFoundException e) {
            new StringBuilder("FileNotFoundException").append(e);
            if (this.downloader.callback != null){
                this.downloader.callback.onFailure();
            }
        } catch (IOException e2) {
            new StringBuilder("IOException").append(e2);
            if (this.downloader.callback != null){
                this.downloader.callback.onFailure();
            }
        }
    }
}
