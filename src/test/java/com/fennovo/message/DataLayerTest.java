/*
 * Runs the app's server tasks the way the screens start them and checks the message codes they
 * send back. Each task gets a fresh Handler on the main looper that records every msg.what it
 * receives, and code() returns the first of these codes. The log-in test checks three cases: a
 * wrong password (code 1, with the server's message), a good one (code 0, with the user and the
 * devices), and a router address that never replies (code 800). The session test clears the
 * server's sessions before each of twelve tasks and expects each task's usual code and a new
 * stored session id. It then changes the account's password so that renewal fails and expects 400
 * or 3.
 */
package com.fennovo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennovo.AppTest;
import com.fennovo.entity.Tfcard;
import com.fennovo.entity.UserBase;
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
 * log-in error codes and session renewal.
 */
public class DataLayerTest extends AppTest {

	final Context context = RuntimeEnvironment.getApplication();

	/** Collects the codes a task sends, on the main looper as the screens' handlers do. */
	static class Codes extends Handler {
		/**
		 * Codes are kept in arrival order, and next() takes them from the front.
		 */
		final List<Integer> got = new CopyOnWriteArrayList<Integer>();

		Codes() {
			// Binding to the main looper means a task's messages are handled where a screen's
			// handler would handle them.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what);
		}

		int next() {
			// Waits until at least one code has arrived, then removes and returns the oldest one.
			waitFor("a code", () -> !got.isEmpty());
			return got.remove(0);
		}
	}

	interface Start {
		void with(Handler handler);
	}

	/**
	 * A new Codes for each call keeps one task's codes apart from the next. Only the first code is
	 * returned, and any later ones are dropped with the handler.
	 */
	static int code(Start task) {
		Codes codes = new Codes();
		task.with(codes);
		return codes.next();
	}

	int logIn(String user, String password) {
		// getClientid makes a random client id on its first call and reads the same id back from
		// the "push" preferences after that.
		return code(h -> LoginHolder.start(h, context, user, password, PushManager.getInstance().getClientid(context)));
	}

	String storedSession() {
		new DatabaseUtil(context, "user");
		// Reads the session id from the first stored UserBase row, which is where a renewed log-in
		// leaves its new session.
		return ((UserBase) DatabaseUtil.findFirst(UserBase.class)).getSessionId();
	}

	@Test
	public void logInCodes() throws Exception {
		assertEquals(1, logIn(USER, "abc124"));
		assertEquals("用户名或密码错误！", LoginHolder.getLoginResponse().getErrorMsg());
		assertEquals(0, logIn(USER, PASSWORD));
		assertEquals(OWNED, LoginHolder.getLoginResponse().getUserDevices().get(0).getSn());
		assertEquals(USER, LoginHolder.getLoginResponse().getUser().getUserName());

		// Port 0 lets the system choose a free port. The socket accepts the connection but never
		// writes, so the log-in task reports 800 instead of 0 or 1.
		ServerSocket silent = new ServerSocket(0); // takes the request, never answers
		System.setProperty("fennovo.router", "http://127.0.0.1:" + silent.getLocalPort() + "/camera/router");
		assertEquals(800, logIn(USER, PASSWORD));
		silent.close();
	}

	/** Every task that sends the session logs in again when the server has forgotten it, then reruns. */
	@Test
	public void everySessionCallRenewsAnExpiredSession() {
		// Logging in first gives storedSession() a user row to read before the first call.
		login();
		final Tfcard tf = new Tfcard();
		tf.setLower_limit("10");
		tf.setUpper_limit("80");
		tf.setMethod("1");
		// Each entry pairs the code a task should send with the lambda that starts it.
		List<Object[]> calls = new ArrayList<Object[]>();
		calls.add(new Object[] { 17, (Start) h -> UserDevicesHolder.start(h, context) });
		calls.add(new Object[] { 12, (Start) h -> DeviceInfoHolder.start(h, context, OWNED) });
		calls.add(new Object[] { 200, (Start) h -> CurrentDeviceHolder.start(h, context, FREE) });
		calls.add(new Object[] { 1, (Start) h -> ParamTask.startParamTask(h, context, 3, "333333") });
		calls.add(new Object[] { 19, (Start) h -> UpdateDeviceTask.startUpdateDevice(h, context, "书房", FREE, null) });
		calls.add(new Object[] { 9, (Start) h -> TfDeleteTask.startTfDelete(h, context, FREE, tf) });
		calls.add(new Object[] { 15, (Start) h -> DeviceVersionTask.startUpdateDeviceVersion(context, h, OWNED, null) });
		calls.add(new Object[] { 200, (Start) h -> DeleteDeviceLauncher.start(h, context, 3) });
		calls.add(new Object[] { 200, (Start) h -> MessageListLoader.loadMessages(context, h, 0, 20, "0,1,2,3,4") });
		calls.add(new Object[] { 200, (Start) h -> MsgHolder.start(context, h, 104, 4) });
		calls.add(new Object[] { 13, (Start) h -> DeleteMsgLauncher.start(context, h, "4") });
		calls.add(new Object[] { 200, (Start) h -> FeedbackLauncher.start(h, context, "很好用") });
		for (Object[] call : calls) {
			String old = storedSession();
			server.forgetSessions();
			// indexOf names the failing entry in the message: for example, "code of call 3" is the
			// ParamTask entry, which must send 1.
			assertEquals("code of call " + calls.indexOf(call), call[0], code((Start) call[1]));
			assertNotEquals(old, storedSession());
		}
		// These are side effects of the loop: UpdateDeviceTask renamed FREE, and FeedbackLauncher
		// left exactly one feedback.
		assertEquals("书房", server.device(FREE).get("name").getAsString());
		assertEquals(1, server.feedback().size());

		// renewal refused: the stored password is no longer the account's
		assertEquals(20, code(h -> ValidateCodeTask.startValidateCode(h, context, USER, "2")));
		// The reset uses the code the server last sent by SMS, which makes new789 the account's
		// password while the app still holds the old one.
		assertEquals(2, code(h -> ResetPasswordTask.startResetPassword(h, context, USER, "new789", server.lastSmsCode(USER))));
		server.forgetSessions();
		// With the sessions forgotten and renewal refused, this task sends 400, and the two tasks
		// below send 3.
		assertEquals(400, code(h -> UserDevicesHolder.start(h, context)));
		assertEquals(3, code(h -> TfDeleteTask.startTfDelete(h, context, FREE, tf)));
		assertEquals(3, code(h -> UpdateDeviceTask.startUpdateDevice(h, context, "书房", FREE, null)));
	}
}
