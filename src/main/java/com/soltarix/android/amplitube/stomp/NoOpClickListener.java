/*
 * Click listener that does nothing; BasePanel sets it on its unavailable overlay.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener 
{
	NoOpClickListener(BasePanel panel) {
		super();
	}

	@Override
	public final void onClick(View v) {
		
	}
}
