package com.example.jtxx.util;

import java.math.BigDecimal;

/**
 * Money amounts: the server counts in fen (1/100 yuan), the screens show yuan.
 */
public class AmountUtils {

    /**
     * 分转元，如 12345 → "123.45"。
     */
    public static String changeF2Y(Long amount) {
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).setScale(2).toString();
    }
}
