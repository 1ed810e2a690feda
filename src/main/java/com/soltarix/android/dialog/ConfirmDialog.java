/*
 * Builds the AlertDialog for a BaseDialogFragment from its arguments. Title, message, edit field,
 * list and each button appear only when their argument is set, and each button listener reports
 * its ButtonType through reportResult. The dialog cannot be cancelled by a touch outside or a back
 * press.
 */
package com.soltarix.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;

public final class ConfirmDialog extends BaseDialogFragment
{
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		readArguments();		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (this.title!=null) {
			builder.setTitle(this.title);
		}
		if (this.message!=null) {
			builder.setMessage(this.message);
		}

		if (this.showEdit) {
			// Kept in the inherited field so reportResult can read the entered text on a positive
			// click.
			editText = new EditText(getActivity());
			InputFilter[] filterArray = new InputFilter[1];
			// Input longer than maxEditLength characters is rejected by the filter.
			filterArray[0] = new InputFilter.LengthFilter(this.maxEditLength);
			editText.setFilters(filterArray);
			editText.setSingleLine();
			editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			builder.setView(editText);
			if (this.defaultEditText!=null) {
				editText.setText(this.defaultEditText);
			}
		}
		if (this.listItems!=null) {
			builder.setItems(this.listItems, new ItemClickListener(this));
		}
		// Set up the buttons
		if (this.positiveText!=null) {
			builder.setPositiveButton(this.positiveText, new PositiveClickListener(this));
		}
		if (this.neutralText!=null) {
			builder.setNeutralButton(this.neutralText, new NeutralClickListener(this));
		}
		if (this.negativeText!=null) {
			builder.setNegativeButton(this.negativeText, new NegativeClickListener(this));
		}
		// Create the AlertDialog object and return it    
		AlertDialog dialog = builder.create();
		// not cancelable
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The fragment is made non-cancelable too, so the dialog closes only through its buttons.
		setCancelable(false);

		return dialog;
	}
}
