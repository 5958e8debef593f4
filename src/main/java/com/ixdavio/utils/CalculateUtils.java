/*
 * Does decimal arithmetic on numeric strings with BigDecimal, so "0.1" plus "0.2" gives exactly
 * "0.3". Each method has its own rule for operands that StringUtils.isEmpty reports as empty. A
 * non-empty operand that is not a valid number makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package com.ixdavio.utils;

import java.math.BigDecimal;

public class CalculateUtils {
    /**
     * An empty a returns b exactly as given, even when b is empty as well. An empty b returns a
     * unchanged. Only when both are non-empty is their exact sum returned.
     */
    public static String addCalculate(String a, String b) {
        String str = "0";
        if (StringUtils.isEmpty(a)) {
            str = b;
        } else if (StringUtils.isEmpty(b)) {
            str = a;
        } else if (StringUtils.isEmpty(a) && StringUtils.isEmpty(b)) {
            str = "0";
        } else {
            BigDecimal bdA = new BigDecimal(a);
            BigDecimal bdB = new BigDecimal(b);
            str = bdA.add(bdB).toString();
        }
        return str;
    }

    /**
     * An empty a returns b negated, or "0" when b is empty too. An empty b
     * returns a unchanged.
     */
    public static String minusCalculate(String a, String b) {
        String str = "0";
        if (StringUtils.isEmpty(a)) {
            str = StringUtils.isEmpty(b) ? "0" : new BigDecimal(b).negate().toString();
        } else if (StringUtils.isEmpty(b)) {
            str = a;
        } else if (StringUtils.isEmpty(a) && StringUtils.isEmpty(b)) {
            str = "0";
        } else {
            BigDecimal bdA = new BigDecimal(a);
            BigDecimal bdB = new BigDecimal(b);
            str = bdA.subtract(bdB).toString();
        }
        return str;
    }

    /**
     * Empty operands count as zero. The result is the sign from compareTo, so scale is ignored:
     * "1.0" versus "1" gives 0, and "" versus "-2" gives 1.
     */
    public static int compare(String a, String b) {
        if (StringUtils.isEmpty(a)) {
            a = "0";
        }
        if (StringUtils.isEmpty(b)) {
            b = "0";
        }
        int i = 0;
        if (StringUtils.isEmpty(a) && StringUtils.isEmpty(b)) {
            i = 0;
        } else {
            BigDecimal bdA = new BigDecimal(a);
            BigDecimal bdB = new BigDecimal(b);
            i = bdA.compareTo(bdB);
        }
        return i;
    }

    /**
     * If either operand is empty the result is "0". Otherwise the product keeps both scales added,
     * so "1.5" times "2" gives "3.0".
     */
    public static String multiplicate(String a, String b) {
        String str = "0";
        if (StringUtils.isEmpty(a) || StringUtils.isEmpty(b)) {
            str = "0";
        } else {
            BigDecimal bdA = new BigDecimal(a);
            BigDecimal bdB = new BigDecimal(b);
            str = bdA.multiply(bdB).toString();
        }
        return str;
    }
}
