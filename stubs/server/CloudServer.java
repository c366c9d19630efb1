// Cloud server stand-in (not part of the app): a small HTTP server answering the RPC router that the
// app's UserApi calls (/camera/router), the push-mapping GET (/apns/apns.php) and the app download
// (/download/<file>), plus the TCP socket of the Wi-Fi set-up. Its state lives in CloudState.
// Run main (README), or start(...) it from a test; it listens on 127.0.0.1 only.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudServer {

	private final CloudState state;
	private HttpServer http;
	private ServerSocket wifiSocket;
	private ExecutorService pool;

	private CloudServer(String dataFile) throws Exception {
		state = new CloudState(dataFile);
	}

	/** Starts the server on 127.0.0.1; a port of 0 picks a free one. */
	public static CloudServer start(int httpPort, int socketPort, String dataFile) {
		try {
			final CloudServer server = new CloudServer(dataFile);
			server.pool = Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "cloud-stand-in");
					thread.setDaemon(true);
					return thread;
				}
			});
			InetAddress loopback = InetAddress.getLoopbackAddress();
			server.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
			server.http.createContext("/camera/router", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException { server.router(ex); }
			});
			server.http.createContext("/apns/apns.php", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException { server.push(ex); }
			});
			server.http.createContext("/download/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException { server.download(ex); }
			});
			server.http.setExecutor(server.pool);
			server.wifiSocket = new ServerSocket(socketPort, 50, loopback);
			server.state.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort();
			server.http.start();
			server.pool.execute(new Runnable() {
				public void run() { server.acceptWifi(); }
			});
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("cloud server stand-in could not start", e);
		}
	}

	public int httpPort() { return http.getAddress().getPort(); }

	public int socketPort() { return wifiSocket.getLocalPort(); }

	public String routerUrl() { return state.baseUrl + "/camera/router"; }

	public void stop() {
		http.stop(0);
		try {
			wifiSocket.close();
		} catch (IOException e) {
			// already closed
		}
		pool.shutdownNow();
	}

	// ---- what a test may observe or change
	/** The last SMS code sent to this phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (state) {
			CloudState.Code sent = state.codes.get(phone);
			return sent == null ? null : sent.code;
		}
	}

	/** Forgets every session: the next call with an old sessionId answers code "21". */
	public void forgetSessions() {
		synchronized (state) { state.sessions.clear(); }
	}

	/** A copy of a device's state (also owner, validateCode, pan, formats), or null. */
	public JsonObject device(String sn) {
		synchronized (state) {
			CloudState.Dev device = state.device(sn);
			return device == null ? null : state.gson.toJsonTree(device).getAsJsonObject();
		}
	}

	/** A copy of a message record's state, or null once deleted. */
	public JsonObject message(int id) {
		synchronized (state) {
			CloudState.Msg message = state.message(id);
			return message == null ? null : state.gson.toJsonTree(message).getAsJsonObject();
		}
	}

	public List<String> feedback() {
		synchronized (state) { return new ArrayList<String>(state.feedback); }
	}

	public List<Map<String, String>> pushMappings() {
		synchronized (state) { return new ArrayList<Map<String, String>>(state.pushMappings); }
	}

	/** Sets the app's latest version that user.updateAppVersion answers. */
	public void appVersion(String version) {
		synchronized (state) { state.seed.app.version = version; }
	}

	// ---- HTTP
	void router(HttpExchange ex) throws IOException {
		if (!"/camera/router".equals(ex.getRequestURI().getPath())) {
			send(ex, 404, "text/plain", "Not found");
			return;
		}
		Map<String, String> params = params(ex.getRequestURI().getRawQuery());
		if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
			params.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
		String method = params.get("method");
		JsonObject reply;
		try {
			if (method == null)
				throw new CloudState.RpcError("22", "Missing method");
			reply = state.call(method, params);
		} catch (CloudState.RpcError e) {
			JsonObject err = new JsonObject();
			err.addProperty("code", e.code);
			err.addProperty("message", e.getMessage());
			reply = new JsonObject();
			reply.add("error", err);
		}
		System.out.println("[cloud] " + method + " -> " + (reply.has("error") ? "error " + reply.get("error")
				: reply.get("successful").getAsBoolean() ? "ok" : "refused: " + reply.get("errorMsg").getAsString()));
		send(ex, 200, "application/json; charset=UTF-8", state.gson.toJson(reply));
	}

	void push(HttpExchange ex) throws IOException {
		Map<String, String> params = params(ex.getRequestURI().getRawQuery());
		if (!"reg_mapping".equals(params.get("cmd")) || params.get("uid") == null) {
			send(ex, 400, "text/plain", "ERROR");
			return;
		}
		synchronized (state) { state.pushMappings.add(params); }
		System.out.println("[cloud] push mapping " + params);
		send(ex, 200, "text/plain", "OK");
	}

	/** The app's latest version as a small package file: a zip holding its version. */
	void download(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/download/".length());
		String version;
		synchronized (state) {
			version = name.equals(state.seed.app.file) ? state.seed.app.version : null;
		}
		if (version == null) {
			send(ex, 404, "text/plain", "Not found");
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(version.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type.startsWith("text/") ? type + "; charset=UTF-8" : type,
				body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> params(String raw) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (raw == null) return params;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;)
			out.write(chunk, 0, n);
		return out.toByteArray();
	}

	// ---- Wi-Fi set-up socket
	void acceptWifi() {
		while (!wifiSocket.isClosed()) {
			try {
				final Socket client = wifiSocket.accept();
				pool.execute(new Runnable() {
					public void run() { wifi(client); }
				});
			} catch (IOException e) {
				return; // closed by stop()
			} catch (RuntimeException e) {
				return; // pool shut down
			}
		}
	}

	/**
	 * Reads <perform><cmd>wifi</cmd><param><uid>IPC-<sn></uid></param></perform>. If the device
	 * is known it is now on the network (state 1) and the reply goes back; an unknown device gets
	 * none. The connection stays open until the app closes it.
	 */
	void wifi(Socket client) {
		try {
			client.setSoTimeout(130 * 1000);
			InputStream in = client.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			String req = "";
			while (!req.contains("</perform>") && buf.size() < 8192) {
				int n = in.read(chunk);
				if (n < 0) break;
				buf.write(chunk, 0, n);
				req = new String(buf.toByteArray(), StandardCharsets.UTF_8);
			}
			String cmd = between(req, "<cmd>", "</cmd>"), uid = between(req, "<uid>", "</uid>");
			String sn = uid != null && uid.startsWith("IPC-") ? uid.substring(4) : uid;
			boolean known = false;
			synchronized (state) {
				CloudState.Dev device = "wifi".equals(cmd) && sn != null ? state.device(sn) : null;
				if (device != null) {
					// No device takes part in this set-up: naming the serial of any device in the
					// data file is enough to mark it on line (state 1), and it stays so for later
					// calls.
					device.state = 1;
					known = true;
				}
			}
			System.out.println("[cloud] wifi set-up for " + uid + (known ? ": device on line" : ": unknown device, no reply"));
			if (known) {
				OutputStream out = client.getOutputStream();
				out.write(("<perform><cmd>wifi</cmd><result>ok</result><param><uid>" + uid
						+ "</uid></param></perform>").getBytes("GB2312"));
				out.flush();
			}
			while (in.read(chunk) >= 0) {
				// wait for the app to close
			}
		} catch (IOException e) {
			// the app closed or timed out
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	static String between(String text, String open, String close) {
		int start = text.indexOf(open), end = start < 0 ? -1 : text.indexOf(close, start + open.length());
		return end < 0 ? null : text.substring(start + open.length(), end).trim();
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
		String data = args.length > 2 ? args[2] : "stubs/server/data.json";
		CloudServer server = start(httpPort, socketPort, data);
		System.out.println("Cloud server stand-in (data " + data + ")");
		System.out.println("  router:       " + server.routerUrl());
		System.out.println("  push mapping: " + server.state.baseUrl + "/apns/apns.php");
		System.out.println("  wifi socket:  127.0.0.1:" + server.socketPort());
		System.out.println("  app settings: -Dfennovo.router=" + server.routerUrl() + " -Dfennovo.push=" + server.state.baseUrl
				+ " -Dfennovo.wifi.host=127.0.0.1 -Dfennovo.wifi.port=" + server.socketPort());
		Thread.currentThread().join();
	}
}
