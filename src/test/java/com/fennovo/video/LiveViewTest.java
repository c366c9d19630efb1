/*
 * Drives the live-view screen for the device built by owned() and watches its state through the
 * monitor view's frame field, status texts, static flags on LiveViewActivity and the server's
 * device record. Camera.failures and Camera.passwords change how the camera answers, so each test
 * sets them before opening the screen. The tests cover these paths: opening from the device list,
 * connection failure and retry, a wrong password, switching quality, listening, talking and
 * panning, snapshot and recording files, the control bar and full screen, and leaving the screen.
 * Helpers at the top build the intent, wait on frames or text, and send touch sequences.
 */
package com.fennovo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.TestActivity;
import com.fennovo.activity.HistoryRecordActivity;
import com.fennovo.activity.MyDeceiveActivity;
import com.fennovo.activity.PhotoSdActivity;
import com.fennovo.config.StorageConfig;
import com.fennovo.reponse.Device;
import com.tutk.IOTC.Camera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class LiveViewTest extends AppTest {

	/**
	 * The screen reads its device from the "device" extra. wrongPasswordShowsItsMessage gives the
	 * camera 123456, so it no longer matches the 888888 set here.
	 */
	static Device owned() {
		Device device = new Device();
		device.setSn(OWNED);
		device.setName("客厅");
		device.setPassword("888888");
		return device;
	}

	public static <T extends Activity> T open(Class<T> type) {
		// Every screen opened this way gets an Intent to the class itself that carries owned() as
		// the "device" extra.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("device", owned()));
	}

	/** The frame the monitor shows, or null. */
	public static Bitmap frame(Activity activity) {
		// Reads the monitor view's private frame field by reflection, because the test has no
		// other way to see the shown Bitmap.
		return ReflectionHelpers.getField(activity.findViewById(R.id.monitor), "frame");
	}

	public static void awaitFrame(final Activity activity, final int color, final int width) {
		waitFor("frame", new Callable<Boolean>() {
			public Boolean call() {
				Bitmap bmp = frame(activity);
				// Waits for a frame whose top-left pixel has the given colour. A width of 0
				// accepts any size; otherwise the size must match, so awaitFrame(live, LIVE_COLOR,
				// 320) ignores an old 640-wide frame.
				return bmp != null && bmp.getPixel(0, 0) == color && (width == 0 || bmp.getWidth() == width);
			}
		});
	}

	static void awaitText(final Activity activity, final int id, final String text) {
		waitFor(text, new Callable<Boolean>() {
			public Boolean call() {
				// Compares the view's current text with the expected text on each check until they
				// are equal.
				return text.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		});
	}

	static void touch(View view, float... xs) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			// The first point is DOWN, the last is UP and any in between are MOVE, all at y 100
			// and 10 ms apart. For example, touch(v, 300, 200, 100, 50) is a leftward drag, while
			// touch(v, 100, 100) is a tap with no movement.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, xs[i], 100, 0));
		}
	}

	/** Picks a quality in the popup: the label shows it and the camera sends frames of its size. */
	static void choose(LiveViewActivity live, int id, String label, int width) {
		click(live, R.id.selectChannel);
		// The quality choices sit in the popup's content view, not the activity's, so they are
		// looked up there.
		live.qualityPopup.getContentView().findViewById(id).performClick();
		// Waiting for a frame of the new width is what shows that the camera has switched, and the
		// label is checked only after that.
		idleFor(300);
		awaitFrame(live, Camera.LIVE_COLOR, width);
		assertEquals(label, ((TextView) live.findViewById(R.id.selectChannel)).getText().toString());
	}

	@Test
	public void watchFromDeviceRow() {
		Activity mine = login();
		MyDeceiveActivity list = tab(mine, R.id.mainTabs_radio_myDeceive_layout, MyDeceiveActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listDevice);
		// performItemClick needs a row view, so one is built from the adapter for position 1, the
		// second row.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		LiveViewActivity live = awaitNext(LiveViewActivity.class);
		awaitFrame(live, Camera.LIVE_COLOR, 0);
		assertEquals(View.GONE, live.findViewById(R.id.status_tv).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.play_video_bt).getVisibility());
		// The default label is 超清, which qualityListenTalkPan pairs with 640-wide frames.
		assertEquals("超清", ((TextView) live.findViewById(R.id.selectChannel)).getText().toString());
	}

	@Test
	public void failuresShowTheirMessageAndRetry() {
		// With failures set to 3 for OWNED, the first connection ends in the network message with
		// the retry button shown.
		Camera.failures.put(OWNED, 3);
		LiveViewActivity live = open(LiveViewActivity.class);
		awaitText(live, R.id.status_tv, "连接失败，请检查手机或设备是否接入网络");
		assertEquals(View.VISIBLE, live.findViewById(R.id.anginConnect).getVisibility());
		Camera.failures.put(OWNED, 6);
		click(live, R.id.anginConnect);
		// The retry button hides while reconnecting. With failures set to 6 it comes back once the
		// attempt times out, and after clear() a retry brings frames.
		assertEquals(View.GONE, live.findViewById(R.id.anginConnect).getVisibility());
		waitFor("time-out", () -> live.findViewById(R.id.anginConnect).getVisibility() == View.VISIBLE);
		Camera.failures.clear();
		click(live, R.id.anginConnect);
		awaitFrame(live, Camera.LIVE_COLOR, 0);
	}

	@Test
	public void wrongPasswordShowsItsMessage() throws Exception {
		Camera.passwords.put(OWNED, "123456");
		LiveViewActivity live = open(LiveViewActivity.class);
		awaitText(live, R.id.status_tv, "设备密码错误");
		// Real time has to pass before the looper runs what became due, so that a late progress
		// update would already have replaced the message.
		Thread.sleep(800); // the connecting progress must not come back over the message
		idleFor(0);
		assertEquals("设备密码错误", ((TextView) live.findViewById(R.id.status_tv)).getText().toString());
	}

	@Test
	public void qualityListenTalkPan() throws Exception {
		final LiveViewActivity live = open(LiveViewActivity.class);
		// The screen starts at the 640 size. 标清 switches to 320 and 超清 switches back to 640.
		awaitFrame(live, Camera.LIVE_COLOR, 640);
		choose(live, R.id.good_channel, "标清", 320);
		choose(live, R.id.best_channel, "超清", 640);

		click(live, R.id.listening_rl);
		// listening is static on LiveViewActivity, so it is read without the instance, and each
		// tap flips it.
		assertTrue(LiveViewActivity.listening);
		click(live, R.id.listening_rl);
		assertTrue(!LiveViewActivity.listening);
		click(live, R.id.play_talk_bt);
		assertEquals(View.VISIBLE, live.findViewById(R.id.tall_back_rl).getVisibility());
		View talk = live.findViewById(R.id.talk_back_iv);
		// A long click starts speaking, and the UP event that follows ends it.
		talk.performLongClick();
		assertTrue(LiveViewActivity.speaking);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(!LiveViewActivity.speaking);
		click(live, R.id.call_close_iv);
		assertEquals(View.GONE, live.findViewById(R.id.tall_back_rl).getVisibility());

		View monitor = live.findViewById(R.id.monitor);
		touch(monitor, 300, 200, 100, 50);
		// A leftward drag leaves pan at -1 in the server's record. Two rightward drags are sent
		// before the test waits for 1.
		waitFor("pan left", () -> server.device(OWNED).get("pan").getAsInt() == -1);
		touch(monitor, 50, 100, 200, 300);
		touch(monitor, 50, 100, 200, 300);
		waitFor("pan right", () -> server.device(OWNED).get("pan").getAsInt() == 1);
	}

	@Test
	public void recordAndSnapshotWriteTheAlbumFiles() throws Exception {
		LiveViewActivity live = open(LiveViewActivity.class);
		awaitFrame(live, Camera.LIVE_COLOR, 0);
		click(live, R.id.play_previously_bt);
		// The snapshot's path is the first one the media scanner was given.
		String photo = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		// The file must be non-empty and lie under Monitor in a folder of four, two and two digits
		// joined by dots, with a name of thirteen digits and .jpg.
		assertTrue(photo, photo.matches(".*/Monitor/\\d{4}\\.\\d\\d\\.\\d\\d/\\d{13}\\.jpg") && new File(photo).length() > 0);
		click(live, R.id.play_video_bt);
		assertEquals(View.VISIBLE, live.findViewById(R.id.record_action_bg).getVisibility());
		// At least two recorded seconds give the video file real content before recording stops.
		waitFor("frames recorded", () -> live.recordedSeconds >= 2);
		click(live, R.id.play_video_bt);
		assertEquals(View.GONE, live.findViewById(R.id.record_action_bg).getVisibility());
		File day = new File(photo).getParentFile();
		// The video goes into the same day folder as the photo, and exactly one .avi of more than
		// 1000 bytes must be there.
		File[] videos = day.listFiles((dir, name) -> name.endsWith(".avi"));
		assertEquals(1, videos.length);
		assertTrue(videos[0].length() > 1000);
		// A .png with the video's base name must also be written to StorageConfig.moncameraDir.
		assertTrue(new File(StorageConfig.moncameraDir + videos[0].getName().replace(".avi", ".png")).isFile());
		// Once external storage reads as removed, a snapshot only shows the no-SD-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(live, R.id.play_previously_bt);
		assertEquals("您的手机未安装SD卡", toast());
	}

	@Test
	public void controlsFullScreenAndButtons() {
		ActivityController<LiveViewActivity> controller = Robolectric.buildActivity(LiveViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveViewActivity.class).putExtra("device", owned())).setup();
		LiveViewActivity live = controller.get();
		awaitFrame(live, Camera.LIVE_COLOR, 0);
		View bar = live.findViewById(R.id.button_action_rl);
		// The control bar starts hidden, and each tap on the monitor toggles it.
		assertEquals(View.GONE, bar.getVisibility());
		touch(live.findViewById(R.id.monitor), 100, 100);
		assertEquals(View.VISIBLE, bar.getVisibility());
		touch(live.findViewById(R.id.monitor), 100, 100);
		assertEquals(View.GONE, bar.getVisibility());
		// stop while listening and recording: both end
		click(live, R.id.listening_rl);
		click(live, R.id.play_video_bt);
		// Stopping the video while listening and recording must clear both flags and hide the
		// recording indicator.
		click(live, R.id.play_iv);
		assertEquals(View.GONE, live.findViewById(R.id.monitor).getVisibility());
		assertFalse(LiveViewActivity.listening || LiveViewActivity.recording);
		assertEquals(View.GONE, live.findViewById(R.id.record_action_bg).getVisibility());
		click(live, R.id.play);
		waitFor("shown again", () -> live.findViewById(R.id.monitor).getVisibility() == View.VISIBLE);

		// Changing the qualifiers and calling configurationChange() switches the screen to
		// landscape. That sets the full-screen flag, hides includeLayout and makes taps show the
		// landscape bar; portrait undoes the first two.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.GONE, live.findViewById(R.id.includeLayout).getVisibility());
		touch(live.findViewById(R.id.monitor), 100, 100);
		assertEquals(View.VISIBLE, live.findViewById(R.id.button_action_rl_land).getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
		assertEquals(View.VISIBLE, live.findViewById(R.id.includeLayout).getVisibility());

		click(live, R.id.snapshot_iv);
		// The snapshot and history buttons are checked through the Intents they start. The history
		// Intent must carry the same device.
		assertEquals(PhotoSdActivity.class.getName(), nextIntent().getComponent().getClassName());
		click(live, R.id.history_iv);
		Intent history = nextIntent();
		assertEquals(HistoryRecordActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(OWNED, ((Device) history.getSerializableExtra("device")).getSn());
		start(HistoryRecordActivity.class, history);
		// leaving stops the traffic poll that a tap started
		touch(live.findViewById(R.id.monitor), 100, 100);
		controller.pause().stop().destroy();
		assertNull(LiveViewActivity.pollTimer);
	}

	@Test
	public void testActivityShowsTheDevice() {
		ActivityController<TestActivity> run = Robolectric.buildActivity(TestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("device", owned())).setup();
		// TestActivity reaches the same 640-wide frames as the live screen.
		awaitFrame(run.get(), Camera.LIVE_COLOR, 640);
		// leaving stops the show, and the camera lets go of the screen
		run.pause().stop().destroy();
		// After destroy, the camera kept for OWNED has no snapshot for channel 0 and no longer
		// lists the activity among its listeners.
		Camera camera = CameraManager.cameras.get(OWNED);
		assertNull(camera.Snapshot(0));
		assertFalse(ReflectionHelpers.<List<?>>getField(camera, "listeners").contains(run.get()));
	}
}
