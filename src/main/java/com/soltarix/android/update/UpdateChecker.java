/*
 * Singleton that downloads a tagged text once, sets updateAvailable when its expdate is later than
 * the local copy's, and shows its numbered entries as dialogs. Later checkForUpdate calls skip the
 * download and only reschedule. scheduleShow posts a ShowDialogTask five seconds ahead, which
 * shows the next entry in the activity held through a weak reference.
 */
package com.soltarix.android.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class UpdateChecker
{
    static String expDateKey = "expdate";
    static String titleKey = "title";
    static String messageKey = "message";
    static String urlButtonKey = "urlbutton";
    static String urlKey = "url";
    static String closeButtonKey = "closebutton";
    
	static String dialogTag = "CUSTOM_DIALOG"; 	
    private static UpdateChecker instance;
    private WeakReference activityRef;
    /**
     * Index of the entry last shown; it starts at -1 so the first task reads entry 0.
     */
    int entryIndex = -1;
    boolean dialogShown;
    boolean timerPending;
    boolean updateAvailable;
    String remoteData;
    String localDataDefault = "";
    String title, message, url, urlButtonText, closeButtonText;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Returns the text between the index-th opening tag and the following closing tag, or null
     * when the data is null or has too few openings. Example: "<t>a</t><t>b</t>" with index 1
     * splits into "", "a</t>" and "b</t>", and yields "b".
     */
    static String extractTag(String data,String tag,int index) {
        String tagString = null;
        if (data != null) {
            String[] tagSplit = data.split("<" + tag + ">");
            if (index+1 < tagSplit.length) {
                tagString = tagSplit[index+1].split("</" + tag + ">")[0];
            }
        }
        return tagString;
    }

    // Parses "yyyyMMdd"; a part that fails to parse or is missing leaves the sum of the parts before it
    static int parseDate(String date) {
        int intDate = 0;
        try {
            // Example: "12345678" gives 1234*10000 + 56*100 + 78 = 12345678, so later dates
            // compare as larger numbers.
            intDate = Integer.parseInt(date.substring(0, 4)) * 10000;
            intDate += Integer.parseInt(date.substring(4, 6)) * 100;
            intDate += Integer.parseInt(date.substring(6, 8));
        } catch (NumberFormatException e) {
        } catch (NullPointerException n) {
        } catch (StringIndexOutOfBoundsException s) {
        }
        return intDate;
    }

    final Activity getActivity() {
        if (activityRef == null) return null;
        else return (Activity) activityRef.get();
    }
    
    public final void setActivity(Activity activity) {
        activityRef = new WeakReference(activity);
    }
    
    public final void checkForUpdate(String url,String localData)
    {
        if (remoteData == null) {
            localDataDefault = localData;
            new com.loopj.android.http.AsyncHttpClient().get(url, new UpdateResponseHandler(this));
        }
        else {
            scheduleShow();
        }
    }
    
    public final void scheduleShow() {
        if (updateAvailable) {
            // Once a dialog has been shown, both flags reset so that this call can queue the
            // following entry.
            if (dialogShown) {
                dialogShown = false;
                timerPending = false;
            }
            if (remoteData != null && !timerPending) {
                timerPending = true;
                // Runs after 5000 ms on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogTask(this), 5000);
            }
        }
    }
    
    public final void clearActivity(Activity activity)
    {
        // Clears only when the given activity is the one held, so a late clear from an old
        // activity leaves a newer one set.
        if ((getActivity() != null) && (getActivity().equals(activity))) {
            activityRef.clear();
        }
    }
    
    public final String getUrl()
    {
        return url;
    }
    
    public final String getRemoteData()
    {
    	return remoteData;
    }
}
