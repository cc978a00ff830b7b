/*
 * Talks to the store's in-app billing service over a bound connection. startSetup binds the
 * service and tells its listener whether in-app items are supported. The query, purchase and
 * consume calls then use the bound mService, so setup must have finished before they run.
 * queryInventoryAsync and consumeAsync make their blocking service calls on a new thread and post
 * the listener call back to the main looper through mHandler. launchPurchaseFlow opens the store's
 * buy screen and keeps the request code and listener, which handleActivityResult matches and
 * clears when the activity's result comes back; dispose unbinds and drops the service.
 */
package com.zaltarix.jjfge.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// In-app billing, API version 3, through the store's bound billing service.
public class IabHelper {
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    /**
     * BAD_RESPONSE and SEND_INTENT_FAILED are made by this helper itself, for JSON it cannot parse
     * and for a buy intent it cannot send. BILLING_UNAVAILABLE is also used when bindService
     * refuses the bind.
     */
    static final int BILLING_UNAVAILABLE = 3;
    static final int BAD_RESPONSE = -1002;
    static final int SEND_INTENT_FAILED = -1004;

    boolean mDebugLog;
    Context mContext;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Set by launchPurchaseFlow and read by handleActivityResult. A null listener means no
     * purchase is pending, so a stray result is ignored.
     */
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * Bound to the main looper, so async results reach listeners on the main thread whichever
     * thread built the helper.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    // The key is not used: no signature is checked.
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * The answer comes later when the bind starts: onServiceConnected asks isBillingSupported and
     * then calls the listener. When bindService refuses, the listener fires at once with
     * BILLING_UNAVAILABLE.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                // Response 0 means in-app billing v3 is supported; any other code is passed on as
                // a failed result with that code.
                listener.onIabSetupFinished(new IabResult(response,
                        response == 0 ? "Setup successful." : "Billing v3 not supported."));
            }

            public void onServiceDisconnected(ComponentName name) {
                // The connection object is kept, so dispose can still unbind it.
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit; from Android 5.0, bindService does not
        // accept implicit intents.
        intent.setPackage("com.android.vending");
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            // Cleared so that dispose does not try to unbind a connection that was never bound.
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        if (mServiceConn != null) {
            // Guarded because setup may have failed or may never have run.
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
    }

    /**
     * The service calls block, so they run on a worker thread; the listener receives the result
     * and the filled inventory on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result = queryInventory(inventory, querySkuDetails, moreSkus);
            mHandler.post(() -> listener.onQueryInventoryFinished(result, inventory));
        }).start();
    }

    /**
     * Fills inventory in place and reports errors as a result rather than by throwing. It reads
     * owned purchases first and then, if asked, the details for every owned SKU plus moreSkus. For
     * example, owning A with moreSkus [B] asks for the details of [A, B].
     */
    IabResult queryInventory(Inventory inventory, boolean querySkuDetails, List<String> moreSkus) {
        String packageName = mContext.getPackageName();
        try {
            Bundle owned = mService.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != 0) {
                return new IabResult(response, "Error querying owned items.");
            }
            for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                Purchase purchase = new Purchase(json);
                // Keyed by SKU, so a later entry for the same SKU replaces the earlier one; the
                // LinkedHashMap keeps the store's order.
                inventory.mPurchaseMap.put(purchase.getSku(), purchase);
            }
            if (querySkuDetails) {
                ArrayList<String> skus = new ArrayList<>(inventory.mPurchaseMap.keySet());
                // moreSkus must not be null when details are asked for. A SKU that is both owned
                // and listed is sent twice, and mSkuMap then keeps a single entry for it.
                skus.addAll(moreSkus);
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", skus);
                Bundle details = mService.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
                response = details.getInt(RESPONSE_CODE);
                if (response != 0) {
                    return new IabResult(response, "Error querying prices.");
                }
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    SkuDetails skuDetails = new SkuDetails(json);
                    inventory.mSkuMap.put(skuDetails.getSku(), skuDetails);
                }
            }
            return new IabResult(0, "Inventory refreshed.");
        } catch (JSONException e) {
            return new IabResult(BAD_RESPONSE, "Bad inventory JSON.");
        }
    }

    /**
     * Runs on the caller's thread and needs the bound service. On success the outcome arrives
     * later through handleActivityResult, so the activity must pass its results on to it. A
     * refused buy intent or a failed send calls the listener at once with a null purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buyIntentBundle.getInt(RESPONSE_CODE);
        if (response != 0) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // Stored before the screen starts, because its result is matched against these two fields.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        try {
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so that a later result with the same request code is not taken for this
            // failed purchase.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Returns true only for the result of the pending purchase. The listener is taken and cleared
     * first, so it fires once per purchase even if a second result with the same code arrives.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // data must not be null; a missing RESPONSE_CODE reads as 0, which counts as success.
        int response = data.getIntExtra(RESPONSE_CODE, 0);
        try {
            // The arguments are built before the call, so if INAPP_PURCHASE_DATA cannot be parsed,
            // only the BAD_RESPONSE call below reaches the listener, once.
            listener.onIabPurchaseFinished(new IabResult(response, response == 0 ? "Success" : "Problem purchasing item."),
                    response == 0 ? new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")) : null);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /**
     * Consumes by the purchase's token on a worker thread, which lets the item be bought again.
     * The store's code reaches the listener on the main thread, with the SKU in the message
     * whether or not the consume succeeded.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(() -> {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            IabResult result = new IabResult(response, "Consume " + purchase.getSku());
            mHandler.post(() -> listener.onConsumeFinished(purchase, result));
        }).start();
    }
}
