// Stand-in for the Play Billing library (a billing service is not rebuilt here): a type its build names.
package com.android.billingclient.api;

public class i {
}
