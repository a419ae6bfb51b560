/*
 * Wraps one CsBtUtil_v11 Bluetooth helper behind a process-wide instance and guards each call
 * against a missing helper; scanning and connecting also require Bluetooth to be enabled. The
 * constructor registers this object as the helper's listener, so state changes and scale frames
 * arrive here and are passed on to one optional OnCsBtBusinessListerner. How it connects depends
 * on the scale held by ScaleHelper: device type 1 is handled by scanning, and any other type by
 * auto-connecting to the saved MAC address. Turning Bluetooth on, or a state change reporting 1,
 * re-runs the connect step before the listener is notified.
 */
package com.solbevio.code.engine;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.btlib.util.CsBtUtil_v11;
import com.solbevio.code.util.LogUtil;
import com.solbevio.code.helper.ScaleHelper;

/**
 * @ClassName: CsBtEngine
 * @Description: 蓝牙操作类
 *
 */
public class CsBtEngine implements CsBtUtil_v11.OnBluetoothListener {
	private static final String TAG = "CsBtEngine";
	private static CsBtEngine instance;
	/**
	 * This field is static but is assigned only in the constructor, so it stays null until the
	 * first getInstance call creates the engine.
	 */
	private static CsBtUtil_v11 mCsBtUtil;
	
	private OnCsBtBusinessListerner listerner;
	private ScaleHelper mScalehelper;
	
	private CsBtEngine(Context context) {
		mCsBtUtil = new CsBtUtil_v11();
		mScalehelper = ScaleHelper.getInstance(context);
		mCsBtUtil.setBluetoothListener(this);
	}
	
	/**
	 * The context is used only on the first call, to build the engine and its ScaleHelper. Later
	 * calls ignore it and return the existing object.
	 */
	public static CsBtEngine getInstance(Context context) {
		if (null == instance) {
			instance = new CsBtEngine(context);
		}
		return instance;
	}

	/**
	 * @Title: openBluetooth
	 * @Description: 开启蓝牙
	 * @param enabled
	 * @return void
	 */
	public void openBluetooth(boolean enabled) {
		if (null == mCsBtUtil) {
			return;
		}
		
		mCsBtUtil.openBluetooth(enabled);
	}
	
	/**
	 * @Title: closeBluetooth
	 * @Description: 关闭蓝牙.
	 * @return void
	 */
	public void closeBluetooth() {
		if (null == mCsBtUtil) {
			return;
		}
		
		mCsBtUtil.closeBluetooth();
	}
	
	/**
	 * @Title: isBluetoothEnable
	 * @Description: 蓝牙是否可用
	 * @return boolean
	 */
	public boolean isBluetoothEnable() {
		if (null == mCsBtUtil) {
			return false;
		}
		
		return mCsBtUtil.isBluetoothEnable();
	}
	
	/**
	 * 停止搜索设备
	 */
	public void stopSearch() {
		if (null != mCsBtUtil && mCsBtUtil.isBluetoothEnable()) {
			mCsBtUtil.stopSearching();
		}
	}
	
	/**
	 * 开始搜索设备
	 */
	public void startSearch() {
		if (null != mCsBtUtil && mCsBtUtil.isBluetoothEnable()) {
			mCsBtUtil.startSearching();
		}
	}
	
	/**
	 * @Title: connectDevice
	 * @Description: 连接设备.
	 * @return void
	 */
	public void connectDevice() {
		if (null == mCsBtUtil || !mCsBtUtil.isBluetoothEnable()) {
			return;
		}

		// 连接设备
		if (mScalehelper.getScale().getDeviceType() == 1) {
			mCsBtUtil.startSearching();
		} else {
			String mac = mScalehelper.getScale().getMac();
			if (null != mac && mac.length() != 0) {
				LogUtil.i(TAG, "Begin auto connect device===>" + mac);
				mCsBtUtil.autoConnect(mac, CsBtUtil_v11.Protocal_Type.OKOK);
			}
		}
	}
	
	/**
	 * @Title: stopAutoConnect
	 * @Description: 停止自动连接
	 * @return void
	 */
	public void stopAutoConnect() {
		if (mCsBtUtil == null) {
			return;
		}
		// Mirrors connectDevice: type 1 only stops scanning, while other types also cancel the
		// auto-connect started with the saved MAC.
		if (mScalehelper.getScale().getDeviceType() == 1) {
			mCsBtUtil.stopSearching();
		} else {
			mCsBtUtil.stopSearching();
			mCsBtUtil.stopAutoConnect();
		}
	}
	
	/**
	 * @Title: disConnect
	 * @Description: 断开连接
	 * @return void
	 */
	public void disConnect() {
		if (null == mCsBtUtil) {
			return;
		}
		
		mCsBtUtil.disconnectGATT();
	}

	/**
	 * @Title: registerReceiver
	 * @Description: 注册广播监听
	 * @param context
	 * @return void
	 */
	public void registerReceiver(Context context) {
		if (null == mCsBtUtil) {
			return;
		}
		mCsBtUtil.registerReceiver(context);
	}
	
	/**
	 * @Title: unregisterReceiver
	 * @Description: 取消注册广播
	 * @param context
	 * @return void
	 */
	public void unregisterReceiver(Context context) {
		if (null == mCsBtUtil) {
			return;
		}
		mCsBtUtil.unregisterReceiver(context);
	}

	@Override
	public void bluetoothStateChange(int state) {
		// The connect attempt is issued before the listener hears about the state, so the listener
		// sees the change after reconnection has begun.
		if (state == 1) {
			connectDevice();
		}
		if (null != listerner) {
			listerner.bluetoothStateChange(state);
		}
	}
	
	@Override
	public void bluetoothWriteChannelDone(BluetoothGattCharacteristic characteristic) {
		
	}

	@Override
	public void broadcastSolbevioData(solbevioBroadcastFrame cbFrame) {
		if (null != listerner) {
			listerner.broadcastSolbevioData(cbFrame);
		}
	}

	@Override
	public void specialFatScaleInfo(solbevioBroadcastFrame cbFrame) {
		if (null != listerner) {
			listerner.specialFatScaleInfo(cbFrame);
		}
	}

	@Override
	public void BluetoothTurnOff() {
		if (null != listerner) {
			listerner.BluetoothTurnOff();
		}
	}

	@Override
	public void BluetoothTurnOn() {
		// Tries to reconnect as soon as Bluetooth is on, before notifying the listener.
		connectDevice();
		if (null != listerner) {
			listerner.BluetoothTurnOn();
		}
	}

	@Override
	public void BluetoothTurningOff() {
		if (null != listerner) {
			listerner.BluetoothTurningOff();
		}
	}
	
	/**
	 * @Title: setOnCsBtBusinessListerner
	 * @Description: 设置OnCsBtBusinessListerner监听
	 * @param listerner
	 * @return void
	 */
	public void setOnCsBtBusinessListerner(OnCsBtBusinessListerner listerner) {
		// Only one listener is kept, so each call replaces the previous one. Passing null stops
		// all forwarded callbacks.
		this.listerner = listerner;
	}
	
	public interface OnCsBtBusinessListerner {
		public void broadcastSolbevioData(solbevioBroadcastFrame cbFrame);
		public void specialFatScaleInfo(solbevioBroadcastFrame cbFrame);
		public void BluetoothTurningOff();
		public void BluetoothTurnOff();
		public void BluetoothTurnOn();
		public void bluetoothStateChange(int connect_state);
	}
}
