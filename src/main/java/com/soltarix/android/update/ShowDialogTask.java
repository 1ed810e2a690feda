package com.soltarix.android.update;

import java.util.TimerTask;

final class ShowDialogTask extends TimerTask
{
	private UpdateChecker checker;
	
	ShowDialogTask(UpdateChecker checker)
	{
		super();
		this.checker = checker;
	}	
	
    @Override
    public final void run() {
        // Each run moves to the next entry, so successive dialogs step through the entries in
        // order.
        checker.entryIndex++;
        checker.title = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.titleKey, checker.entryIndex);
        checker.message = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.messageKey, checker.entryIndex);
        checker.urlButtonText = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.urlButtonKey, checker.entryIndex);
        checker.url = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.urlKey, checker.entryIndex);
        checker.closeButtonText = UpdateChecker.extractTag(checker.remoteData, UpdateChecker.closeButtonKey, checker.entryIndex);
        // An entry without a title shows nothing. The index still advances, so runs past the last
        // entry stay silent. With no window the entry waits for the next scheduleShow.
        if (checker.title != null && checker.getActivity() != null) {
            // dialogShown lets the next scheduleShow queue the following entry.
            checker.dialogShown = true;
            UpdateDialog.newInstance(checker.title, checker.message, checker.url, checker.urlButtonText, checker.closeButtonText)
            	.show(checker.getActivity().getFragmentManager(), UpdateChecker.dialogTag);
        } else if (checker.title != null) {
            checker.entryIndex--;
            checker.timerPending = false;
        }
    }
}
