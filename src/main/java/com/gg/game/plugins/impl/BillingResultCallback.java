/*
 * Single-method callback through which code hands back one ProductDetails result.
 */
package com.gg.game.plugins.impl;

import com.android.billingclient.api.ProductDetails;

interface BillingResultCallback {
    void onBillingResult(ProductDetails result);
}
