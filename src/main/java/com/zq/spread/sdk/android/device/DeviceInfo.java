/*
 * Wraps a context's TelephonyManager and the Build constants to supply the device id, model, SDK
 * level and release strings that Authorize sends.
 */
package com.zq.spread.sdk.android.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	Context context;
	TelephonyManager tm;

	public DeviceInfo(Context context) {
		this.context = context;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getDeviceId() {
		return tm.getDeviceId();
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getVersionCode() {
		// The API level as a string, for example "19".
		return Build.VERSION.SDK;
	}

	public String getVersionName() {
		return Build.VERSION.RELEASE;
	}

}
