/*
 * Static front for a single DialogHandler. setHandler must run first, because attach, showDialog
 * and detach call the stored handler directly.
 */
package com.soltarix.android.dialog;

import android.app.Activity;

public class DialogManager
{
	protected static DialogHandler handler;	
	public static void setHandler(DialogHandler handler)
	{
		DialogManager.handler = handler;
	}
	public static void attach(Activity activity)
	{
		handler.attach(activity);
	}
	public static void showDialog(DialogParams params, DialogCallback callback)
	{
		handler.showDialog(params, callback);
	}
	public static void detach(Activity activity)
	{
		handler.detach();
	}	
}
