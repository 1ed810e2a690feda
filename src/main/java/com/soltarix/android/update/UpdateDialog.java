/*
 * Alert dialog fragment for one update entry. newInstance packs the texts into arguments, onAttach
 * takes the activity as listener when it implements UpdateListener, and onCreateDialog rebuilds
 * the dialog from those arguments. Keeping the texts in arguments lets them survive the fragment
 * being recreated.
 */
package com.soltarix.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public final class UpdateDialog extends DialogFragment
{
	private String title;
	private String message;
	private String url;
	private String closeButtonLabel;
	private String urlButtonLabel;
	
	public UpdateListener listener = null;
	
	public static UpdateDialog newInstance(String title, String message, String url, String urlbutton, String closebutton)
	{
		UpdateDialog instance = new UpdateDialog();
		Bundle args = new Bundle();
		args.putString("TITLE", title);
		args.putString("MESSAGE", message);
		args.putString("URL", url);
		args.putString("URLBUTTON", urlbutton);
		args.putString("CLOSEBUTTON", closebutton);
		instance.setArguments(args);
		return instance;
	}
	
	@Override public void onAttach(Activity activity)
	{
		// Without an implementing activity the listener stays null, and both buttons only close
		// the dialog.
		if (activity instanceof UpdateListener) {
			listener = (UpdateListener) activity;
		}
		super.onAttach(activity);
	}
	
	@Override public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		url = args.getString("URL");
		title = args.getString("TITLE");
		message = args.getString("MESSAGE");
		urlButtonLabel = args.getString("URLBUTTON");
		closeButtonLabel = args.getString("CLOSEBUTTON");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);

        // The link button appears only for a non-empty URL; the close button is always added.
        if (url != null && !url.isEmpty()) {
            builder.setPositiveButton(urlButtonLabel, new PositiveClickListener(this));
        }
        builder.setNegativeButton(closeButtonLabel, new NegativeClickListener(this));
		Dialog dialog = builder.create();
		// Touches outside the dialog leave it open.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
