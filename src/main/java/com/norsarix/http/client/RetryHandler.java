/*
 * Decides, for HttpClient, whether a failed request is executed again. retryRequest refuses once
 * the attempt count passes maxRetries, refuses exception types in fatalExceptions, and otherwise
 * agrees. An agreed retry is still refused when the context holds no request or the request is a
 * POST. It sleeps retryDelayMs on the calling thread before returning true, and prints the stack
 * trace before returning false unless the request was missing. The two static class sets are
 * filled once in the static initializer and shared by every instance.
 */
package com.norsarix.http.client;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {
	private static HashSet recoverableExceptions;
	private static HashSet fatalExceptions;
	private final int maxRetries;
	private final int retryDelayMs;

	public RetryHandler(int retries, int delayMs) {
		// Only retry 5 times
		maxRetries = 5;
		// Wait 1500ms between retries
		retryDelayMs = 1500;
	}

	/**
	 * Matches by Class.isInstance, so subclasses count. SocketTimeoutException extends
	 * InterruptedIOException and is therefore fatal, while ConnectException extends
	 * SocketException and is recoverable.
	 */
	private static boolean isInstanceOfAny(HashSet set, Throwable e) {
		Iterator iterator = set.iterator();
		boolean result = false;
		while (iterator.hasNext()) {
			if (((Class) iterator.next()).isInstance(e)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public final boolean retryRequest(IOException exception, int numRetries, HttpContext context) {
		boolean retry = true;
		Boolean sent = (Boolean) context.getAttribute("http.request_sent");
		boolean sendOncePolicy = sent != null && sent.booleanValue();
		// With maxRetries 5, numRetries 5 may still retry and 6 stops.
		if (numRetries > maxRetries) {
			retry = false;
		} else if (isInstanceOfAny(fatalExceptions, exception)) {
			retry = false;
		} else if (isInstanceOfAny(recoverableExceptions, exception)) {
			retry = true;
		} else if (!sendOncePolicy) {
			retry = true;
		} else {
			retry = true;
		}
		if (retry) {
			HttpUriRequest request = (HttpUriRequest) context.getAttribute("http.request");
			if (request == null) {
				return false;
			}

			if (request.getMethod().equals("POST")) {
				retry = false;
			}
		}
		if (retry) {
			SystemClock.sleep(retryDelayMs);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}

	static {
		// Exceptions after which the request is retried
		recoverableExceptions = new HashSet();
		recoverableExceptions.add(NoHttpResponseException.class);
		recoverableExceptions.add(UnknownHostException.class);
		recoverableExceptions.add(SocketException.class);
		
		// Exceptions after which the request is never retried
		fatalExceptions = new HashSet();
		fatalExceptions.add(InterruptedIOException.class);
		fatalExceptions.add(SSLException.class);
	}
}
