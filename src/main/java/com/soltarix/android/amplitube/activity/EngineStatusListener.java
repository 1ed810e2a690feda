/*
 * Receives engine callbacks for the main screen and turns them into status panel updates, saved
 * preferences and timeout toasts. Text updates store two challenge strings and a third string,
 * which also becomes the URL builder's hardware id. Global updates map each known code to a status
 * line shown with the connect panel. A few codes instead post a delayed HideStatusTask or
 * CheckVersionTask on a Handler, open the firmware dialog, or count keepalive timeouts. Parameter,
 * slot-parameter and plain update callbacks are ignored.
 */
package com.soltarix.android.amplitube.activity;

import android.os.Handler;
import android.widget.Toast;

import com.soltarix.android.amplitube.menu.AppDialogs;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.core.UrlBuilder;

final class EngineStatusListener
  implements EngineListener
{
  /**
   * Package-visible so the posted tasks can reach the screen through this listener.
   */
  final MainScreen owner;
  /**
   * Running totals for codes 437 and 436; each toast shows the new total.
   */
  private int dspTimeouts;
  private int mcuTimeouts;

  EngineStatusListener(MainScreen owner)
  {
    this.owner = owner;
    this.dspTimeouts = 0;
    this.mcuTimeouts = 0;
  }

  @Override
  public final void onParameterUpdate(int parameter, float value)
  {
  }

  @Override
  public final void onIntValue(int slot, int value)
  {
    // Only an update for the remembered slot tab changes the app's current effect; values for
    // other slots are dropped.
    if ((this.owner.lastTab == slot) && (MainApp.getInstance().currentEffect != value))
      MainApp.getInstance().currentEffect = value;
  }

  @Override
  public final void onSlotParameter(int slot, int parameter, float value)
  {
  }

  @Override
  public final void onTextUpdate(int verb, int parameter, int argument, String text)
  {
    if (verb == 8)
    {
      // Challenge strings are saved so that attachActivity can send them back to the engine on a
      // fresh start.
      if (parameter == 371)
        AppPreferences.getInstance().setChallengeMcu(this.owner.appContext, text);
      else if (parameter == 372)
        AppPreferences.getInstance().setChallengeDsp(this.owner.appContext, text);
    }
    else if ((verb == 13) && (parameter == 394))
    {
      // The URL builder gets the value read back from preferences, not the text argument directly.
      AppPreferences.getInstance().setUpdateMixedVersions(this.owner.appContext, text);
      UrlBuilder.setHardwareId(AppPreferences.getInstance().getUpdateMixedVersions());
    }
  }

  @Override
  public final void onGlobalUpdate(int parameter, float value)
  {
    // Cases that leave status null draw nothing at the end; they either update the panel
    // themselves or leave it as it is.
    String status = null;
    switch (parameter) {
    case 395:
      status = "Initializing iRig UA...";
      break;
    case 396:
      status = "Updating iRig UA";
      // Two update codes share one bar: the first phase fills 0 to 50% and the second 50 to 100%.
      // For example, 0.4 becomes 0.2 in the first phase and 0.7 in the second.
      value /= 2.0F;
      break;
    case 397:
      status = "Updating iRig UA";
      value = 0.5F + value / 2.0F;
      break;
    case 400:
      status = "Connecting device...";
      break;
    case 401:
      status = "iRig UA is starting...";
      break;
    case 402:
      status = "iRig UA was started...";
      break;
    case 403:
      status = "Audio started...";
      break;
    case 405:
      // The error stays visible for two seconds, then HideStatusTask blanks it; a no-argument
      // Handler binds to the calling thread's looper, so this must run on a thread that has one.
      this.owner.updateStatus("iRig UA startup error", value, true);
      new Handler().postDelayed(new HideStatusTask(this, parameter), 2000L);
      break;
    case 406:
      // Full access is granted and both fragment refreshes run; a single space clears the text
      // while the panel stays shown.
      MainApp.getInstance().allowAll = true;
      this.owner.refreshCurrentFragment();
      this.owner.refreshSlotFragment();
      status = " ";
      break;
    case 408:
      status = "iRig UA check";
      break;
    case 409:
      status = "iRig UA checked";
      break;
    case 410:
      status = "iRig UA check error";
      break;
    case 412:
      status = "iRig UA check 2nd";
      break;
    case 413:
      status = "iRig UA checked 2nd";
      break;
    case 414:
      status = "iRig UA check error 2nd";
      break;
    case 415:
      status = "iRig UA power-up";
      break;
    case 416:
      status = "Request Powers Info";
      break;
    case 417:
      status = "Timout Get Powers Info";
      break;
    case 418:
      status = "Checking iRig UA version";
      break;
    case 419:
      status = "Starting iRig UA";
      break;
    case 420:
      status = "Wait Booting";
      break;
    case 421:
      status = "Boot complete";
      break;
    case 422:
      status = "Boot Error";
      break;
    case 423:
      status = "Check Dsp Alive";
      break;
    case 424:
      status = "Timout Check Dsp Alive";
      break;
    case 425:
      // The status appears at once; a second later CheckVersionTask shows it again without the
      // connect panel and reapplies purchases.
      this.owner.updateStatus("Checking iRig UA version", value, true);
      new Handler().postDelayed(new CheckVersionTask(this, parameter, value), 1000L);
      break;
    case 426:
      status = "iRig UA startup not complete";
      break;
    case 427:
      // No status line here; the dialog's answer reaches the engine through DialogResultCallback.
      AppDialogs.showFirmwareUpdateDialog(new DialogResultCallback(this));
      break;
    case 430:
      status = "Please disconnect and reconnect iRig UA";
      break;
    case 431:
      status = "iRig UA firmware is outdated.";
      break;
    case 436:
      this.mcuTimeouts += 1;
      // The count is cumulative, not per connection.
      Toast.makeText(this.owner.appContext, "mcu keepalive timeout " + this.mcuTimeouts, Toast.LENGTH_LONG).show();
      break;
    case 437:
      this.dspTimeouts += 1;
      Toast.makeText(this.owner.appContext, "dsp keepalive timeout " + this.dspTimeouts, Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
    // Every status line goes out with the connect panel shown; a value of zero or below makes
    // updateStatus drop the percentage.
    if (status != null) {
      this.owner.updateStatus(status, value, true);
    }
  }

  @Override
  public final void onUpdate(int verb, int slot, float value)
  {
  }
}
