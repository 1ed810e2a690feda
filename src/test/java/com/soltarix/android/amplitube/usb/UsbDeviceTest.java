/*
 * Drives the app's whole USB path against a simulated device. A Robolectric shadow of
 * UsbDeviceConnection stands in for the device's bulk endpoints: packets the test queues in `in`
 * are what the app reads, and whatever the app writes collects in `out`. The one test attaches the
 * device, grants permission by broadcast, lets the connect sequence run, then checks a control
 * change in each direction. It ends with a failed write and a detach. Status codes are checked
 * through the strings the app leaves in `log`.
 */
package com.soltarix.android.amplitube.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Config(shadows = UsbDeviceTest.IrigUa.class)
public class UsbDeviceTest extends AppTestCase {

    /** The device's side of the bulk endpoints: what it sends in, what it was sent out. */
    @Implements(UsbDeviceConnection.class)
    public static class IrigUa extends ShadowUsbDeviceConnection {
        /**
         * Each queued array is returned by one IN transfer as a single packet.
         */
        static final LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<>();
        /**
         * Both the shadow's writes and the test's reads lock this stream, so a check never sees a
         * half-written packet.
         */
        static final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * Volatile because the flag is set by the test but read inside bulkTransfer, which may run
         * on another thread.
         */
        static volatile boolean unplugged;

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Delegates with offset 0 so both overloads share one body.
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // Direction comes from bit 7 of the endpoint address, as USB defines it: 0x01 is OUT,
            // toward the device, and 0x81 is IN.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                if (unplugged)
                    return -1;
                synchronized (out) {
                    out.write(buffer, offset, length);
                }
                return length;
            }
            try {
                // Waits up to the caller's timeout for a queued packet; an empty queue at the
                // deadline yields -1, the same as a failed transfer.
                byte[] data = in.poll(timeout, TimeUnit.MILLISECONDS);
                if (data == null)
                    return -1;
                System.arraycopy(data, 0, buffer, offset, data.length);
                return data.length;
            } catch (InterruptedException e) {
                return -1;
            }
        }
    }

    private static UsbDevice irigUa() {
        // Interface class 255 is the USB vendor-specific class, with no standard audio class for
        // the app to fall back on.
        UsbInterface audio = new UsbInterface(3, 0, "iRig UA", 255, 0, 0);
        audio.setEndpoints(new UsbEndpoint[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 100);
        configuration.setInterfaces(new UsbInterface[] { audio });
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1963, 0x001A, 0, 0, 0, "IK", "iRig UA", "1.0",
                new UsbConfiguration[] { configuration }, "1", false, false, false, false, false)
                .build(new android.hardware.usb.IUsbSerialReader.Default());
    }

    /**
     * Builds one 8-byte little-endian packet: a verb byte, a slot byte, a 16-bit parameter number
     * and a 32-bit float. The app reads packets in this layout from the device and writes them to
     * it.
     */
    private static byte[] packet(int verb, int slot, int parameter, float value) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) verb).put((byte) slot).putShort((short) parameter).putFloat(value).array();
    }

    @Test
    public void anAttachedDeviceIsOpenedVerifiedAndTalkedTo() throws Exception {
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.connect_irig_ua).getVisibility());  // 406: no device
        UsbManager usb = (UsbManager) main.getSystemService(Context.USB_SERVICE);
        UsbDevice device = irigUa();
        // The device is listed first without permission, so the app has to ask for it.
        shadowOf(usb).addOrUpdateUsbDevice(device, false);

        MainApp.getInstance().connectUsb();                 // as the splash ticker does after 5.1 s
        // the system answers the permission request
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        main.sendBroadcast(new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        settle();
        for (int i = 0; i < 20; i++)
            settle();                                        // the connect sequence, a step per idle
        assertTrue(log.contains("status 400"));
        assertTrue(log.contains("status 425"));
        // Advances the main looper's clock by 1100 ms so that delayed steps of the connect
        // sequence run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        // allowAll is false only once the device has been verified.
        assertFalse(MainApp.getInstance().allowAll);
        assertEquals(View.GONE, main.findViewById(R.id.connect_irig_ua).getVisibility());

        // A packet the device sends is logged by the app with its slot, parameter and value.
        IrigUa.in.put(packet(3, 2, 62, 0.75f));             // a control moved on the device
        waitFor(() -> log.contains("slot 2 62 0.75"));

        engine().setSlotParameter(2, 63, 0.25f);             // the app moves one: it reaches the device
        settle();
        synchronized (IrigUa.out) {
            // ISO-8859-1 maps each byte to one character, so a match between the two strings is a
            // match of the raw bytes, packet layout included.
            assertTrue(IrigUa.out.toString("ISO-8859-1").contains(new String(packet(3, 2, 63, 0.25f), "ISO-8859-1")));
        }

        // From here, every OUT transfer returns -1.
        IrigUa.unplugged = true;                             // a write that fails
        engine().setSlotParameter(2, 63, 0.5f);
        settle();
        assertTrue(log.contains("status 430"));
        assertEquals("Please disconnect and reconnect iRig UA",
                ((android.widget.TextView) main.findViewById(R.id.txt_action)).getText().toString());
        // These fields are static and outlive this test, so the flag is cleared again.
        IrigUa.unplugged = false;

        main.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        settle();
        // After the detach, the last status the app reports is the same one it showed before any
        // device was present.
        assertEquals("status 406", log.get(log.size() - 1));
    }
}
