/*
 * Click handler that opens a fixed store web address in whichever app handles viewing it, but only
 * while an activity is attached.
 */
package com.soltarix.android.amplitube.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OrderIrigListener
  implements View.OnClickListener
{
  private MainScreen owner;

  OrderIrigListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.getActivity() != null)
      this.owner.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/remote_apps_interactions/router.php?R=SHOPPIN&A=APP_ID&V=1.0&D=asdf")));
  }
}
