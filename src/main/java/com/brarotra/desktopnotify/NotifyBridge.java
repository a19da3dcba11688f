/*
 * Starts or stops the notification service for the Unity activity. A non-empty info string is sent
 * to the service along with the activity's class name, and a null or empty string stops the
 * service.
 */
package com.brarotra.desktopnotify;

import android.content.ComponentName;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class NotifyBridge {
	private NotifyBridge() {}
	
	public static void activeNotification(String info)
	{
		// Does nothing when no Unity activity is current.
		if (UnityPlayer.currentActivity != null)
		{
			String className = NotifyService.class.getName();
	        Intent intent = new Intent(className);
	        intent.setPackage("com.brarotra.desktopnotify");
	        intent.setComponent(new ComponentName(UnityPlayer.currentActivity.getPackageName(), className));
	        
			if (info != null && info.length() > 0)
			{
				intent.putExtra(NotifyService.Info, info);
				intent.putExtra(NotifyService.MainClass, UnityPlayer.currentActivity.getClass().getName());
				UnityPlayer.currentActivity.startService(intent);
			}
			else
			{
				UnityPlayer.currentActivity.stopService(intent);
			}

		}
	}
}
