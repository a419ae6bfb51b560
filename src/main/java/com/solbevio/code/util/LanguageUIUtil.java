/*
 * Reports whether the current configuration locale's language is Chinese, through one eagerly
 * created shared instance.
 */
package com.solbevio.code.util;

import android.content.Context;

import java.util.Locale;

public class LanguageUIUtil {

    private static final LanguageUIUtil ourInstance = new LanguageUIUtil();

    public static LanguageUIUtil getInstance() {
        return ourInstance;
    }

    public boolean isChinese(Context context){
        // Only display language names are compared, so regional or script variants of Chinese all
        // match.
        return context.getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.CHINESE.getDisplayLanguage());
    }
}
