// Stand-in for the store app's in-app billing service: it sells only the products its caller lists, and its
// purchase screen answers "user cancelled" unless a test's own call has set paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store extends IInAppBillingService.Stub {
    final Context context;
    final Map<String, String> prices = new LinkedHashMap<>();
    final Map<String, String> owned = new LinkedHashMap<>();
    int orders;
    public boolean paid;

    // products: a SKU, then its price, for each
    public Store(Context context, String... products) {
        this.context = context;
        for (int i = 0; i + 1 < products.length; i += 2) {
            prices.put(products[i], products[i + 1]);
        }
    }

    // for tests only: makes a SKU owned, as an earlier purchase would
    public synchronized void own(String sku, String developerPayload) {
        orders++;
        owned.put(sku, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token." + orders
                + "\",\"developerPayload\":\"" + developerPayload + "\"}");
    }

    // the purchase screen's answer to a buy intent
    public Intent answer(Intent screen) {
        if (!paid) {
            return new Intent().putExtra("RESPONSE_CODE", 1);
        }
        String sku = screen.getStringExtra("sku");
        own(sku, screen.getStringExtra("developerPayload"));
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", owned.get(sku));
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(sku)) {
                details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + prices.get(sku) + "\"}");
            }
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /**
     * Issues a buy intent even for a SKU already owned, whereas the real service refuses such an
     * item.
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!prices.containsKey(sku)) {
            return response(4);
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    /**
     * Returns only the purchase data list, whereas the real service also sends the SKU and
     * signature lists; the continuation token is ignored.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        return bundle;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.values().removeIf(json -> json.contains("\"purchaseToken\":\"" + purchaseToken + "\"")) ? 0 : 8;
    }

    static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
