package com.fennovo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennovo.AppTest;
import com.fennovo.entity.MsgRecord;
import com.fennovo.entity.Tfcard;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server tasks as the screens start them, read through the Handler codes they send back:
 * error codes, session renewal, and the message paging and filter rules.
 */
public class DataLayerTest extends AppTest {

	final Context context = RuntimeEnvironment.getApplication();

	/** Collects the codes a task sends, on the main looper as the screens' handlers do. */
	static class Codes extends Handler {
		final List<Integer> got = new CopyOnWriteArrayList<Integer>();

		Codes() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what);
		}

		int next() {
			waitFor("a code", () -> !got.isEmpty());
			return got.remove(0);
		}
	}

	interface Start {
		void with(Handler handler);
	}

	static int code(Start task) {
		Codes codes = new Codes();
		task.with(codes);
		return codes.next();
	}

	int logIn(String user, String password) {
		return code(h -> LoginHolder.start(h, context, user, password, PushManager.getInstance().getClientid(context)));
	}

	String storedSession() {
		new DatabaseUtil(context, "user");
		return ((UserBase) DatabaseUtil.findFirst(UserBase.class)).getSessionId();
	}

	@Test
	public void logInCodes() throws Exception {
		assertEquals(1, logIn(USER, "abc124"));
		assertEquals("用户名或密码错误！", LoginHolder.getLoginResponse().getErrorMsg());
		assertEquals(0, logIn(USER, PASSWORD));
		assertEquals(OWNED, LoginHolder.getLoginResponse().getUserDevices().get(0).getSn());
		assertEquals(USER, LoginHolder.getLoginResponse().getUser().getUserName());

		ServerSocket silent = new ServerSocket(0); // takes the request, never answers
		System.setProperty("fennovo.router", "http://127.0.0.1:" + silent.getLocalPort() + "/camera/router");
		assertEquals(800, logIn(USER, PASSWORD));
		silent.close();
		assertEquals(2, logIn(USER, PASSWORD)); // refused connection
	}

	@Test
	public void signUpAndResetCodes() {
		String phone = "13912345600";
		assertEquals(21, code(h -> ValidateCodeTask.startValidateCode(h, context, USER, "1")));
		assertEquals("该手机号已注册！", ValidateCodeTask.getErrorMsg());
		assertEquals(21, code(h -> ValidateCodeTask.startValidateCode(h, context, phone, "2")));
		assertEquals("该手机号未注册！", ValidateCodeTask.getErrorMsg());
		assertEquals(20, code(h -> ValidateCodeTask.startValidateCode(h, context, phone, "1")));
		String wrong = server.lastSmsCode(phone).equals("1000") ? "1001" : "1000";
		assertEquals(3, code(h -> RegisterTask.startRegister(h, context, phone, "pwd123", wrong)));
		assertEquals(2, code(h -> RegisterTask.startRegister(h, context, phone, "pwd123", server.lastSmsCode(phone))));
		assertEquals(0, logIn(phone, "pwd123"));

		assertEquals(20, code(h -> ValidateCodeTask.startValidateCode(h, context, phone, "2")));
		assertEquals(3, code(h -> ResetPasswordTask.startResetPassword(h, context, phone, "pwd456", "0")));
		assertEquals(2, code(h -> ResetPasswordTask.startResetPassword(h, context, phone, "pwd456",
				server.lastSmsCode(phone))));
		assertEquals(1, logIn(phone, "pwd123"));
		assertEquals(0, logIn(phone, "pwd456"));

		System.setProperty("fennovo.router", "http://127.0.0.1:1/camera/router");
		assertEquals(22, code(h -> ValidateCodeTask.startValidateCode(h, context, phone, "1")));
		assertEquals(4, code(h -> RegisterTask.startRegister(h, context, phone, "pwd123", "1234")));
	}

	/** Every task that sends the session logs in again when the server has forgotten it, then reruns. */
	@Test
	public void everySessionCallRenewsAnExpiredSession() {
		login();
		final Tfcard tf = new Tfcard();
		tf.setLower_limit("10");
		tf.setUpper_limit("80");
		tf.setMethod("1");
		List<Object[]> calls = new ArrayList<Object[]>();
		calls.add(new Object[] { 17, (Start) h -> UserDevicesHolder.start(h, context) });
		calls.add(new Object[] { 12, (Start) h -> DeviceInfoHolder.start(h, context, OWNED) });
		calls.add(new Object[] { 200, (Start) h -> CurrentDeviceHolder.start(h, context, FREE) });
		calls.add(new Object[] { 1, (Start) h -> ParamTask.startParamTask(h, context, 3, "333333") });
		calls.add(new Object[] { 19, (Start) h -> UpdateDeviceTask.startUpdateDevice(h, context, "书房", FREE, null) });
		calls.add(new Object[] { 9, (Start) h -> TfDeleteTask.startTfDelete(h, context, FREE, tf) });
		calls.add(new Object[] { 15, (Start) h -> DeviceVersionTask.startUpdateDeviceVersion(context, h, OWNED, null) });
		calls.add(new Object[] { 200, (Start) h -> ItemFetchLauncher.start(h, context, 3) });
		calls.add(new Object[] { 200, (Start) h -> MessageListLoader.loadMessages(context, h, 0, 20, "0,1,2,3,4") });
		calls.add(new Object[] { 200, (Start) h -> MsgHolder.start(context, h, 104, 4) });
		calls.add(new Object[] { 13, (Start) h -> DeleteMsgLauncher.start(context, h, "4") });
		calls.add(new Object[] { 200, (Start) h -> NameFetchLauncher.start(h, context, "很好用") });
		for (Object[] call : calls) {
			String old = storedSession();
			server.forgetSessions();
			assertEquals("code of call " + calls.indexOf(call), call[0], code((Start) call[1]));
			assertNotEquals(old, storedSession());
		}
		assertEquals("书房", server.device(FREE).get("name").getAsString());
		assertEquals(1, server.feedback().size());

		// renewal refused: the stored password is no longer the account's
		assertEquals(20, code(h -> ValidateCodeTask.startValidateCode(h, context, USER, "2")));
		assertEquals(2, code(h -> ResetPasswordTask.startResetPassword(h, context, USER, "new789", server.lastSmsCode(USER))));
		server.forgetSessions();
		assertEquals(400, code(h -> UserDevicesHolder.start(h, context)));
	}

	@Test
	public void devicesAndMessages() {
		login();
		assertEquals(17, code(h -> UserDevicesHolder.start(h, context)));
		List<Device> devices = UserDevicesHolder.getUserDevices().getUserDevices();
		assertEquals(1, devices.size());
		assertEquals(4, UserDevicesHolder.getUserDevices().getNoReadNum());
		assertEquals(12, code(h -> DeviceInfoHolder.start(h, context, OWNED)));
		assertEquals("1.0.0", DeviceInfoHolder.getDevice().getFwVersion());
		assertEquals(11, code(h -> DeviceInfoHolder.start(h, context, FREE))); // not the user's

		// newest first, 6 visible (device 2's alarm is not the user's), 4 unread
		assertEquals(200, code(h -> MessageListLoader.loadMessages(context, h, 0, 2, "0,1,2,3,4")));
		assertEquals("[6, 5]", ids());
		assertEquals(6, MessageListLoader.getLastResponse().getCount());
		assertEquals(4, MessageListLoader.getLastResponse().getNoReadNum());
		assertEquals(10, code(h -> MessageListLoader.loadMessages(context, h, 2, 2, "0,1,2,3,4")));
		assertEquals("[2, 1]", ids());
		assertEquals(200, code(h -> MessageListLoader.loadMessages(context, h, 0, 20, "3")));
		assertEquals("[6, 1]", ids());
		assertEquals(1, MessageListLoader.getLastResponse().getNoReadNum());

		assertEquals(13, code(h -> DeleteMsgLauncher.start(context, h, "6, 1")));
		assertEquals(200, code(h -> MessageListLoader.loadMessages(context, h, 0, 20, "3")));
		assertEquals("[]", ids());
		assertEquals(14, code(h -> DeleteMsgLauncher.start(context, h, "7"))); // not the user's
	}

	static String ids() {
		List<Integer> ids = new ArrayList<Integer>();
		for (MsgRecord m : MessageListLoader.getLastResponse().getMsgList())
			ids.add(m.getKey());
		return ids.toString();
	}
}
