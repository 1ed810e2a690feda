package com.soltarix.android.dialog;

import android.app.Activity;
import android.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * 
 * @Description <b>DialogHandler<b>
 *
 * <p>This is a class to handle dialog events thru the application.
 * It gets called when dialog object emits an event.
 * 
 */
public abstract class DialogHandler
{
	/**
	 * Weak, so a handler that outlives the activity does not keep it from being collected.
	 */
	private WeakReference activityRef;
	/**
	 * called to process dialog results
	 * @param callback
	 * @param result
	 */
	public abstract void onResult(DialogCallback callback, DialogResult result);
	
	/**
	 * Create dialog with the given DialogParams
	 * @param params
	 * @param callback
	 */
	public void showDialog(DialogParams params, DialogCallback callback)
	{
		// With no live activity, the dialog is silently not shown.
		if (getFragmentManager()!=null) {
			ConfirmDialog.create(params).withCallbacks(this, callback).show(this.getFragmentManager(),null);
		}
	}
	/**
	 * attach the activity to this DialogHandler instance
	 * @param activity
	 */
	public void attach(Activity activity)
	{
		// Each attach replaces the previously attached activity.
		this.activityRef = new WeakReference(activity);
	}
	/**
	 * detach the activity
	 */
	public void detach()
	{
		// Clearing keeps the reference object, so getActivity returns null afterwards.
		if (this.activityRef!=null)
			this.activityRef.clear();
	}
	protected Activity getActivity()
	{
		return this.activityRef!= null ? (Activity) this.activityRef.get() : null;
	}
	/**
	 * Null when no activity is attached or it has been collected.
	 */
	public FragmentManager getFragmentManager()
	{
		return getActivity()!=null ? getActivity().getFragmentManager() : null;
	}
}
