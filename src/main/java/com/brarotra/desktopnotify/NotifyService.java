/*
 * Runs in the background, holding one NotifyController and a polling thread. Each start command
 * creates both on first use, then passes the main activity class name and any info JSON to the
 * controller. START_REDELIVER_INTENT asks the system to redeliver the last intent if the service
 * is killed. Every 30 seconds the thread shows due local notifications and fetches server ones
 * from the controller's URL. onDestroy clears the controller and stops the thread.
 */
package com.brarotra.desktopnotify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyService extends Service {
	public static final String StartTime = "startTime";
	public static final String Info = "info";
	public static final String MainClass = "main";
	public static final String ServerNotificationRespInfo = "notis";
	
	/**
	 * Milliseconds the poll thread sleeps between cycles.
	 */
	private int WaitTime = 30000;
	private NotifyController notifyController;
	private MessageThread msgThread;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (notifyController == null)
		{
			notifyController = new NotifyController(this);
			msgThread = new MessageThread();
			msgThread.start();
		}

		if (intent.hasExtra(MainClass))
		{
			String className = intent.getStringExtra(MainClass);
			notifyController.setMainActivityName(className);
		}
		
		if (intent.hasExtra(Info))
		{
			String data = intent.getStringExtra(Info);
			notifyController.addNewNotification(data);
		}
		
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (notifyController != null) {
			notifyController.finish();
			notifyController = null;
			
			// Clearing the flag ends the loop, and the interrupt wakes the sleep so run returns at
			// once instead of waiting out the 30 seconds.
			this.msgThread.isRunning = false;
			this.msgThread.interrupt();
			this.msgThread = null;
		}
	}

	public String inputStream2String(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		// Lines are joined with no separator, which is enough for the single JSON object read
		// here.
		for (String line = null; (line = reader.readLine()) != null;) {
			out.append(line);
		}
		return out.toString();
	}
	
	private class MessageThread extends Thread
	{
	    private static final int TimeOut = 30;
		private boolean isRunning = true;
	    
		@Override
		public void run() {
			while (this.isRunning)
			{
				try {
					// The sleep comes first, so the first check happens 30 seconds after the
					// thread starts.
					sleep(WaitTime);
				} catch (InterruptedException e) { return; }

				// Read once into a local, since onDestroy on another thread may set the field to
				// null mid-cycle.
				NotifyController controller = notifyController;
				if (controller != null)
				{
					controller.checkLocalNotification();
					
					// sync server notifications.
					syncServer();
				}
			}
		}
		
		
		private synchronized void syncServer()
		{
			HttpURLConnection conn = null;
			try {
				// While the URL is still empty, new URL throws MalformedURLException, which the
				// catch below prints, so no request is made.
				String urlStr = notifyController.GetServerNotifyUrl();
				URL url = new URL(urlStr);
				conn = (HttpURLConnection) url.openConnection();
				
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setRequestMethod("GET");
				int responseCode = conn.getResponseCode();

				if (responseCode == 200) {// request successfully
					InputStream inputStream = conn.getInputStream();
					String response = inputStream2String(inputStream);
					JSONObject json = new JSONObject(response);
					if (notifyController != null)
					{
						// Expects a body such as {"notis": [{"id": 5, "t": "...", "c": "...",
						// "ise": false}]}; non-200 responses are ignored.
						JSONArray notiArray = json.optJSONArray(ServerNotificationRespInfo);
						if (notiArray != null)
							notifyController.showServerNotification(notiArray);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}
		
	}
}
