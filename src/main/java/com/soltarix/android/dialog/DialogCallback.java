/*
 * Receives a dialog result; DialogHandler.onResult is given it to call.
 */
package com.soltarix.android.dialog;

public interface DialogCallback
{
	public void onResult(DialogResult result);
}
