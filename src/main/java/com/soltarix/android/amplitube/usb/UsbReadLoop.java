/*
 * Moves device data from the USB read thread to the main thread. run, on its own thread,
 * bulk-reads the in endpoint into a ByteRingBuffer and posts BufferPollTask to the main looper,
 * whose run calls drainBuffer to hand every buffered byte to listener.onData. running is volatile
 * and shared by both threads. start must set it before the thread runs, and stop ends the loop
 * after the current transfer.
 */
package com.soltarix.android.amplitube.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;
import android.os.Looper;

final class UsbReadLoop implements Runnable
{
	private UsbDeviceDriver driver;
	private UsbDeviceConnection connection;
	private UsbEndpoint inEndpoint;
	private ByteRingBuffer buffer;
	private byte[] readBuffer;
	private Runnable pollTask;
	private DriverListener listener;
	private volatile boolean running;

	UsbReadLoop(UsbDeviceDriver driver)
	{
		this.driver = driver;
		running = false;
		buffer = new ByteRingBuffer(this.driver);
		readBuffer = new byte[8192];
		pollTask = new BufferPollTask(this);
	}

	public final void stop()
	{
		running = false;
	}

	public final void start(UsbDeviceConnection connection, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint)
	{
		this.inEndpoint = inEndpoint;
		driver.outEndpoint = outEndpoint;
		this.connection = connection;
		running = true;
	}

	public final void setListener(DriverListener listener)
	{
		this.listener = listener;
	}

	/**
	 * onData receives the shared readBuffer, which the next pass overwrites, so listeners must
	 * copy what they keep; after stop, queued posts do nothing.
	 */
	public final void drainBuffer()
	{
		if (running)
		{
			int avail = 0;

			do
			{
				avail = buffer.available();

				if (avail > 0)
				{
					new StringBuilder("LockReadAvail ").append(avail);
					buffer.read(readBuffer, avail);

					listener.onData(readBuffer, avail);
				}
			} while (avail > 0);
		}
	}

	@Override
	public final void run()
	{
		final int poll_timeout_ms[] = {100, 300};
		int poll_timeout_timer = 0;
		int poll_timeout_index = 0;
		int poll_timeout = poll_timeout_ms[poll_timeout_index];
		byte[] transfer = new byte[8192];

		Handler handler = new Handler(Looper.getMainLooper());

		while (running)
		{
			int result = connection.bulkTransfer(inEndpoint, transfer, 8192, poll_timeout);

			if (result != -1)
			{
				new StringBuilder("Transferred ").append(result);
			}

			if (result > 0)
			{
				buffer.write(transfer, result);
				handler.post(pollTask);
			}

			// Under heavy traffic switch to the longer transfer timeout for a while
			if (result > 300)
			{
				if (poll_timeout_index != 1)
				{
					poll_timeout_timer = 16;
					poll_timeout_index = 1;
					poll_timeout = poll_timeout_ms[poll_timeout_index];
					new StringBuilder("Switch to high timeout mode ").append(poll_timeout);
				}
			}
			else
			{
				if (poll_timeout_index != 0)
				{
					--poll_timeout_timer;

					if (poll_timeout_timer == 0)
					{
						poll_timeout_index = 0;
						poll_timeout = poll_timeout_ms[poll_timeout_index];
						new StringBuilder("Switch to low timeout mode ").append(poll_timeout);
					}
				}
			}
		}
	}
}
