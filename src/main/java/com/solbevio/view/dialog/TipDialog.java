/*
 * Inflates the tip layout into a BaseDialog and keeps its three text views. The caller sets the
 * message, the confirming button's text and its listener. The cancel button is wired to this
 * dialog's own onClick.
 */
package com.solbevio.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solbevio.view.R;
import com.solbevio.view.text.CustomTextView;

/**
 * A tip with a cancel button, which only closes it, and a confirming button.
 */
public class TipDialog extends BaseDialog implements View.OnClickListener {

    private CustomTextView mText;
    private CustomTextView mCancel;
    private CustomTextView mSure;

    public TipDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        addView(view);
        mText = (CustomTextView) view.findViewById(R.id.tip_text);
        mCancel = (CustomTextView) view.findViewById(R.id.tip_cancel);
        mSure = (CustomTextView) view.findViewById(R.id.tip_sure);
        // Only cancel is bound here. The confirming button does nothing until setOnClickListener
        // is called, and that listener has to dismiss the dialog itself.
        mCancel.setOnClickListener(this);
    }

    public void setText(int resId) {
        mText.setText(resId);
    }

    public void setRightButtonText(int resId) {
        mSure.setText(resId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
