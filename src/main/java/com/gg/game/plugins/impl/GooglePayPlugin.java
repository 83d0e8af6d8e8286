/*
 * Connects the Google Play Billing client and bridges in-app (INAPP) purchases between it and the
 * Cocos2d-x game. initActivity schedules setupBillingClient, which builds the client, registers
 * the purchase listener and starts the connection. The isReady flag becomes true only when setup
 * reports OK, and buyProduct, consumePurchase, queryPurchases and queryProducts return early
 * unless both that flag and the client report ready. buyProduct first fetches the product's
 * details through queryProducts and only then launches the purchase flow. Completed purchases, and
 * purchased ones found later by queryPurchases, are sent to the game script as googlePayCallback
 * calls through ThirdSDKUtils.gLThreadCallBack.
 */
package com.gg.game.plugins.impl;

import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.gg.game.plugins.Base64;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class GooglePayPlugin extends AbstractActivityPlugin {
    private String TAG = GooglePayPlugin.class.getSimpleName();
    private Cocos2dxActivity activity;
    private BillingClient billingClient;
    private BillingClientStateListener billingClientStateListener;
    /**
     * Set only by a successful onBillingSetupFinished and cleared on disconnect; every request
     * checks it together with billingClient.isReady().
     */
    private boolean isReady = false;
    /**
     * Reconnect attempts left, shared by onBillingServiceDisconnected and the SERVICE_DISCONNECTED
     * purchase result; it is only ever decremented, so at most three reconnects are made over the
     * plugin's life.
     */
    private int retryConnectTime = 3;

    /**
     * Asks Play for the details of one INAPP product and hands each returned ProductDetails to
     * callback; nothing is delivered when the client is not ready.
     */
    private void queryProducts(String productID, final BillingResultCallback callback) {

        if (!isReady || !billingClient.isReady()) {
            Log.d(TAG, "queryProducts: " + "billingClient.isReady " + billingClient.isReady() + " isReady " + isReady);
            return;
        }

        // A single-entry product list built from productID.
        ImmutableList<QueryProductDetailsParams.Product> productList =
                ImmutableList.from(
                        new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder().setProductId(productID).setProductType(BillingClient.ProductType.INAPP).build()
                        }
                );
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder().setProductList(
                        productList
                )
                        .build();


        ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // A null list or a non-OK code ends here without calling callback, so in that case
                // buyProduct launches no purchase flow and the game gets no reply.
                if (list == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.d(TAG, "onSkuDetailsResponse: " + list.size() + " purchase(s)");
                } else {
                    return;
                }
                // The callback runs once per returned product.
                for (ProductDetails skuDetails : list) {
                    Log.d(TAG, "productDetails: " + skuDetails.getProductId());
                    if (callback != null) {
                        callback.onBillingResult(skuDetails);
                    }
                }
            }
        };

        billingClient.queryProductDetailsAsync(params, productDetailsResponseListener);

    }


    /**
     * Receives product details from queryProducts; buyProduct's implementation decides whether to
     * launch the purchase flow.
     */
    interface BillingResultCallback {
        void onBillingResult(ProductDetails skuDetails);
    }

    /**
     * Builds the client with pending purchases enabled and starts connecting; requests made before
     * onBillingSetupFinished reports OK are turned away by the isReady checks.
     */
    private void setupBillingClient() {

        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult == null) {
                    Log.d(TAG, "onPurchasesUpdated: " + "null BillingResult");
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
                // Only OK forwards purchases to the game; the other listed codes are just logged,
                // except SERVICE_DISCONNECTED, which also tries to reconnect.
                switch (responseCode) {
                    case BillingResponseCode.OK:
                        if (purchases == null) {
                            Log.d(TAG, "onPurchasesUpdated: null purchase list");
                        } else {
                            for (com.android.billingclient.api.Purchase purchase : purchases) {
                                Log.d(TAG, "onPurchasesUpdated googlePayCallback: " + purchase.getOriginalJson());
                                String pid = null;
                                org.json.JSONObject data = new org.json.JSONObject();
                                try {
                                    // Make sure the purchase data is valid JSON
                                    new org.json.JSONObject(purchase.getOriginalJson());
                                    pid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                    // Base64 output contains no quotes or backslashes, so the
                                    // original purchase JSON passes through the single-quoted
                                    // script string built below unchanged.
                                    data.put("data", Base64.encodeBytes(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8)));
                                    data.put("sign", purchase.getSignature());
                                } catch (org.json.JSONException e) {
                                    Log.d(TAG, "onPurchasesUpdated json parse err " + e.getMessage());
                                }
                                // A purchase without an account id, or with JSON that fails to
                                // parse, returns from the whole listener, so later purchases in
                                // the same list are not forwarded.
                                if (pid == null) {
                                    Log.d(TAG, "onPurchasesUpdated json parse fail ");
                                    return;
                                }
                                ThirdSDKUtils.gLThreadCallBack("googlePayCallback('" + pid + "','" + data.toString() + "');");
                            }
                        }
                        break;
                    case BillingResponseCode.ITEM_ALREADY_OWNED:
                        Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                        break;
                    case BillingResponseCode.DEVELOPER_ERROR:
                        Log.i(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The SKU product ID must match and the APK you " +
                                "are using must be signed with release keys."
                        );
                        break;
                    case BillingResponseCode.USER_CANCELED:
                        Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                        break;
                    case BillingResponseCode.SERVICE_DISCONNECTED:
                        Log.i(TAG, "onPurchasesUpdated: SERVICE_DISCONNECTED");
                        // Clearing isReady holds back new requests until onBillingSetupFinished
                        // reports OK again.
                        isReady = false;
                        if (retryConnectTime > 0) {
                            retryConnectTime--;
                            billingClient.startConnection(billingClientStateListener);
                        }
                        break;
                }
            }
        };
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // The same listener serves the first connection and every reconnect, so a successful
        // reconnect sets isReady again.
        billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup leaves isReady false and starts no retry; only
                // onBillingServiceDisconnected and SERVICE_DISCONNECTED use the retry budget.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    isReady = true;
                } else {
                    Log.i(TAG, "onBillingSetupFinished: code " + billingResult.getResponseCode() + "," +
                            "message " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isReady = false;
                if (retryConnectTime > 0) {
                    retryConnectTime--;
                    billingClient.startConnection(billingClientStateListener);
                }
            }
        };
        billingClient.startConnection(billingClientStateListener);

    }

    /**
     * Starts a purchase of productID tagged with orderID; the outcome arrives later in
     * onPurchasesUpdated, not as a return value here.
     */
    public void buyProduct(final String orderID, final String productID) {
        if (!isReady || !billingClient.isReady()) {
            Log.d(TAG, "buyProduct: " + "billingClient.isReady " + billingClient.isReady() + " isReady " + isReady);
            return;
        }

        Log.d(TAG, "buyProduct: orderID = " + orderID + " productID " + productID);

        BillingResultCallback callback = new BillingResultCallback() {
            @Override
            public void onBillingResult(ProductDetails skuDetails) {
                // Only details whose id matches the requested product launch the flow.
                if (productID.equals(skuDetails.getProductId())) {
                    Log.d(TAG, "buyProduct: " + "launchBillingFlow " + orderID + " productID " + productID);

                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            ImmutableList.from(
                                    new BillingFlowParams.ProductDetailsParams[]{
                                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()
                                    }
                            );

                    BillingFlowParams purchaseParams =
                            BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(orderID)
                                    .build();
                    BillingResult billingResult = billingClient.launchBillingFlow(activity, purchaseParams);
                    // A launch that is not OK is only logged; the game receives no callback for
                    // it.
                    if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                        Log.d(TAG, "buyProduct: launchBillingFlow code " + billingResult.getResponseCode() + " Message  " + billingResult.getDebugMessage());
                    }
                }
            }
        };

        queryProducts(productID, callback);


    }

    /**
     * Consumes the purchase identified by purchaseToken, which in Play Billing lets the same
     * in-app product be bought again.
     */
    public void consumePurchase(String purchaseToken) {
        if (!isReady || !billingClient.isReady()) {
            Log.d(TAG, "consumePurchase: " + "billingClient.isReady " + billingClient.isReady() + " isReady " + isReady);
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                billingResult.getResponseCode();
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void initActivity(Cocos2dxActivity activity) {
        this.activity = activity;
        // new Handler() binds to the calling thread's Looper, so setup runs on that thread about
        // 100 ms later; until then billingClient is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupBillingClient();
            }
        }, 100);

    }

    /**
     * Ends the billing connection; billingClient is dereferenced, so setupBillingClient must have
     * run before this.
     */
    @Override
    public void onDestroy() {
        // Release BillingClient Instance
        billingClient.endConnection();
    }

    /**
     * Re-sends to the game each INAPP purchase the store still lists for the account in the
     * PURCHASED state, in the same googlePayCallback format that onPurchasesUpdated uses.
     */
    public void queryPurchases() {
        if (!isReady || !billingClient.isReady()) {
            Log.d(TAG, "queryPurchases: " + "billingClient.isReady " + billingClient.isReady() + " isReady " + isReady);
            return;
        }

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK && purchaseList != null) {
                    Log.d(TAG, "onQueryPurchasesResponse: " + purchaseList.size() + " purchase(s)");
                } else {
                    return;
                }

                for (Purchase purchase : purchaseList) {
                    if (purchase == null) {continue;}
                    Log.d(TAG, "onQueryPurchasesResponse purchase: " + purchase.getProducts().get(0) + " order " + purchase.getAccountIdentifiers().getObfuscatedAccountId() + " state " + purchase.getPurchaseState());
                    // Pending and other non-PURCHASED states are skipped, so the game hears only
                    // about paid purchases.
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {continue;}
                    Log.d(TAG, "onQueryPurchasesResponse googlePayCallback: " + purchase.getOriginalJson());
                    String pid = null;
                    String data = "";
                    org.json.JSONObject json = new org.json.JSONObject();
                    try {
                        // Make sure the purchase data is valid JSON
                        new org.json.JSONObject(purchase.getOriginalJson());
                        pid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                        data = Base64.encodeBytes(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
                        json.put("data", data);
                        json.put("sign", purchase.getSignature());

                    } catch (org.json.JSONException e) {
                        Log.d(TAG, "onQueryPurchasesResponse json parse err " + e.getMessage());
                    }
                    // As in onPurchasesUpdated, a missing account id returns from the listener,
                    // leaving the remaining purchases unsent.
                    if (pid == null) {
                        Log.d(TAG, "onQueryPurchasesResponse json parse fail ");
                        return;
                    }
                    ThirdSDKUtils.gLThreadCallBack("googlePayCallback('" + pid + "','" + json.toString() + "');");
                }

            }
        };

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                purchasesResponseListener
        );
    }


}
