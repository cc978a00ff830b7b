// Stand-in for the AppLovin ad SDK's interstitial activity: it shows one ad through the listener and runnables
// of this package, and logs what they report.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.impl.adview.ao;
import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;

import java.util.UUID;

public class AppLovinInterstitialActivity extends Activity {
    static final String TAG = "AppLovinInterstitial";
    AppLovinAdImpl g;
    boolean i;
    Object H;

    /**
     * Creates its own ad, plays no video and only fires timed callbacks, whereas the SDK's
     * activity shows an ad that the SDK has loaded.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinAdImpl ad = new AppLovinAdImpl();
        H = ad;
        ao video = new ao(15000);
        AdDisplayListener listener = new AdDisplayListener(this);
        Handler handler = new Handler(Looper.getMainLooper());
        listener.adDisplayed(ad);
        handler.post(new VideoStartRunnable(this, video));
        handler.postDelayed(new DelayedAdRunnable(this, 1, UUID.randomUUID()), 5000);
        handler.postDelayed(new VideoEndRunnable(this, video), video.h());
        handler.postDelayed(() -> listener.adHidden(ad), video.h() + 1000);
    }

    static void access$7200(AppLovinInterstitialActivity activity, int id, UUID uuid) {
        Log.d(TAG, "delayed call " + id + " " + uuid);
    }

    static void access$7300(AppLovinInterstitialActivity activity, Object ad, boolean started, long time) {
        Log.d(TAG, "video " + (started ? "started" : "ended") + " at " + time + " ms");
    }

    static void access$7400(AppLovinInterstitialActivity activity, AppLovinAd ad) {
        Log.d(TAG, "ad hidden");
        activity.finish();
    }

    static void access$7800(AppLovinInterstitialActivity activity, AppLovinAd ad) {
        Log.d(TAG, "ad displayed");
        activity.i = true;
    }
}
