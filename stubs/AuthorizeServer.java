/*
 * Stand-in for the authorization service that Authorize posts to, which can't
 * be had here. It is no copy of the real service: it takes the JSON posted to
 * /api.php, prints it, and, being a licence service's stand-in, always refuses
 * with {"error":1}. No key passes it.
 *
 * Run: java stubs/AuthorizeServer.java PORT
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AuthorizeServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("AuthorizeServer: listening on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api.php", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String request = new String(exchange.getRequestBody().readAllBytes(), "utf-8");
				System.out.println("AuthorizeServer: " + exchange.getRequestMethod() + " "
						+ exchange.getRequestURI() + " " + request);
				byte[] answer = "{\"error\":1}".getBytes("utf-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
