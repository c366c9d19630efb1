package com.fennovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.config.StorageConfig;
import com.fennovo.login.LoginAcitivty;
import com.fennovo.video.CameraManager;
import com.fennovo.video.DeviceCamera;
import com.fennovo.welcome.WelcomeActivity;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.CloudServer;

/**
 * Base of the app's tests: the cloud server stand-in runs in-process on free ports for each test,
 * and the app's address settings point at it. The app is driven from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String USER = "13800000000", PASSWORD = "abc123";
	/** Seed devices of stubs/server/data.json: owned and online, unowned and offline, unowned and online. */
	public static final String OWNED = "CAM0000000000000001A", OFFLINE = "CAM0000000000000002B", FREE = "CAM0000000000000003C";

	protected CloudServer server;

	@Before
	public void startServer() {
		server = CloudServer.start(0, 0, "stubs/server/data.json");
		System.setProperty("fennovo.router", server.routerUrl());
		System.setProperty("fennovo.push", "http://127.0.0.1:" + server.httpPort());
		System.setProperty("fennovo.wifi.host", "127.0.0.1");
		System.setProperty("fennovo.wifi.port", String.valueOf(server.socketPort()));
		Camera.passwords.clear();
		Camera.failures.clear();
		// As at a fresh start of the app: no camera is kept from an earlier test; the phone has an SD card.
		for (DeviceCamera camera : CameraManager.cameras.values())
			camera.disconnect();
		CameraManager.cameras.clear();
		CameraManager.sessions.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageConfig.moncameraDir = Environment.getExternalStorageDirectory() + "/MonCamera/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, letting the app's worker threads answer. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call()))
					return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the main looper's clock run on, as the delayed posts of the app need. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity that the app asked to start, or null. */
	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts, as Android would, the activity that the app asked for last. */
	public static <T extends Activity> T next(Class<T> expected) {
		return nextController(expected).get();
	}

	/** The same, keeping the controller that drives the activity's life (pause, stop, turns). */
	public static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
		Intent intent = nextIntent();
		assertNotNull("no activity was started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName()))
			fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/** Waits until the app asks for the given activity, then starts it. */
	public static <T extends Activity> T awaitNext(final Class<T> expected) {
		final Intent[] found = new Intent[1];
		waitFor(expected.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				Intent intent;
				while ((intent = nextIntent()) != null)
					if (expected.getName().equals(intent.getComponent().getClassName()))
						found[0] = intent;
				return found[0] != null;
			}
		});
		return start(expected, found[0]);
	}

	/** Taps a tab of the main screen and starts its content as the tab host would (Robolectric's TabHost starts none). */
	public static <T extends Activity> T tab(Activity mine, int tabLayout, Class<T> type) {
		click(mine, tabLayout);
		Intent content = shadowOf(shadowOf(((TabActivity) mine).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(type.getName(), content.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, content);
		shadowOf(controller.get()).setParent(mine);
		return controller.setup().get();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The app's start: the splash, then after its delay the log-in screen. */
	public static LoginAcitivty launch() {
		start(WelcomeActivity.class, null);
		idleFor(3000);
		return next(LoginAcitivty.class);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the TextView with the id inside the view row of the activity. */
	public static String text(Activity activity, int row, int id) {
		return ((TextView) activity.findViewById(row).findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the latest toast shows the text. */
	public static void awaitToast(final String text) {
		waitFor("toast " + text, () -> text.equals(toast()));
	}

	/** From the app's start, logs in with the seed account and opens the main tab screen. */
	public static Activity login() {
		LoginAcitivty login = launch();
		type(login, R.id.login_name, USER);
		type(login, R.id.login_pasword, PASSWORD);
		click(login, R.id.login_tv);
		return awaitNext(com.fennovo.activity.MineActivity.class);
	}
}
