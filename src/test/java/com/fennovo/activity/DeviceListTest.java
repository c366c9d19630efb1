/*
 * Robolectric tests of the device tab. Each test logs in, opens the tab and drives its list by
 * touch, by item clicks and through the per-row dialog, then checks the list data, the rendered
 * rows, the device database, the shared server's state and the intents started. The static helpers
 * carry these steps: one opens the tab, one reads stored Device rows, one feeds a drag gesture,
 * one reads the pull header's hint, one opens a row's dialog and one reads which drawable an
 * ImageView shows. The failure test stops the server partway, so every step after that sees
 * failing calls.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.LiveViewActivity;
import com.fennovo.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class DeviceListTest extends AppTest {

	static MyDeceiveActivity deviceTab(Activity mine) {
		return tab(mine, R.id.mainTabs_radio_myDeceive_layout, MyDeceiveActivity.class);
	}

	static List<Device> stored() {
		// The instance is built only for the side effect of its construction with the "device"
		// name and is then dropped; the static findAll that follows reads the Device rows.
		new DatabaseUtil(RuntimeEnvironment.getApplication(), "device");
		return DatabaseUtil.findAll(Device.class);
	}

	/** A finger drawing the list down from its top and letting go. */
	static void pull(XListView list) {
		// All three events share one down time. The move goes from y 10 to y 400, a drag of 390
		// pixels, at 50 ms and then 100 ms, and the release lands at the same point.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** The pull header's hint: "正在刷新..." while it spins. */
	static String header(XListView list) {
		// Position 0 of the list's adapter is the pull header. The loop follows each ViewGroup's
		// last child until it reaches a TextView, then returns the text of that TextView parent's
		// first child. A header with no TextView on that chain would throw ClassCastException.
		View view = list.getAdapter().getView(0, null, list);
		while (!(view instanceof TextView))
			view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
		return ((TextView) ((ViewGroup) view.getParent()).getChildAt(0)).getText().toString();
	}

	/**
	 * Builds a row view for position i from the tab's adapter, passing no view to recycle.
	 */
	static View row(MyDeceiveActivity tab, int i) {
		return tab.deviceAdapter.getView(i, null, tab.deviceListView);
	}

	@Test
	public void listShowsStoredDevicesRefreshedPullReplacesThemAndRowOpensLiveView() {
		// The first stored device is given an old name, the table is cleared, and that device is
		// saved again together with one whose serial is FREE. The tab therefore opens with two
		// local rows before any server data arrives.
		Activity mine = login();
		List<Device> rows = stored();
		Device stale = rows.get(0);
		stale.setName("旧名");
		DatabaseUtil.deleteAll(Device.class);
		DatabaseUtil devicesDb = new DatabaseUtil(mine, "device");
		devicesDb.save(stale);
		Device gone = new Device();
		gone.setSn(FREE);
		gone.setName("别人的");
		devicesDb.save(gone);

		final MyDeceiveActivity tab = deviceTab(mine);
		assertEquals(2, tab.devices.size());
		// The name is replaced later by the server's info, so the check polls first and only then
		// reads the rendered row.
		waitFor("the server's info", () -> "客厅".equals(tab.devices.get(0).getName()));
		assertEquals("客厅", ((TextView) row(tab, 0).findViewById(R.id.deviceName)).getText().toString());

		pull(tab.deviceListView);
		// Just after the pull the hint reads "正在刷新...". Once the server's list arrives it returns
		// to "下拉刷新", and the FREE device is gone from both the list and the database.
		assertEquals("正在刷新...", header(tab.deviceListView));
		waitFor("the server's list", () -> tab.devices.size() == 1);
		assertEquals("下拉刷新", header(tab.deviceListView));
		assertEquals(OWNED, tab.devices.get(0).getSn());
		assertEquals(1, stored().size());

		// Position 1 is used because position 0 is the pull header. The click must start
		// LiveViewActivity with the tapped Device under the "device" extra.
		tab.deviceListView.performItemClick(row(tab, 0), 1, 0);
		Intent live = nextIntent();
		assertEquals(LiveViewActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(OWNED, ((Device) live.getSerializableExtra("device")).getSn());
	}

	@Test
	public void failuresStopSwitchAndPullAndGreyTheDialogAndEmptyListShowsNotice() {
		// The dialog is opened while the server is up, and the server is stopped before the switch
		// is clicked. The failed switch closes the dialog but keeps the on icon and PIR "enable".
		// A later pull stops spinning with the list unchanged, and a dialog opened with the server
		// down shows the failure toast and leaves check_ll without a click listener.
		Activity mine = login();
		final MyDeceiveActivity tab = deviceTab(mine);
		View row = row(tab, 0);
		final Dialog dialog = openDialog(row);
		server.stop();
		dialog.findViewById(R.id.check_ll).performClick();
		waitFor("the switch back", () -> !dialog.isShowing());
		assertEquals(R.drawable.my_switch_on, image(dialog.getWindow().getDecorView(), R.id.switch_iv));
		assertEquals("enable", tab.devices.get(0).getPIR());

		pull(tab.deviceListView);
		waitFor("the spinner to stop", () -> "下拉刷新".equals(header(tab.deviceListView)));
		assertEquals(1, tab.devices.size());

		Dialog grey = openDialog(row);
		assertEquals("获取设备开关信息失败", toast());
		assertFalse(grey.findViewById(R.id.check_ll).hasOnClickListeners());

		// As in stored, the DatabaseUtil is built before the static deleteAll. With no devices, a
		// newly opened tab shows noCameraLayout and hides the list.
		new DatabaseUtil(mine, "device");
		DatabaseUtil.deleteAll(Device.class);
		MyDeceiveActivity empty = deviceTab(mine);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.noCameraLayout).getVisibility());
		assertEquals(View.GONE, empty.deviceListView.getVisibility());
	}

	/** The row's arrow opens its dialog (check, refresh, history, set-up). */
	static Dialog openDialog(View row) {
		// The previous latest dialog is saved so that the wait accepts only a dialog that appeared
		// after the tap. Requiring check_ll restricts the match to a dialog with the row dialog's
		// layout.
		final Dialog before = ShadowDialog.getLatestDialog();
		row.findViewById(R.id.right_iv).performClick();
		waitFor("the row's dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.check_ll) != null);
		return ShadowDialog.getLatestDialog();
	}

	static int image(View view, int id) {
		// Robolectric's shadow reports the resource id the drawable was built from, so results
		// compare directly with R.drawable ids.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowDialogSwitchesPirAndOpensHistoryAndSetUp() {
		// The first device starts with PIR on: my_switch_on_select is shown and remind_notice is
		// visible. Clicking check switches PIR off on the server and closes the dialog with
		// "关闭成功". The icon, the same row view's notice, the list data and the set-up intent's
		// Device all then show "disable".
		final MyDeceiveActivity tab = deviceTab(login());
		View row = row(tab, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.remind_notice).getVisibility());
		final Dialog dialog = openDialog(row);
		assertEquals(R.drawable.my_switch_on_select, image(dialog.getWindow().getDecorView(), R.id.switch_iv));
		dialog.findViewById(R.id.check_ll).performClick();
		waitFor("the switch", () -> !dialog.isShowing());
		assertEquals("关闭成功", toast());
		assertEquals("disable", server.device(OWNED).get("PIR").getAsString());
		assertEquals(R.drawable.my_switch_off, image(dialog.getWindow().getDecorView(), R.id.switch_iv));
		assertEquals(View.GONE, row.findViewById(R.id.remind_notice).getVisibility());
		assertEquals("disable", tab.devices.get(0).getPIR());

		// A new dialog is opened for each of the history and set-up choices.
		openDialog(row).findViewById(R.id.history_ll).performClick();
		assertEquals(HistoryRecordActivity.class.getName(), nextIntent().getComponent().getClassName());
		openDialog(row).findViewById(R.id.setup_ll).performClick();
		Intent setUp = nextIntent();
		assertEquals(setUpActivity.class.getName(), setUp.getComponent().getClassName());
		assertEquals("disable", ((Device) setUp.getSerializableExtra("device")).getPIR());
	}

	@Test
	public void refreshSavesFirstFrameAsThumbnailWithOrWithoutCachedCamera() {
		// The refresh runs twice. The second round first clears CameraManager.cameras and
		// sessions, so the thumbnail must also appear when nothing is cached. The file is
		// moncameraDir followed by the serial and ".png".
		final MyDeceiveActivity tab = deviceTab(login());
		final File thumb = new File(StorageConfig.moncameraDir + OWNED + ".png");
		for (int i = 0; i < 2; i++) {
			// Deleting the file first means the wait below succeeds only if this round writes a
			// new, non-empty file.
			thumb.delete();
			if (i == 1) {
				CameraManager.cameras.clear();
				CameraManager.sessions.clear();
			}
			View row = row(tab, 0);
			openDialog(row).findViewById(R.id.refresh_ll).performClick();
			assertEquals(View.VISIBLE, row.findViewById(R.id.processBar).getVisibility());
			waitFor("the thumbnail", () -> thumb.isFile() && thumb.length() > 0);
			// Child 1 is taken because child 0 is the pull header. That view must lose the
			// no_pic_bg placeholder and hide its progress bar.
			final View shown = tab.deviceListView.getChildAt(1);
			waitFor("the thumbnail shown", () -> image(shown, R.id.showDevPic) != R.drawable.no_pic_bg);
			assertEquals(View.GONE, shown.findViewById(R.id.processBar).getVisibility());
		}
	}
}
