/*
 * Robolectric tests that drive the device set-up screens of a logged-in user and check each change
 * in three places: the fake server's record for OWNED, the local "device" database and the set-up
 * screen itself. deviceTab waits until the list holds its one device with a firmware version, and
 * openSetUp follows that row's dialog into setUpActivity. Child screens report back through an
 * intent that backTo hands to the open set-up instance's onNewIntent, so the set-up screen's
 * refresh is tested on the same object. The quality, push, alarm-sound and function tests go
 * through the More tab and watch camera frames, shared preferences and media-player shadows.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.LiveViewActivity;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** Device set-up from the device list's row dialog; quality, push, alarm sound, functions. */
public class SetUpTest extends AppTest {

	/** From the app's start: log in, then the device list tab (tag "1") of the main screen. */
	static MyDeceiveActivity deviceTab() {
		return deviceTab(login());
	}

	static MyDeceiveActivity deviceTab(Activity mine) {
		final MyDeceiveActivity list = DeviceListTest.deviceTab(mine);
		// The wait covers the firmware version as well as the count, because set-up shows that
		// version in its version row ("1.0.0" in setUpShowsTheDevice) and the firmware check needs
		// it.
		waitFor("device list", () -> list.devices.size() == 1 && list.devices.get(0).getFwVersion() != null);
		return list;
	}

	/** The row's arrow opens its dialog, whose set-up button opens setUpActivity. */
	static setUpActivity openSetUp(MyDeceiveActivity list) {
		// openDialog returns the row dialog's view; the click on its setup_ll entry is what starts
		// setUpActivity, which next() then returns.
		DeviceListTest.openDialog(DeviceListTest.row(list, 0)).findViewById(R.id.setup_ll).performClick();
		return next(setUpActivity.class);
	}

