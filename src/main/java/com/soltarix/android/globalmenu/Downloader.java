package com.soltarix.android.globalmenu;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public final class Downloader {
	
	private static String[] allowedTypes = {"application/octet-stream", "text/xml", "application/zip", "application/x-javascript"};
	DownloadCallback callback;
	private Context context;
	private AsyncHttpClient client;
	int retryCount;
	
	public Downloader(Context context, DownloadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public final void download(String url, String filePath, int retries) {
		retryCount = retries;
		client = new AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		FileResponseHandler responseHandler = new FileResponseHandler(this, allowedTypes, filePath, (byte) 0);
		client.get(this.context, url, params, responseHandler);
	}
}
