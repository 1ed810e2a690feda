/*
 * Unzips a file into a destination directory on a background thread, then passes the Boolean
 * result to the TaskResultHandler on the UI thread. A null handler drops the result.
 */
package com.soltarix.android.globalmenu;

import android.os.AsyncTask;

final public class RegistrationTask extends AsyncTask {
	
	private TaskResultHandler handler;
	private String zipPath;
	private String destDir;

	public RegistrationTask(String zipPath, String destDir, TaskResultHandler handler) {
		this.handler = handler;
		this.zipPath = zipPath;
		this.destDir = destDir;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		// unzip takes the destination directory first, then the zip path.
		return android.support.v4.app.AppHelpers.unzip(this.destDir, this.zipPath);
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean)o;
		if(this.handler != null) {
			this.handler.onResult(result.booleanValue());
		}
	}

}
