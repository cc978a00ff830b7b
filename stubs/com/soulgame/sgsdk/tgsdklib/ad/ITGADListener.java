// Stand-in for the TGSDK ad SDK's show listener.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onShowSuccess(String type);

    void onShowFailed(String type, String result);

    void onADClick(String type);

    void onADClose(String type);

    void onADComplete(String type);
}
