// Stand-in for the complaint server that ComplainView posts to (port 9448, /complain/index.php):
// it keeps each complaint it is sent as JSON and answers with how many it now holds.
package com.ed.complain;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainServer {

	public static final int PORT = 9448;

	public final List<JSONObject> complaints = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final HttpServer server;

	public ComplainServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/complain/index.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int status = 405;
				String answer = "{\"code\":1}";
				if ("POST".equals(exchange.getRequestMethod())) {
					String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					try {
						complaints.add(new JSONObject(body));
						status = 200;
						answer = "{\"code\":0,\"count\":" + complaints.size() + "}";
					} catch (JSONException e) {
						status = 400;
						answer = "{\"code\":2}";
					}
				}
				byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ComplainServer(PORT);
		System.out.println("complaint server on http://127.0.0.1:" + PORT + "/complain/index.php");
	}
}
