package com.jalmeza.android.teacherpublic.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class Arith {

    /**
     * v rounded half-up to scale decimal places, e.g. round(33.3333, 2) gives 33.33.
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
