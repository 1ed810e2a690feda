/*
 * Shared plumbing for the dialog fragments. create copies DialogParams into the fragment arguments
 * under fixed keys and returns a ConfirmDialog, and readArguments reads the same keys back into
 * fields, so both must use identical keys. withCallbacks then sets the handler and callback.
 * reportResult turns a clicked button into a DialogResult passed with that callback to
 * DialogHandler.onResult. Handler and callback live only on the instance, not in the arguments.
 */
package com.soltarix.android.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.EditText;

public abstract class BaseDialogFragment extends DialogFragment
{
	public static ConfirmDialog create(DialogParams params)
	{
		Bundle args = new Bundle();
		args.putInt   ("DIALOG_ID",             params.getId());
		// ConfirmDialog
		args.putString("DIALOG_TITLE",          params.getTitle());
		args.putString("DIALOG_DESCRIPTION",    params.getDescription());		
		args.putString("DIALOG_POS_BUTTON_TEXT",params.getPositiveText());	
		args.putString("DIALOG_NEG_BUTTON_TEXT",params.getNegativeText());
		args.putString("DIALOG_NEUTRAL_BUTTON_TEXT",params.getNeutralText());
		args.putBoolean("DIALOG_SHOW_EDIT",params.isShowEdit());
		args.putInt   ("DIALOG_EDIT_MAX_LENGTH",params.getMaxEditLength());
		args.putString("DIALOG_DEFAULT_EDIT_TEXT",params.getDefaultEditText());
		// create always stores index 0 and no list, so dialogs built here never show list items.
		args.putInt   ("DIALOG_REFERENCE_INDEX",  0);
		args.putCharSequenceArray("DIALOG_LIST_STRING",null);
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.setArguments(args);
		return dialog;
	}
	/** delegate variables */
	private DialogHandler	 handler;
	private DialogCallback   resultListener;	
	/** shared variables */
	private int     dialogId;
	protected String  title;
	protected String  message;
	protected String  positiveText;
	protected String  neutralText;
	protected String  negativeText;
	protected boolean showEdit;
	protected int     maxEditLength;
	protected String  defaultEditText;	
	private   int            referenceIndex;
	protected CharSequence[] listItems;
	protected EditText       editText;

	/**
	 * Set the handler and the callback that receive the result
	 * of this dialog.
	 * @param handler
	 * @param callback
	 * @return BaseDialogFragment object
	 */
	public final BaseDialogFragment withCallbacks(DialogHandler handler, DialogCallback callback)
	{
		this.handler = handler;
		this.resultListener = callback;
		return this;
	}

	/**
	 * Read the dialog settings from the fragment arguments.
	 */
	protected final void readArguments()
	{
		Bundle arguments = getArguments();
		if (arguments!=null) {
			// Missing arguments leave every field at its default: null texts, false showEdit, zero
			// id.
			this.dialogId    = arguments.getInt("DIALOG_ID");
			// ConfirmDialog
			this.title       = arguments.getString("DIALOG_TITLE");
			this.message     = arguments.getString("DIALOG_DESCRIPTION");
			this.positiveText= arguments.getString("DIALOG_POS_BUTTON_TEXT");
			this.neutralText = arguments.getString("DIALOG_NEUTRAL_BUTTON_TEXT");
			this.negativeText= arguments.getString("DIALOG_NEG_BUTTON_TEXT");
			this.showEdit       = arguments.getBoolean("DIALOG_SHOW_EDIT");
			this.maxEditLength  = arguments.getInt("DIALOG_EDIT_MAX_LENGTH");
			this.defaultEditText= arguments.getString("DIALOG_DEFAULT_EDIT_TEXT");
			this.referenceIndex = arguments.getInt("DIALOG_REFERENCE_INDEX");
			this.listItems      = arguments.getCharSequenceArray("DIALOG_LIST_STRING");
		}
	}	
	protected final void reportResult(ButtonType button)
	{
		// Without a handler from withCallbacks, a click reports nothing.
		if (handler!=null) {
			DialogResult result= new DialogResult();

			// special case of sync dialog on purchase
			if (button == ButtonType.POSITIVE) {
				// A positive click on dialog id 10001 reports SYNC_PURCHASE and carries no text.
				if (this.dialogId == 10001) {
					result.setButton(ButtonType.SYNC_PURCHASE);
				}
				else {
					result.setButton(ButtonType.POSITIVE);
					// Text is attached only for edit dialogs, and is null if the edit field was
					// never created.
					if (showEdit) result.setText(editText!=null?editText.getText().toString():null);
				}
			}
			else if (button == ButtonType.NEGATIVE) {
				result.setButton(ButtonType.NEGATIVE);				
			}
			else if (button == ButtonType.NEUTRAL) {
				result.setButton(ButtonType.NEUTRAL);								
			}
			else if (button == ButtonType.CANCEL) {
				// CANCEL is reported as NEGATIVE, so receivers never see CANCEL.
				result.setButton(ButtonType.NEGATIVE);								
			}
			handler.onResult(this.resultListener, result);			
		}
	}	
}
