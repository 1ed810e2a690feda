/*
 * Click handler for the connect panel that acts only while demo mode is on: it leaves demo mode,
 * hides the panel, re-attaches the update checker to the current activity and pushes settings.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.update.UpdateChecker;

final class ConnectIrigListener
  implements View.OnClickListener
{
  private MainScreen owner;

  ConnectIrigListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    // Clicks outside demo mode do nothing.
    if (this.owner.demoModeActive)
    {
      this.owner.demoModeActive = false;
      this.owner.connectIrigLayout.setVisibility(View.GONE);
      UpdateChecker.getInstance().setActivity(this.owner.getActivity());
      this.owner.pushSettings();
    }
  }
}
