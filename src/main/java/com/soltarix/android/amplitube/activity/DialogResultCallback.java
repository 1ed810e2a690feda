/*
 * Receives the answer to the firmware update dialog and forwards it to the engine as a hardware
 * parameter; positive and negative answers send different parameters, and any other button sends
 * nothing.
 */
package com.soltarix.android.amplitube.activity;

import com.soltarix.android.dialog.ButtonType;
import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogResult;

final class DialogResultCallback
  implements DialogCallback
{
  DialogResultCallback(EngineStatusListener owner)
  {
  }

  @Override
  public final void onResult(DialogResult result)
  {
    if (result.getButton() == ButtonType.POSITIVE)
    {
      MainApp.getInstance().getEngine().setHardwareParameter(428, 0.0F);
      // The return stops a positive answer from falling through to the negative check.
      return;
    }
    if (result.getButton() == ButtonType.NEGATIVE)
    {
      MainApp.getInstance().getEngine().setHardwareParameter(429, 0.0F);
    }
  }
}
