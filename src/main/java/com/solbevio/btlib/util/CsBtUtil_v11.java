/*
 * Wraps the default Bluetooth adapter so callers can switch it on or off, follow its state through
 * a broadcast receiver, and get scale readings from one shared LE scan. Two wishes drive that
 * scan: the searching flag and the auto connect address. Each public search or auto connect call
 * changes one of them and then calls updateScan, which starts or stops the scan to match. The scan
 * callback filters advertisements, cuts out the frame and hands it to the listener. The state
 * receiver clears isScanning when the adapter leaves the on state.
 */
package com.solbevio.btlib.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solbevio.btlib.model.exception.FrameFormatIllegalException;
import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.code.util.LogUtil;

/**
 * Bluetooth LE access for broadcasting scales. The scales send their readings in advertisements,
 * so both searching and auto connecting run an LE scan: searching hands on every scale's frames,
 * auto connecting only those of the bound scale's address.
 */
public class CsBtUtil_v11 {
    private static final String TAG = "CsBtUtil_v11";

    /**
     * BytesUtil.getUnit uses the four unit bits of the property byte as an index into values(), so
     * reordering or inserting constants changes the unit each reading shows.
     */
    public enum Weight_Unit {
        g, ml_water, ml_milk, oz, floz_water, floz_milk, lb, lboz, kg, jin
    }

    /**
     * BytesUtil.getDigit indexes this by the two decimal bits, so the order of the four constants
     * is their bit value.
     */
    public enum Weight_Digit {
        NONE, ONE, TWO, TRHEE
    }

    public enum Protocal_Type {
        OKOK
    }

    public interface OnBluetoothListener {
        void bluetoothStateChange(int state);

        void bluetoothWriteChannelDone(BluetoothGattCharacteristic characteristic);

        void broadcastSolbevioData(solbevioBroadcastFrame cbFrame);

        void specialFatScaleInfo(solbevioBroadcastFrame cbFrame);

        void BluetoothTurnOff();

        void BluetoothTurnOn();

        void BluetoothTurningOff();
    }

    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private OnBluetoothListener mListener;
    private boolean isSearching = false;
    private String mAutoConnectMac;
    /**
     * Tracks whether the callback is registered, so updateScan neither starts a second scan nor
     * stops one that is not running.
     */
    private boolean isScanning = false;

    private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (mListener == null || !solbevioBroadcastFrame.IsOKOKBroadcast(scanRecord)) {
                return;
            }
            String mac = device.getAddress();
            // While searching, every scale passes. Otherwise only the bound address passes, and
            // with no address set mac.equals(null) is false, so nothing passes.
            if (!isSearching && !mac.equals(mAutoConnectMac)) {
                return;
            }
            try {
                // The frame is the 20 bytes from offset 5 of the scan record. Arrays.copyOfRange
                // pads with zero bytes past the end of a shorter record.
                mListener.broadcastSolbevioData(new solbevioBroadcastFrame(BytesUtil.subBytes(scanRecord, 5, 20), mac));
            } catch (FrameFormatIllegalException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    };

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ERROR is the fallback when the extra is missing; it matches none of the three states
            // passed on below, but it still clears isScanning.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state != BluetoothAdapter.STATE_ON) {
                // A scan does not survive the adapter going off.
                isScanning = false;
            }
            if (mListener == null) {
                return;
            }
            if (state == BluetoothAdapter.STATE_ON) {
                mListener.BluetoothTurnOn();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                mListener.BluetoothTurnOff();
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                mListener.BluetoothTurningOff();
            }
        }
    };

    public void setBluetoothListener(OnBluetoothListener listener) {
        mListener = listener;
    }

    /**
     * Switches the adapter on directly; the flag is kept for the callers and changes nothing.
     */
    public void openBluetooth(boolean enabled) {
        if (mAdapter != null && !mAdapter.isEnabled()) {
            mAdapter.enable();
        }
    }

    public void closeBluetooth() {
        if (mAdapter != null) {
            mAdapter.disable();
        }
    }

    public boolean isBluetoothEnable() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void startSearching() {
        isSearching = true;
        updateScan();
    }

    public void stopSearching() {
        isSearching = false;
        updateScan();
    }

    public void autoConnect(String mac, Protocal_Type type) {
        mAutoConnectMac = mac;
        updateScan();
    }

    public void stopAutoConnect() {
        mAutoConnectMac = null;
        updateScan();
    }

    /**
     * Broadcasting scales hold no GATT link, so disconnecting ends the auto connect.
     */
    public void disconnectGATT() {
        stopAutoConnect();
    }

    /**
     * Scans while searching or auto connecting, and stops once neither is wanted.
     */
    private void updateScan() {
        boolean wanted = isSearching || mAutoConnectMac != null;
        // With the adapter off, nothing starts and the wish stays set; the scan begins only on a
        // later updateScan call made while the adapter is on.
        if (wanted && !isScanning && isBluetoothEnable()) {
            // startLeScan reports whether the scan started, so a refused start leaves isScanning
            // false and a later call tries again.
            isScanning = mAdapter.startLeScan(mScanCallback);
        } else if (!wanted && isScanning) {
            mAdapter.stopLeScan(mScanCallback);
            isScanning = false;
        }
    }

    public void registerReceiver(Context context) {
        context.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregisterReceiver(Context context) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is logged here instead.
            context.unregisterReceiver(mStateReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
