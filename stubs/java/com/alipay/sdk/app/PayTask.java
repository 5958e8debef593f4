// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt
// here: no cashier opens and every payment answers unpaid (resultStatus "6001", the user left the
// cashier). paidForTests is for tests ONLY: test code alone may set it, to have payments answer
// "9000" (paid) with the order string as the result; the app never sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Tests only: true makes payV2 answer paid. */
    public static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** The payment's result map (resultStatus, result), as the cashier would hand it back. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
        }
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
