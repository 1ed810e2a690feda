package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.update.UpdateChecker;

/**
 * Acts only in demo mode. Leaving demo mode hides the panel, reattaches the update checker and
 * pushes settings.
 */
final class ConnectIrigListener
  implements View.OnClickListener
{
  private MainScreen owner;

  ConnectIrigListener(MainScreen paramMainScreen)
  {
    this.owner = paramMainScreen;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.owner.demoModeActive)
    {
      this.owner.demoModeActive = false;
      this.owner.connectIrigLayout.setVisibility(8);
      UpdateChecker.getInstance().setActivity(this.owner.getActivity());
      this.owner.pushSettings();
    }
  }
}
