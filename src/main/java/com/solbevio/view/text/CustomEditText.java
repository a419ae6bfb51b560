/*
 * An EditText that takes its text size and typeface from an AttrsHelper built in each constructor
 * before init runs, then requests focus. Sizes go through AttrsHelper.getFontSize and are applied
 * in pixels; a typeface index selects one of two helper typefaces.
 */
package com.solbevio.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.solbevio.view.AttrsHelper;

public class CustomEditText extends EditText {

    protected Context mContext;

    public CustomEditText(Context context) {
        super(context);
        mAttrsHelper = new AttrsHelper(context);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrsHelper = new AttrsHelper(context, attrs);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttrsHelper = new AttrsHelper(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Assigned before setTextSize, which needs it for getFontSize.
        mContext = context;
        setTextSize(mAttrsHelper.getTextsize());
        setTypeface(mAttrsHelper.getTypeface());
        // Runs at the end of every constructor, so each instance asks for focus when created.
        requestFocus();
    }

    private AttrsHelper mAttrsHelper;

    public void setTextSize(int unit) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AttrsHelper.getFontSize(mContext, unit));
    }


    /**
     * Any index besides GOTHIC or GOTHICB is ignored.
     */
    public void setTypeface(int index) {
        switch (index) {
            case AttrsHelper.GOTHIC:
                this.setTypeface(mAttrsHelper.getGothicTypeface());
                break;
            case AttrsHelper.GOTHICB:
                this.setTypeface(mAttrsHelper.getGothicbTypeface());
                break;

        }
    }

}
