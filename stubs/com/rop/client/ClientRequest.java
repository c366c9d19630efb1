/*
 * Stand-in: one request of the RPC client (see DefaultRopClient). post(..) sends an HTTP POST with
 * the parameters as an application/x-www-form-urlencoded body, get(..) a GET with them in the query
 * string. The parameters are every non-null, non-static field of the request object, its
 * superclasses' too, under the field's name, plus method, v, appKey and the format parameter. The
 * JSON reply is read with Gson into the response class, or, when it is
 * {"error":{"code":..,"message":..}}, into the ErrorResponse.
 */
package com.rop.client;

import com.rop.response.ErrorResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClientRequest {
	private static final int TIMEOUT = 10000;
	private static final Gson GSON = new Gson();
	private final DefaultRopClient client;

	ClientRequest(DefaultRopClient client) {
		this.client = client;
	}

	/** POST of request as method/version; the reply read into cls. */
	public <T> CompositeResponse<T> post(Object request, Class<T> cls, String method, String version) {
		return send("POST", request, cls, method, version);
	}

	/** GET of request as method/version; the reply read into cls. */
	public <T> CompositeResponse<T> get(Object request, Class<T> cls, String method, String version) {
		return send("GET", request, cls, method, version);
	}

	private <T> CompositeResponse<T> send(String verb, Object request, Class<T> cls, String method, String version) {
		try {
			String query = form(request, method, version);
			String url = client.url;
			if ("GET".equals(verb))
				url += (url.indexOf('?') < 0 ? "?" : "&") + query;
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			con.setRequestMethod(verb);
			if ("POST".equals(verb)) {
				byte[] body = query.getBytes("UTF-8");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				con.setFixedLengthStreamingMode(body.length);
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = con.getResponseCode();
			String reply = read(status < 400 ? con.getInputStream() : con.getErrorStream());
			con.disconnect();
			JsonElement json = JsonParser.parseString(reply);
			if (json.isJsonObject() && json.getAsJsonObject().get("error") instanceof JsonObject) {
				JsonObject error = json.getAsJsonObject().getAsJsonObject("error");
				return new CompositeResponse<T>(new ErrorResponse(text(error, "code"), text(error, "message")), null);
			}
			if (status >= 300)
				throw new IOException("HTTP " + status + " from " + client.url);
			return new CompositeResponse<T>(null, GSON.fromJson(json, cls));
		} catch (IOException e) {
			// Thrown on as it is, undeclared, so that callers can still tell a time-out apart.
			throw ClientRequest.<RuntimeException>hide(e);
		}
	}

	private String form(Object request, String method, String version) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Class<?> k = request.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
						|| params.containsKey(f.getName()))
					continue;
				f.setAccessible(true);
				Object value;
				try {
					value = f.get(request);
				} catch (IllegalAccessException e) {
					throw new IOException(e);
				}
				if (value != null)
					params.put(f.getName(), String.valueOf(value));
			}
		}
		params.put("method", method);
		params.put("v", version);
		params.put("appKey", client.appKey);
		params.put(client.formatParamName, client.format.name());
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bytes.write(buf, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}

	private static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> E hide(Throwable e) throws E {
		throw (E) e;
	}
}
