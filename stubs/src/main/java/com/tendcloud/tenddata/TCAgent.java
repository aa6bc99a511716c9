// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata, not served by our registries):
// analytics, each event only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static void onPlaceOrder(String orderId, int amount, String currency) {
        Log.i(TAG, "onPlaceOrder " + orderId + " " + amount + " " + currency);
    }

    public static void onOrderPaySucc(String orderId, int amount, String currency, String payType) {
        Log.i(TAG, "onOrderPaySucc " + orderId + " " + amount + " " + currency + " " + payType);
    }

    public static void onCancelOrder(String orderId, int amount, String currency) {
        Log.i(TAG, "onCancelOrder " + orderId + " " + amount + " " + currency);
    }
}
