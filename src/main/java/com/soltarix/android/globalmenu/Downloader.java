/*
 * Starts an asynchronous HTTP GET whose response goes to a FileResponseHandler, which is given the
 * target file path and the allowed content types. The handler also receives this downloader, so it
 * can read the package-private callback and downloadId fields.
 */
package com.soltarix.android.globalmenu;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public final class Downloader {
	
	private static String[] allowedTypes = {"application/octet-stream", "text/xml", "application/zip", "application/x-javascript"};
	DownloadCallback callback;
	private Context context;
	private AsyncHttpClient client;
	/**
	 * Holds the id passed to the most recent download call.
	 */
	int downloadId;
	
	public Downloader(Context context, DownloadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public final void download(String url, String filePath, int downloadId) {
		this.downloadId = downloadId;
		// A new client is created on every call.
		client = new AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		FileResponseHandler responseHandler = new FileResponseHandler(this, allowedTypes, filePath);
		client.get(this.context, url, params, responseHandler);
	}
}
