/*
 * Reacts to the three broadcasts UsbDeviceDriver.start registers for. A permission answer clears
 * permissionPending and, if granted with a device extra, opens the connection. A detach
 * disconnects, and an attach reruns findDevice, which also disconnects first.
 */
package com.soltarix.android.amplitube.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class UsbPermissionReceiver extends BroadcastReceiver
{
	private UsbDeviceDriver driver;

	UsbPermissionReceiver(UsbDeviceDriver driver)
	{
		this.driver = driver;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.android.example.USB_PERMISSION".equals(action))
		{
			synchronized (this)
			{
				driver.permissionPending = false;
				UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
				{
					if (device != null)
					{
						driver.openConnection();
					}
				}
				else
				{
					new StringBuilder("permission denied for device ").append(device);
				}
			}
		}
		else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
		{
			UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

			if (device != null)
			{
				// clean up and close communication with the device
				driver.disconnect();
			}
		}
		else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
		{
			UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

			if (device != null)
			{
				// look for the device and connect to it
				driver.findDevice();
			}
		}
	}
}
