/*
 * Buys, queries and consumes through ThirdSDKUtils, with BillingClient.setNextPurchaseState
 * choosing how the next purchase ends. Left at null, the purchase is canceled by the user and only
 * logged. Only a purchase that is paid and not yet consumed should come back from queryPurchases.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class BillingTest extends GameTest {

    @After
    public void unpaid() {
        // Resets the purchase state so a paid or pending purchase does not carry into the next
        // test.
        BillingClient.setNextPurchaseState(null);
    }

    /** The purchase JSON that a googlePayCallback('order-7', ...) script carries. */
    private static JSONObject purchase(String script) throws Exception {
        String prefix = "googlePayCallback('order-7','";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("');"));
        // Drops the prefix and the closing "');", three characters, leaving the JSON whose "data"
        // field holds the Base64 purchase JSON and whose "sign" must not be empty.
        JSONObject data = new JSONObject(script.substring(prefix.length(), script.length() - 3));
        assertTrue(data.getString("sign").length() > 0);
        return new JSONObject(new String(Base64.getDecoder().decode(data.getString("data")), StandardCharsets.UTF_8));
    }

    @Test
    public void unpaidPurchaseTellsTheGameNothing() {
        ThirdSDKUtils.buyProduct("gem_100", "order-7");
        idle(Duration.ZERO);

        assertEquals(List.of(), scripts());
        assertTrue(logs("GooglePayPlugin").contains("onPurchasesUpdated: User canceled the purchase"));
    }

    @Test
    public void paidPurchaseIsReportedOwnedAndConsumed() throws Exception {
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        ThirdSDKUtils.buyProduct("gem_100", "order-7");
        idle(Duration.ZERO);
        JSONObject bought = purchase(scripts().get(0));
        assertEquals("gem_100", bought.getString("productId"));

        ThirdSDKUtils.queryPurchases();
        idle(Duration.ZERO);
        // The query sends one more script, carrying the same purchase as the one bought.
        assertEquals(2, scripts().size());
        assertEquals(bought.toString(), purchase(scripts().get(1)).toString());

        ThirdSDKUtils.consumePurchase(bought.getString("purchaseToken"));
        idle(Duration.ZERO);
        ThirdSDKUtils.queryPurchases();
        idle(Duration.ZERO);
        // Once consumed, the purchase is no longer owned, so the query adds no script.
        assertEquals(2, scripts().size());
    }

    @Test
    public void pendingPurchaseIsNotReportedAsOwned() throws Exception {
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PENDING);
        ThirdSDKUtils.buyProduct("gem_100", "order-7");
        idle(Duration.ZERO);
        assertEquals(1, scripts().size());

        ThirdSDKUtils.queryPurchases();
        idle(Duration.ZERO);
        // A pending purchase is told to the game once, when bought, but the query does not report
        // it.
        assertEquals(1, scripts().size());
    }
}
