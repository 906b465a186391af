// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { }
    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdListener(AdListener adListener) { listener = adListener; }
    public void loadAd(AdRequest request) { Log.d("AdMob", "load interstitial " + adUnitId + " " + request); loaded = true; }
    public boolean isLoaded() { return loaded; }
    /**
     * Calls onAdClosed at once; the real ad waits for the user.
     */
    public void show() { Log.d("AdMob", "show interstitial " + adUnitId); loaded = false; if (listener != null) listener.onAdClosed(); }
}
