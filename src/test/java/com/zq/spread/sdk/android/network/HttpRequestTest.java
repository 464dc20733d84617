/*
 * Tests sendPostMessage against a local AuthorizeServer. A post to /api.php returns that server's
 * fixed body. A path with no handler gets a 404, which sendPostMessage turns into null.
 */
package com.zq.spread.sdk.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.AuthorizeServer;

public class HttpRequestTest {

	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build base.
		server = AuthorizeServer.start(0);
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void postReturnsTheAnswersBody() {
		assertEquals("{\"error\":1}", HttpRequest.sendPostMessage("{\"dev_model\":\"x\"}", base + "/api.php", "utf-8"));
	}

	@Test
	public void failedRequestGivesNull() {
		assertNull(HttpRequest.sendPostMessage("{}", base + "/missing.php", "utf-8"));
	}
}
