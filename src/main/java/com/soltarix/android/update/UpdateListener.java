/*
 * Callbacks an activity implements to react to the update dialog's buttons.
 */
package com.soltarix.android.update;

public interface UpdateListener
{
	void onCancel();
	void onOpenUrl();
}
