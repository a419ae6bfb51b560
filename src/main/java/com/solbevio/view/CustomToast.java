/*
 * Thin wrappers that show a standard toast from a text or a string resource, for the caller's
 * duration.
 */
package com.solbevio.view;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
