/*
 * Exercises the app's dialogs through the shared callback: each test opens a dialog, presses one
 * of its buttons and reads back the DialogResult the callback stored. It covers the save-preset
 * dialog in its save-only and save-or-delete forms, the delete confirmation, the purchase dialog
 * reached through the store API, and the firmware-update question, whose answer must come back to
 * the engine as a status code.
 */
package com.soltarix.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.menu.AppDialogs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends AppTestCase {
    /**
     * A one-element array lets the lambda store the result without reassigning a captured
     * variable.
     */
    private final DialogResult[] answer = new DialogResult[1];
    private final DialogCallback callback = result -> answer[0] = result;

    /**
     * settle() runs first so the dialog is showing before it is taken as the latest one.
     */
    private static AlertDialog shown() {
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    @Test
    public void savePresetDialogInBothLayouts() {
        startMain();
        AppDialogs.showSavePresetDialog(false, "Clean", callback);
        AlertDialog dialog = shown();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("Clean", name.getText().toString());
        // A 40-character name is cut to 30, so the field itself caps the length and not the
        // callback.
        name.setText("0123456789012345678901234567890123456789");
        assertEquals(30, name.getText().length());
        // With false as the first argument, the neutral button is hidden and only Save and Cancel
        // remain.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("Save", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ButtonType.POSITIVE, answer[0].getButton());
        assertEquals("012345678901234567890123456789", answer[0].getText());

        // Passing true adds a Delete button as neutral, and pressing it reports NEUTRAL.
        AppDialogs.showSavePresetDialog(true, "Clean", callback);
        dialog = shown();
        assertEquals("Delete", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(ButtonType.NEUTRAL, answer[0].getButton());
        AppDialogs.showSavePresetDialog(true, "Clean", callback);
        press(shown(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ButtonType.NEGATIVE, answer[0].getButton());
        // A cancelled dialog reports no text, so callers must check the button before using
        // getText.
        assertNull(answer[0].getText());
    }

    @Test
    public void deleteAndPurchaseDialogs() {
        MainActivity main = startMain().get();
        AppDialogs.showDeletePresetDialog("Clean", callback);
        AlertDialog dialog = shown();
        // The message names the preset in double quotes.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("\"Clean\""));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ButtonType.POSITIVE, answer[0].getButton());

        // Buying an item shows a dialog whose positive button opens a web page with ACTION_VIEW
        // instead of charging anything.
        com.soltarix.android.globalmenu.AppServices.getApi().buyItem(main, "fxreverb");
        press(shown(), AlertDialog.BUTTON_POSITIVE);      // Order iRig UA
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertTrue(order.getDataString().contains("R=SHOPPIN"));
    }

    @Test
    public void firmwareUpdateAnswerReachesTheEngine() {
        startMain();
        // An engine update with status 427 opens a yes/no dialog. Yes sends back 428 and no sends
        // back 429, and either way the dialog closes.
        engine().OnUpdate(13, 0, 427, 0, 0f);
        press(shown(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(log.contains("status 428"));
        engine().OnUpdate(13, 0, 427, 0, 0f);
        press(shown(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(log.contains("status 429"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
