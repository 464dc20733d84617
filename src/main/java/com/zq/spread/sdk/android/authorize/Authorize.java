/*
 * Checks once per install whether the host app's key is accepted by a remote service, and caches a
 * success flag in private shared preferences. Auth reads that flag and returns at once if it is
 * set. Otherwise a background thread gathers device fields through DeviceInfo, reads the key from
 * manifest metadata, posts the JSON built by AuthJson, and hands the response to mHanlder so the
 * preference write runs on the handler's thread. The static sp and editor are assigned in Auth and
 * used later by the posted runnable, so Auth must run before that callback.
 */
package com.zq.spread.sdk.android.authorize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zq.spread.sdk.android.device.DeviceInfo;
import com.zq.spread.sdk.android.network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Authorize {

	static String APP_KEY;
	static String APP_URL;
	private static boolean isSuccess = false;
	private static final String SP_NAME = "mydata";
	private static SharedPreferences sp;
	private static final int MODE = Context.MODE_PRIVATE;
	static SharedPreferences.Editor editor;

	public static void Auth(final Context context) {
		
		sp = context.getSharedPreferences(SP_NAME, MODE);
		editor = sp.edit();
		// The flag defaults to false when it has never been written, so the first run always goes
		// to the network.
		isSuccess = sp.getBoolean("success", false);
		if(isSuccess){
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				DeviceInfo deviceInfo = new DeviceInfo(context);
				APP_KEY = readMetaDataFromApplication(context, "ZQ_APPKEY");
				APP_URL = "http://api.authorize-service.example/api.php";
				// skip the request when no app key is configured
				if (APP_KEY == null || APP_KEY.equals("") || APP_URL.equals("")) {
					return;
				}
				final String result = HttpRequest.sendPostMessage(AuthJson(
						APP_KEY, deviceInfo.getVersionCode(),
						deviceInfo.getVersionName(), deviceInfo.getDeviceId(),
						deviceInfo.getModel()), APP_URL, "utf-8");
				// A null result from the request writes nothing, so the next Auth call tries
				// again.
				mHanlder.post(new Runnable() {

					@Override
					public void run() {
						if (result != null) {
							try {
								JSONObject json = new JSONObject(result);
								// An error of 0 stores true and later calls skip the request; any
								// other value stores false so they retry. A body that is not JSON
								// or lacks "error" throws JSONException and leaves the preferences
								// unchanged.
								int error = json.getInt("error");
								if (error == 0) {
									editor.putBoolean("success", true);
									Log.e("zq", "success");
									editor.commit();
								} else {
									editor.putBoolean("success", false);
									Log.e("zq", "failed");
									editor.commit();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}

	static Handler mHanlder = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	/**
	 * Returns "" only when the package lookup fails; otherwise it returns whatever
	 * metaData.getString gives, which is null for an absent key.
	 */
	static String readMetaDataFromApplication(Context ctx, String metaKey) {
		String str = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			str = appInfo.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Parameters map to fields as key to authorizationcode, verCode to dev_syscode, version to
	 * dev_sysname, id to dev_id and mode to dev_model; returns null if a put throws.
	 */
	static String AuthJson(String key, String verCode, String version, String id, String mode) {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("dev_id", id);
			jsonobj.put("authorizationcode", key);
			jsonobj.put("dev_syscode", verCode);
			jsonobj.put("dev_sysname", version);
			jsonobj.put("dev_model", mode);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonobj.toString();
	}

}
