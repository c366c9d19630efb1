/*
 * Robolectric tests of the account flows from the login screen: logging in, the login errors,
 * sign-up and password reset with SMS codes from the fake server, leaving the app, and traffic
 * counting. The class's shadows let tests catch the app's exit as an Ended error and set the
 * receive traffic directly through Traffic.kb. storedUser reads the local "user" database, fill
 * types the code and both passwords, and requestCode waits until the server has sent a code.
 */
package com.fennovo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.activity.DataActivity;
import com.fennovo.activity.MineActivity;
import com.fennovo.activity.MyDeceiveActivity;
import com.fennovo.brodcast.BootCompletedReceiver;
import com.fennovo.brodcast.ShutdownReceiver;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.Device;
import com.fennovo.service.rowService;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.DeviceCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.List;

/**
 * From the app's start: log in, sign up, reset the password, leave, and the traffic figures.
 * Killing the process ends the call that asks for it (ProcessEnd), as on a device.
 */
@Config(shadows = { AccountTest.ProcessEnd.class, AccountTest.Traffic.class })
public class AccountTest extends AppTest {

	// An Error rather than an Exception, so a catch of Exception on the way to killProcess does
	// not stop it.
	static class Ended extends Error {
	}

	@Implements(Process.class)
	public static class ProcessEnd extends ShadowProcess {
		@Implementation
		protected static void killProcess(int pid) {
			throw new Ended();
		}
	}

