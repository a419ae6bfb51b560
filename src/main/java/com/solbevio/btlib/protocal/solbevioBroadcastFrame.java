/*
 * Parses a scale advertisement packet into public fields, picking the byte layout from the first
 * byte. In both layouts the property byte goes to BytesUtil for the sign and command id, and to
 * WeightUnitUtil.Parser for the weight value, text and unit. The mac-only constructor builds an
 * empty frame without parsing anything.
 */
package com.solbevio.btlib.protocal;

import com.solbevio.btlib.model.WeightParserReturn;
import com.solbevio.btlib.model.exception.FrameFormatIllegalException;
import com.solbevio.btlib.util.BytesUtil;
import com.solbevio.code.util.LogUtil;
import com.solbevio.btlib.util.WeightUnitUtil;

import java.util.Arrays;

public class solbevioBroadcastFrame {
    private static final String TAG = "solbevioBroadcastFrame";
    public String displayUnit;
    private byte[] data;
    public byte dataLength;
    public String mac;
    public byte scaleProperty;
    public String scaleWeight;
    public byte cmdId = 0;
    public byte version = 0;
    public byte deviceType;
    public int productId;
    public int seqNo;
    public int weight;

    /**
     * Looks for the 0xCA marker at offset 5 of the raw packet, not offset 0. A null packet or one
     * shorter than 25 bytes returns false before any slicing.
     */
    public static boolean IsOKOKBroadcast(byte[] data) {
        if (data == null || data.length < 25) {
            return false;
        }
        byte[] subBytes = BytesUtil.subBytes(data, 5, 20);
        return (subBytes[0] & 255) == 202;
    }

    /**
     * Only the address is set; weight and product id stay 0 and deviceType is 1.
     */
    public solbevioBroadcastFrame(String mac) {
        this.deviceType = 1;
        this.cmdId = 0;
        this.weight = 0;
        this.productId = 0;
        this.mac = mac;
    }

    public solbevioBroadcastFrame(byte[] data, String sMac) throws FrameFormatIllegalException {
        LogUtil.i(TAG, "sMac:" + sMac);
        LogUtil.i(TAG, "data:" + BytesUtil.bytesToPrintString(data));
        if (data == null) {
            throw new FrameFormatIllegalException("帧格式错误 -- 帧为空");
        }
        // Masking maps the signed byte to 0 to 255, so 0xCA reads as 202 instead of -54.
        int head = data[0] & 255;
        // 0xCA frames come from nutrition scales, 0xB0 frames from regular scales
        if (head == 202) {
            LogUtil.i(TAG, " 0xCA");
            byte scaleType = data[4];
            // This layout is parsed only when byte 4 is 2; any other value throws.
            if (scaleType == 2) {
                this.mac = sMac;
                byte property = data[3];
                this.scaleProperty = property;
                byte sign = BytesUtil.getSign(property);
                byte weightPos0 = data[5];
                byte weightPos1 = data[6];
                this.cmdId = BytesUtil.getCmdId(this.scaleProperty);
                WeightParserReturn WPR = WeightUnitUtil.Parser(weightPos0, weightPos1, this.scaleProperty);
                // A positive sign flips both values, so a parsed 150 becomes the text "-150" and
                // the integer -150.
                if (sign <= 0) {
                    this.scaleWeight = WPR.scaleWeight;
                    this.weight = WPR.Weight;
                } else {
                    this.scaleWeight = "-" + WPR.scaleWeight;
                    this.weight = 0 - WPR.Weight;
                }
                this.displayUnit = WPR.displayUnit;
                // The product id is built from the four bytes at offsets 7 to 10.
                this.productId = BytesUtil.bytesToInt(BytesUtil.subBytes(data, 7, 4));
                return;
            }
            throw new FrameFormatIllegalException("当前秤不是营养秤");
        } else if (head == 176) {
            LogUtil.i(TAG, " 0xB0");
            this.mac = sMac;
            this.deviceType = 1;
            // Masked so that a sequence byte of 0xFF gives 255, not -1.
            this.seqNo = data[1] & 255;
            this.scaleProperty = data[6];
            byte sign = BytesUtil.getSign(this.scaleProperty);
            byte weightPos0 = data[2];
            byte weightPos1 = data[3];
            this.cmdId = BytesUtil.getCmdId(this.scaleProperty);
            WeightParserReturn WPR = WeightUnitUtil.Parser(weightPos0, weightPos1, this.scaleProperty);
            // Here the sign only prefixes the text; the integer weight set below stays as parsed.
            if (sign <= 0) {
                this.scaleWeight = WPR.scaleWeight;
            } else {
                this.scaleWeight = "-" + WPR.scaleWeight;
            }
            this.displayUnit = WPR.displayUnit;
            this.weight = WPR.Weight;
            // The two bytes at offsets 4 and 5 give the product id.
            this.productId = BytesUtil.bytesToInt(BytesUtil.subBytes(data, 4, 2));
        } else {
            // Any head other than 0xCA or 0xB0 is rejected, as is a null array above.
            throw new FrameFormatIllegalException("帧格式错误 -- 不是正确的帧头");
        }
    }

    @Override
    public String toString() {
        // Neither constructor sets data, dataLength or version, so they print as null and 0.
        return "solbevioBroadcastFrame{data=" + Arrays.toString(this.data) + ", dataLength=" + this.dataLength + ", version=" + this.version + ", deviceType=" + this.deviceType + ", cmdId=" + this.cmdId + ", weight=" + this.weight + ", productId=" + this.productId + ", mac='" + this.mac + "', scaleWeight='" + this.scaleWeight + "', scaleProperty=" + this.scaleProperty + ", displayUnit='" + this.displayUnit + "'}";
    }
}
