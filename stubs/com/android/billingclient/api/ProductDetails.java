// Stand-in for the Play Billing library (a billing service is not rebuilt here): ProductDetails.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
