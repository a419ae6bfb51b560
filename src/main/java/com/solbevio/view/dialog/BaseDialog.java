package com.solbevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without title whose content is the view its subclass adds.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addView(View view) {
        setContentView(view);
    }

    public void showDialog() {
        show();
    }
}
