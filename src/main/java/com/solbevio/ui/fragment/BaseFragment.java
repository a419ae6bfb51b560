package com.solbevio.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.code.engine.CsBtEngine;
import com.solbevio.ui.activity.MainActivity;

/**
 * Base of the main screen's pages. A page that opens the scale hears each reading in
 * onBroadcastSolbevioData, on the UI thread.
 */
public class BaseFragment extends Fragment implements CsBtEngine.OnCsBtBusinessListerner {

    protected View mParentView;
    protected MainActivity instance;
    protected CsBtEngine mCsBtEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        instance = (MainActivity) context;
        mCsBtEngine = CsBtEngine.getInstance(instance.getApplicationContext());
    }

    /**
     * Takes the scale's readings for this page and connects to the bound scale, switching
     * Bluetooth on first when it is off.
     */
    protected void openCsBluetooth() {
        mCsBtEngine.setOnCsBtBusinessListerner(this);
        mCsBtEngine.registerReceiver(instance);
        if (mCsBtEngine.isBluetoothEnable()) {
            mCsBtEngine.connectDevice();
        } else {
            mCsBtEngine.openBluetooth(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCsBtEngine.unregisterReceiver(instance);
    }

    protected void onBroadcastSolbevioData(solbevioBroadcastFrame cframe) {
    }

    @Override
    public void broadcastSolbevioData(final solbevioBroadcastFrame cbFrame) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBroadcastSolbevioData(cbFrame);
            }
        });
    }

    @Override
    public void specialFatScaleInfo(solbevioBroadcastFrame cbFrame) {
    }

    @Override
    public void BluetoothTurningOff() {
    }

    @Override
    public void BluetoothTurnOff() {
    }

    @Override
    public void BluetoothTurnOn() {
    }

    @Override
    public void bluetoothStateChange(int connect_state) {
    }
}
