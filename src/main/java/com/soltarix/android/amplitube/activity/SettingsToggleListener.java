/*
 * Click handler that sends one fixed hardware parameter, with value zero, to the engine.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

final class SettingsToggleListener
  implements View.OnClickListener
{
  SettingsToggleListener(SettingsActivity owner)
  {
  }

  @Override
  public final void onClick(View view)
  {
    MainApp.getInstance().getEngine().setHardwareParameter(387, 0.0F);
  }
}
