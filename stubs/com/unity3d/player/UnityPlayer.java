/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not part of
 * this project: it holds the current activity and prints each message sent to the engine's
 * scripts. There is no engine loop to resume or pause.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    /** The engine would call gameObject.method(msg) in its scripts; here it prints one line. */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + msg);
    }

    public void resume() {
    }

    public void pause() {
    }
}
