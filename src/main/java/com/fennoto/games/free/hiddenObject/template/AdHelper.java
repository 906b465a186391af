/*
 * Loads and shows AdMob and Unity Ads interstitials and rewarded videos for the game activity.
 * getInstance keeps one helper per activity, and the Load methods set the ad fields that the Show
 * and lifecycle methods read, so they must run first. Show calls walk a comma-separated provider
 * list. A completed reward from either network goes through Rewarded, which tells the Unity scene
 * and passes the running count to the activity.
 */
package com.fennoto.games.free.hiddenObject.template;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class AdHelper {
    public interface RewardVideoEvent {
        void onRewardEvent(int value);
    }

    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0123456789012345/0123456781";
    private static final String ADMOB_START_INTERSTITIAL_ID = "ca-app-pub-0123456789012345/0123456782";
    private static final String ADMOB_REWARD_VIDEO_ID = "ca-app-pub-0123456789012345/0123456783";
    private static final String UNITY_GAME_ID = "0123456";
    /**
     * Unity Ads placement ids; only a completed finish of the reward placement earns a reward.
     */
    private static final String UNITY_INTERSTITIAL = "video";
    private static final String UNITY_REWARD_VIDEO = "rewardedVideo";

    private static AdHelper instance;

    private UnityPlayerActivity activity;
    /**
     * Built once and used by every load and reload below, so whatever request this field holds at
     * that moment goes with each one.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    private InterstitialAd interstitial, startInterstitial;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Rewards earned through this helper; Rewarded pre-increments it, so the first reward reports
     * 1.
     */
    private int rewardedVideos;

    public static AdHelper getInstance(UnityPlayerActivity activity) {
        // A different activity gets a new helper with no ads loaded and a zero count, so the Load
        // methods must be called again.
        if (instance == null || instance.activity != activity) {
            instance = new AdHelper();
            instance.activity = activity;
        }
        return instance;
    }

    private InterstitialAd loadInterstitial(String adUnitId) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        ad.loadAd(adRequest);
        return ad;
    }

    public void LoadInterstitials() {
        interstitial = loadInterstitial(ADMOB_INTERSTITIAL_ID);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so that the next ShowInterstitial finds an ad ready.
                interstitial.loadAd(adRequest);
            }
        });
    }

    public void LoadAdMobStartInterstitial() {
        // No listener is set, so this ad is not reloaded after it is shown.
        startInterstitial = loadInterstitial(ADMOB_START_INTERSTITIAL_ID);
    }

    public void LoadUnityAds() {
        UnityAds.initialize(activity, UNITY_GAME_ID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                // The listener hears every placement; interstitial finishes and skipped videos
                // give nothing.
                if (placementId.equals(UNITY_REWARD_VIDEO) && result == UnityAds.FinishState.COMPLETED) Rewarded();
            }
        });
    }

    public void LoadAdMobRewardVideo() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                Rewarded();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardedVideoAd.loadAd(ADMOB_REWARD_VIDEO_ID, adRequest);
            }
        });
        rewardedVideoAd.loadAd(ADMOB_REWARD_VIDEO_ID, adRequest);
    }

    private void Rewarded() {
        UnityPlayer.UnitySendMessage("AdManager", "OnVideoRewarded", "");
        activity.onRewardEvent(++rewardedVideos);
    }

    public void ShowAdMobStartInterstitial() {
        // If the ad is not loaded yet, nothing shows and no other provider is tried.
        if (startInterstitial.isLoaded()) startInterstitial.show();
    }

    // "admob" and "unity", comma-separated, tried in order from number on
    public void ShowInterstitial(String stringOfProviders, int number) {
        // Example: "unity,admob" at 0 shows Unity if it is ready, else recurses to admob at 1,
        // else to 2, which ends silently; names are matched exactly, so an entry with spaces or an
        // unknown name just passes to the next entry.
        String[] providers = stringOfProviders.split(",");
        if (number >= providers.length) return;

        if (providers[number].equals("admob") && interstitial.isLoaded()) interstitial.show();
        else if (providers[number].equals("unity") && UnityAds.isReady(UNITY_INTERSTITIAL)) UnityAds.show(activity, UNITY_INTERSTITIAL);
        else ShowInterstitial(stringOfProviders, number + 1);
    }

    public void ShowVideo(String stringOfProviders, int number) {
        String[] providers = stringOfProviders.split(",");
        // Unlike interstitials, running out of providers tells the scene that the video failed.
        if (number >= providers.length) {
            UnityPlayer.UnitySendMessage("AdManager", "OnVideoFailed", "");
            return;
        }

        if (providers[number].equals("admob") && rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
        else if (providers[number].equals("unity") && UnityAds.isReady(UNITY_REWARD_VIDEO)) UnityAds.show(activity, UNITY_REWARD_VIDEO);
        else ShowVideo(stringOfProviders, number + 1);
    }

    public void onPause() {
        // Only the rewarded video is told of lifecycle changes.
        rewardedVideoAd.pause(activity);
    }

    public void onResume() {
        rewardedVideoAd.resume(activity);
    }

    public void onDestroy() {
        rewardedVideoAd.destroy(activity);
        instance = null;
    }

    public void onBackPressed() {
        activity.finish();
    }
}
