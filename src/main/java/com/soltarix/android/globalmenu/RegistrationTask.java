package com.soltarix.android.globalmenu;

import android.os.AsyncTask;

final public class RegistrationTask extends AsyncTask {
	
	private TaskResultHandler handler;
	private String email;
	private String password;

	public RegistrationTask(String email, String password, TaskResultHandler handler) {
		this.handler = handler;
		this.email = email;
		this.password = password;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return android.support.v4.app.AppHelpers.unzip(this.password, this.email);
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean)o;
		if(this.handler != null) {
			this.handler.onResult(result.booleanValue());
		}
	}

}
