/*
 * Holds two numeric helpers: truncating a double to two decimals and dividing longs with only
 * shifts and subtraction; main runs one sample division.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {
    public static void main(String[] args) {
        long a = 1501558132;
        // 86,400,000 ms in a day; 1501558132 divided by it gives 17, since 17 × 86,400,000 =
        // 1,468,800,000.
        long b = 60 * 60 * 24 * 1000;

        long result = divByShift(a, b);
        System.err.println("result \uff1a " + result);
    }

    public static float getDoubleValue(Double doubleV){
        // new BigDecimal(double) keeps the exact binary value, and DOWN truncates toward zero, so
        // 2.675, stored just below it, becomes 2.67, and -1.239 becomes -1.23. A null argument
        // throws NullPointerException.
        return (float) new BigDecimal(doubleV.doubleValue()).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * @param dividend  an integer
     * @param divisor   an integer
     * @return          dividend / divisor && without Multiplication, Division and mod
     */
    public static long divByShift(long dividend, long divisor) {
        // XOR is true when exactly one operand is negative, giving -1; zero counts as
        // non-negative.
        int isPositive = (dividend>=0) ^ (divisor>=0) ? -1 : 1;
        if (dividend < 0) dividend = -dividend;
        if (divisor < 0) divisor = -divisor;

        int result = 0;
        if (dividend < divisor) return result;

        long originDivisor = divisor;
        int divisorCount = 0;
        // Doubles the divisor until it reaches the dividend, counting the shifts. For 17 / 5: 5 →
        // 10 → 20, so the count is 2.
        while (divisor<dividend) {
            divisorCount++;
            divisor <<= 1;//divisor = divisor << 1; //multiply by 2 divisor x 2
        }

        // Long division from the highest shift down. For 17 / 5: 20 > 17 is skipped; 10 ≤ 17
        // leaves 7 and sets bit 1; 5 ≤ 7 leaves 2 and sets bit 0, so the result is 3.
        while (divisorCount >= 0) {
            long temp = originDivisor << divisorCount; // temp = temp << scala
            if (temp <= dividend) {
                dividend -= temp;
                result |= (1 << divisorCount); // result = result | (1 << scala)
            }
            divisorCount--;
        }
        return isPositive == 1 ? result : -result;
    }
}
