/*
 * Turns a raw scale reading into a WeightParserReturn that holds a display string, a unit label
 * and a weight in whole grams. Parser splits the third byte into a unit and a decimal-digit count,
 * reads the two weight bytes as one integer, scales and rounds it, formats the text, then calls
 * the matching helper to get grams.
 */
package com.solbevio.btlib.util;

import com.solbevio.btlib.model.WeightParserReturn;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class WeightUnitUtil {
    /**
     * A plain cast truncates toward zero, so 99.9 ml gives 99 g, unlike the helpers that round.
     */
    public static int ml_w2g(float num) {
        return (int) num;
    }

    public static int ml_m2g(float num) {
        return Math.round(num * 1.0288f);
    }

    public static int oz2g(float num) {
        return Math.round(num * 28.349524f);
    }

    public static int floz_w2g(float num) {
        return Math.round(num * 28.349524f);
    }

    /**
     * Applies both factors, so 10 fl oz gives 10 × 28.349524 × 1.0288 ≈ 291.66, rounded to 292 g.
     */
    public static int floz_m2g(float num) {
        return Math.round(num * 28.349524f * 1.0288f);
    }

    public static int lb2g(float num) {
        return Math.round(num * 453.59238f);
    }

    /**
     * Expects "pounds:ounces" with an integer before the colon. Each part is rounded to grams on
     * its own and then summed, so "2:3.5" gives 907 + 99 = 1006 g. A string with no colon, or with
     * a decimal pound part, throws.
     */
    public static int lboz2g(String ss) {
        String[] strings = ss.split(":");
        int pounds = Integer.parseInt(strings[0]);
        float oz = Float.parseFloat(strings[1]);
        int poundGrams = Math.round(pounds * 453.59238f);
        int ounceGrams = Math.round(oz * 28.349524f);
        return poundGrams + ounceGrams;

    }

    public static int kg2g(float num) {
        return Math.round(num * 1000f);
    }

    public static int jin2g(float num) {
        return Math.round(num * 500f);
    }

    /**
     * 重量单位转换
     */
    public static WeightParserReturn Parser(byte low, byte high, byte unitDigit) {

        CsBtUtil_v11.Weight_Unit unit = BytesUtil.getUnit(unitDigit);
        CsBtUtil_v11.Weight_Digit digit = BytesUtil.getDigit(unitDigit);
        WeightParserReturn wt = new WeightParserReturn();
        byte[] src = new byte[2];
        src[0] = low;
        src[1] = high;

        float f = 0;
        int digitNum = 0;
        // A digit count other than ONE, TWO or TRHEE leaves digitNum at 0 and keeps the raw
        // integer as is. For example, raw 1234 with TWO gives 12.34.
        if (digit == CsBtUtil_v11.Weight_Digit.ONE) {
            digitNum = 1;
            f = BytesUtil.bytesToInt(src) / 10f;
        } else if (digit == CsBtUtil_v11.Weight_Digit.TWO) {
            digitNum = 2;
            f = BytesUtil.bytesToInt(src) / 100f;
        } else if (digit == CsBtUtil_v11.Weight_Digit.TRHEE) {
            f = BytesUtil.bytesToInt(src) / 1000f;
            digitNum = 3;
        } else {
            f = BytesUtil.bytesToInt(src);
        }

        // A fixed '.' separator keeps the formatted text the same whatever the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // HALF_UP rounds the quotient to digitNum places, and floatValue then returns the float
        // nearest that decimal.
        BigDecimal bigDecimal = new BigDecimal(f);
        f = bigDecimal.setScale(digitNum, RoundingMode.HALF_UP).floatValue();

        // For lb:oz the text comes straight from the raw bytes as "low:high", not from f. When a
        // digit count is set, high is divided by 10, so bytes 2 and 35 give "2:3.5", which lboz2g
        // parses below.
        if (unit == CsBtUtil_v11.Weight_Unit.lboz) {
            if (digitNum == 0) {
                wt.scaleWeight = ((low & 0xff) + ":" + (high & 0xff));
            } else {
                wt.scaleWeight = ((low & 0xff) + ":" + ((high & 0xff) / 10f));
            }
        } else {
            if (digitNum == 0) {
                wt.scaleWeight = (int) f + "";
            } else if (digitNum == 1) {
                wt.scaleWeight = new DecimalFormat("#0.0", symbols).format(f);
            } else if (digitNum == 2) {
                wt.scaleWeight = new DecimalFormat("#0.00", symbols).format(f);
            } else if (digitNum == 3) {
                wt.scaleWeight = new DecimalFormat("#0.000", symbols).format(f);
            }
        }

        // A unit that matches no branch leaves Weight and displayUnit as WeightParserReturn sets
        // them.
        if (unit == CsBtUtil_v11.Weight_Unit.g) {
            wt.Weight = (int) f;
            wt.displayUnit = "g";
        } else if (unit == CsBtUtil_v11.Weight_Unit.ml_water) {
            wt.Weight = ml_w2g(f);
            wt.displayUnit = "ml";
        } else if (unit == CsBtUtil_v11.Weight_Unit.ml_milk) {
            wt.Weight = ml_m2g(f);
            wt.displayUnit = "ml";
        } else if (unit == CsBtUtil_v11.Weight_Unit.oz) {
            wt.Weight = oz2g(f);
            wt.displayUnit = "oz";
        } else if (unit == CsBtUtil_v11.Weight_Unit.floz_water) {
            wt.Weight = floz_w2g(f);
            wt.displayUnit = "fl\'oz";
        } else if (unit == CsBtUtil_v11.Weight_Unit.floz_milk) {
            wt.Weight = floz_m2g(f);
            wt.displayUnit = "fl\'oz";
        } else if (unit == CsBtUtil_v11.Weight_Unit.lb) {
            wt.Weight = lb2g(f);
            wt.displayUnit = "lb";
        } else if (unit == CsBtUtil_v11.Weight_Unit.lboz) {
            wt.Weight = lboz2g(wt.scaleWeight);
            wt.displayUnit = "lb:oz";
        } else if (unit == CsBtUtil_v11.Weight_Unit.kg) {
            wt.Weight = kg2g(f);
            wt.displayUnit = "kg";
        } else if (unit == CsBtUtil_v11.Weight_Unit.jin) {
            wt.Weight = jin2g(f);
            wt.displayUnit = "jin";
        }
        return wt;
    }
}
