/*
 * Parses one purchase JSON from the store into its SKU, token and developer payload, and keeps the
 * raw text for toString.
 */
package com.zaltarix.jjfge.util;

import org.json.JSONException;
import org.json.JSONObject;

// A purchase, read from the store's purchase JSON.
public class Purchase {
    String mSku;
    String mToken;
    String mDeveloperPayload;
    String mOriginalJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // A missing productId throws JSONException; a missing token or payload reads as an empty
        // string.
        mSku = o.getString("productId");
        mToken = o.optString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
        mOriginalJson = jsonPurchaseInfo;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
