/*
 * Hosts the Unity game as a full-screen activity, passing lifecycle, focus, memory and input
 * events to the UnityPlayer built in onCreate. Ad work goes through the AdHelper singleton: ads
 * are loaded at startup, show requests are posted to the UI thread, and consent choices either
 * replace AdHelper's ad request or set Unity Ads metadata. Play time is the sum of the spans from
 * onResume to onPause, and that total is attached to Firebase Analytics events for levels, hints,
 * rewards and session milestones. onStart cancels pending AlarmReceiver broadcasts, while
 * SendNotificationToUser asks AlarmService to start an alarm.
 */
package com.fennoto.games.free.hiddenObject.template;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityPlayerActivity extends Activity implements AdHelper.RewardVideoEvent {
    /**
     * Created once in onCreate; every input, lifecycle and memory override below dereferences it,
     * so nothing may reach them before onCreate has run.
     */
    protected UnityPlayer mUnityPlayer;
    public ConsentInformation consentInformation;
    public Context context;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Set to 0 before each show request and passed to AdHelper as its starting index.
     */
    private int videoShowingNumber;
    private int interstitialShowingNumber;

    /**
     * Wall-clock time of the latest onResume, in milliseconds; onPause subtracts it to get the
     * span just played.
     */
    private long sessionResumed;
    /**
     * Milliseconds of play summed over all resumed spans; analytics events report it as whole
     * minutes.
     */
    private long sessionTime = 0;
    /**
     * Highest session milestone already logged: 0 none, 1 ten minutes, 2 twenty, 3 thirty, 4
     * forty-five.
     */
    private int sessionLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // Unless the Unity settings explicitly set hide_status_bar to false, the status bar is
        // hidden.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sessionTime = 0;
        sessionLevel = 0;
        context = getApplicationContext();

        LoadAds();

        AdHelper.getInstance(this).LoadAdMobStartInterstitial();
    }

    /**
     * Refreshes consent info, then tells the Unity object ConsentPolicyForm whether the stored
     * location is in the EEA or unknown. The check reads the state held right now, since the
     * update started by UpdateConsentStatus completes asynchronously.
     */
    public void isEeaLocation(int val)
    {
        UpdateConsentStatus();
        Log.d("proba", "Uso u isEeaLocation smo.");
        if(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            Log.d("proba", "U EEA smo.");
            UnityPlayer.UnitySendMessage ("ConsentPolicyForm", "SetEeaTrue", "");
        }
        else {
            Log.d("proba", "Van EEA smo.");
            UnityPlayer.UnitySendMessage ("ConsentPolicyForm", "SetEeaFalse", "");
        }
    }

    public void UpdateConsentStatus() {
        Log.d ("proba", "1");
        consentInformation = ConsentInformation.getInstance(context);
        Log.d ("proba", "2");
        String[] publisherIds = {"pub-0123456789012345"};
        Log.d ("proba", "3");
        // Both callbacks only log, so the outcome of the update reaches other code only through
        // ConsentInformation's own stored state.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("Listener", "onConsentInfoUpdated");
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d("Listener", "onFailedToUpdateConsentInfo");
            }
        });
    }

    /**
     * Maps 2 to personalized, 1 to non-personalized and 0 to unknown; any other value changes
     * nothing. Only the non-personalized case also pushes the choice to both ad SDKs.
     */
    public void saveConsentStatus(int val) {
        Log.d ("proba", "Uso u saveConsentStatus");

        if (val == 2) {
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
            Log.d("proba", "Personalized");
        } else if (val == 1) {
            Log.d("proba", "Non Personalized");
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            ForwardConsentToGoogleMobileAdsSDK();
            ForwardConsentToUnityAdsSDK();
        } else if (val == 0) {
            Log.d("proba", "UNKNOWN");
            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.UNKNOWN);
        }
    }

    public void ForwardConsentToGoogleMobileAdsSDK() {
        Log.d ("proba", "Uso u ForwardConsentToGoogleMobileAdsSDK");
        Bundle extras = new Bundle();
        // The npa extra marks requests as non-personalized for the AdMob adapter.
        extras.putString("npa", "1");

        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Replaces the request held by the AdHelper singleton.
        AdHelper.getInstance(this).adRequest = request;
    }

    public void ForwardConsentToUnityAdsSDK() {
        MetaData consentMetaData = new MetaData(this);
        // The value is staged in the metadata object and takes effect only once commit is called.
        consentMetaData.set("gdpr.consent", false);
        consentMetaData.commit();
    }


    private void LoadAds() {
        // AdHelper loading is posted to the UI thread of UnityPlayer.currentActivity rather than
        // run on the caller's thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(UnityPlayerActivity.this).LoadInterstitials();
                AdHelper.getInstance(UnityPlayerActivity.this).LoadUnityAds();
                AdHelper.getInstance(UnityPlayerActivity.this).LoadAdMobRewardVideo();
            }
        });
    }

    private void StartShowInterstitial(final String stringOfProviders) {
        // Reset before posting; the runnable reads the field when it runs, not when it is posted.
        interstitialShowingNumber = 0;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(UnityPlayerActivity.this).ShowInterstitial(stringOfProviders, interstitialShowingNumber);
            }
        });
    }

    private void ShowAdMobStartInterstitial() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(UnityPlayerActivity.this).ShowAdMobStartInterstitial();
            }
        });
    }

    private void StartShowVideo(final String stringOfProviders) {
        videoShowingNumber = 0;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance(UnityPlayerActivity.this).ShowVideo(stringOfProviders, videoShowingNumber);
            }
        });
    }

    /**
     * If Wi-Fi is present and off, it is switched on. Otherwise, including when Wi-Fi is already
     * on or the manager is null, the code tries to enable mobile data. Each failure in that path
     * is only printed.
     */
    void TurnOnWiFi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        else {
            final ConnectivityManager conman = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data can only be switched on through a hidden API, so it is reached by reflection
            Method setMobileDataEnabledMethod = null;
            try {
                setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (setMobileDataEnabledMethod != null) {
                // Access must be opened before invoking, because the method is not part of the
                // public API.
                setMobileDataEnabledMethod.setAccessible(true);
            }
            if (setMobileDataEnabledMethod != null) {
                try {
                    setMobileDataEnabledMethod.invoke(conman, true);
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void SendFirebaseEvent(String levelName) {
        Bundle bundle = new Bundle();
        // Integer division truncates to whole minutes: 150000 ms gives 2.
        bundle.putInt("session_time", (int)(sessionTime/(60*1000)));

        // The event name embeds the level name, for example Level_5_completed for levelName "5".
        firebaseAnalytics.logEvent("Level_" + levelName + "_completed", bundle);
    }

    private void SendHintEvent(int hintNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_time", (int)(sessionTime/(60*1000)));

        firebaseAnalytics.logEvent("Hint_" + hintNumber + "_Clicked", bundle);
    }

    /**
     * Logs at most one milestone per call, checking the highest threshold first. Once level 4 is
     * reached, it returns at once for the rest of the activity's life.
     */
    private void SendSessionTimeEvent() {
        if (sessionLevel == 4) return;

        // 45*60*1000 = 2,700,000 ms. Any time above this logs the 45-minute event, even if lower
        // milestones were never sent.
        if (sessionTime > 45*60*1000) {
            firebaseAnalytics.logEvent("Session_45_minutes", null);
            sessionLevel = 4;
        }
        else if (sessionTime > 30*60*1000 && sessionLevel < 3) {
            firebaseAnalytics.logEvent("Session_30_minutes", null);
            sessionLevel = 3;
        }
        else if (sessionTime > 20*60*1000 && sessionLevel < 2) {
            firebaseAnalytics.logEvent("Session_20_minutes", null);
            sessionLevel = 2;
        }
        else if (sessionTime > 10*60*1000 && sessionLevel < 1) {
            firebaseAnalytics.logEvent("Session_10_minutes", null);
            sessionLevel = 1;
        }
    }

    void SendFirebaseNotifications(boolean ison) {
        // true subscribes to the messaging topic and false unsubscribes.
        if (ison) {
            FirebaseMessaging.getInstance().subscribeToTopic("HOgarden");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("HOgarden");
        }
    }

    void SendNotificationToUser() {
        AlarmService alarmService = new AlarmService(getApplicationContext());
        alarmService.startAlarm();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The action is set to the package name so the intent matches the one the alarms were
        // created with, and the cancels below hit those alarms.
        Intent myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        myIntent.setAction(getApplicationContext().getPackageName());
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Activity.ALARM_SERVICE);

        // The broadcast PendingIntents with request codes 0, 1 and 2 are each cancelled in the
        // AlarmManager and then invalidated.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();

        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, myIntent, 0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent2);
        }
        pendingIntent2.cancel();

        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(getApplicationContext(), 2, myIntent, 0);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent3);
        }
        pendingIntent3.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so later getIntent calls return it and not the one that launched
        // the activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy ()
    {
        // Unity is shut down before the platform teardown, and AdHelper is released last.
        mUnityPlayer.quit();
        super.onDestroy();
        AdHelper.getInstance(this).onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Adds the span since the last onResume before the milestone check. This holds because
        // onResume always precedes onPause.
        sessionTime += System.currentTimeMillis() - sessionResumed;
        SendSessionTimeEvent();

        super.onPause();
        mUnityPlayer.pause();
        AdHelper.getInstance(this).onPause();
    }

    @Override
    protected void onResume()
    {
        sessionResumed = System.currentTimeMillis();

        super.onResume();
        mUnityPlayer.resume();
        AdHelper.getInstance(this).onResume();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the back key does not finish the activity by default; AdHelper
        // decides what happens.
        AdHelper.getInstance(this).onBackPressed();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running-trim level is passed on to Unity as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity. All others take normal dispatch, which
        // reaches onKeyDown or onKeyUp and is injected there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onRewardEvent(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_time", (int)(sessionTime/(60*1000)));

        if (value == 3)
            firebaseAnalytics.logEvent("Reward_3_video", bundle);
        else if (value == 5)
            firebaseAnalytics.logEvent("Reward_5_video", bundle);
        else if (value == 10)
            firebaseAnalytics.logEvent("Reward_10_video", bundle);

    }

    void SendVideoEvent (boolean value) {
        // Logs whether the player chose to watch the rewarded video, with no session time
        // attached.
        if (value) {
            firebaseAnalytics.logEvent("Reward_video_YES", null);
        }
        else {
            firebaseAnalytics.logEvent("Reward_video_NO", null);
        }
    }
}
