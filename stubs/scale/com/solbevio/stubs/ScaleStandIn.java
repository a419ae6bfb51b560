/*
 * Stand-in for a nutrition scale, a Bluetooth LE device that is not rebuilt here. It advertises
 * readings to the LE scan callbacks registered with Robolectric's shadow Bluetooth adapter, laid
 * out as solbevioBroadcastFrame and BytesUtil read them. Used by the start and the tests only.
 */
package com.solbevio.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.solbevio.btlib.util.CsBtUtil_v11;

import org.robolectric.Shadows;

import java.util.ArrayList;

public class ScaleStandIn {
    public static final int PRODUCT_ID = 0x0201;
    private final String mac;

    public ScaleStandIn(String mac) {
        this.mac = mac;
    }

    /**
     * The 20-byte frame: 0xCA head, property byte at 3, nutrition-scale type 2 at 4, the weight
     * low byte first at 5 and 6, and the product id low byte first at 7 to 10. The weight counts
     * units of the last decimal (1235 with Weight_Digit.ONE is 123.5); a negative weight sets the
     * sign bit. For lb:oz, byte 5 is the pounds and byte 6 the ounces.
     */
    public static byte[] frame(int weight, CsBtUtil_v11.Weight_Unit unit, CsBtUtil_v11.Weight_Digit digit, boolean locked) {
        int raw = Math.abs(weight);
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xCA;
        frame[3] = (byte) ((unit.ordinal() << 4) | (digit.ordinal() << 2) | (weight < 0 ? 0x02 : 0) | (locked ? 0x01 : 0));
        frame[4] = 2;
        frame[5] = (byte) raw;
        frame[6] = (byte) (raw >> 8);
        frame[7] = (byte) PRODUCT_ID;
        frame[8] = (byte) (PRODUCT_ID >> 8);
        return frame;
    }

    /**
     * Sends one advertisement (flags, then the frame as manufacturer data from offset 5) to every
     * registered LE scan callback.
     */
    public void send(int weight, CsBtUtil_v11.Weight_Unit unit, CsBtUtil_v11.Weight_Digit digit, boolean locked) {
        byte[] record = new byte[31];
        record[0] = 0x02;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = 21;
        record[4] = (byte) 0xFF;
        System.arraycopy(frame(weight, unit, digit, locked), 0, record, 5, 20);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(Shadows.shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }
}
