/*
 * Connects to the first attached USB device with one fixed vendor and product id and exchanges
 * bulk data with it. findDevice drops any current connection, searches, and then either requests
 * permission or calls openConnection. openConnection claims an interface, picks the endpoints and
 * starts UsbReadLoop on its own thread, while UsbPermissionReceiver calls these methods from
 * broadcasts. setContext must run before start, which registers the receiver and searches through
 * the UsbManager fetched there. setListener must run before a connection opens.
 */
package com.soltarix.android.amplitube.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class UsbDeviceDriver extends DeviceDriver
{
	static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	private final BroadcastReceiver usbReceiver = new UsbPermissionReceiver(this);

	private UsbManager usbManager;
	private UsbDevice device;
	private UsbDeviceConnection connection;
	private UsbInterface usbInterface;
	UsbEndpoint outEndpoint;
	private UsbEndpoint inEndpoint;
	/**
	 * One loop object serves every connection; openConnection re-arms it with start before each
	 * new thread.
	 */
	private UsbReadLoop readLoop = new UsbReadLoop(this);
	private Thread readThread;
	private boolean connected;
	/**
	 * Package-visible so UsbPermissionReceiver can clear it when the permission answer arrives.
	 */
	boolean permissionPending;

	final void findDevice()
	{
		disconnect();
		device = null;

		// Find the first device with the supported vendor and product id
		for (UsbDevice device : usbManager.getDeviceList().values())
		{
			if (device.getProductId() == 0x001a &&
					device.getVendorId() == 0x1963 )
			{
				this.device = device;
				break;
			}
		}

		// The loop variable is out of scope here, so this tests the field set by the search; null
		// means no match and nothing happens.
		if (device != null)
		{
			if (!usbManager.hasPermission(device))
			{
				permissionPending = true;

				if (device != null)
				{
					final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
					PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
					usbManager.requestPermission(device, mPermissionIntent);
				}
			}
			else
			{
				openConnection();
			}
		}
	}

	final void disconnect()
	{
		if (connected)
		{
			connected = false;

			// Disconnecting
			readLoop.stop();

			try
			{
				// Waits up to 2000 ms for the read thread to see running false; it checks the flag
				// after each bulk transfer, whose timeout is 100 or 300 ms.
				readThread.join(2000);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Release the device
			if (connection != null)
			{
				connection.releaseInterface(usbInterface);
				connection.close();
				listener.onDisconnected();
			}
		}

		permissionPending = false;
	}

	final void openConnection()
	{
		permissionPending = false;

		// Open the connection
		connection = usbManager.openDevice(device);

		if (connection != null)
		{
			int ifc = 0;

			// Enumerate interfaces and endpoints
			for (ifc=0; ifc != device.getInterfaceCount(); ++ifc)
			{
                UsbInterface intf = device.getInterface(ifc);

                String intfStr = intf.toString();
                new StringBuilder("Interface ").append(intfStr);

                // When found, ifc keeps that interface's index; without a match the loop ends with
                // ifc equal to the count.
                if (intf.getId() == 3) {
                	break;
                }
			}

			// Fall back to interface index 6 when no interface has id 3
			if (ifc == device.getInterfaceCount())
			{
				ifc = 6;
			}
			usbInterface = device.getInterface(ifc);
			// Passing true asks the platform to detach any kernel driver bound to the interface.
			boolean status = connection.claimInterface(usbInterface, true);
			if (status)
			{
				new StringBuilder("Endpoints count: ").append(usbInterface.getEndpointCount());

				if (usbInterface.getEndpointCount() == 2) {
					new StringBuilder("Using interface index: ").append(usbInterface.getId());
					// Only a two-endpoint interface sets the endpoints: index 1 is read from and
					// index 0 written to.
					inEndpoint  = usbInterface.getEndpoint(1);
					outEndpoint = usbInterface.getEndpoint(0);

					boolean dirin  = inEndpoint.getDirection() == UsbConstants.USB_DIR_IN;
					boolean dirout = outEndpoint.getDirection() == UsbConstants.USB_DIR_OUT;

					new StringBuilder("Input ").append(dirin).append(" ").append(inEndpoint.toString());
					new StringBuilder("Output ").append(dirout).append(" ").append(outEndpoint.toString());
				}

				assert (inEndpoint!=null && outEndpoint!=null);

				// Successfully connected to the device
				connected = true;

				listener.onConnected();

				// start must precede the thread start, because it sets running to true and run
				// exits at once while running is false.
				readLoop.start(connection, inEndpoint, outEndpoint);
				readThread = new Thread(readLoop);
				readThread.start();
			}
			else
			{
				connection.close();
				connection = null;
			}
		}
	}

	@Override
	public final void start()
	{
		IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
		filter.addAction("com.android.example.USB_PERMISSION");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		context.registerReceiver(usbReceiver, filter);

		// Skips the search while a permission request is outstanding or a device is already
		// connected.
		if (!permissionPending && !connected)
		{
			findDevice();
		}
	}

	@Override
	public final void setContext(Context context)
	{
		super.setContext(context);

		if (this.context != null)
		{
			usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
			connected = false;
			permissionPending = false;
		}
	}

	@Override
	public final void setListener(DriverListener listener)
	{
		this.listener = listener;
		readLoop.setListener(listener);
	}

	@Override
	public final boolean write(byte[] data, int size)
	{
		boolean written = false;
		if (connection != null)
		{
			try
			{
				Thread.sleep(2);
				// written is true only for a full transfer. For size 64, a result of 32 returns
				// false without onError, while -1 also reports error 1.
				int result = connection.bulkTransfer(outEndpoint, data, size, 1000);
				written = result == size;

				if (result != size)
				{
					new StringBuilder("bulkTransfer ").append(size).append(" result ").append(result);

					if (result == -1)
					{
						listener.onError(1);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// False when there is no connection or the transfer failed or was short.
		return written;
	}
}
