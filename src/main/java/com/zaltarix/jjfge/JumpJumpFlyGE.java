/*
 * Runs a Cocos2d-x game activity and connects it to Google Play in-app billing through IabHelper
 * and to the TGSDK and Unity Ads services. onCreate registers the ad listeners and the static
 * Billing and AdMobing bridges, then starts billing setup, whose callback queries inventory. That
 * query fills sku_list and sku_details, which the restore and price getters read. Purchases and ad
 * shows finish asynchronously: the launch methods set a status field to 0 and listener callbacks
 * later set it to 1 or 2, so callers poll inAppBillingResult and getWatchCompleted.
 */
package com.zaltarix.jjfge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zaltarix.jjfge.util.IabHelper;
import com.zaltarix.jjfge.util.IabResult;
import com.zaltarix.jjfge.util.Inventory;
import com.zaltarix.jjfge.util.Purchase;
import com.zaltarix.jjfge.util.SkuDetails;
import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Acts as its own listener for TGSDK preload, ad and reward-video events and for Unity Ads events;
 * onCreate registers it with both SDKs.
 */
public class JumpJumpFlyGE extends Cocos2dxActivity implements IUnityAdsListener, ITGPreloadListener, ITGRewardVideoADListener, ITGADListener {
    /**
     * Consumable product. Each successful purchase of it, and a copy found in inventory at
     * startup, is consumed, which in Google Play billing lets it be bought again.
     */
    static final String SKU_CRYSTAL = "jjfre.1000_crystal";
    static final String TAG = "JumjumFlyGE";

