package com.soltarix.android.amplitube.usb;

/**
 * The USB driver reports a failed write as error 1. It reuses the onData array, so listeners must
 * copy any bytes they keep.
 */
public interface DriverListener
{
	/** Called when we become connected to a device */
	void onConnected();
	
	/** Called when we are disconnected from a device */
	void onDisconnected();
	
	/** Called when a device error occurs */
	void onError(int error);
	
	/** Called when data is available from the device.
	 * This is called on the UI thread so listeners should
	 * not contain any code that requires intensive
	 * computation or network access.
	 * @param data The raw data from the device
	 * @param size The amount of data received */

	void onData(byte[] data, int size);
}
