/*
 * Base activity that inflates a shared layout with a three-part head bar and a content frame.
 * Subclasses call addView to inflate their own layout into the frame, then set the head texts and
 * icons. The activity is its own click listener and routes each click by comparing the clicked
 * view with the head views. It also offers a short toast and an activity start that slides the new
 * screen in from the right.
 */
package com.solbevio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solbevio.ui.R;
import com.solbevio.view.CustomToast;
import com.solbevio.view.text.CustomTextView;

/**
 * Base of the screens with a head bar: a click on the left finishes the screen, on the right goes
 * to onRightClick, and any other view registered with this listener goes to onOtherClick.
 */
public class CommonActivity extends FragmentActivity implements View.OnClickListener {

    private CustomTextView mLeft;
    private CustomTextView mMiddle;
    private CustomTextView mRight;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before addView or any setter, because the head and
        // content views are looked up here.
        setContentView(R.layout.activity_common);
        mLeft = (CustomTextView) findViewById(R.id.head_left);
        mMiddle = (CustomTextView) findViewById(R.id.head_title);
        mRight = (CustomTextView) findViewById(R.id.head_right);
        mContent = (FrameLayout) findViewById(R.id.common_content);
        mLeft.setOnClickListener(this);
        // The middle title gets no listener, so clicks on it never reach onClick.
        mRight.setOnClickListener(this);
    }

    public void addView(int layout) {
        // With attachToRoot true the layout is appended to the content frame; a second call stacks
        // another layout in the same frame.
        getLayoutInflater().inflate(layout, mContent, true);
    }

    public void setLeft(String text, int left, int top, int right, int bottom) {
        mLeft.setText(text);
        // The four ints are drawable resource ids, where 0 means no drawable on that side.
        mLeft.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setMiddle(String text) {
        mMiddle.setText(text);
    }

    public void setMiddle(String text, int left, int top, int right, int bottom) {
        setMiddle(text);
        mMiddle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRight(String text) {
        mRight.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeft) {
            finish();
        } else if (v == mRight) {
            onRightClick(v);
        } else {
            onOtherClick(v);
        }
    }

    protected void onRightClick(View v) {
    }

    protected void onOtherClick(View v) {
    }

    public void showToast(int resId) {
        CustomToast.showToast(this, resId, Toast.LENGTH_SHORT);
    }

    public void startCommonActivity(Intent intent) {
        startActivity(intent);
        // Must follow startActivity to replace the default transition of that start.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
