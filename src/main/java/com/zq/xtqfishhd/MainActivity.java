/*
 * Each time the activity is created, it runs the superclass's onCreate and then hands itself to
 * Authorize.Auth.
 */
package com.zq.xtqfishhd;

import android.app.Activity;
import android.os.Bundle;

import com.zq.spread.sdk.android.authorize.Authorize;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Authorize.Auth(this);
	}
}
