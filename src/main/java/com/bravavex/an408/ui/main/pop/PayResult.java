package com.bravavex.an408.ui.main.pop;

import java.util.Map;

/**
 * Alipay's answer to payV2, read from its result map. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
