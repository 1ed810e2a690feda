/*
 * Adapts DeviceDriver events to AppEngine's native entry points. Connect and disconnect become
 * AndroidUsbConnectionChanged with true or false, incoming bytes go to AndroidReadDataFromUsb with
 * their count, and errors go to AndroidUsbReadWriteError. AppEngine.connectUsbBridge installs it
 * on the bridge.
 */
package com.soltarix.android.amplitube.engine;

import com.soltarix.android.amplitube.usb.DriverListener;

final class UsbListener implements DriverListener
{
    private AppEngine engine;
    
    UsbListener(AppEngine engine)
    {
        this.engine = engine;
    }
    
    @Override
    public final void onConnected()
    {
        this.engine.AndroidUsbConnectionChanged(true);
    }
    
    @Override
    public final void onError(int error)
    {
        this.engine.AndroidUsbReadWriteError(1);
    }
    
    @Override
    public final void onData(byte[] data, int dataCount)
    {
        this.engine.AndroidReadDataFromUsb(data, dataCount);
    }
    
    @Override
    public final void onDisconnected()
    {
        this.engine.AndroidUsbConnectionChanged(false);
    }
}
