package com.soltarix.android.amplitube.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page through ACTION_VIEW. Clicks while detached are ignored.
 */
final class OrderIrigListener
  implements View.OnClickListener
{
  private MainScreen owner;

  OrderIrigListener(MainScreen paramMainScreen)
  {
    this.owner = paramMainScreen;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.owner.getActivity() != null)
      this.owner.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.store.example/remote_apps_interactions/router.php?R=SHOPPIN&A=APP_ID&V=1.0&D=asdf")));
  }
}
