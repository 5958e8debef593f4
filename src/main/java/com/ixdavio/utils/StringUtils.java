/*
 * String helpers for input checks and display: emptiness, phone validation and masking,
 * two-decimal prices, full-width to half-width conversion, and the address add/edit JSON. Each
 * validator shows a toast for the first check that fails and returns a failure value, so callers
 * only need to test the result.
 */
package com.ixdavio.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null、空白和"null"（调用处常用 x+"" 拼接）都算空
     */
    public static boolean isEmpty(String str) {
        // The string is trimmed before comparing, so " null " also counts as empty. "NULL" does
        // not, because equals is case-sensitive.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 校验手机号，不正确时自己提示
     */
    public static boolean isExactlyTel(String phone, Context context) {
        if (isEmpty(phone)) {
            ToastCommonUtils.showCommonToast(context, "请输入手机号码");
            return false;
        }
        // Requires exactly eleven digits starting with 1. The check is on the trimmed value, so
        // leading or trailing spaces still pass.
        if (!phone.trim().matches("^1\\d{10}$")) {
            ToastCommonUtils.showCommonToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 手机号中间四位打码：138****1234
     */
    public static String phoneFormat(String phone) {
        // Null, empty, or anything not exactly 11 characters long is returned unchanged.
        // "13812345678" becomes "138****5678", and substring(7) keeps the last four digits.
        if (isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 金额保留两位小数，不是数字时原样返回
     */
    public static String priceFormat3(String price) {
        return doublePriceFormat3(price);
    }

    /**
     * A null price throws inside the try and is caught, so null gives back null. "abc" gives
     * "abc", and " 12.5 " gives "12.50".
     */
    public static String doublePriceFormat3(String price) {
        try {
            return doublePriceFormat(Double.parseDouble(price.trim()));
        } catch (RuntimeException e) {
            return price;
        }
    }

    /**
     * 保留两位小数（四舍五入），结果可再用Double.valueOf解析
     */
    public static String doublePriceFormat(double price) {
        // Going through Double.toString rounds the decimal as printed, not the binary value: 2.675
        // gives "2.68". toPlainString avoids exponent form, so 1.0E7 gives "10000000.00".
        return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Full-width U+FF01..U+FF5E map to ASCII 0x21..0x7E by subtracting 0xFEE0. For
                // example, U+FF21 'Ａ' becomes 0x41 'A'.
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * 新增/修改地址的参数JSON，校验不通过时提示并返回""
     *
     * @param flag 2：修改（带address_id）
     */
    public static String jsonEditString(int flag, Context context, String addressId, String name, String phone, String card,
                                        String area, String provinceId, String cityId, String districtId, String address, boolean isDefault) {
        // Fields are checked in form order, and the first failure stops with a toast and "".
        if (isEmpty(name)) {
            ToastCommonUtils.showCommonToast(context, "请输入收货人姓名");
            return "";
        }
        if (!isExactlyTel(phone, context)) {
            return "";
        }
        // The ID number is optional. When given, it must be 17 digits followed by a digit, X or x;
        // no checksum is checked.
        if (!isEmpty(card) && !card.matches("^\\d{17}[\\dXx]$")) {
            ToastCommonUtils.showCommonToast(context, "请输入正确的身份证号码");
            return "";
        }
        // Both area and provinceId must be set for the region to count as chosen.
        if (isEmpty(area) || isEmpty(provinceId)) {
            ToastCommonUtils.showCommonToast(context, "请选择所在地区");
            return "";
        }
        if (isEmpty(address)) {
            ToastCommonUtils.showCommonToast(context, "请输入详细地址");
            return "";
        }
        // With true, fastjson keeps keys in the order they are put, so the JSON lists fields in
        // the order below.
        JSONObject json = new JSONObject(true);
        if (flag == 2) {
            // Only flag 2 adds address_id, as the first key; any other flag builds the add form.
            json.put("address_id", addressId);
        }
        json.put("consignee", name);
        json.put("mobile", phone);
        // An empty or "null" card is sent as "".
        json.put("idcode", isEmpty(card) ? "" : card);
        json.put("province", provinceId);
        json.put("city", cityId);
        json.put("district", districtId);
        json.put("address", address);
        // The boolean is sent as 1 or 0.
        json.put("is_default", isDefault ? 1 : 0);
        return json.toJSONString();
    }
}
