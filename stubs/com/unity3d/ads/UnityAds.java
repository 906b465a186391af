// Stand-in for Unity Ads.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public enum FinishState { SKIPPED, COMPLETED }
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) { listener = adsListener; Log.d("UnityAds", "initialize " + gameId); }
    public static boolean isReady(String placementId) { return listener != null; }
    /**
     * Finishes every ad as COMPLETED at once, never SKIPPED.
     */
    public static void show(Activity activity, String placementId) { Log.d("UnityAds", "show " + placementId); listener.onUnityAdsFinish(placementId, FinishState.COMPLETED); }
}
