/*
 * Click handler that opens the launcher's global menu with the screen's application context.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.globalmenu.AppServices;

final class GlobalMenuListener
  implements View.OnClickListener
{
  private MainScreen owner;

  GlobalMenuListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    AppServices.getLauncher().openMenu(this.owner.appContext);
  }
}
