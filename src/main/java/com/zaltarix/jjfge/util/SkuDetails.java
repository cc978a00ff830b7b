/*
 * Parses one product-details JSON from the store into its SKU and price.
 */
package com.zaltarix.jjfge.util;

import org.json.JSONException;
import org.json.JSONObject;

// A product's details, read from the store's details JSON.
public class SkuDetails {
    String mSku;
    String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        // A missing productId throws; a missing price gives an empty string.
        mSku = o.getString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