	/** This app's traffic in KB, as Android counts it. */
	@Implements(TrafficStats.class)
	public static class Traffic extends ShadowTrafficStats {
		/**
		 * volatile: the test thread writes it, and whichever thread calls getUidRxBytes reads it.
		 */
		static volatile long kb;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Received bytes are kb × 1024, so 1000 gives 1,024,000; sent bytes are always 0, so
			// only receive traffic is counted.
			return kb * 1024;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return 0;
		}
	}

	static UserBase storedUser() {
		// As with devices, the constructor only selects the "user" database before the static
		// lookup.
		new DatabaseUtil(RuntimeEnvironment.getApplication(), "user");
		return (UserBase) DatabaseUtil.findFirst(UserBase.class);
	}

	/** Taps a button of the dialog shown last. */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs the click's posted work before the caller checks anything.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void logInStoresSessionAndDevicesAndFillsInTheNextStart() {
		MineActivity mine = (MineActivity) login();
		// Logging in lands on tab "1", whose content is MyDeceiveActivity.
		assertEquals("1", mine.getTabHost().getCurrentTabTag());
		assertEquals(MyDeceiveActivity.class.getName(),
				shadowOf(shadowOf(mine.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		UserBase user = storedUser();
		assertEquals(USER, user.getUserName());
		assertEquals(PASSWORD, user.getPassword());
		// The stored session id has 32 characters.
		assertEquals(32, user.getSessionId().length());
		new DatabaseUtil(mine, "device");
		List<Device> devices = DatabaseUtil.findAll(Device.class);
		assertEquals(1, devices.size());
		assertEquals(OWNED, devices.get(0).getSn());
		assertTrue(CameraManager.cameras.containsKey(OWNED));

		// A new launch fills in the saved name and password.
		LoginAcitivty again = launch();
		assertEquals(USER, text(again, R.id.login_name));
		assertEquals(PASSWORD, text(again, R.id.login_pasword));
	}

	@Test
	public void logInErrorsAreShown() {
		LoginAcitivty login = launch();
		type(login, R.id.login_name, USER);
		// With no password the form is refused before any network check.
		click(login, R.id.login_tv);
		assertEquals("请输入有效的帐号和密码", toast());

		type(login, R.id.login_pasword, "wrong1");
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Activity.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the no-network toast appears; once the network is back, the wrong
		// password reaches the server and no screen is started.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.login_tv);
		assertEquals("没有可用网络，请检查你的网络", toast());

		shadowOf(cm).setActiveNetworkInfo(network);
		click(login, R.id.login_tv);
		awaitToast("用户名或密码错误！");
		assertNull(nextIntent());
	}

	// Both all-digit "123456" and all-letter "xyzabc" are refused with this message, while
	// "new123" and "xyz789" are accepted.
	static final String WEAK = "设置的密码格式不正确,请设定数字和字数的6位数密码";

	/** Types into the sign-up / reset screen and taps next; the code is the one the SMS brought. */
	static void fill(Activity screen, String code, String pwd, String again) {
		type(screen, R.id.number_et, code);
		type(screen, R.id.pwd_et, pwd);
		type(screen, R.id.new_pwd_et, again);
	}

	void requestCode(Activity screen, final String phone) {
		// The wait ends once the server has recorded a code for that phone.
		type(screen, R.id.get_code_et, phone);
		click(screen, R.id.get_code_tv);
		waitFor("SMS code", () -> server.lastSmsCode(phone) != null);
	}

	@Test
	public void signUpWithSmsCodeEndsLoggedIn() {
		LoginAcitivty login = launch();
		click(login, R.id.newUsr_tv);
		IdentifyingCodeAcitivity screen = next(IdentifyingCodeAcitivity.class);
		String phone = "13912345678";
		requestCode(screen, phone);
		// After the first tick the button text starts with "重获验证码(5".
		waitFor("countdown", () -> text(screen, R.id.get_code_tv).startsWith("重获验证码(5"));
		String code = server.lastSmsCode(phone);
		// With the code missing its first character, next has no click listener; a full code and
		// two passwords are needed to enable it.
		fill(screen, code.substring(1), "abc123", "abc123");
		assertFalse(screen.findViewById(R.id.next_tv).hasOnClickListeners());
		fill(screen, code, "abc123", "abc124");
		click(screen, R.id.next_tv);
		assertEquals("两次输入的密码不一致", toast());
		fill(screen, code, "123456", "123456");
		click(screen, R.id.next_tv);
		assertEquals(WEAK, toast());
		fill(screen, code, "new123", "new123");
		click(screen, R.id.next_tv);
		MineActivity mine = awaitNext(MineActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals(phone, storedUser().getUserName());
		assertEquals("new123", storedUser().getPassword());
		assertEquals("1", mine.getTabHost().getCurrentTabTag());
	}

	@Test
	public void signUpChecksThePhoneAndCountsDownToResend() {
		LoginAcitivty login = launch();
		click(login, R.id.newUsr_tv);
		final IdentifyingCodeAcitivity screen = next(IdentifyingCodeAcitivity.class);
		type(screen, R.id.get_code_et, "1381234567");
		click(screen, R.id.get_code_tv);
		assertEquals("请输入有效的手机电话号码", toast());
		type(screen, R.id.get_code_et, USER);
		click(screen, R.id.get_code_tv);
		awaitToast("该手机号已注册！");
		assertEquals("获取验证码", text(screen, R.id.get_code_tv));

		requestCode(screen, "13912345679");
		assertFalse(screen.findViewById(R.id.get_code_tv).hasOnClickListeners());
		waitFor("first tick", () -> text(screen, R.id.get_code_tv).startsWith("重获验证码(5"));
		IdentifyingCodeAcitivity.elapsedSeconds = 59; // a second before the end
		// The next tick ends the countdown: the text goes back to "重获验证码", and the button can be
		// tapped again.
		waitFor("countdown end", () -> "重获验证码".equals(text(screen, R.id.get_code_tv)));
		assertTrue(screen.findViewById(R.id.get_code_tv).hasOnClickListeners());

		click(screen, R.id.button_tv); // no code came: ask for another
		// The negative answer asks for another code: button_tv loses its listener and the
		// countdown starts over.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.findViewById(R.id.button_tv).hasOnClickListeners());
		waitFor("second countdown", () -> text(screen, R.id.get_code_tv).startsWith("重获验证码(5"));
		screen.finish();
	}

	@Test
	public void writeNumLeadsOnToTheCodeScreen() {
		WriteNumActivity write = start(WriteNumActivity.class, null);
		// A 10-digit number leaves getResult_tv without a listener; with 11 digits it is enabled
		// and passes the number to the code screen.
		type(write, R.id.number_et, "1391234567");
		assertFalse(write.findViewById(R.id.getResult_tv).hasOnClickListeners());
		type(write, R.id.number_et, "13912345670");
		click(write, R.id.getResult_tv);
		IdentifyingCodeAcitivity screen = next(IdentifyingCodeAcitivity.class);
		assertEquals("13912345670", text(screen, R.id.get_code_et));
	}

	@Test
	public void resetPasswordEndsLoggedInWithTheNewOne() {
		LoginAcitivty login = launch();
		click(login, R.id.forget_psw_tv);
		FindUserPswAcitivity screen = next(FindUserPswAcitivity.class);
		type(screen, R.id.get_code_et, "13912345671");
		click(screen, R.id.get_code_tv);
		// An unregistered number is refused, and no code is sent.
		awaitToast("该手机号未注册！");
		requestCode(screen, USER);
		// This picks a code sure to differ from the one sent: "1111" if that was "0000", otherwise
		// "0000".
		fill(screen, "0000".equals(server.lastSmsCode(USER)) ? "1111" : "0000", "xyz789", "xyz789");
		click(screen, R.id.next_tv);
		awaitToast("输入的验证码有误，请检查");
		requestCode(screen, USER);
		fill(screen, server.lastSmsCode(USER), "xyzabc", "xyzabc");
		click(screen, R.id.next_tv);
		assertEquals(WEAK, toast());
		fill(screen, server.lastSmsCode(USER), "xyz789", "xyz789");
		click(screen, R.id.next_tv);
		awaitNext(MineActivity.class);
		assertEquals("xyz789", storedUser().getPassword());
	}

	@Test
	public void backTwiceOnTheLogInScreenLeaves() {
		LoginAcitivty login = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast; the second reaches killProcess, and catching
		// Ended proves the app ended after finishing the screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		try {
			login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			throw new AssertionError("the app did not end");
		} catch (Ended e) {
			assertTrue(login.isFinishing());
		}
	}

	@Test
	public void quitFromMoreDisconnectsTheCamerasBeforeTheEnd() {
		MineActivity mine = (MineActivity) login();
		final DeviceCamera camera = CameraManager.cameras.get(OWNED);
		// The session is connected first, so the catch can check that quitting disconnected the
		// cameras before killProcess.
		camera.connect(OWNED);
		waitFor("camera", () -> camera.isSessionConnected());
		Activity more = tab(mine, R.id.mainTabs_radio_more_layout, com.fennovo.activity.MoreActivity.class);
		click(more, R.id.quit_tv);
		try {
			answer(DialogInterface.BUTTON_POSITIVE);
			throw new AssertionError("the app did not end");
		} catch (Ended e) {
			assertFalse(camera.isSessionConnected());
			assertTrue(more.isFinishing());
		}
	}

	@Test
	public void trafficIsCountedStoredAndShown() {
		// The counter reads 1000 KB at launch, and 3 × 1024 KB more by shutdown is stored as 3 MB
		// in all four figures (once, day, month and total).
		Traffic.kb = 1000;
		launch(); // counts from here
		Traffic.kb = 1000 + 3 * 1024;
		new ShutdownReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SHUTDOWN));
		DataActivity data = start(DataActivity.class, null);
		for (int id : new int[] { R.id.onceRowMuch_tv, R.id.dayRowMuch_tv, R.id.monthRowMuch_tv, R.id.allRowMuch_tv })
			assertEquals("3.00MB", text(data, id));

		// After a reboot the counter restarts at 0, and the boot receiver starts rowService; 1024
		// KB more makes the KB total 3 × 1024 + 1024 = 4 × 1024, with 1024 for this run.
		Traffic.kb = 0; // the device restarts
		new BootCompletedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(rowService.class.getName(), service.getComponent().getClassName());
		ServiceController<rowService> running = Robolectric.buildService(rowService.class, service).create();
		Traffic.kb += 1024;
		waitFor("total counted", () -> RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getInt("totallRow", 0) == 4 * 1024);
		assertEquals(1024, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getInt("onceRow", 0));
		running.destroy();
		// ll_button and its confirmation clear the totals, stored as 0 and shown as "0.00KB".
		click(data, R.id.ll_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0.00KB", text(data, R.id.allRowMuch_tv));
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getInt("totallRow", -1));
	}
}
