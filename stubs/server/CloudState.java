// Cloud server stand-in (not part of the app): the state it keeps (accounts, SMS codes, sessions,
// devices, messages, firmware and app versions, feedback, push mappings) and the RPC methods of the
// router working on it. Seeded from a JSON data file; every reply is built from this state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class CloudState {

	static final long SESSION_TTL = 30 * 60 * 1000L;
	static final long CODE_TTL = 10 * 60 * 1000L;
	/** Methods that need a session; the others are answered without one. */
	static final Set<String> WITH_SESSION = new HashSet<String>(Arrays.asList("user.getUserDevices",
			"user.getDevice", "user.addUserDevice", "user.deletUserDevice", "user.getDeviceInfo", "user.updateDevice",
			"user.tfDelete", "user.updateDeviceVersion", "user.getMsgList", "user.getMsgContent", "user.deletMsg",
			"user.sendFeedback"));

	static class Account { long userId; String userName; String password; }
	static class Tf { String totalStorage; String restStorage; String upper_limit; String lower_limit; String method; }
	static class Dev {
		Integer id; String sn; String name; String password; Integer state; String type; String fwVersion;
		String PIR; String REC; String offNote; String createtime; String ip; String mac; String autoScan;
		int qualityType; Tf tfcard;
		// kept by the server only, not sent to the app
		String validateCode; Long owner; int pan; int formats;
	}
	static class Event { Integer id; String type; String pictureName; String videoName; }
	static class Msg {
		Integer id; Integer msgId; String sn; Long userId; String msgType; String title; String msgContent;
		String msgPicture; String sendDate; String readDate; Integer state; Event event;
	}
	static class App { String version; String file; }
	static class Seed {
		List<Account> accounts = new ArrayList<Account>();
		List<Dev> devices = new ArrayList<Dev>();
		List<Msg> messages = new ArrayList<Msg>();
		Map<String, String> firmware = new HashMap<String, String>();
		App app = new App();
	}
	static class Code { String code; String type; long time; }
	static class Session { long userId; long lastUsed; }

	/** Thrown for an envelope error: {"error":{"code":..,"message":..}}. */
	static class RpcError extends RuntimeException {
		final String code;
		RpcError(String code, String message) { super(message); this.code = code; }
	}

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Seed seed;
	final Map<String, Code> codes = new HashMap<String, Code>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final List<String> feedback = new ArrayList<String>();
	final List<Map<String, String>> pushMappings = new ArrayList<Map<String, String>>();
	final SecureRandom random = new SecureRandom();
	String baseUrl;

	CloudState(String dataFile) throws Exception {
		Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8);
		try {
			seed = gson.fromJson(in, Seed.class);
		} finally {
			in.close();
		}
	}

	synchronized JsonObject call(String method, Map<String, String> params) {
		long userId = 0;
		if (WITH_SESSION.contains(method)) {
			String sid = params.get("sessionId");
			if (sid == null || sid.isEmpty())
				throw new RpcError("20", "Missing session");
			Session session = sessions.get(sid);
			long now = System.currentTimeMillis();
			if (session == null || now - session.lastUsed > SESSION_TTL) {
				sessions.remove(sid);
				throw new RpcError("21", "Invalid session");
			}
			session.lastUsed = now;
			userId = session.userId;
		}
		if ("user.login".equals(method)) return login(params);
		if ("user.getValidateCode".equals(method)) return validateCode(params.get("userName"), params.get("type"));
		if ("user.register".equals(method)) return register(params);
		if ("user.resetPassward".equals(method)) return resetPassword(params);
		if ("user.updateAppVersion".equals(method)) return ok().with("version", seed.app.version)
				.with("url", baseUrl + "/download/" + seed.app.file).json;
		if ("user.setParam".equals(method)) return setParam(device(params.get("sn")), params.get("param"));
		if ("user.getUserDevices".equals(method)) return devicesOf(userId);
		if ("user.getDevice".equals(method)) return getDevice(device(params.get("deviceSn")));
		if ("user.addUserDevice".equals(method)) return addDevice(userId, num(params, "deviceId"), params.get("validateCode"));
		if ("user.deletUserDevice".equals(method)) {
			Dev device = owned(userId, deviceById(num(params, "deviceId")));
			if (device == null) return refuse("设备不存在！");
			device.owner = null;
			return ok().json;
		}
		if ("user.getDeviceInfo".equals(method)) {
			Dev device = owned(userId, device(params.get("deviceSn")));
			return device == null ? refuse("设备不存在！") : ok().with("device", forApp(device)).json;
		}
		if ("user.updateDevice".equals(method)) return updateDevice(owned(userId, device(params.get("sn"))), params);
		if ("user.tfDelete".equals(method)) return tfDelete(owned(userId, device(params.get("sn"))), params);
		if ("user.updateDeviceVersion".equals(method))
			return deviceVersion(owned(userId, device(params.get("sn"))), params.get("type"));
		if ("user.getMsgList".equals(method)) return msgList(userId, params);
		if ("user.getMsgContent".equals(method)) return msgContent(userId, num(params, "msgId"), num(params, "msgRecordId"));
		if ("user.deletMsg".equals(method)) return deleteMsgs(userId, params.get("msgIds"));
		if ("user.sendFeedback".equals(method)) {
			String text = params.get("feedback");
			if (text == null || text.trim().isEmpty()) return refuse("反馈内容不能为空！");
			feedback.add(text);
			System.out.println("[cloud] feedback from user " + userId + ": " + text);
			return ok().json;
		}
		throw new RpcError("22", "Unknown method: " + method);
	}

	// ---- accounts
	JsonObject login(Map<String, String> params) {
		Account account = account(params.get("userName"));
		if (account == null || account.password == null || !account.password.equals(params.get("password")))
			return refuse("用户名或密码错误！");
		String sid = UUID.randomUUID().toString().replace("-", "");
		Session session = new Session();
		session.userId = account.userId;
		session.lastUsed = System.currentTimeMillis();
		sessions.put(sid, session);
		JsonObject user = new JsonObject();
		user.addProperty("userId", account.userId);
		user.addProperty("userName", account.userName);
		user.addProperty("password", account.password);
		JsonObject reply = devicesOf(account.userId);
		reply.addProperty("sessionId", sid);
		reply.add("user", user);
		return reply;
	}

	JsonObject validateCode(String phone, String type) {
		if (phone == null || phone.isEmpty() || !("1".equals(type) || "2".equals(type)))
			throw new RpcError("9", "Invalid arguments");
		if ("1".equals(type) && account(phone) != null) return refuse("该手机号已注册！");
		if ("2".equals(type) && account(phone) == null) return refuse("该手机号未注册！");
		Code sent = new Code();
		sent.code = String.valueOf(1000 + random.nextInt(9000));
		sent.type = type;
		sent.time = System.currentTimeMillis();
		codes.put(phone, sent);
		// The SMS is only printed to standard output. The code is kept in codes under the phone
		// number, where codeMatches and lastSmsCode read it; a newer request replaces it, so only
		// the last code sent is accepted.
		System.out.println("[cloud] SMS to " + phone + ": validate code " + sent.code + " (type " + type + ")");
		return ok().json;
	}

	boolean codeMatches(String phone, String type, String code) {
		Code sent = codes.get(phone);
		return sent != null && sent.type.equals(type) && sent.code.equals(code)
				&& System.currentTimeMillis() - sent.time <= CODE_TTL;
	}

	JsonObject register(Map<String, String> params) {
		String phone = params.get("userName"), pwd = params.get("password");
		if (!codeMatches(phone, "1", params.get("validateCode"))) return refuse("验证码错误！");
		if (account(phone) != null) return refuse("该手机号已注册！");
		if (pwd == null || pwd.isEmpty()) return refuse("密码不能为空！");
		Account account = new Account();
		for (Account other : seed.accounts)
			account.userId = Math.max(account.userId, other.userId);
		account.userId++;
		account.userName = phone;
		account.password = pwd;
		seed.accounts.add(account);
		codes.remove(phone);
		return ok().json;
	}

	JsonObject resetPassword(Map<String, String> params) {
		String phone = params.get("userName"), pwd = params.get("password");
		if (!codeMatches(phone, "2", params.get("validateCode"))) return refuse("验证码错误！");
		Account account = account(phone);
		if (account == null) return refuse("该手机号未注册！");
		if (pwd == null || pwd.isEmpty()) return refuse("密码不能为空！");
		account.password = pwd;
		codes.remove(phone);
		return ok().json;
	}

	Account account(String phone) {
		for (Account account : seed.accounts)
			if (account.userName.equals(phone)) return account;
		return null;
	}

	// ---- devices
	Dev device(String sn) {
		for (Dev device : seed.devices)
			if (device.sn.equals(sn)) return device;
		return null;
	}

	Dev deviceById(int id) {
		for (Dev device : seed.devices)
			if (device.id != null && device.id == id) return device;
		return null;
	}

	static Dev owned(long userId, Dev device) {
		return device != null && device.owner != null && device.owner == userId ? device : null;
	}

	JsonObject forApp(Dev device) {
		JsonObject json = gson.toJsonTree(device).getAsJsonObject();
		for (String field : new String[] { "validateCode", "owner", "pan", "formats" })
			json.remove(field);
		return json;
	}

	JsonObject devicesOf(long userId) {
		JsonArray list = new JsonArray();
		for (Dev device : seed.devices)
			if (owned(userId, device) != null) list.add(forApp(device));
		int unread = 0;
		for (Msg message : seed.messages)
			if (visible(userId, message) && (message.state == null || message.state == 0)) unread++;
		return ok().with("devices", list).with("noReadNum", unread).json;
	}

	JsonObject getDevice(Dev device) {
		if (device == null) return refuse("设备不存在！");
		if (device.owner != null) return refuse("设备已被绑定！");
		return ok().with("device", forApp(device)).json;
	}

	JsonObject addDevice(long userId, int deviceId, String code) {
		Dev device = deviceById(deviceId);
		if (device == null) return refuse("设备不存在！");
		if (device.owner != null) return refuse("设备已被绑定！");
		if (device.validateCode == null || !device.validateCode.equals(code)) return refuse("验证码错误！");
		device.owner = userId;
		return ok().json;
	}

	JsonObject setParam(Dev device, String param) {
		if (device == null) return refuse("设备不存在！");
		if ("enablePIR".equals(param) || "disablePIR".equals(param)) device.PIR = param.substring(0, param.length() - 3);
		else if ("enableREC".equals(param) || "disableREC".equals(param)) device.REC = param.substring(0, param.length() - 3);
		else if ("Y--".equals(param)) device.pan--;
		else if ("Y++".equals(param)) device.pan++;
		else if ("format".equals(param)) {
			if (device.tfcard == null || device.tfcard.totalStorage == null || "-1".equals(device.tfcard.totalStorage))
				return refuse("设备没有TF卡！");
			// A format erases nothing here: it only sets the free space back to the total and
			// counts the call in formats.
			device.tfcard.restStorage = device.tfcard.totalStorage;
			device.formats++;
		} else
			return refuse("参数错误！");
		return ok().json;
	}

	JsonObject updateDevice(Dev device, Map<String, String> params) {
		if (device == null) return refuse("设备不存在！");
		String name = params.get("deviceName"), off = params.get("offNote");
		if (name != null && name.trim().isEmpty()) return refuse("设备名称不能为空！");
		if (off != null && !"0".equals(off) && !"1".equals(off)) return refuse("参数错误！");
		if (name != null) device.name = name;
		if (off != null) device.offNote = off;
		return ok().json;
	}

	JsonObject tfDelete(Dev device, Map<String, String> params) {
		if (device == null) return refuse("设备不存在！");
		if (device.tfcard == null || "-1".equals(device.tfcard.totalStorage)) return refuse("设备没有TF卡！");
		int lower = num(params, "lowerLimit"), upper = num(params, "upperLimit"), method = num(params, "type");
		if (lower < 0 || upper > 100 || lower > upper || method < 0 || method > 2) return refuse("参数错误！");
		device.tfcard.lower_limit = String.valueOf(lower);
		device.tfcard.upper_limit = String.valueOf(upper);
		device.tfcard.method = String.valueOf(method);
		return ok().json;
	}

	JsonObject deviceVersion(Dev device, String type) {
		if (device == null) return refuse("设备不存在！");
		if (type != null && !"update".equals(type)) throw new RpcError("9", "Invalid arguments: type");
		String latest = seed.firmware.get(device.type);
		if (latest == null) return refuse("没有可用的固件！");
		if ("update".equals(type)) {
			// The update takes effect on this same call: the device's fwVersion becomes the latest
			// firmware for its type, with no device fetching or installing anything.
			device.fwVersion = latest;
			System.out.println("[cloud] device " + device.sn + " updated to firmware " + latest);
		}
		JsonObject version = new JsonObject();
		version.addProperty("version", latest);
		return ok().with("version", version).json;
	}

	// ---- messages
	boolean visible(long userId, Msg message) {
		if (message.sn != null) return owned(userId, device(message.sn)) != null;
		return message.userId == null || message.userId == userId;
	}

	JsonObject record(long userId, Msg message) {
		JsonObject json = new JsonObject();
		json.addProperty("id", message.id);
		json.addProperty("msgId", message.msgId);
		json.addProperty("userId", userId);
		json.addProperty("msgType", message.msgType);
		json.addProperty("title", message.title);
		json.addProperty("msgContent", message.msgContent);
		json.addProperty("msgPicture", message.msgPicture);
		json.addProperty("state", message.state == null ? 0 : message.state);
		// a timestamp as the server's database prints it ("...:ss.0"): the text screen drops the last 2 characters
		json.addProperty("sendDate", message.sendDate == null ? null : message.sendDate + ".0");
		json.addProperty("readDate", message.readDate);
		return json;
	}

	JsonObject msgList(long userId, Map<String, String> params) {
		int start = num(params, "start"), limit = num(params, "limit");
		if (start < 0 || limit < 0) throw new RpcError("9", "Invalid arguments: start/limit");
		Set<String> types = null;
		if (params.get("types") != null && !params.get("types").trim().isEmpty()) {
			types = new HashSet<String>();
			for (String type : params.get("types").split(","))
				types.add(type.trim());
		}
		List<Msg> hits = new ArrayList<Msg>();
		int unread = 0;
		for (Msg message : seed.messages) {
			if (!visible(userId, message) || (types != null && !types.contains(message.msgType))) continue;
			int i = 0; // newest first
			while (i < hits.size() && (hits.get(i).sendDate.compareTo(message.sendDate) > 0
					|| hits.get(i).sendDate.equals(message.sendDate) && hits.get(i).id > message.id)) i++;
			hits.add(i, message);
			if (message.state == null || message.state == 0) unread++;
		}
		JsonArray page = new JsonArray();
		for (int i = start; i < hits.size() && i < start + limit; i++)
			page.add(record(userId, hits.get(i)));
		return ok().with("msgList", page).with("count", hits.size()).with("noReadNum", unread).json;
	}

	JsonObject msgContent(long userId, int msgId, int recordId) {
		Msg message = message(recordId);
		if (message == null || !visible(userId, message) || (message.msgId != null && message.msgId != msgId))
			return refuse("消息不存在！");
		if (message.state == null || message.state == 0) {
			message.state = 1;
			message.readDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
		JsonObject reply = ok().with("msgContent", message.msgContent).json;
		if (message.event != null) {
			JsonObject event = new JsonObject();
			event.addProperty("id", message.event.id != null ? message.event.id : message.id);
			event.addProperty("deviceSn", message.sn);
			event.addProperty("type", message.event.type);
			event.addProperty("pictureName", message.event.pictureName);
			event.addProperty("videoName", message.event.videoName);
			try { // ISO 8601 with offset: Gson's Date adapters read it whatever pattern they are given
				Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.sendDate);
				event.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(time));
			} catch (ParseException ex) {
				// no time kept for this event
			}
			reply.add("event", event);
		}
		return reply;
	}

	Msg message(int id) {
		for (Msg message : seed.messages)
			if (message.id != null && message.id == id) return message;
		return null;
	}

	JsonObject deleteMsgs(long userId, String ids) {
		List<Msg> doomed = new ArrayList<Msg>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			if (id.trim().isEmpty()) continue;
			Msg message;
			try {
				message = message(Integer.parseInt(id.trim()));
			} catch (NumberFormatException e) {
				throw new RpcError("9", "Invalid arguments: msgIds");
			}
			if (message == null || !visible(userId, message)) return refuse("消息不存在！");
			doomed.add(message);
		}
		if (doomed.isEmpty()) throw new RpcError("9", "Invalid arguments: msgIds");
		for (Iterator<Msg> it = seed.messages.iterator(); it.hasNext();)
			if (doomed.contains(it.next())) it.remove();
		return ok().json;
	}

	// ---- helpers
	static int num(Map<String, String> params, String key) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (RuntimeException e) {
			throw new RpcError("9", "Invalid arguments: " + key);
		}
	}

	static class Reply {
		final JsonObject json = new JsonObject();
		Reply with(String key, Object value) {
			if (value instanceof Number) json.addProperty(key, (Number) value);
			else if (value instanceof JsonElement) json.add(key, (JsonElement) value);
			else json.addProperty(key, (String) value);
			return this;
		}
	}

	static Reply ok() {
		Reply reply = new Reply();
		reply.json.addProperty("successful", true);
		return reply;
	}

	static JsonObject refuse(String errorMsg) {
		JsonObject json = new JsonObject();
		json.addProperty("successful", false);
		json.addProperty("errorMsg", errorMsg);
		return json;
	}
}
