/*
 * Tests the playback of an alarm message's recording. The detail screen is opened from the message
 * tab, and its clip plays until the play button returns. Failures, events with no video and
 * removed devices each end in their own toast.
 */
package com.fennovo.activity;

import static com.fennovo.video.LiveViewTest.awaitFrame;
import static com.fennovo.video.LiveViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.fennovo.AppTest;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.LiveViewActivity;
import com.tutk.IOTC.Camera;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An alarm message's clip, from the message list. */
public class AlarmClipTest extends AppTest {

	MessageActivity messages;

	/** The detail of the alarm message msgId, opened from the message list tab. */
	AlarmMessageDetialActivity detail(int msgId) {
		// The message tab is opened once per test; later calls reuse it and only click another
		// row.
		if (messages == null) {
			messages = tab(login(), R.id.mainTabs_radio_msg_layout, MessageActivity.class);
			waitFor("messages", () -> messages.messages.size() > 0);
		}
		int row = 0;
		while (messages.messages.get(row).getMsgId() != msgId)
			row++;
		// The list position is one more than the message index, so both the clicked view and the
		// position are row + 1.
		messages.listView.performItemClick(messages.listView.getAdapter().getView(row + 1, null, messages.listView), row + 1, row + 1);
		final AlarmMessageDetialActivity detail = awaitNext(AlarmMessageDetialActivity.class);
		// The detail cannot play before its deviceEvent is set, so the test waits for it.
		waitFor("alarm", () -> detail.deviceEvent != null);
		return detail;
	}

	@Test
	public void clipPlaysToItsEnd() {
		final AlarmMessageDetialActivity detail = detail(101);
		click(detail, R.id.playRecord);
		assertEquals(View.GONE, detail.playRecordButton.getVisibility());
		awaitFrame(detail, Camera.CLIP_COLOR, 0);
		waitFor("end of clip", () -> detail.playRecordButton.getVisibility() == View.VISIBLE);
		// At the clip's end the detail disconnects its session.
		assertFalse(detail.camera.isSessionConnected());
		click(detail, R.id.left_iv);

		// the finished detail no longer hears the camera: the live view's replies do not stop it
		LiveViewActivity live = open(LiveViewActivity.class);
		awaitFrame(live, Camera.LIVE_COLOR, 0);
		idleFor(1000);
		// The session and channel stay up for the live view, showing that the finished detail did
		// not disconnect them.
		waitFor("frames", () -> detail.camera.isSessionConnected() && detail.camera.isChannelConnected(0));
	}

	@Test
	public void failuresShowTheirMessages() {
		// Makes connecting to OWNED fail with code 4, which the detail reports in a toast.
		Camera.failures.put(OWNED, 4);
		AlarmMessageDetialActivity detail = detail(101);
		click(detail, R.id.playRecord);
		awaitToast("未知设备");
		waitFor("play again", () -> detail.playRecordButton.getVisibility() == View.VISIBLE);
		click(detail, R.id.left_iv);

		click(detail(102), R.id.playRecord);
		assertEquals("此报警消息没有录像哦", toast());
		// nor has an event that names no video
		AlarmMessageDetialActivity none = detail(101);
		none.deviceEvent.setVideoName(null);
		ShadowToast.reset();
		click(none, R.id.playRecord);
		assertEquals("此报警消息没有录像哦", toast());

		// With the device row deleted from the local database, playing cannot find the camera and
		// fails.
		DatabaseUtil.deleteWhere(Device.class, "sn", OWNED);
		click(detail(101), R.id.playRecord);
		assertEquals("播放失败", toast());
	}
}
