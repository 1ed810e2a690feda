/*
 * The four dialogs use distinct ids: 1000, 1003, 1005 and 1006.
 */
package com.soltarix.android.amplitube.menu;

import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogManager;
import com.soltarix.android.dialog.DialogParams;

/**
 * Static helpers that build a DialogParams with a fixed numeric id, title, message and buttons.
 * Each one then passes it to showDialog along with the caller's callback.
 */
public class AppDialogs extends DialogManager {
	public static void showFirmwareUpdateDialog(DialogCallback listener) {
		DialogParams dlg = new DialogParams(1000, "Warning", "iRig UA Firmware is out of date and will be updated now. Continue?");
		dlg.setButtons("Continue", "Cancel");
		showDialog(dlg, listener);
	}

	public static void showDeletePresetDialog(String preset, DialogCallback listener) {
		// The preset name is quoted as given; string concatenation turns a null name into the text
		// null.
		String msg = "Are you sure you want to delete \"" + preset +  "\""; 
		DialogParams dlg = new DialogParams(1006, "Delete preset", msg);
		dlg.setDefaultButtons();
		showDialog(dlg, listener);
	}
	
	public static void showSavePresetDialog(boolean hasOnline, String currentText, DialogCallback listener) {
		DialogParams dlg = new DialogParams(1005, "Save preset", "Choose a name for this preset");
		// The input starts filled with currentText.
		dlg.setInput(currentText, 30);
		// With hasOnline the buttons are Cancel, Delete and Save; without it they are only Save
		// and Cancel. Save's position therefore differs between the two layouts, and a callback
		// must handle both.
		if (hasOnline)
			dlg.setButtons("Cancel", "Delete", "Save");
		else
			dlg.setButtons("Save", "Cancel");
		showDialog(dlg, listener);
	}
	
	public static void showPurchaseDialog(DialogCallback listener) {
		DialogParams dlg = new DialogParams(1003, "Warning", "Connect iRig UA to purchase this model");
		dlg.setButtons("Order iRig UA", "Cancel");
		showDialog(dlg, listener);
		
	}
}
