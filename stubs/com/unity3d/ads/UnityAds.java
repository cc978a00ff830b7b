// Stand-in for the Unity Ads SDK (not served on Maven Central): it keeps the listener it is handed.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    static IUnityAdsListener listener;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }
}
