package com.pridero.math.course.Utiles;

import java.math.BigDecimal;

/**
 * Operands come in as strings so that BigDecimal sees the exact decimal. For example,
 * add("0.1","0.2") gives 0.3, not 0.30000000000000004.
 */
public class Arith {

    //加法
    public static double add(String a, String b) {
        // A non-numeric string throws NumberFormatException here.
        BigDecimal bigDecimal = new BigDecimal(a);
        BigDecimal bigDecimal1 = new BigDecimal(b);
        return bigDecimal.add(bigDecimal1).doubleValue();
    }

    //减法
    public static double sub(String a, String b) {
        BigDecimal bigDecimal = new BigDecimal(a);
        BigDecimal bigDecimal1 = new BigDecimal(b);
        return bigDecimal.subtract(bigDecimal1).doubleValue();
    }

    //乘法
    public static double mul(String a, String b) {
        BigDecimal bigDecimal = new BigDecimal(a);
        BigDecimal bigDecimal1 = new BigDecimal(b);
        return bigDecimal.multiply(bigDecimal1).doubleValue();
    }

    //除法
    public static double div(String a, String b, int scale) throws IllegalAccessException {
        // Only scale is validated; the quotient below is computed to scale decimals.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        double v;
        BigDecimal bigDecimal = new BigDecimal(a);
        BigDecimal bigDecimal1 = new BigDecimal(b);
        try {
            // ROUND_UNNECESSARY throws when the quotient does not fit in scale decimals. The fallback
            // then rounds away from zero: at scale 10, 1/3 gives 0.3333333334. Division by zero still throws
            // from the fallback.
            v = bigDecimal.divide(bigDecimal1, scale, BigDecimal.ROUND_UNNECESSARY).doubleValue();
        } catch (Exception e) {
            v = bigDecimal.divide(bigDecimal1, scale, BigDecimal.ROUND_UP).doubleValue();

        }
        return v;
    }
}
