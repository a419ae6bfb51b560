/*
 * Saves and loads one paired scale's MAC, product id, version and device type under four fixed
 * keys. clear resets them to "" and 0, which makes isBluetoothBounded false until setScale stores
 * a new MAC.
 */
package com.solbevio.code.helper;

import android.content.Context;

import com.solbevio.code.util.PrefsUtil;
import com.solbevio.mode.ScaleInfo;

public class ScaleHelper extends PrefsUtil {
	private static ScaleHelper instance = null;
	private Context context;

	public ScaleHelper(Context context) {
		super(context);
		this.context = context;
	}

	public static ScaleHelper getInstance(Context context) {
		if (instance == null)
			instance = new ScaleHelper(context);
		return instance;
	}

	public void clear() {
		setValue("cur_scale_mac", "");
		setValue("cur_scale_product_id", 0);
		setValue("cur_scale_version", 0);
		setValue("cur_scale_device_type", 0);
	}

	public void setScale(ScaleInfo scaleInfo) {
		setValue("cur_scale_mac", scaleInfo.getMac());
		setValue("cur_scale_product_id", scaleInfo.getProductId());
		setValue("cur_scale_version", scaleInfo.getVersion());
		setValue("cur_scale_device_type", scaleInfo.getDeviceType());
	}

	public ScaleInfo getScale() {
		ScaleInfo scaleInfo = new ScaleInfo();
		// The casts need the types that setScale and clear write: a String MAC and int numbers.
		scaleInfo.setMac((String) getValue("cur_scale_mac", ""));
		scaleInfo.setVersion((Integer) getValue("cur_scale_version", 0));
		scaleInfo.setProductId((Integer) getValue("cur_scale_product_id", 0));
		scaleInfo.setDeviceType((Integer) getValue("cur_scale_device_type", 0));
		return scaleInfo;
	}

	/**
	 * True only when the stored MAC is non-null, non-empty, and not the literal text "null".
	 * getScale runs again for each check.
	 */
	public boolean isBluetoothBounded() {
		return !(getScale().getMac() == null
				|| getScale().getMac().equals("null") || getScale().getMac()
				.isEmpty());
	}

}
