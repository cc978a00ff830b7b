/*
 * Static bridge to the ad methods of a JumpJumpFlyGE activity. init stores the instance, which
 * JumpJumpFlyGE.onCreate does, and every other method forwards to it unchanged. Calling any of
 * them before init throws NullPointerException, and a later init replaces the stored instance.
 */
package com.zaltarix.jjfge;

public class AdMobing {
    public static JumpJumpFlyGE gameActivity;

    public static void init(JumpJumpFlyGE _context) {
        gameActivity = _context;
    }

    public static boolean checkIsReady(int _type) {
        return gameActivity.checkIsReady(_type);
    }

    public static void showInterstitialAd() {
        gameActivity.showInterstitialAd();
    }

    public static void showInterstitialAd2() {
        gameActivity.showInterstitialAd2();
    }

    public static void showRewardedVideoAd() {
        gameActivity.showRewardedVideoAd();
    }

    public static int getWatchCompleted() {
        return gameActivity.getWatchCompleted();
    }

    public static void showAdScene(int _type) {
        gameActivity.showAdScene(_type);
    }

    public static void reportAdRejected(int _type) {
        gameActivity.reportAdRejected(_type);
    }

}
