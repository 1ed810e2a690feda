package com.soltarix.android.globalmenu;

import android.content.Context;

import com.norsarix.http.client.a;

public final class Downloader {
	
	private static String[] allowedTypes = {"application/octet-stream", "text/xml", "application/zip", "application/x-javascript"};
	DownloadCallback callback;
	private Context context;
	private a client;
	int retryCount;
	
	public Downloader(Context context, DownloadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public final void download(String url, String filePath, int retries) {
		retryCount = retries;
		client = new a();
		com.b.a.a.s params = new com.b.a.a.s();
		FileResponseHandler responseHandler = new FileResponseHandler(this, allowedTypes, filePath, (byte) 0);
		client.a(this.context, url, params, responseHandler);
	}
}
