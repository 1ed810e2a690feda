/*
 * Click handler set on the rotary switch image; its constructor and onClick have empty bodies.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.View;

final class RotaryClickListener implements View.OnClickListener {
	
	RotaryClickListener(RotaryPanel panel) { }
	
	@Override
	public final void onClick(View v) { }
}
