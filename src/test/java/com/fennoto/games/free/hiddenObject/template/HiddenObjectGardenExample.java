/*
 * Runs one scripted session. Robolectric creates, starts and resumes the activity, and play makes
 * in turn the calls the game would make, from consent answers through ads, analytics,
 * notifications and Wi-Fi, then backs out and tears the activity down. It asserts nothing, so it
 * passes unless a call throws.
 */
package com.fennoto.games.free.hiddenObject.template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

// Starts the game: Robolectric launches the activity, and the Unity game's calls reach it by name, as
// AndroidJavaObject.Call makes them, private methods too.
@RunWith(RobolectricTestRunner.class)
public class HiddenObjectGardenExample {
    /**
     * Invokes every declared method with that name, overloads included, with the same arguments;
     * inherited methods are not searched, and a name that matches none does nothing.
     */
    static void call(Object activity, String name, Object... args) throws Exception {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(activity, args);
            }
        }
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        var controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();
        call(game, "isEeaLocation", 0);
        call(game, "saveConsentStatus", 1);
        call(game, "ShowAdMobStartInterstitial");
        call(game, "StartShowInterstitial", "unity,admob");
        for (int i = 0; i < 3; i++) call(game, "StartShowVideo", "admob,unity");
        call(game, "SendFirebaseEvent", "1");
        call(game, "SendHintEvent", 2);
        call(game, "SendVideoEvent", true);
        call(game, "SendFirebaseNotifications", true);
        call(game, "TurnOnWiFi");
        call(game, "SendNotificationToUser");
        game.onBackPressed();
        controller.pause().stop().destroy();
    }
}
