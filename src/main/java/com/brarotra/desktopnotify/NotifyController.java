/*
 * Turns scheduled local reminders and server-fetched entries into status-bar notifications.
 * addNewNotification parses a JSON string and either stores a server URL or queues a timed message
 * by id. The service's poll thread then calls checkLocalNotification, which shows due entries and
 * reschedules daily ones, and passes server results to showServerNotification. Every notification
 * opens the activity named through setMainActivityName, so that name should be set first. finish
 * clears the icon, the queue and every posted notification.
 */
package com.brarotra.desktopnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Produces notification to notify bar.
 */
class NotifyController {

	/**
	 * Holds scheduled local notifications by message id; a new one with the same id replaces the
	 * old. The main thread adds to it while the poll thread goes through it.
	 */
	private NotifyService service;
	private Map<Integer, NotifyData> notifyMap = new ConcurrentHashMap<Integer, NotifyData>();
	private String mainActivityClass;

    /**
     * Stays empty until a JSON string with a "url" field arrives; the service's poll thread reads
     * it on every cycle.
     */
    private String serverNotifyUrl = "";
    /**
     * 86,400,000 ms, added to a daily entry's time so it fires again at the same time the next
     * day.
     */
    private static final int MilliSecondsOneDay = 24 * 60 * 60 * 1000;
	private NotificationManager notificatioManager;
	
    private Bitmap largeIcon;

	public NotifyController(NotifyService service) {
		this.service = service;
		notificatioManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	}


	public void checkLocalNotification() {
		if (notifyMap.size() <= 0)
			return;
		
		long currentTime = System.currentTimeMillis();
		LinkedList<Integer> toDeleteList = null;
		// Due daily entries are shown and kept with their time moved a day on; due one-shot
		// entries are shown, then removed once the loop ends.
		for (Integer key : notifyMap.keySet()) 
		{
			NotifyData data = notifyMap.get(key);
			if (data != null && data.notifyTime < currentTime)
			{
				showNotification(null, data.message, key, false);
				if (data.dailyNotify)
				{
					data.notifyTime += MilliSecondsOneDay;
					continue;
				}
				
				if (toDeleteList == null)
					toDeleteList = new LinkedList<Integer>();
				toDeleteList.add(key);
			}
		}
		
		if (toDeleteList != null)
		{
			for (Integer key : toDeleteList)
			{
				notifyMap.remove(key);
			}
		}
	}

	
	public void showServerNotification(JSONArray notifications)
	{
		if (notifications == null)
			return;
		
		for (int i = 0; i < notifications.length(); ++i)
		{
			JSONObject json = notifications.optJSONObject(i);
			if (json == null)
				continue;
			
			try{
				// An entry missing id or ise is skipped by the empty catch; a missing t or c
				// becomes an empty string, and empty content shows nothing.
				int id = json.getInt("id");
				String title = json.optString("t");
				String content = json.optString("c");
				boolean silence = json.getBoolean("ise");
				showNotification(title, content, id, silence);
			} catch (Exception e) {}
		}
	}

	public void addNewNotification(String data) {
		NotifyData notifyData = NotifyData.fromJSON(data);
		if (notifyData == null)
			return;
		
		if (notifyData.url != null)
		{
			serverNotifyUrl = notifyData.url;
		}
		else
		{
			// A past time drops a one-shot entry but moves a daily one a day ahead; "tm": 3600
			// gives a time an hour on, stored unchanged.
			if (notifyData.notifyTime < System.currentTimeMillis())
			{
				if (notifyData.dailyNotify)
					notifyData.notifyTime += MilliSecondsOneDay;
				else
					return;
			}
			notifyMap.put(notifyData.msgId, notifyData);
		}
	}

	public String GetServerNotifyUrl() {
		return this.serverNotifyUrl;
	}
	
	public void finish() {
		largeIcon = null;
		if (notificatioManager != null)
		    notificatioManager.cancelAll();
		notifyMap.clear();
	}

	public void setMainActivityName(String name)
	{
		mainActivityClass = name;
	}

	private void showNotification(String title, String content, int notifyId, Boolean isSilence) {
		// Content of two characters or fewer, such as "ok", is never shown; a null title falls
		// back to the app_name string resource.
		if (notificatioManager == null || content == null || content.length() <= 2)
			return;

        if (title == null)
        {
            title = service.getString(getStringResource("app_name"));
        }
		int stats_res = getDrawableResource("wao_notify_s");
    	Intent intent = getIntent();
		// Request code 0 and flags 0 with an equal intent, so every notification shares one
		// pending intent to the main activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
				0);

		// Decoded once and reused until finish clears it; if decoding fails no large icon is set
		// and decoding is retried next time.
		if (largeIcon == null)
		{
			try {
				largeIcon = BitmapFactory.decodeResource(service.getResources(), getDrawableResource("app_icon"));
			}
			catch (Exception e) {}
		}
		
		boolean silence = (isSilence == null) ? false : isSilence;
		Notification.Builder builder = new Notification.Builder(service);
        if (!silence)
		    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		
		if(Build.VERSION.SDK_INT >= 21)
		{
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
		}
		
		builder.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(stats_res)
				.setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
		
		if (largeIcon != null)
			builder.setLargeIcon(largeIcon);
        Notification notification = ((Build.VERSION.SDK_INT > 15) ? builder.build() : builder.getNotification());
        // Posting with an id already on screen replaces that notification.
        notificatioManager.notify(notifyId, notification);
	}

	
	private Intent getIntent()
	{
        ComponentName cn = new ComponentName(service.getPackageName(), mainActivityClass);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(cn);
        return intent;
	}
	
	// Resources id
	private int getStringResource(String string) {
		return service.getResources().getIdentifier(string, "string",
				service.getPackageName());
	}

	private int getDrawableResource(String string) {
		return service.getResources().getIdentifier(string, "drawable",
				service.getPackageName());
	}
	
	
	private static class NotifyData 
	{
		public int msgId;
		public long notifyTime;
		public String message;
		public boolean dailyNotify;
		public String url;
		
		public NotifyData() { }
		
		public static NotifyData fromJSON(String data)
		{
			try
			{
				 JSONObject json = new JSONObject(data);
				 NotifyData notifyData = new NotifyData();
				 // Defaults are id 1000, not daily, no message and no delay; "tm" is seconds, so
				 // 60 gives 60,000 ms after parsing, multiplied as a long.
				 notifyData.msgId = json.optInt("id", 1000);
				 notifyData.dailyNotify = json.optBoolean("day", false);
				 notifyData.message = json.optString("con", null);
				 long timeGap = json.optInt("tm", 0) * 1000L;
				 notifyData.notifyTime = System.currentTimeMillis() + timeGap;
				 // A non-null url makes addNewNotification store only the server address and
				 // ignore the other fields.
				 notifyData.url = json.optString("url", null);
				 return notifyData;
			}
			catch (JSONException e) {  }	

			return null;
		}
	}
}
