/*
 * Lazily created singleton that passes each dialog result to the given callback and silently drops
 * results that arrive without one.
 */
package com.soltarix.android.amplitube.menu;

import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogHandler;
import com.soltarix.android.dialog.DialogResult;

public final class DefaultDialogHandler extends DialogHandler {
	public static DialogHandler getInstance() {
		
		if (instance == null)
			instance = new DefaultDialogHandler();
		return instance;
	}

	@Override
	public void onResult(DialogCallback cb, DialogResult result) {
		if (cb != null)
			cb.onResult(result);
	}
	
	private static DefaultDialogHandler instance;
}
