package com.zaltarix.jjfge.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// What the store answered to an inventory query: the owned purchases and the product details, by SKU.
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new LinkedHashMap<>();
    Map<String, Purchase> mPurchaseMap = new LinkedHashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public List<String> getAllSkuDetails() {
        return new ArrayList<>(mSkuMap.keySet());
    }

    public List<String> getAllOwnedSkusExcept(String sku) {
        List<String> skus = new ArrayList<>(mPurchaseMap.keySet());
        skus.remove(sku);
        return skus;
    }
}
