package com.solbevio.code.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class StringUtil {

    /**
     * The upper-case initial of each character's pinyin: "米饭" gives "MF". A character that has no
     * pinyin stays as it is.
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                sb.append(Character.toUpperCase(pinyin[0].charAt(0)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
