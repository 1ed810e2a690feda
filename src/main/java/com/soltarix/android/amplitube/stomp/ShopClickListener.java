/*
 * Click listener for BasePanel's order button. It opens a fixed web address with an ACTION_VIEW
 * intent started from the panel's context.
 */
package com.soltarix.android.amplitube.stomp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShopClickListener implements View.OnClickListener 
{
	private BasePanel panel;
	
	ShopClickListener(BasePanel panel) {
		super();
		
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		//Launch Store
		Intent i = new Intent(Intent.ACTION_VIEW,
			Uri.parse("https:///www.store.example/remote_apps_interactions/router.php?R=SHOPPIN&A=APP_ID&V=1.0&D=asdf"));
			// Reads the panel's protected context field, which is reachable because both classes
			// share a package.
			panel.context.startActivity(i);
	}
}
