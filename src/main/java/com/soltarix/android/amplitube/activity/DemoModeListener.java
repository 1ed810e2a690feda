/*
 * Click handler that enters demo mode: it grants full access, refreshes the slot fragment, marks
 * demo mode, disables the preset button and redraws the status panel in its demo form, then sends
 * one engine command.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

final class DemoModeListener
  implements View.OnClickListener
{
  private MainScreen owner;

  DemoModeListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    MainApp.getInstance().allowAll = true;
    this.owner.refreshCurrentFragment();
    this.owner.refreshSlotFragment();
    // Set before updateStatus runs, so that call draws the demo text and removes the two buttons.
    this.owner.demoModeActive = true;
    this.owner.updatePresetButton();
    this.owner.updateStatus(null, 0.0F, true);
    MainApp.getInstance().getEngine().DoSet(8, 0, 331, 0, 1.0F);
  }
}
