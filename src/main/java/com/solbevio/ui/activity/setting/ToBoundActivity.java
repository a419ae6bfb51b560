/*
 * Offers two choices on the device screen. The about page opens on top of this screen, while the
 * binding guide replaces it, because this screen finishes when the guide starts.
 */
package com.solbevio.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;

public class ToBoundActivity extends CommonActivity {
    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(R.layout.activity_to_bound);
        setMiddle(getString(R.string.settingDevice));
        setLeft("",R.mipmap.head_back, 0, 0, 0);
        initView();
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.about = (TextView) findViewById(R.id.about_okok);
        mViewHolder.bound = (TextView) findViewById(R.id.bound_okok);
        // Both views report to the activity itself, and onOtherClick tells them apart by identity.
        mViewHolder.about.setOnClickListener(this);
        mViewHolder.bound.setOnClickListener(this);
    }

    @Override
    public void onOtherClick(View v) {
        if (v == mViewHolder.about) {
            Intent intent = new Intent(this,AboutActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (v == mViewHolder.bound) {
            Intent intent = new Intent(this,BoundDeviceActivity.class);
            startActivity(intent);
            // Finishing here means that backing out of the binding guide does not return to this
            // screen.
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    private class ViewHolder {
        TextView about;
        TextView bound;
    }
}
