// Stand-in for the TGSDK ad SDK, with no network: preloadAd "loads" an ad at once, and showAd plays it
// by telling the listeners that it was shown, completed, rewarded and closed.
package com.soulgame.sgsdk.tgsdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;

public class TGSDK {
    static final String TAG = "TGSDK";
    static boolean adLoaded;
    static ITGPreloadListener preloadListener;
    static ITGRewardVideoADListener rewardVideoADListener;
    static ITGADListener adListener;

    public static void initialize(Activity activity, String appId, Object callback) {
        Log.d(TAG, "initialize " + appId);
    }

    public static void preloadAd(ITGPreloadListener listener) {
        preloadListener = listener;
        adLoaded = true;
        listener.onPreloadSuccess(TAG);
        listener.onVideoADLoaded(TAG);
    }

    public static void setRewardVideoADListener(ITGRewardVideoADListener listener) {
        rewardVideoADListener = listener;
    }

    public static void setADListener(ITGADListener listener) {
        adListener = listener;
    }

    /**
     * Ignores the scene: once preloadAd has run, every scene counts as showable.
     */
    public static boolean couldShowAd(String scene) {
        return adLoaded;
    }

    public static void showAd(Activity activity, String scene) {
        Log.d(TAG, "showAd " + scene);
        if (!adLoaded) {
            adListener.onShowFailed(scene, "no ad loaded");
            return;
        }
        adListener.onShowSuccess(scene);
        adListener.onADComplete(scene);
        rewardVideoADListener.onADAwardSuccess(scene);
        adListener.onADClose(scene);
    }

    public static void showAdScene(String scene) {
        Log.d(TAG, "showAdScene " + scene);
    }

    public static void reportAdRejected(String scene) {
        Log.d(TAG, "reportAdRejected " + scene);
    }

    /**
     * This and the lifecycle hooks below have empty bodies, so none of the SDK's work on these
     * calls happens here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
