/*
 * Checks the game activity through the lines that the ad, analytics, consent and Unity classes log
 * under their tags. launch creates, starts and resumes a fresh activity before each test, and most
 * tests then drive it by name through call, as the Unity game does. Robolectric clears the
 * captured log between tests, so each assertion sees only its own test's lines.
 */
package com.fennoto.games.free.hiddenObject.template;

import static com.fennoto.games.free.hiddenObject.template.HiddenObjectGardenExample.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Joins a tag's messages one per line, so endsWith and equals compare whole trailing lines.
     */
    private static String logged(String tag) {
        StringBuilder messages = new StringBuilder();
        ShadowLog.getLogsForTag(tag).forEach(log -> messages.append(log.msg).append('\n'));
        return messages.toString();
    }

    @Test
    public void launchLoadsTheAdsAndShowsTheStartInterstitial() throws Exception {
        assertSame(activity.findViewById(android.R.id.content), activity.mUnityPlayer.getParent());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Splitting on "load " gives one piece more than there are loads, so 4 means three AdMob
        // loads at launch.
        assertEquals(4, logged("AdMob").split("load ").length);
        call(activity, "ShowAdMobStartInterstitial");
        assertTrue(logged("AdMob").endsWith("show interstitial ca-app-pub-0123456789012345/0123456782\n"));
    }

    @Test
    public void interstitialProvidersAreTriedInOrder() throws Exception {
        // "nothing" matches no provider and is skipped; Unity counts as ready once initialized, so
        // it shows and AdMob is never asked.
        call(activity, "StartShowInterstitial", "nothing,unity,admob");
        assertFalse(logged("AdMob").contains("show"));
        call(activity, "StartShowInterstitial", "admob,unity");
        assertTrue(logged("AdMob").contains("show interstitial"));
        // Only one Unity show is logged, because the second call stopped at AdMob, which it lists
        // first.
        assertEquals("initialize 0123456\nshow video\n", logged("UnityAds"));
    }

    @Test
    public void watchedVideosRewardTheGameAndAreCountedElseTheGameIsTold() throws Exception {
        // The AdMob video reloads on close here, so it can play again on the third call; "nothing"
        // exhausts its list and makes the activity send OnVideoFailed.
        call(activity, "StartShowVideo", "admob");
        call(activity, "StartShowVideo", "unity");
        call(activity, "StartShowVideo", "admob");
        call(activity, "StartShowVideo", "nothing");
        assertTrue(logged("Unity").endsWith("resume\n" + "AdManager.OnVideoRewarded()\n".repeat(3) + "AdManager.OnVideoFailed()\n"));
        assertEquals("event Reward_3_video Bundle[{session_time=0}]\n", logged("Firebase"));
    }

    @Test
    public void eeaLocationIsToldToTheConsentForm() {
        ConsentInformation consent = ConsentInformation.getInstance(activity);
        // ConsentInformation's singleton holds this flag, and each isEeaLocation call is expected
        // to pass on the value set just before it.
        consent.setRequestLocationInEeaOrUnknown(true);
        activity.isEeaLocation(0);
        consent.setRequestLocationInEeaOrUnknown(false);
        activity.isEeaLocation(0);
        assertTrue(logged("Consent").startsWith("requestConsentInfoUpdate pub-0123456789012345\n"));
        assertTrue(logged("Unity").endsWith("ConsentPolicyForm.SetEeaTrue()\nConsentPolicyForm.SetEeaFalse()\n"));
    }

    @Test
    public void nonPersonalizedConsentReachesAdMobAndUnityAds() throws Exception {
        activity.saveConsentStatus(1);
        call(activity, "StartShowInterstitial", "admob");
        assertTrue(logged("UnityAds").endsWith("metadata Bundle[{gdpr.consent=false}]\n"));
        // Showing the AdMob interstitial closes it at once here, and the reload that follows
        // carries the npa=1 extras now in the shared request.
        assertTrue(logged("AdMob").endsWith("1 Bundle[{npa=1}]\n"));
    }

    @Test
    public void wifiIsSwitchedOnWhenOff() {
        WifiManager wifiManager = activity.getSystemService(WifiManager.class);
        wifiManager.setWifiEnabled(false);
        activity.TurnOnWiFi();
        assertTrue(wifiManager.isWifiEnabled());
    }

    @Test
    public void analyticsEventsCarryTheSessionTime() throws Exception {
        call(activity, "SendFirebaseEvent", "4");
        call(activity, "SendHintEvent", 2);
        activity.SendVideoEvent(false);
        // Pretends the session resumed 11 minutes ago, so the pause below is expected to log
        // Session_10_minutes.
        ReflectionHelpers.setField(activity, "sessionResumed", System.currentTimeMillis() - 11 * 60 * 1000);
        controller.pause();
        assertEquals("event Level_4_completed Bundle[{session_time=0}]\nevent Hint_2_Clicked Bundle[{session_time=0}]\n"
                + "event Reward_video_NO null\nevent Session_10_minutes null\n", logged("Firebase"));
    }

    @Test
    public void pushTopicIsSubscribedAndUnsubscribed() {
        activity.SendFirebaseNotifications(true);
        activity.SendFirebaseNotifications(false);
        assertEquals("subscribe HOgarden\nunsubscribe HOgarden\n", logged("Firebase"));
    }

    @Test
    public void remindersAreSetCancelledAndPostANotificationThatOpensTheGame() throws Exception {
        var alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        activity.SendNotificationToUser();
        assertEquals(3, alarms.getScheduledAlarms().size());
        // Fires the first scheduled reminder's broadcast; idling the main looper delivers it to
        // AlarmReceiver, which posts the notification.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(shadowOf(activity.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // A stop and start is expected to cancel all three reminders.
        controller.stop().start();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void lifecycleInputAndBackAreHandedOn() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.onLowMemory();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Each forwarded call leaves one Unity log line, so this tail fixes the order in which
        // input, low memory, pause and quit reached the player.
        assertTrue(logged("Unity").endsWith("resume\ninjectEvent KeyEvent\ninjectEvent MotionEvent\nlowMemory\npause\nquit\n"));
        assertTrue(logged("AdMob").endsWith("resume reward video\npause reward video\ndestroy reward video\n"));
    }
}
