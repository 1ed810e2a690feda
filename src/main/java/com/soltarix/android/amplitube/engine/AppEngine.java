/*
 * Java side of a native audio engine whose library is loaded in the static block. Public setters
 * pack a verb, slot, parameter, argument and value into the native Set or SetText calls. OnUpdate
 * and OnUpdateText fan engine updates out to weakly held EngineListeners, choosing the callback by
 * verb. A 100 ms Timer gets Idle run on the handler's thread, and UsbListener passes DeviceDriver
 * events and data to native entry points, while OnAndroidWriteDataToUsb writes back through the
 * connected bridge. Module ids reported with verb 7 accumulate in four per-slot lists.
 */
package com.soltarix.android.amplitube.engine;

import android.os.Environment;
import android.os.Handler;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.usb.DeviceDriver;
import com.soltarix.android.amplitube.usb.DriverListener;
import com.soltarix.android.amplitube.utils.AppDirectories;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;

import java.util.ArrayList;
import java.util.Timer;
import java.util.WeakHashMap;

public class AppEngine
{
    private PresetCallback presetCallback;
    private DeviceDriver usbBridge;
    /**
     * One list per slot, indices 0 to 3, created in the constructor; verb 7 updates append to them
     * and getModulesForSlot hands out the live list.
     */
    private ArrayList modulesBySlot = new ArrayList();
    /**
     * Listeners are the keys, so a listener nothing else references can be collected without
     * removeListener; the stored toString values are never read.
     */
    private WeakHashMap listeners;
    private Timer timer;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the engine, which
     * must have a Looper; Idle then runs on that thread.
     */
    Handler handler = new Handler();
    Runnable idleRunnable = new IdleRunnable(this);
    private DriverListener usbListener = new UsbListener(this);
    
    public AppEngine()
    {
        this.modulesBySlot.add(new ArrayList());
        this.modulesBySlot.add(new ArrayList());
        this.modulesBySlot.add(new ArrayList());
        this.modulesBySlot.add(new ArrayList());
        this.listeners = new WeakHashMap();
        this.timer = new Timer();
        // First run at once, then every 100 ms on the Timer's own thread; the task only posts
        // idleRunnable, so Idle is called on the handler's thread.
        this.timer.schedule(new IdleTimerTask(this), 0L, 100L);
    }
    
    final native void AndroidReadDataFromUsb(byte[] data, int dataCount);

    private static native void AndroidSetWorkingPaths(String dataPath, String userPath);

    final native void AndroidUsbConnectionChanged(boolean connected);

    public native void AndroidUsbReadWriteError(int error);

    final native void Idle();

    private native void Set(int verb, int slot, int parameter, int argument, float value);

    private native void SetText(int verb, int slot, int parameter, int argument, String text);
    
    public void DoSet(int verb, int slot, int parameter, int argument, float value)
    {
        Set(verb, slot, parameter, argument, value);
    }
    
    public void DoSetText(int verb, int slot, int parameter, int argument, String text)
    {
        SetText(verb, slot, parameter, argument, text);
    }
    
    /**
     * Writes the whole array; data is dropped without notice until connectUsbBridge has set a
     * bridge.
     */
    public void OnAndroidWriteDataToUsb(byte[] data)
    {
        if (this.usbBridge != null)
            this.usbBridge.write(data, data.length);
    }
    
    public void OnUpdate(int verb, int slot, int parameter, int subparam, float value) 
    {
        if ( this.listeners == null )
            this.listeners = new WeakHashMap();
        
        // Dispatch works on a snapshot of the keys, so a listener that adds or removes itself
        // during a callback does not disturb the loop.
        Object[] weakListeners = this.listeners.keySet().toArray();
        int weakListenersCount = weakListeners.length;
        if (weakListenersCount > 0)
        {
            for(int i=0; i<weakListenersCount; i++)
            {
                EngineListener listener = (EngineListener)weakListeners[i];
                // Verb 13 goes to onGlobalUpdate, 2 to onIntValue with the value truncated, 3 to
                // onSlotParameter, and 8 to onParameterUpdate with the parameter. Verbs 379 to 381
                // go to onParameterUpdate with the verb itself as the parameter. Any verb outside
                // 2 to 8 and these goes to onUpdate with the parameter in the slot position.
                if (verb == 13)
                    listener.onGlobalUpdate(parameter, value);
                else if (verb == 2)
                    listener.onIntValue(slot, (int)value);
                else if (verb == 3)
                    listener.onSlotParameter(slot, parameter, value);
                else if (verb == 4)
                    new StringBuilder("Jni update cAppEngine_verb_updateValue ").append(slot).append(" ").append(parameter).append(" ").append(value);
                else if (verb == 5)
                    new StringBuilder("Jni update cAppEngine_verb_resetValue ").append(slot).append(" ").append(parameter).append(" ").append(value);
                else if (verb == 6)
                    new StringBuilder("Jni update cAppEngine_verb_requestModules ").append(slot).append(" ").append(parameter).append(" ").append(value);
                else if (verb == 7)
                {
                    // Recorded once, not once per listener.
                    if (i == 0)
                        ((ArrayList)this.modulesBySlot.get(slot)).add(Integer.valueOf((int)value));
                }
                else if (verb == 8)
                    listener.onParameterUpdate(parameter, value);
                else if (verb == 381)
                    listener.onParameterUpdate(verb, value);
                else if (verb == 379)
                    listener.onParameterUpdate(verb, value);
                else if (verb == 380)
                    listener.onParameterUpdate(verb, value);
                else
                    listener.onUpdate(verb, parameter, value);
            }
        }
        else if (verb == 7)
        {
	        // With no listeners the module id is still recorded; for example verb 7, slot 2, value
	        // 15.0 appends 15 to the slot-2 list.
	        new StringBuilder("Jni update cAppEngine_verb_slotModuleRequested ").append(slot).append(" ").append(parameter).append(" ").append(value);
            ((ArrayList)this.modulesBySlot.get(slot)).add(Integer.valueOf((int)value));
        }
    }
    
