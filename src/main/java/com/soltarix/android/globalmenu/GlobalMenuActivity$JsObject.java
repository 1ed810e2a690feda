package com.soltarix.android.globalmenu;

import android.webkit.JavascriptInterface;

// Bridge exposed to the page scripts; every call is posted to the web view.
class GlobalMenuActivity$JsObject
{
	final GlobalMenuActivity activity;
	
	GlobalMenuActivity$JsObject( GlobalMenuActivity activity)
	{
		this.activity = activity;
	}

	
	@JavascriptInterface
	public void getPrices(String url) {
		activity.webView.post(new LoadUrlRunnable(this, url));
	}

	@JavascriptInterface
	public void populate_title(String title) {
		activity.webView.post(new PopulateTitleRunnable(this, title));
	}

	@JavascriptInterface
	public void setAppReg(int appstatus) {
		activity.webView.post(new SetStatusRunnable(this, appstatus));
	}

	@JavascriptInterface
	public void setHwReg(int hwstatus) {
		activity.webView.post(new SetIndexRunnable(this, hwstatus));
	}		

	@JavascriptInterface
	public void setUName(String userName) {
		activity.webView.post(new SetLabelRunnable(this, userName));
	}

	@JavascriptInterface
	public void setUserReq(String request) {
		activity.webView.post(new SetCurrentUrlRunnable(this, request));
	}
}
