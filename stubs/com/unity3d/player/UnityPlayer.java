// Stand-in for the Unity engine's player view.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) { super(context); currentActivity = (Activity) context; }
    /**
     * Only logs the call, where the real player delivers it to the named game object's method.
     */
    public static void UnitySendMessage(String object, String method, String arg) { Log.d("Unity", object + "." + method + "(" + arg + ")"); }
    public Bundle getSettings() { return new Bundle(); }
    public void quit() { Log.d("Unity", "quit"); }
    public void pause() { Log.d("Unity", "pause"); }
    public void resume() { Log.d("Unity", "resume"); }
    public void lowMemory() { Log.d("Unity", "lowMemory"); }
    public void configurationChanged(Configuration config) { Log.d("Unity", "configurationChanged"); }
    public void windowFocusChanged(boolean hasFocus) { Log.d("Unity", "windowFocusChanged " + hasFocus); }
    public boolean injectEvent(InputEvent event) { Log.d("Unity", "injectEvent " + event.getClass().getSimpleName()); return true; }
}
