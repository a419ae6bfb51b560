/*
 * Device settings screen whose single row is labelled settingDeviceUnbound or settingDeviceBound,
 * depending on whether ScaleHelper reports a bound scale. Tapping the row asks for confirmation in
 * a TipDialog, and confirming clears the stored scale, disconnects CsBtEngine and closes the
 * screen with a backward slide.
 */
package com.solbevio.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbevio.code.engine.CsBtEngine;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.view.dialog.TipDialog;
import com.solbevio.view.text.CustomTextView;

public class DeviceActivity extends CommonActivity {
    private ViewHolder mViewHolder;
    private static final String TAG = "DeviceActivity";
    private TipDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(R.layout.activity_device);
        setLeft("",R.mipmap.head_back, 0, 0, 0);
        setMiddle(getString(R.string.settingDevice));
        initView();
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.unbound = (RelativeLayout) findViewById(R.id.device_unbound);
        mViewHolder.operter = (CustomTextView) findViewById(R.id.device_operater);
        // The label is set only here, so it shows the bound state as it was when the screen was
        // created.
        if (ScaleHelper.getInstance(this).isBluetoothBounded()) {
            mViewHolder.operter.setText(R.string.settingDeviceUnbound);
        } else {
            mViewHolder.operter.setText(R.string.settingDeviceBound);
        }
        // The activity itself is the listener, and onOtherClick finds the tapped row by comparing
        // views.
        mViewHolder.unbound.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private class ViewHolder {
        RelativeLayout unbound;
        RelativeLayout info;
        CustomTextView operter;
    }

    @Override
    protected void onOtherClick(View v) {
        if (v == mViewHolder.unbound) {
            onBound();
        } else if (v == mViewHolder.info) {

        }
    }

    private void onBound() {
        // The dialog is built once and reused, so its text and listener are set only on the first
        // tap.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
            mTipDialog.setText(R.string.settingDeviceUnboundTip);
            mTipDialog.setRightButtonText(R.string.settingDeviceUnbound);
            mTipDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                    // The same clear-and-disconnect runs whichever label the row showed.
                    ScaleHelper.getInstance(DeviceActivity.this).clear();
                    CsBtEngine.getInstance(DeviceActivity.this).disConnect();
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
        mTipDialog.showDialog();
    }
}
