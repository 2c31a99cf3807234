// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: no payment is made; every payment answers "cancelled" unless a test has called setPaid(true).
// A paid order whose order string names a notify_url is reported there (out_trade_no, trade_status), as Alipay's server tells the seller's.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    // For tests only: makes the following payV2 calls answer "paid" (resultStatus 9000).
    public static void setPaid(boolean value) {
        paid = value;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            notifySeller(orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        // Always empty here; on success Alipay fills result with the signed response that sellers
        // verify.
        result.put("result", "");
        return result;
    }

    private static void notifySeller(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        if (fields.get("notify_url") == null || fields.get("out_trade_no") == null) return;
        okhttp3.RequestBody body = new okhttp3.FormBody.Builder()
                .add("out_trade_no", fields.get("out_trade_no")).add("trade_status", "TRADE_SUCCESS").build();
        try {
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(fields.get("notify_url")).post(body).build()).execute().close();
        } catch (IOException e) {
            // the seller's server is not reachable: it hears of the payment no other way here
        }
    }
}
