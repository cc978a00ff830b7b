// Stand-in for the TGSDK ad SDK's preload listener.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGPreloadListener {
    void onPreloadSuccess(String type);

    void onPreloadFailed(String type, String result);

    void onCPADLoaded(String type);

    void onVideoADLoaded(String type);
}