    /**
     * TGSDK scene IDs. checkIsReady, showAdScene and reportAdRejected map type 1 to ADSHOP, 2 to
     * TOPLAY and 3 to REVIVAL.
     */
    static final String YOMOB_REWARD_ADSHOP = "YOUR_ADSHOP_SCENE_ID";
    static final String YOMOB_REWARD_REVIVAL = "YOUR_REVIVAL_SCENE_ID";
    static final String YOMOB_REWARD_TOPLAY = "YOUR_TOPLAY_SCENE_ID";
    /**
     * Ad status polled through getWatchCompleted. It is 0 while a show is under way and 1 after a
     * callback reports the ad completed, awarded, clicked or closed. It is 2 when no ad could be
     * shown or the ad failed.
     */
    private int watchCompleted;
    /**
     * Set to null by onDestroy after dispose. The billing callbacks and onActivityResult check for
     * null, and the purchase and inventory callbacks then report 1.
     */
    IabHelper mHelper;
    // 0 = purchase/query pending, 1 = failed, 2 = succeeded
    int mIsIAPOK = 0;
    /**
     * Filled only by a successful inventory query that finds no crystal to consume. Until then
     * getProductCount returns 0 and getPriceInfoBy returns "----".
     */
    List<SkuDetails> sku_details = new ArrayList<>();
    /**
     * Stays null until the inventory query fills it; getRestoreCount reports 0 while it is null.
     */
    List<String> sku_list;
    /**
     * Passed to launchPurchaseFlow; the purchase result comes back through onActivityResult, which
     * hands it to mHelper.
     */
    static final int RC_REQUEST = 10101;
    /**
     * A disposed helper or a failed query sets mIsIAPOK to 1. Success sets it to 2 and then either
     * consumes a pending crystal purchase or fills the owned-SKU and product-detail lists, never
     * both in one call.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(JumpJumpFlyGE.TAG, "Query inventory finished.");
            if (JumpJumpFlyGE.this.mHelper == null) {
                JumpJumpFlyGE.this.mIsIAPOK = 1;
            } else if (result.isFailure()) {
                Log.d(JumpJumpFlyGE.TAG, "Failed to query inventory: " + result);
                JumpJumpFlyGE.this.mIsIAPOK = 1;
            } else {
                Log.d(JumpJumpFlyGE.TAG, "Query inventory was successful.");
                JumpJumpFlyGE.this.mIsIAPOK = 2;
                Purchase crystalPurchase = inventory.getPurchase(JumpJumpFlyGE.SKU_CRYSTAL);
                if (crystalPurchase == null || !JumpJumpFlyGE.this.verifyDeveloperPayload(crystalPurchase)) {
                    // The crystal is left out, so only non-consumable purchases count as
                    // restorable.
                    JumpJumpFlyGE.this.sku_list = inventory.getAllOwnedSkusExcept(JumpJumpFlyGE.SKU_CRYSTAL);
                    // A SKU whose details are null is skipped, so sku_details can hold fewer
                    // entries than there are SKUs.
                    for (String sku : inventory.getAllSkuDetails()) {
                        SkuDetails detail = inventory.getSkuDetails(sku);
                        if (detail != null) {
                            JumpJumpFlyGE.this.sku_details.add(detail);
                        }
                    }
                    Log.d(JumpJumpFlyGE.TAG, "Initial inventory query finished; enabling main UI.");
                    return;
                }
                Log.d(JumpJumpFlyGE.TAG, "We have crystal. Consuming it.");
                // The consume result arrives in mConsumeFinishedListener; mIsIAPOK was already set
                // to 2 above.
                JumpJumpFlyGE.this.mHelper.consumeAsync(inventory.getPurchase(JumpJumpFlyGE.SKU_CRYSTAL), JumpJumpFlyGE.this.mConsumeFinishedListener);
            }
        }
    };
    /**
     * Only logs the outcome. mIsIAPOK is not touched, so a purchase already reported as 2 stays 2
     * even if consumption fails.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(JumpJumpFlyGE.TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (JumpJumpFlyGE.this.mHelper != null) {
                if (result.isSuccess()) {
                    Log.d(JumpJumpFlyGE.TAG, "Consumption successful. Provisioning.");
                } else {
                    Log.d(JumpJumpFlyGE.TAG, "Error while consuming: " + result);
                }
                Log.d(JumpJumpFlyGE.TAG, "End consumption flow.");
            }
        }
    };
    /**
     * Maps the purchase outcome onto mIsIAPOK. A disposed helper, a failed result or a failed
     * payload check gives 1; otherwise it gives 2, set before any consumption starts.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(JumpJumpFlyGE.TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (JumpJumpFlyGE.this.mHelper == null) {
                JumpJumpFlyGE.this.mIsIAPOK = 1;
            } else if (result.isFailure()) {
                Log.d(JumpJumpFlyGE.TAG, "Error purchasing: " + result);
                JumpJumpFlyGE.this.mIsIAPOK = 1;
            } else if (!JumpJumpFlyGE.this.verifyDeveloperPayload(purchase)) {
                Log.d(JumpJumpFlyGE.TAG, "Error purchasing. Authenticity verification failed.");
                JumpJumpFlyGE.this.mIsIAPOK = 1;
            } else {
                Log.d(JumpJumpFlyGE.TAG, "Purchase successful.");
                JumpJumpFlyGE.this.mIsIAPOK = 2;
                // Only the crystal is consumed. Other SKUs stay owned but sku_list is not updated
                // here, so they appear in it only after the next inventory query from onCreate.
                if (purchase.getSku().equals(JumpJumpFlyGE.SKU_CRYSTAL)) {
                    Log.d(JumpJumpFlyGE.TAG, "Purchase is gas. Starting gas consumption.");
                    JumpJumpFlyGE.this.mHelper.consumeAsync(purchase, JumpJumpFlyGE.this.mConsumeFinishedListener);
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TGSDK.initialize(this, "YOUR_TGSDK_APP_ID", null);
        TGSDK.preloadAd(this);
        TGSDK.setRewardVideoADListener(this);
        TGSDK.setADListener(this);
        UnityAds.setListener(this);
        // Registering the bridges here lets their static methods reach this instance.
        Billing.init(this);
        AdMobing.init(this);
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        Log.d(TAG, "Creating IAB helper.");
        this.mHelper = new IabHelper(this, base64EncodedPublicKey);
        this.mHelper.enableDebugLogging(false);
        Log.d(TAG, "Starting setup.");
        // Setup runs asynchronously. The inventory query starts only if setup succeeded and the
        // helper was not disposed in the meantime.
        this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                } else if (JumpJumpFlyGE.this.mHelper != null) {
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    // Passing true with this list also requests product details for these SKUs,
                    // which supply the prices read by getPriceInfoBy.
                    List<String> additionalSkuList = new ArrayList<>();
                    additionalSkuList.add("jjfre.bird.100057");
                    additionalSkuList.add("jjfre.bird.100039");
                    additionalSkuList.add("jjfre.bird.100084");
                    additionalSkuList.add("jjfre.bird.100044");
                    additionalSkuList.add("jjfre.bird.100040");
                    additionalSkuList.add("jjfre.bird.100501");
                    additionalSkuList.add("jjfre.bird.100037");
                    additionalSkuList.add("jjfre.bird.100043");
                    additionalSkuList.add("jjfre.bird.100500");
                    additionalSkuList.add("jjfre.bird.100036");
                    additionalSkuList.add("jjfre.bird.100502");
                    JumpJumpFlyGE.this.mHelper.queryInventoryAsync(true, additionalSkuList, JumpJumpFlyGE.this.mGotInventoryListener);
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to TGSDK first; once onDestroy has nulled mHelper, that is all that
        // happens.
        TGSDK.onActivityResult(this, requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (this.mHelper == null) {
            return;
        }
        // handleActivityResult returns false for results outside its purchase flow; such results
        // are only logged above.
        if (this.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * Logs the message at error level and also shows it to the player through alert.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("INFO: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A null listener on the neutral button means tapping OK just dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Only writes the string to the log; no dialog is shown.
     */
    public void showDialog(String _string) {
        Log.d(TAG, "INFO: " + _string);
    }

