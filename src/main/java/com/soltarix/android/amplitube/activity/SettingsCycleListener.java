/*
 * Click handler that moves the settings index to the next of three values, wrapping 2 back to 0,
 * and sends it to the engine.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

final class SettingsCycleListener
  implements View.OnClickListener
{
  private SettingsActivity owner;

  SettingsCycleListener(SettingsActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    MainApp.getInstance().getEngine().setGlobalParameter(336, (1 + this.owner.setupIndex) % 3);
  }
}
