// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener videoListener) { listener = videoListener; }
    public void loadAd(String adUnitId, AdRequest request) { Log.d("AdMob", "load reward video " + adUnitId + " " + request); loaded = true; }
    public boolean isLoaded() { return loaded; }
    /**
     * Rewards and closes at once; the real ad does so only after the user watches.
     */
    public void show() { Log.d("AdMob", "show reward video"); loaded = false; listener.onRewarded(new RewardItem() { }); listener.onRewardedVideoAdClosed(); }
    public void pause(Context context) { Log.d("AdMob", "pause reward video"); }
    public void resume(Context context) { Log.d("AdMob", "resume reward video"); }
    public void destroy(Context context) { Log.d("AdMob", "destroy reward video"); }
}