    /**
     * Resets mIsIAPOK to 0 before launching, so a caller polling inAppBillingResult sees pending
     * until mPurchaseFinishedListener sets 1 or 2. The developer payload is the empty string.
     */
    public void inAppBilling(String _product_id) {
        Log.d(TAG, "Launching purchase flow.");
        mIsIAPOK = 0;
        this.mHelper.launchPurchaseFlow(this, _product_id, RC_REQUEST, this.mPurchaseFinishedListener, "");
    }

    /**
     * Returns the SKU at index _id of sku_list without starting any flow. Valid ids run from 0 to
     * getRestoreCount() - 1, e.g. 0 and 1 when two SKUs are owned.
     */
    public String inAppRestore(int _id) {
        Log.d(TAG, "Launching restore flow -" + _id);
        return this.sku_list.get(_id);
    }

    public int getRestoreCount() {
        if (this.sku_list != null) {
            return this.sku_list.size();
        }
        return 0;
    }

    public int inAppBillingResult() {
        return this.mIsIAPOK;
    }

    public int getProductCount() {
        return this.sku_details.size();
    }

    /**
     * Linear search that returns the price string of the first matching SKU. It returns "----"
     * when details have not loaded or the id is unknown; e.g. jjfre.bird.100057 gives its store
     * price once the inventory query has succeeded.
     */
    public String getPriceInfoBy(String _pid) {
        String result = "----";
        for (SkuDetails obj : this.sku_details) {
            if (obj.getSku().equals(_pid)) {
                result = obj.getPrice();
                break;
            }
        }
        return result;
    }

    /**
     * Any type other than 1, 2 or 3 returns false.
     */
    public boolean checkIsReady(int _type) {
        boolean isReady = false;
        if (_type == 1) {
            isReady = TGSDK.couldShowAd(YOMOB_REWARD_ADSHOP);
        } else if (_type == 2) {
            isReady = TGSDK.couldShowAd(YOMOB_REWARD_TOPLAY);
        } else if (_type == 3) {
            isReady = TGSDK.couldShowAd(YOMOB_REWARD_REVIVAL);
        }
        return isReady;
    }

    /**
     * Other type values are ignored without calling TGSDK.
     */
    public void showAdScene(int _type) {
        if (_type == 1) {
            TGSDK.showAdScene(YOMOB_REWARD_ADSHOP);
        } else if (_type == 2) {
            TGSDK.showAdScene(YOMOB_REWARD_TOPLAY);
        } else if (_type == 3) {
            TGSDK.showAdScene(YOMOB_REWARD_REVIVAL);
        }
    }

    /**
     * Same type mapping as checkIsReady; unknown types report nothing.
     */
    public void reportAdRejected(int _type) {
        if (_type == 1) {
            TGSDK.reportAdRejected(YOMOB_REWARD_ADSHOP);
        } else if (_type == 2) {
            TGSDK.reportAdRejected(YOMOB_REWARD_TOPLAY);
        } else if (_type == 3) {
            TGSDK.reportAdRejected(YOMOB_REWARD_REVIVAL);
        }
    }

    /**
     * Shows the ADSHOP scene. watchCompleted is set to 0 before showAd so the SDK callbacks that
     * follow overwrite it. If no ad is ready it becomes 2 at once, so a poll right afterwards
     * returns failure.
     */
    public void showInterstitialAd() {
        if (TGSDK.couldShowAd(YOMOB_REWARD_ADSHOP)) {
            watchCompleted = 0;
            TGSDK.showAd(this, YOMOB_REWARD_ADSHOP);
        } else {
            watchCompleted = 2;
        }
    }

    /**
     * Same steps as showInterstitialAd, for the TOPLAY scene.
     */
    public void showInterstitialAd2() {
        if (TGSDK.couldShowAd(YOMOB_REWARD_TOPLAY)) {
            watchCompleted = 0;
            TGSDK.showAd(this, YOMOB_REWARD_TOPLAY);
        } else {
            watchCompleted = 2;
        }
    }

