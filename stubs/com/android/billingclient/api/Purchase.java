// Stand-in for the Play Billing library (a billing service is not rebuilt here): Purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String accountId;
    final String purchaseToken;
    private final String json;
    private final String signature;
    private final int state;

    Purchase(String productId, String accountId, String purchaseToken, String json, String signature, int state) {
        this.productId = productId;
        this.accountId = accountId;
        this.purchaseToken = purchaseToken;
        this.json = json;
        this.signature = signature;
        this.state = state;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(accountId);
    }

    public String getOriginalJson() {
        return json;
    }

    /**
     * Always a one-item list of the stored id, where the library reads the product ids from the
     * purchase JSON.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return state;
    }

    public String getSignature() {
        return signature;
    }

    public static class AccountIdentifiers {
        private final String accountId;

        AccountIdentifiers(String accountId) {
            this.accountId = accountId;
        }

        public String getObfuscatedAccountId() {
            return accountId;
        }
    }

    /**
     * Lacks the library's UNSPECIFIED_STATE (0).
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
