/*
 * Turns the byte bodies delivered by AsyncHttpResponseHandler into strings, using the charset
 * given to the constructor, and forwards them to the string overloads. A null body becomes a null
 * string, and the string onSuccess passes its content on to the one-argument onSuccess.
 */
package com.norsarix.http.client;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class TextResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	public TextResponseHandler(String sCharset) {
		setCharset(sCharset);
	}

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(content);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s = null;
			if (responseBody != null)
				s = new String(responseBody, getCharset());
			onSuccess(statusCode, headers, s);
		} catch (UnsupportedEncodingException e) {
			// A charset the platform cannot decode turns even a success into onFailure with status
			// 0 and the encoding exception.
			onFailure(0, headers, (String) null, e);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		try {
			String s = null;
			if (responseBody != null)
				s = new String(responseBody, getCharset());
			onFailure(statusCode, headers, s, error);
		} catch (UnsupportedEncodingException e) {
			onFailure(0, headers, (String) null, e);
		}
	}
}