    /**
     * Same steps as showInterstitialAd, for the REVIVAL scene.
     */
    public void showRewardedVideoAd() {
        if (TGSDK.couldShowAd(YOMOB_REWARD_REVIVAL)) {
            watchCompleted = 0;
            TGSDK.showAd(this, YOMOB_REWARD_REVIVAL);
        } else {
            watchCompleted = 2;
        }
    }

    public int getWatchCompleted() {
        return this.watchCompleted;
    }

    /**
     * Each lifecycle override calls the superclass first and then passes the event to TGSDK.
     */
    protected void onStart() {
        super.onStart();
        TGSDK.onStart(this);
    }

    protected void onStop() {
        super.onStop();
        TGSDK.onStop(this);
    }

    protected void onPause() {
        super.onPause();
        TGSDK.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        TGSDK.onResume(this);
    }

    public void onDestroy() {
        super.onDestroy();
        TGSDK.onDestroy(this);
        Log.d(TAG, "Destroying helper.");
        // Disposing and nulling mHelper makes later billing callbacks and onActivityResult see
        // null and stop.
        if (this.mHelper != null) {
            this.mHelper.dispose();
            this.mHelper = null;
        }
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface without
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Unity Ads callbacks write the same watchCompleted field as the TGSDK ones, and any Unity
     * error counts as failure.
     */
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.d("Unity-Debug", "onUnityAdsError()");
        this.watchCompleted = 2;
    }

    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
        Log.d("Unity-Debug", "onUnityAdsFinish()");
        // Any finish state except ERROR, including SKIPPED, counts as watched (1).
        if (result != UnityAds.FinishState.ERROR) {
            this.watchCompleted = 1;
            return;
        }
        Log.d("Unity-Debug", "onUnityAdsFinish(FinishState.ERROR)");
        this.watchCompleted = 2;
    }

    public void onUnityAdsReady(String zoneId) {
        Log.d("Unity-Debug", "onUnityAdsReady()");
    }

    public void onUnityAdsStart(String zoneId) {
        Log.d("Unity-Debug", "onUnityAdsStart()");
    }

    /**
     * The preload and load callbacks below only log and leave watchCompleted unchanged.
     */
    @Override
    public void onCPADLoaded(String type){
        Log.d("TGSDK-Debug", "onCPADLoaded(): " + type);
    }

    @Override
    public void onPreloadFailed(String type, String result){
        Log.d("TGSDK-Debug", "onPreloadFailed(): " + type + ", " + result);
    }

    @Override
    public void onPreloadSuccess(String type){
        Log.d("TGSDK-Debug", "onPreloadSuccess(): " + type);
    }

    @Override
    public void onVideoADLoaded(String type){
        Log.d("TGSDK-Debug", "onVideoADLoaded(): " + type);
    }

    /**
     * Award failure marks the ad as failed; award success, click and completion below each set 1.
     */
    @Override
    public void onADAwardFailed(String type, String result){
        Log.d("TGSDK-Debug", "onADAwardFailed(): " + type + ", " + result);
        this.watchCompleted = 2;
    }

    @Override
    public void onADAwardSuccess(String type){
        Log.d("TGSDK-Debug", "onADAwardSuccess(): " + type);
        this.watchCompleted = 1;
    }

    @Override
    public void onADClick(String type){
        Log.d("TGSDK-Debug", "onADClick(): " + type);
        this.watchCompleted = 1;
    }

    /**
     * Keeps a 2 set earlier, e.g. by onShowFailed or onADAwardFailed, and otherwise sets 1. So a
     * show success (0) followed by a close ends at 1 even without an award callback.
     */
    @Override
    public void onADClose(String type){
        Log.d("TGSDK-Debug", "onADClose(): " + type);
        if (this.watchCompleted != 2) {
            this.watchCompleted = 1;
        }
    }

    @Override
    public void onADComplete(String type){
        Log.d("TGSDK-Debug", "onADComplete(): " + type);
        this.watchCompleted = 1;
    }

    @Override
    public void onShowFailed(String type, String result){
        Log.d("TGSDK-Debug", "onShowFailed(): " + type + ", " + result);
        this.watchCompleted = 2;
    }

    /**
     * Resets to 0 when the ad appears, clearing a 1 or 2 left by an earlier show.
     */
    public void onShowSuccess(String type){
        Log.d("TGSDK-Debug", "onShowSuccess(): " + type);
        this.watchCompleted = 0;
    }

    static {
        // Runs once when the class is initialized, so the cocos2dcpp native library is loaded
        // before any instance of the activity exists.
        System.loadLibrary("cocos2dcpp");
    }


}
