/*
 * Launches the app under Robolectric and captures System.out, where the local server prints each
 * request it receives. Each test then checks that printout and the "success" flag in the "mydata"
 * preferences. A launch posts the key and device details and stores the refusal as false. A stored
 * true or an empty ZQ_APPKEY sends nothing. An unreachable proxy leaves the flag unset.
 */
package com.zq.xtqfishhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import stubs.AuthorizeServer;

/** Launching the app authorizes it against the stand-in in stubs/, reached through the JVM's HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

	private HttpServer server;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private PrintStream out;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = AuthorizeServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		out = System.out;
		// Replaced before launching, so the server's printout lands in received; tearDown restores
		// the old stream.
		System.setOut(new PrintStream(received, true, "utf-8"));
	}

	@After
	public void tearDown() {
		System.setOut(out);
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private SharedPreferences mydata() {
		return context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
	}

	@Test
	public void launchPostsKeyAndDeviceAndRecordsRefusal() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");

		Launch.launchAndWait();

		String request = received.toString("utf-8");
		assertTrue(request, request.contains("POST http://api.authorize-service.example/api.php "));
		// The JSON is everything from the first '{' on, because the method and URI printed before
		// it contain no brace.
		JSONObject json = new JSONObject(request.substring(request.indexOf('{')).trim());
		assertEquals("YOUR_APP_KEY", json.getString("authorizationcode"));
		assertEquals("867530900000001", json.getString("dev_id"));
		assertEquals(Build.MODEL, json.getString("dev_model"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), json.getString("dev_syscode"));
		assertEquals(Build.VERSION.RELEASE, json.getString("dev_sysname"));
		// The default is true, so this passes only if false was actually stored after the
		// {"error":1} answer.
		assertFalse(mydata().getBoolean("success", true));
	}

	@Test
	public void alreadyAuthorizedSendsNothing() throws Exception {
		mydata().edit().putBoolean("success", true).commit();

		Launch.launchAndWait();

		assertEquals("", received.toString("utf-8"));
		assertTrue(mydata().getBoolean("success", false));
	}

	@Test
	public void noAppKeySendsNothing() throws Exception {
		// Blanking the ZQ_APPKEY meta-data leads the launch to post nothing and to leave the flag
		// unwritten.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData.putString("ZQ_APPKEY", "");

		Launch.launchAndWait();

		assertEquals("", received.toString("utf-8"));
		assertFalse(mydata().contains("success"));
	}

	@Test
	public void unreachableServiceRecordsNothing() throws Exception {
		// Binding port 0 and then closing the socket yields a port with no listener, so the proxy
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();

		Launch.launchAndWait();

		assertFalse(mydata().contains("success"));
	}
}
