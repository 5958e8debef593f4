/*
 * Holds the resultStatus and result entries of an Alipay payment result map. A null map leaves
 * both fields null.
 */
package com.ixdavio.utils.pay;

import java.util.Map;

/**
 * 支付宝PayTask.payV2返回的结果：resultStatus（9000成功、6001取消...）和result
 */
public class ZFBPayResult {
    private String resultStatus;
    private String result;

    public ZFBPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A missing key also gives null, so callers must handle a null status.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
