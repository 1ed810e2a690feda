package com.soltarix.android.amplitube.usb;

import android.content.Context;

/** Generic base class for a driver to handle a device
 * connected to the Android device */
public class DeviceDriver
{
	/**
	 * Set through setContext and setListener. Subclasses use both without null checks, so set them
	 * before start.
	 */
	protected Context        context;
	protected DriverListener listener;
	
	/** Called to start the driver */
	public void start()
	{
	}
	
	/** Set the application context for use by the driver */
	public void setContext(Context context)
	{
		this.context = context;
	}
	
	/** Set the driver listener */
	public void setListener(DriverListener listener)
	{
		this.listener = listener;
	}
	
	/** Write raw data to the driver
	 * @param data The raw data to be written
	 * @param size Size of data
	 */
	public boolean write(byte[] data, int size)
	{
		// The base driver has no device, so every write returns false.
		return false;
	}
}
