/*
 * Runs as a started, non-bindable service that keeps an ongoing notification naming the current
 * preset. On creation it registers itself with the engine as a preset callback and posts the
 * notification. Each preset-name change reposts it under the same id, replacing the previous one.
 * Removing the app's task sets an engine hardware parameter and stops the service, and destruction
 * cancels the notification.
 */
package com.soltarix.android.amplitube.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.PresetCallback;
import com.soltarix.android.amplitubeuachina.R;

public class BackgroundUAService extends Service implements PresetCallback {
	
	private NotificationManager notificationManager;
	
	
	private void showNotification(String name) {
		// Nothing is posted while allowAll is set. Tapping the notification opens MainActivity
		// with its parent stack rebuilt.
		if(!MainApp.getInstance().allowAll){		
			Intent result = new Intent(this, MainActivity.class);
			TaskStackBuilder stack = TaskStackBuilder.from(this);
			stack.addParentStack(MainActivity.class);
			stack.addNextIntent(result);
			PendingIntent pending = stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			
			String applicationName = getResources().getString(R.string.app_name);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext());
			mBuilder.setContentTitle(applicationName);
			mBuilder.setOngoing(true);
			mBuilder.setContentIntent(pending);
			mBuilder.setSmallIcon(R.drawable.ic_topbar , 100);
			mBuilder.setContentText(applicationName);
			Notification notification = mBuilder.getNotification();
			
			// A null name, as sent from onCreate, shows the text Custom preset.
			String text = name;
			if(text == null){
				text = "Custom preset";
			}
			
			RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.item_notification);
			mRemoteView.setTextViewText(R.id.notification_text, text);
			notification.contentView = mRemoteView;

			// Id 1 is shared with the cancel in onDestroy, so each post replaces the last one.
			notificationManager.notify(1, notification);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();		
		MainApp.getInstance().getEngine().addPresetCallback(this);
		// This is assigned before showNotification, which needs it.
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		showNotification(null);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MainApp.getInstance().getEngine().addPresetCallback(null);
		notificationManager.cancel(1);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
	
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		MainApp.getInstance().getEngine().setHardwareParameter(438, 1.0f);
		stopSelf();
	}




	@Override
	public final void onPresetNameChanged(String name) {
		showNotification(name);
	}

}
