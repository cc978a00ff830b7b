// Stand-in for the TGSDK ad SDK's reward listener.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGRewardVideoADListener {
    void onADAwardSuccess(String type);

    void onADAwardFailed(String type, String result);
}