	/** A screen above set-up goes back to it: singleTop with CLEAR_TOP hands the intent to onNewIntent. */
	static void backTo(setUpActivity setUp) {
		// The returning intent has to name setUpActivity and carry CLEAR_TOP; delivering it to the
		// existing instance lets the tests see set-up refresh its rows in onNewIntent rather than
		// in a new screen.
		Intent back = nextIntent();
		assertEquals(setUpActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		setUp.onNewIntent(back);
	}

	static Device stored(String sn) {
		// The constructor is called only to select the "device" database before the static lookup
		// by the sn column; deleteDevice expects null once the row is gone.
		new DatabaseUtil(RuntimeEnvironment.getApplication(), "device");
		return (Device) DatabaseUtil.findFirstWhere(Device.class, "sn", sn);
	}

	@Test
	public void setUpShowsTheDevice() {
		setUpActivity setUp = openSetUp(deviceTab());
		// text(screen, row, child) reads a TextView inside a row layout; name, connection mode,
		// PIR state and version all come from the server's record for OWNED.
		assertEquals("客厅", text(setUp, R.id.device_tr, R.id.txt_tv));
		assertEquals("Wi-Fi连接", text(setUp, R.id.conect_wifi_layout, R.id.txt_tv));
		assertEquals("开启", text(setUp, R.id.activon_remind_tr, R.id.leftTxt_tv));
		assertEquals("1.0.0", text(setUp, R.id.m_device_version_tr, R.id.leftTxt_tv));
		assertEquals("下线通知", text(setUp, R.id.app_offline_tr, R.id.txt_tv));
		// The offline notice starts off, which the switch shows by drawing autologin_off.
		assertEquals(R.drawable.autologin_off, shadowOf(((android.widget.ImageView) setUp.offlineSwitch).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, setUp.findViewById(R.id.camera_off_line_ll).getVisibility());
		assertEquals(View.GONE, setUp.findViewById(R.id.no_camera_ll).getVisibility());
		// The TF card screen fills its total storage from the device, "7580" here.
		click(setUp, R.id.tfcard_operation_tr);
		assertEquals("7580", ((TextView) next(TfCardOperationActivity.class).findViewById(R.id.totalStorage)).getText().toString());
	}

	@Test
	public void renameReachesServerRowAndSetUp() {
		setUpActivity setUp = openSetUp(deviceTab());
		click(setUp, R.id.device_tr);
		Account_NickName nick = next(Account_NickName.class);
		assertEquals("客厅", ((TextView) nick.findViewById(R.id.editContent)).getText().toString());
		// A name of only spaces is refused with the failure toast, and no intent is started, so
		// set-up has nothing to receive.
		type(nick, R.id.editContent, "  ");
		click(nick, R.id.Right_iv);
		awaitToast("修改失败");
		assertNull(nextIntent());
		type(nick, R.id.editContent, "书房");
		click(nick, R.id.Right_iv);
		awaitToast("修改成功");
		// The server has the new name before backTo runs; after it, both the set-up row and the
		// local database show it.
		assertEquals("书房", server.device(OWNED).get("name").getAsString());
		backTo(setUp);
		assertEquals("书房", text(setUp, R.id.device_tr, R.id.txt_tv));
		assertEquals("书房", stored(OWNED).getName());
	}

	@Test
	public void pirRecAndRemindTime() {
		setUpActivity setUp = openSetUp(deviceTab());
		click(setUp, R.id.activon_remind_tr);
		CheckRemindActivity remind = next(CheckRemindActivity.class);
		// Each row's right_iv is its switch; this tap turns capture recording on, so REC becomes
		// "enable".
		remind.findViewById(R.id.remind_take_pic_tr).findViewById(R.id.right_iv).performClick();
		awaitToast("抓拍录像开启成功");
		assertEquals("enable", server.device(OWNED).get("REC").getAsString());
		// Turning activity detection off sets PIR to "disable" and also hides the capture row
		// beneath it.
		remind.findViewById(R.id.remind_action_tr).findViewById(R.id.right_iv).performClick();
		awaitToast("活动检测关闭成功");
		assertEquals("disable", server.device(OWNED).get("PIR").getAsString());
		assertEquals(View.GONE, remind.findViewById(R.id.remind_take_pic_tr).getVisibility());

		click(remind, R.id.remind_time_tr);
		RemindTimeActivity time = next(RemindTimeActivity.class);
		click(time, R.id.start_time_ll);
		// The start-time row opens a TimePickerDialog; after 7:05 is confirmed and the looper
		// runs, the row shows the zero-padded "07:05".
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertEquals("07:05", text(time, R.id.start_time_ll, R.id.leftTxt_tv));

		// The remind screen's back arrow sends the CLEAR_TOP intent, and set-up then reads
		// close_text for the PIR row.
		remind.findViewById(R.id.title_bar).findViewById(R.id.left_iv).performClick();
		backTo(setUp);
		assertEquals(setUp.getString(R.string.close_text), text(setUp, R.id.activon_remind_tr, R.id.leftTxt_tv));
		// Opened again with PIR off: its switch stays to turn it on, the capture row is hidden.
		click(setUp, R.id.activon_remind_tr);
		remind = next(CheckRemindActivity.class);
		assertTrue(remind.findViewById(R.id.remind_action_tr).isShown());
		assertEquals(View.GONE, remind.findViewById(R.id.remind_take_pic_tr).getVisibility());
	}

	@Test
	public void tfCardLimitsAndFormat() {
		setUpActivity setUp = openSetUp(deviceTab());
		click(setUp, R.id.tfcard_operation_tr);
		TfCardOperationActivity tf = next(TfCardOperationActivity.class);
		// "abc" is refused inside the click itself, before any request, so toast() reads the
		// message without waiting.
		type(tf, R.id.lowerLimit, "abc");
		click(tf, R.id.Right_iv);
		assertEquals("输入设置值格式有误哦，请检查", toast());
		// An emptied field keeps the stored value, here the refused one: refused again, no crash.
		type(tf, R.id.lowerLimit, "");
		click(tf, R.id.Right_iv);
		assertEquals("输入设置值格式有误哦，请检查", toast());
		// A lower limit of 95 is above the upper limit the screen holds, so it is refused.
		type(tf, R.id.lowerLimit, "95");
		click(tf, R.id.Right_iv);
		assertEquals("删除下行的值不能大于保存上行的值哦", toast());
		type(tf, R.id.lowerLimit, "10");
		// The method must be 0, 1 or 2; 5 is refused even though the limits are now valid.
		type(tf, R.id.method, "5");
		click(tf, R.id.Right_iv);
		assertEquals("轮询方式只能填0，1，2", toast());
		// With lower 10, upper 80 and method 2 the request reaches the server, which stores
		// lower_limit as "10".
		type(tf, R.id.upperLimit, "80");
		type(tf, R.id.method, "2");
		click(tf, R.id.Right_iv);
		awaitToast("设置成功");
		assertEquals("10", server.device(OWNED).getAsJsonObject("tfcard").get("lower_limit").getAsString());
		backTo(setUp);
		// The reopened screen shows the values read back, which proves they were kept and not just
		// left in the fields.
		click(setUp, R.id.tfcard_operation_tr);
		tf = next(TfCardOperationActivity.class);
		assertEquals("10", ((TextView) tf.findViewById(R.id.lowerLimit)).getText().toString());
		assertEquals("2", ((TextView) tf.findViewById(R.id.method)).getText().toString());

		// Formatting raises the server's formats counter from zero to 1.
		click(tf, R.id.deleteTfCard);
		awaitToast("格式化设备成功");
		assertEquals(1, server.device(OWNED).get("formats").getAsInt());
	}

	@Test
	public void firmwareCheckAndUpdate() {
		MyDeceiveActivity list = deviceTab();
		setUpActivity setUp = openSetUp(list);
		click(setUp, R.id.m_device_version_tr);
		// The version row asks the server about newer firmware, and an AlertDialog offers the
		// update.
		waitFor("update offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		final AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final NotificationManager notifications = (NotificationManager) setUp.getSystemService(Context.NOTIFICATION_SERVICE);
		// Accepting posts notification 0, titled with the device name and saying the device is
		// being upgraded.
		waitFor("notification", () -> shadowOf(notifications).getNotification(0) != null);
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals("设备客厅", shadowOf(notification).getContentTitle().toString());
		assertEquals("设备正在升级中....", shadowOf(notification).getContentText().toString());
		// The server's fwVersion moves to 1.0.1 once the update is done.
		waitFor("update", () -> "1.0.1".equals(server.device(OWNED).get("fwVersion").getAsString()));
		// For one more second the poll keeps failing on purpose while asserting that the latest
		// dialog is still the first offer, so the update's reply must not bring up a second offer.
		final long until = System.currentTimeMillis() + 1000;
		waitFor("the update's reply", () -> {
			assertTrue("offered again", ShadowDialog.getLatestDialog() == offer);
			return System.currentTimeMillis() > until;
		});

		// A new set-up asks again, finds the device already at the newest version and only shows a
		// toast.
		setUp = openSetUp(list);
		click(setUp, R.id.m_device_version_tr);
		awaitToast("已是最新版本，无需更新");
	}

	@Test
	public void offlineNoticeBothWays() {
		setUpActivity setUp = openSetUp(deviceTab());
		// Each tap flips offNote on the server, first to "1" and then back to "0", and each flip
		// is confirmed by a toast.
		setUp.offlineSwitch.performClick();
		awaitToast("开启成功");
		assertEquals("1", server.device(OWNED).get("offNote").getAsString());
		setUp.offlineSwitch.performClick();
		awaitToast("关闭成功");
		assertEquals("0", server.device(OWNED).get("offNote").getAsString());
	}

	@Test
	public void deleteDevice() throws Exception {
		MyDeceiveActivity list = deviceTab();
		setUpActivity setUp = openSetUp(list);
		// An empty thumbnail named after the device's sn, so the test can see the deletion remove
		// it.
		File thumb = new File(StorageConfig.moncameraDir + OWNED + ".png");
		thumb.getParentFile().mkdirs();
		new FileOutputStream(thumb).close();
		final com.fennovo.video.DeviceCamera camera = CameraManager.cameras.get(OWNED);
		// A connected session, so the test can see the deletion disconnect it.
		camera.connect(OWNED);
		waitFor("camera", () -> camera.isSessionConnected());
		// Right_iv opens a confirmation dialog, and its relatilayout_top confirms the deletion.
		click(setUp, R.id.Right_iv);
		ShadowDialog.getLatestDialog().findViewById(R.id.relatilayout_top).performClick();
		awaitToast("删除成功");
		// The server's owner may be missing or JSON null; either one counts as cleared.
		assertFalse(server.device(OWNED).has("owner") && !server.device(OWNED).get("owner").isJsonNull());
		assertFalse(thumb.exists());
		assertNull(stored(OWNED));
		assertFalse(camera.isSessionConnected());
		// Set-up finishes and starts MineActivity, whose device tab is then empty and shows the
		// no-camera layout.
		assertTrue(setUp.isFinishing());
		Activity mine = next(MineActivity.class);
		MyDeceiveActivity after = DeviceListTest.deviceTab(mine);
		assertEquals(0, after.devices.size());
		assertEquals(View.VISIBLE, after.findViewById(R.id.noCameraLayout).getVisibility());
	}

	/** Waits, after the action, for frames of the width that the stream quality gives (default 480). */
	static void frameWidth(final int expected, Runnable action) {
		// A one-element array, so the anonymous listener can write the width that the wait lambda
		// reads.
		final int[] width = new int[1];
		IRegisterIOTCListener frames = new IRegisterIOTCListener() {
			// Only decoded frames matter here; the other callbacks are left empty.
			public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) { width[0] = bmp.getWidth(); }
			public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {}
			public void receiveSessionInfo(Camera camera, int resultCode) {}
			public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {}
			public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {}
		};
		Camera camera = CameraManager.cameras.get(OWNED);
		// The listener is registered before the action so the first frames after it are seen, and
		// removed after the wait so it stops recording.
		camera.registerIOTCListener(frames);
		action.run();
		// Frames of another width, such as earlier ones, do not fail the test; they only keep it
		// waiting until a frame of the expected width arrives or waitFor gives up.
		waitFor("frames " + expected + " wide", () -> width[0] == expected);
		camera.unregisterIOTCListener(frames);
	}

	static void pick(Activity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The row view is built through the adapter and passed with the row as both position and
		// id, which is how the screen's item listener gets called.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static boolean ticked(Activity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// A row counts as chosen when its select_iv is visible; the view is built afresh, so it
		// reflects the adapter's current state.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.select_iv).getVisibility() == View.VISIBLE;
	}

	@Test
	public void qualityChoiceSetsLiveViewAndRefresh() {
		Activity mine = login();
		final MyDeceiveActivity list = deviceTab(mine);
		// The quality is chosen from the More tab, not per device, so it applies to whichever
		// stream is opened next.
		MoreActivity more = tab(mine, R.id.mainTabs_radio_more_layout, MoreActivity.class);
		click(more, R.id.setQualityTypelayout);
		SetQualityActivity quality = next(SetQualityActivity.class);
		// Row 2 should make frames 320 wide and row 0 should make them 640.
		pick(quality, 2);
		assertTrue(ticked(quality, 2));
		final ActivityController<?>[] live = new ActivityController<?>[1];
		frameWidth(320, () -> {
			// The list item at position 1 opens the live view, whose stream should then be 320
			// wide.
			list.deviceListView.performItemClick(list.deviceListView.getAdapter().getView(1, null, list.deviceListView), 1, 1);
			live[0] = nextController(LiveViewActivity.class);
		});
		// Back to the list, as the user must go to reach its rows: the live view stops showing.
		live[0].pause().stop();
		pick(quality, 0);
		frameWidth(640, () -> {
			// The refresh entry of the row dialog reopens the stream, which must now follow the
			// new choice at 640.
			DeviceListTest.openDialog(DeviceListTest.row(list, 0)).findViewById(R.id.refresh_ll).performClick();
		});
	}

	@Test
	public void pushSettingsAndAlarmSounds() {
		MoreActivity more = MoreTest.more();
		click(more, R.id.push_set_tr);
		PushSettingActivity push = next(PushSettingActivity.class);
		// Push state sits in two stores: the "push" file's "on" flag, and push.prefs with
		// receiveMessage and typeMode.
		SharedPreferences pushState = push.getSharedPreferences("push", Context.MODE_PRIVATE);
		// The first tap clears both "on" and receiveMessage; the second sets "on" again.
		click(push, R.id.right_iv);
		assertFalse(pushState.getBoolean("on", true));
		assertFalse(push.prefs.getBoolean("receiveMessage", true));
		click(push, R.id.right_iv);
		assertTrue(pushState.getBoolean("on", false));
		// Row 1 stores typeMode 1 and ticks that row.
		pick(push, 1);
		assertEquals(1, push.prefs.getInt("typeMode", 0));
		assertTrue(ticked(push, 1));

		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// Each player gets a 1000 ms duration so it can prepare and start, and the create listener
		// keeps the shadow of the newest player in player[0].
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
		pick(push, 4);
		SetAlarmSoundActivity sound = next(SetAlarmSoundActivity.class);
		int[] raws = { R.raw.user, R.raw.alarm1, R.raw.alarm3, R.raw.alarm8 };
		for (int i = 0; i < 4; i++) {
			pick(sound, i);
			// Pick i plays raws[i] through an android.resource URI and stores typeMode 4 + i; for
			// example, i = 2 plays alarm3 and stores 6.
			assertEquals(DataSource.toDataSource("android.resource://" + sound.getPackageName() + "/" + raws[i]), player[0].getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
			assertEquals(4 + i, push.prefs.getInt("typeMode", 0));
		}
		// onRestart stands for coming back from the sound screen: with typeMode 7 the push list
		// ticks row 4, the sound entry.
		push.onRestart();
		assertTrue(ticked(push, 4));
	}

	@Test
	public void functionSwitchesAreKept() {
		MoreActivity more = MoreTest.more();
		click(more, R.id.function_tr);
		FunctionActivity function = next(FunctionActivity.class);
		// All five switches are turned on; with them on, row_max_ll is shown.
		int[] rows = { R.id.internet_message_ll, R.id.message_tr, R.id.down_tr, R.id.save_tr, R.id.alrarm_tr };
		for (int row : rows)
			function.findViewById(row).findViewById(R.id.right_iv).performClick();
		assertEquals(View.VISIBLE, function.findViewById(R.id.row_max_ll).getVisibility());
		// The reopened screen reads every switch back as checked, so the choices were kept and not
		// just drawn.
		click(more, R.id.function_tr);
		function = next(FunctionActivity.class);
		for (int row : rows)
			assertTrue(((ToggleButton) function.findViewById(row).findViewById(R.id.right_iv)).isChecked());
		assertEquals(View.VISIBLE, function.findViewById(R.id.row_max_ll).getVisibility());
	}
}
