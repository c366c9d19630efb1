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

	synchronized JsonObject call(String method, Map<String, String> p) {
		long userId = 0;
		if (WITH_SESSION.contains(method)) {
			String sid = p.get("sessionId");
			if (sid == null || sid.isEmpty())
				throw new RpcError("20", "Missing session");
			Session s = sessions.get(sid);
			long now = System.currentTimeMillis();
			if (s == null || now - s.lastUsed > SESSION_TTL) {
				sessions.remove(sid);
				throw new RpcError("21", "Invalid session");
			}
			s.lastUsed = now;
			userId = s.userId;
		}
		if ("user.login".equals(method)) return login(p);
		if ("user.getValidateCode".equals(method)) return validateCode(p.get("userName"), p.get("type"));
		if ("user.register".equals(method)) return register(p);
		if ("user.resetPassward".equals(method)) return resetPassword(p);
		if ("user.updateAppVersion".equals(method)) return ok().with("version", seed.app.version)
				.with("url", baseUrl + "/download/" + seed.app.file).o;
		if ("user.setParam".equals(method)) return setParam(device(p.get("sn")), p.get("param"));
		if ("user.getUserDevices".equals(method)) return devicesOf(userId);
		if ("user.getDevice".equals(method)) return getDevice(device(p.get("deviceSn")));
		if ("user.addUserDevice".equals(method)) return addDevice(userId, num(p, "deviceId"), p.get("validateCode"));
		if ("user.deletUserDevice".equals(method)) {
			Dev d = owned(userId, deviceById(num(p, "deviceId")));
			if (d == null) return refuse("设备不存在！");
			d.owner = null;
			return ok().o;
		}
		if ("user.getDeviceInfo".equals(method)) {
			Dev d = owned(userId, device(p.get("deviceSn")));
			return d == null ? refuse("设备不存在！") : ok().with("device", forApp(d)).o;
		}
		if ("user.updateDevice".equals(method)) return updateDevice(owned(userId, device(p.get("sn"))), p);
		if ("user.tfDelete".equals(method)) return tfDelete(owned(userId, device(p.get("sn"))), p);
		if ("user.updateDeviceVersion".equals(method))
			return deviceVersion(owned(userId, device(p.get("sn"))), p.get("type"));
		if ("user.getMsgList".equals(method)) return msgList(userId, p);
		if ("user.getMsgContent".equals(method)) return msgContent(userId, num(p, "msgId"), num(p, "msgRecordId"));
		if ("user.deletMsg".equals(method)) return deleteMsgs(userId, p.get("msgIds"));
		if ("user.sendFeedback".equals(method)) {
			String text = p.get("feedback");
			if (text == null || text.trim().isEmpty()) return refuse("反馈内容不能为空！");
			feedback.add(text);
			System.out.println("[cloud] feedback from user " + userId + ": " + text);
			return ok().o;
		}
		throw new RpcError("22", "Unknown method: " + method);
	}

	// ---- accounts
	JsonObject login(Map<String, String> p) {
		Account a = account(p.get("userName"));
		if (a == null || a.password == null || !a.password.equals(p.get("password")))
			return refuse("用户名或密码错误！");
		String sid = UUID.randomUUID().toString().replace("-", "");
		Session s = new Session();
		s.userId = a.userId;
		s.lastUsed = System.currentTimeMillis();
		sessions.put(sid, s);
		JsonObject user = new JsonObject();
		user.addProperty("userId", a.userId);
		user.addProperty("userName", a.userName);
		user.addProperty("password", a.password);
		JsonObject r = devicesOf(a.userId);
		r.addProperty("sessionId", sid);
		r.add("user", user);
		return r;
	}

	JsonObject validateCode(String phone, String type) {
		if (phone == null || phone.isEmpty() || !("1".equals(type) || "2".equals(type)))
			throw new RpcError("9", "Invalid arguments");
		if ("1".equals(type) && account(phone) != null) return refuse("该手机号已注册！");
		if ("2".equals(type) && account(phone) == null) return refuse("该手机号未注册！");
		Code c = new Code();
		c.code = String.valueOf(1000 + random.nextInt(9000));
		c.type = type;
		c.time = System.currentTimeMillis();
		codes.put(phone, c);
		System.out.println("[cloud] SMS to " + phone + ": validate code " + c.code + " (type " + type + ")");
		return ok().o;
	}

	boolean codeMatches(String phone, String type, String code) {
		Code c = codes.get(phone);
		return c != null && c.type.equals(type) && c.code.equals(code)
				&& System.currentTimeMillis() - c.time <= CODE_TTL;
	}

	JsonObject register(Map<String, String> p) {
		String phone = p.get("userName"), pwd = p.get("password");
		if (!codeMatches(phone, "1", p.get("validateCode"))) return refuse("验证码错误！");
		if (account(phone) != null) return refuse("该手机号已注册！");
		if (pwd == null || pwd.isEmpty()) return refuse("密码不能为空！");
		Account a = new Account();
		for (Account o : seed.accounts)
			a.userId = Math.max(a.userId, o.userId);
		a.userId++;
		a.userName = phone;
		a.password = pwd;
		seed.accounts.add(a);
		codes.remove(phone);
		return ok().o;
	}

	JsonObject resetPassword(Map<String, String> p) {
		String phone = p.get("userName"), pwd = p.get("password");
		if (!codeMatches(phone, "2", p.get("validateCode"))) return refuse("验证码错误！");
		Account a = account(phone);
		if (a == null) return refuse("该手机号未注册！");
		if (pwd == null || pwd.isEmpty()) return refuse("密码不能为空！");
		a.password = pwd;
		codes.remove(phone);
		return ok().o;
	}

	Account account(String phone) {
		for (Account a : seed.accounts)
			if (a.userName.equals(phone)) return a;
		return null;
	}

	// ---- devices
	Dev device(String sn) {
		for (Dev d : seed.devices)
			if (d.sn.equals(sn)) return d;
		return null;
	}

	Dev deviceById(int id) {
		for (Dev d : seed.devices)
			if (d.id != null && d.id == id) return d;
		return null;
	}

	static Dev owned(long userId, Dev d) {
		return d != null && d.owner != null && d.owner == userId ? d : null;
	}

	JsonObject forApp(Dev d) {
		JsonObject o = gson.toJsonTree(d).getAsJsonObject();
		for (String k : new String[] { "validateCode", "owner", "pan", "formats" })
			o.remove(k);
		return o;
	}

	JsonObject devicesOf(long userId) {
		JsonArray list = new JsonArray();
		for (Dev d : seed.devices)
			if (owned(userId, d) != null) list.add(forApp(d));
		int unread = 0;
		for (Msg m : seed.messages)
			if (visible(userId, m) && (m.state == null || m.state == 0)) unread++;
		return ok().with("devices", list).with("noReadNum", unread).o;
	}

	JsonObject getDevice(Dev d) {
		if (d == null) return refuse("设备不存在！");
		if (d.owner != null) return refuse("设备已被绑定！");
		return ok().with("device", forApp(d)).o;
	}

	JsonObject addDevice(long userId, int deviceId, String code) {
		Dev d = deviceById(deviceId);
		if (d == null) return refuse("设备不存在！");
		if (d.owner != null) return refuse("设备已被绑定！");
		if (d.validateCode == null || !d.validateCode.equals(code)) return refuse("验证码错误！");
		d.owner = userId;
		return ok().o;
	}

	JsonObject setParam(Dev d, String param) {
		if (d == null) return refuse("设备不存在！");
		if ("enablePIR".equals(param) || "disablePIR".equals(param)) d.PIR = param.substring(0, param.length() - 3);
		else if ("enableREC".equals(param) || "disableREC".equals(param)) d.REC = param.substring(0, param.length() - 3);
		else if ("Y--".equals(param)) d.pan--;
		else if ("Y++".equals(param)) d.pan++;
		else if ("format".equals(param)) {
			if (d.tfcard == null || d.tfcard.totalStorage == null || "-1".equals(d.tfcard.totalStorage))
				return refuse("设备没有TF卡！");
			d.tfcard.restStorage = d.tfcard.totalStorage;
			d.formats++;
		} else
			return refuse("参数错误！");
		return ok().o;
	}

	JsonObject updateDevice(Dev d, Map<String, String> p) {
		if (d == null) return refuse("设备不存在！");
		String name = p.get("deviceName"), off = p.get("offNote");
		if (name != null && name.trim().isEmpty()) return refuse("设备名称不能为空！");
		if (off != null && !"0".equals(off) && !"1".equals(off)) return refuse("参数错误！");
		if (name != null) d.name = name;
		if (off != null) d.offNote = off;
		return ok().o;
	}

	JsonObject tfDelete(Dev d, Map<String, String> p) {
		if (d == null) return refuse("设备不存在！");
		if (d.tfcard == null || "-1".equals(d.tfcard.totalStorage)) return refuse("设备没有TF卡！");
		int lower = num(p, "lowerLimit"), upper = num(p, "upperLimit"), method = num(p, "type");
		if (lower < 0 || upper > 100 || lower > upper || method < 0 || method > 2) return refuse("参数错误！");
		d.tfcard.lower_limit = String.valueOf(lower);
		d.tfcard.upper_limit = String.valueOf(upper);
		d.tfcard.method = String.valueOf(method);
		return ok().o;
	}

	JsonObject deviceVersion(Dev d, String type) {
		if (d == null) return refuse("设备不存在！");
		if (type != null && !"update".equals(type)) throw new RpcError("9", "Invalid arguments: type");
		String latest = seed.firmware.get(d.type);
		if (latest == null) return refuse("没有可用的固件！");
		if ("update".equals(type)) {
			d.fwVersion = latest;
			System.out.println("[cloud] device " + d.sn + " updated to firmware " + latest);
		}
		JsonObject v = new JsonObject();
		v.addProperty("version", latest);
		return ok().with("version", v).o;
	}

	// ---- messages
	boolean visible(long userId, Msg m) {
		if (m.sn != null) return owned(userId, device(m.sn)) != null;
		return m.userId == null || m.userId == userId;
	}

	JsonObject record(long userId, Msg m) {
		JsonObject o = new JsonObject();
		o.addProperty("id", m.id);
		o.addProperty("msgId", m.msgId);
		o.addProperty("userId", userId);
		o.addProperty("msgType", m.msgType);
		o.addProperty("title", m.title);
		o.addProperty("msgContent", m.msgContent);
		o.addProperty("msgPicture", m.msgPicture);
		o.addProperty("state", m.state == null ? 0 : m.state);
		// a timestamp as the server's database prints it ("...:ss.0"): the text screen drops the last 2 characters
		o.addProperty("sendDate", m.sendDate == null ? null : m.sendDate + ".0");
		o.addProperty("readDate", m.readDate);
		return o;
	}

	JsonObject msgList(long userId, Map<String, String> p) {
		int start = num(p, "start"), limit = num(p, "limit");
		if (start < 0 || limit < 0) throw new RpcError("9", "Invalid arguments: start/limit");
		Set<String> types = null;
		if (p.get("types") != null && !p.get("types").trim().isEmpty()) {
			types = new HashSet<String>();
			for (String t : p.get("types").split(","))
				types.add(t.trim());
		}
		List<Msg> hits = new ArrayList<Msg>();
		int unread = 0;
		for (Msg m : seed.messages) {
			if (!visible(userId, m) || (types != null && !types.contains(m.msgType))) continue;
			int i = 0; // newest first
			while (i < hits.size() && (hits.get(i).sendDate.compareTo(m.sendDate) > 0
					|| hits.get(i).sendDate.equals(m.sendDate) && hits.get(i).id > m.id)) i++;
			hits.add(i, m);
			if (m.state == null || m.state == 0) unread++;
		}
		JsonArray page = new JsonArray();
		for (int i = start; i < hits.size() && i < start + limit; i++)
			page.add(record(userId, hits.get(i)));
		return ok().with("msgList", page).with("count", hits.size()).with("noReadNum", unread).o;
	}

	JsonObject msgContent(long userId, int msgId, int recordId) {
		Msg m = message(recordId);
		if (m == null || !visible(userId, m) || (m.msgId != null && m.msgId != msgId))
			return refuse("消息不存在！");
		if (m.state == null || m.state == 0) {
			m.state = 1;
			m.readDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
		JsonObject r = ok().with("msgContent", m.msgContent).o;
		if (m.event != null) {
			JsonObject e = new JsonObject();
			e.addProperty("id", m.event.id != null ? m.event.id : m.id);
			e.addProperty("deviceSn", m.sn);
			e.addProperty("type", m.event.type);
			e.addProperty("pictureName", m.event.pictureName);
			e.addProperty("videoName", m.event.videoName);
			try { // ISO 8601 with offset: Gson's Date adapters read it whatever pattern they are given
				Date t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.sendDate);
				e.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(t));
			} catch (ParseException ex) {
				// no time kept for this event
			}
			r.add("event", e);
		}
		return r;
	}

	Msg message(int id) {
		for (Msg m : seed.messages)
			if (m.id != null && m.id == id) return m;
		return null;
	}

	JsonObject deleteMsgs(long userId, String ids) {
		List<Msg> doomed = new ArrayList<Msg>();
		for (String s : (ids == null ? "" : ids).split(",")) {
			if (s.trim().isEmpty()) continue;
			Msg m;
			try {
				m = message(Integer.parseInt(s.trim()));
			} catch (NumberFormatException e) {
				throw new RpcError("9", "Invalid arguments: msgIds");
			}
			if (m == null || !visible(userId, m)) return refuse("消息不存在！");
			doomed.add(m);
		}
		if (doomed.isEmpty()) throw new RpcError("9", "Invalid arguments: msgIds");
		for (Iterator<Msg> it = seed.messages.iterator(); it.hasNext();)
			if (doomed.contains(it.next())) it.remove();
		return ok().o;
	}

	// ---- helpers
	static int num(Map<String, String> p, String k) {
		try {
			return Integer.parseInt(p.get(k).trim());
		} catch (RuntimeException e) {
			throw new RpcError("9", "Invalid arguments: " + k);
		}
	}

	static class Reply {
		final JsonObject o = new JsonObject();
		Reply with(String k, Object v) {
			if (v instanceof Number) o.addProperty(k, (Number) v);
			else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
			else o.addProperty(k, (String) v);
			return this;
		}
	}

	static Reply ok() {
		Reply r = new Reply();
		r.o.addProperty("successful", true);
		return r;
	}

	static JsonObject refuse(String errorMsg) {
		JsonObject o = new JsonObject();
		o.addProperty("successful", false);
		o.addProperty("errorMsg", errorMsg);
		return o;
	}
}
