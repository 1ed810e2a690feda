package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.globalmenu.AppServices;

/**
 * Opens the global menu with the application context, not the activity.
 */
final class GlobalMenuListener
  implements View.OnClickListener
{
  private MainScreen owner;

  GlobalMenuListener(MainScreen paramMainScreen)
  {
    this.owner = paramMainScreen;
  }

  @Override
  public final void onClick(View paramView)
  {
    AppServices.getLauncher().openMenu(this.owner.appContext);
  }
}
