/*
 * Maps numeric record type codes to display labels, grouped by tens: the 10s for balance, the 20s
 * for gold coins, the 30s for commission and the 40s for payment and refund events.
 */
package com.weltedor.liulu.utils;

import java.util.HashMap;
import java.util.Map;

public class RecordTypes {
    public static Map<Integer, String> getTypeLabels() {
        // A new HashMap is built on every call, so callers may change their copy freely; a code
        // with no entry, such as 19, looks up as null.
        Map<Integer, String> labels = new HashMap<>();
        // 余额
        labels.put(10, "余额充值");
        labels.put(11, "余额抵扣");
        labels.put(12, "余额转账");
        labels.put(13, "余额抵扣退还");
        labels.put(14, "余额-买家获取订单金额");
        labels.put(15, "余额-店家获取订单金额");
        labels.put(16, "余额提现");
        labels.put(17, "余额提现驳回");
        labels.put(18, "余额充金币");
        // 金币
        labels.put(20, "金币充值");
        labels.put(21, "金币抵扣");
        labels.put(22, "购物赠送金币");
        labels.put(23, "金币抵扣退还");
        // 佣金
        labels.put(30, "佣金提现");
        labels.put(31, "一级分红佣金");
        labels.put(32, "二级分红佣金");
        labels.put(33, "三级分红佣金");
        // 支付
        labels.put(40, "支付宝支付");
        labels.put(41, "支付宝退款");
        labels.put(42, "微信支付");
        labels.put(43, "微信退款");
        labels.put(44, "佣金支付");
        labels.put(45, "佣金支付退款");
        return labels;
    }

    /**
     * Sixteen category labels in a fixed order.
     */
    private static String[] labels = new String[]{
            "房产促销",
            "金融理财",
            "家居饰品",
            "装饰建材",
            "汽车促销",
            "旅游景点",
            "酒店住宿",
            "休闲娱乐",
            "美食外卖",
            "美容美体",
            "手机数码",
            "服装饰品",
            "热门电影",
            "超市生鲜",
            "日用百货",
            "食品酒水"
    };

}
