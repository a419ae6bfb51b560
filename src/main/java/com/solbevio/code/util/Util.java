/*
 * Static helpers for locale language checks, half up decimal rounding, and showing or hiding the
 * soft keyboard for a view.
 */
package com.solbevio.code.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {

    public static boolean isZh(Context context) {
        return "zh".equals(getLanguage(context));
    }

    public static boolean isDe(Context context) {
        return "de".equals(getLanguage(context));
    }

    /**
     * Only the language code is compared, so zh_CN and zh_TW both count as Chinese.
     */
    private static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Rounds half up to the given number of decimals: 12.345 with 1 gives 12.3, 0.05 with 1 gives
     * 0.1.
     */
    public static float formatDigit(float value, int digit) {
        // Going through String.valueOf rounds the float's shortest decimal text instead of its
        // exact binary value. The rounded result is then turned back into the nearest float.
        return new BigDecimal(String.valueOf(value)).setScale(digit, RoundingMode.HALF_UP).floatValue();
    }

    public static void showSoftInput(View view) {
        // Focus comes first so that the keyboard is shown for this view.
        view.requestFocus();
        getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftInput(View view) {
        getInputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
