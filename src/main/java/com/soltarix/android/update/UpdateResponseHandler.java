/*
 * Receives the update download; on success it stores the text and compares the expdate tags of the
 * local and remote data.
 */
package com.soltarix.android.update;

import org.apache.http.Header;

final class UpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	private UpdateChecker checker;
	
	UpdateResponseHandler(UpdateChecker checker)
	{
		super();
		this.checker = checker;
	}
	
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
        // A failed request leaves remoteData null, so the next checkForUpdate downloads again.
        super.onFailure(statusCode, headers, data, error);
    }

    @Override
    public final void onSuccess(String data) {
        checker.remoteData = data;
        String localExpDate = UpdateChecker.extractTag(checker.localDataDefault, UpdateChecker.expDateKey, 0);
        String remoteExpDate = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.expDateKey, 0);
        int localDate = UpdateChecker.parseDate(localExpDate);
        int remoteDate = UpdateChecker.parseDate(remoteExpDate);
        // A missing or unparsable date counts as 0, so a remote date paired with a missing local
        // one reports an update.
        checker.updateAvailable = remoteDate > localDate;
        if (checker.getActivity() != null) {
            checker.scheduleShow();
        }
    }
}
