package com.soltarix.android.amplitube.usb;

/**
 * Drains the read loop's buffer; posted to the main thread.
 */
final class BufferPollTask implements Runnable {

	private UsbReadLoop readLoop;
	
	BufferPollTask(UsbReadLoop readLoop)
	{
		this.readLoop = readLoop;
	}
	
	@Override
	public final void run()
	{
		// One shared instance is posted repeatedly. An empty buffer ends the drain at once.
		readLoop.drainBuffer();
	}
}
