// The app's own missing PayResult: reads the result map the Alipay SDK's payV2 returns.
package com.weltedor.liulu.bean;

import java.util.Map;

/**
 * resultStatus "9000" means paid.
 */
public class PayResult {
    /**
     * Stays null when the map is null or has no "resultStatus" key, because Map.get returns null
     * for a missing key.
     */
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            // Only this one key is read; any other entries in the map are ignored.
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
