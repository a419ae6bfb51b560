package com.solbevio.btlib.util;

import java.util.Arrays;

/**
 * Byte helpers for scale frames.
 * <p>
 * The scale's property byte holds, from the lowest bit:
 * <pre>
 * bit 0     lock:     1 = locked (stable) reading, 0 = still moving
 * bit 1     sign:     1 = negative reading
 * bits 2-3  decimals: 0 none, 1 ONE, 2 TWO, 3 TRHEE
 * bits 4-7  unit:     index in CsBtUtil_v11.Weight_Unit (0 g, 1 ml_water, 2 ml_milk, 3 oz,
 *                     4 floz_water, 5 floz_milk, 6 lb, 7 lboz, 8 kg, 9 jin)
 * </pre>
 */
public class BytesUtil {

    public static byte[] subBytes(byte[] src, int from, int length) {
        return Arrays.copyOfRange(src, from, from + length);
    }

    public static String bytesToPrintString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xff));
        }
        return sb.toString().trim();
    }

    /**
     * Low byte first: {0x34, 0x12} gives 0x1234.
     */
    public static int bytesToInt(byte[] data) {
        int result = 0;
        for (int i = data.length - 1; i >= 0; i--) {
            result = (result << 8) | (data[i] & 0xff);
        }
        return result;
    }

    public static byte getCmdId(byte property) {
        return (byte) (property & 0x01);
    }

    public static byte getSign(byte property) {
        return (byte) ((property >> 1) & 0x01);
    }

    public static CsBtUtil_v11.Weight_Digit getDigit(byte property) {
        return CsBtUtil_v11.Weight_Digit.values()[(property >> 2) & 0x03];
    }

    /**
     * Returns null for a unit index the scale does not define.
     */
    public static CsBtUtil_v11.Weight_Unit getUnit(byte property) {
        int index = (property >> 4) & 0x0f;
        CsBtUtil_v11.Weight_Unit[] units = CsBtUtil_v11.Weight_Unit.values();
        return index < units.length ? units[index] : null;
    }
}