    /**
     * Every listener gets the same call: parameter and subparam fill the positions EngineListener
     * names slot and parameter, and the slot itself is not passed.
     */
    public void OnUpdateText(int verb, int slot, int parameter, int subparam, String text) 
    {
        Object[] weakListeners = this.listeners.keySet().toArray();
        int weakListenersCount = weakListeners.length;

        if (weakListenersCount >0 ) for( int i=0; i<weakListenersCount; i++) {
            EngineListener listener = (EngineListener)weakListeners[i];
            listener.onTextUpdate(verb, parameter, subparam, text);
        }
    }
    
    public void addListener(EngineListener listener)
    {
        // Adding the same listener again only replaces its map entry, so it is still notified once
        // per update.
        this.listeners.put(listener, listener.toString());
    }
    
    public void addPresetCallback(PresetCallback callback)
    {
        this.presetCallback = callback;
    }
    
    public void connectUsbBridge(DeviceDriver bridge)
    {
        this.usbBridge = bridge;
        // Needs a non-null bridge; from here on its connection, data and error events reach the
        // native side through usbListener.
        this.usbBridge.setListener(this.usbListener);
    }
    
    /**
     * Valid slots are 0 to 3; any other index throws IndexOutOfBoundsException. The returned list
     * is the one later verb 7 updates append to.
     */
    public ArrayList getModulesForSlot(int slot)
    {
        return (ArrayList)this.modulesBySlot.get(slot);
    }

    public void presetListEntryLoad(int slot)
    {
        assert slot > 0;
        
        // Converts the 1-based list position to 0-based: slot 3 sends value 2.0 with verb 11. The
        // assert is checked only when assertions are enabled, so otherwise slot 0 sends -1.0.
        Set(11, 0, 0, 0, slot - 1);
    }
    
    public void presetListEntryReplace(int slot, String name)
    {
        assert slot > 0;
        
        Set(10, 0, 0, 0, slot - 1);
    }
    
    public void removeListener(EngineListener listener)
    {
        this.listeners.remove(listener);
    }
    
    public void requestHardwareVersions()
    {
        // Sends the same message as setHardwareParameter(392, 0.0f).
        Set(13, 0, 392, 0, 0.0f);
    }
    
    public void requestValues(int value)
    {
        Set(9, 0, 0, 0, value);
    }
    
    public void setDemoModeSelectEffect(int slot, int effect)
    {
        // Sends exactly what setSlotEffect sends.
        Set(2, slot, 0, 0, effect);
    }
    
    public void setGlobalParameter(int parameter, float value)
    {
        Set(8, 0, parameter, 0, value);
    }
    
    public void setGlobalParameter(int parameter, String text)
    {
        SetText(8, 0, parameter, 0, text);
    }
    
    public void setHardwareParameter(int parameter, float value)
    {
        Set(13, 0, parameter, 0, value);
    }
    
    public void setModulePurchased(int slot, boolean purchased)
    {
        // The slot travels in the parameter position, and the flag as 1.0 or 0.0.
        Set(1, 0, slot, 0, purchased?1.0f:0.0f);
    }
    
    public void setPresetName(String name)
    {
        // Only notifies the single registered callback, if any; nothing is sent to the native
        // engine.
        if (this.presetCallback != null)
            this.presetCallback.onPresetNameChanged(name);
    }
    
    public void setSlotEffect(int slot, int effect)
    {
        Set(2, slot, 0, 0, effect);
    }
    
    public void setSlotParameter(int slot, int parameter, float value)
    {
        // The exact value -10000.0 acts as a marker: it sends verb 5 with value 0.0 instead of
        // verb 3 with the value.
        if (value == -10000.0f)
            Set(5, slot, parameter, 0, 0.0f);
        else
            Set(3, slot, parameter, 0, value);
    }
    
    public void updateAllGlobalParameters()
    {
    }
    
    public void updateSlotEffect(int slot)
    {
        Set(4, slot, 0, 0, 0.0f);
    }
    
    static 
    {
        // Runs once when the class loads, before any engine exists, so the library is loaded and
        // the working paths are set before the first native call.
        System.loadLibrary("AmpliTubeUniversal");
        
        String dataPath = Environment.getDataDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS + "/";
        String userPath = dataPath;
        String devExtStorage = Environment.getExternalStorageState();
        // The external downloads path replaces the internal one whenever external storage is
        // mounted.
        if (Environment.MEDIA_MOUNTED.equals(devExtStorage))
            userPath = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS + "/";
        
        MainApp mainApp = MainApp.getInstance();
        AmpliTubeConfig ampliTubeConfig = AmpliTubeConfig.getInstance(mainApp);
        
        AppDirectories directories = new AppDirectories(mainApp, false);
        String workingDirectory = directories.getWorkingDirectory();
        // Passes the downloads path chosen above and the working directory from AppDirectories.
        AndroidSetWorkingPaths(userPath, workingDirectory);
    }
}
