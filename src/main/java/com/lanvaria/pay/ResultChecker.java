/*
 * 检查安全支付返回的结果串。支付成功（9000）时 result 里带回原订单信息、success="true" 和签名；
 * 缺了其中任何一项即为签名校验失败（1）。result 为空（未支付）时没有可校验的内容（0）。
 */
package com.lanvaria.pay;

public final class ResultChecker {
    public static final int RESULT_INVALID_PARAM = 0;
    public static final int RESULT_CHECK_SIGN_FAILED = 1;
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    private final String content;

    public ResultChecker(String content) {
        this.content = content;
    }

    public int check() {
        // A null content, or one lacking "result={" or not ending in "}", is invalid (0).
        int start = content == null ? -1 : content.indexOf("result={");
        if (start < 0 || !content.endsWith("}")) {
            return RESULT_INVALID_PARAM;
        }
        // The result text runs from after "result={" to just before the final "}"; for example
        // "...;result={}" gives an empty string and so 0.
        String result = content.substring(start + "result={".length(), content.length() - 1);
        if (result.length() == 0) {
            return RESULT_INVALID_PARAM;
        }
        // Each of &success="true", &sign=" and &sign_type=" must appear as text in result, so
        // success cannot be the first field; any missing one gives 1.
        if (!result.contains("&success=\"true\"") || !result.contains("&sign=\"") || !result.contains("&sign_type=\"")) {
            return RESULT_CHECK_SIGN_FAILED;
        }
        return RESULT_CHECK_SIGN_SUCCEED;
    }
}
