/*
 * Robolectric tests of the message tab. open logs in, opens the tab and waits for six messages
 * with the progress dialog closed, setting the mine and msg fields that every helper reads, so
 * each test calls it first. Helpers read the unread badge, build row views, match a row's type
 * icon and feed taps and a pull. The tests cover order and read flags, the pull and "查看更多" footer,
 * the type filter popup, opening detail screens with read marking, and edit mode with delete.
 */
package com.fennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennovo.AppTest;
import com.fennovo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The message tab, its filter, the opening of the detail screens, and delete. */
public class MessageTest extends AppTest {
	/**
	 * The main activity holding the tab bar, the unread badge and the delete bar; set by open.
	 */
	MineActivity mine;
	/**
	 * The message tab activity holding the list, its adapter and messages; set by open.
	 */
	MessageActivity msg;

	/** Logs in and opens the message tab; Robolectric's TabHost starts no child, so it is started here as a child. */
	void open() {
		mine = (MineActivity) login();
		msg = tab(mine, R.id.mainTabs_radio_msg_layout, MessageActivity.class);
		await(6);
	}

	void await(final int count) {
		// Both conditions must hold together, so a matching count is not accepted while the
		// progress dialog is still showing.
		waitFor(count + " messages", new Callable<Boolean>() {
			public Boolean call() {
				return !msg.progressDialog.isShowing() && msg.messages.size() == count;
			}
		});
	}

	String badge() {
		TextView count = (TextView) mine.findViewById(R.id.no_read_count);
		// A hidden badge reads as "", which is how "no unread messages" is asserted after
		// everything is deleted.
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	/** The row view of message i as the list shows it. */
	View row(int i) {
		return msg.adapter.getView(i, null, msg.listView);
	}

	/** The type icons, in the order of the filter popup's rows. */
	static final int[] ICONS = { R.drawable.alarm_message_notice, R.drawable.system_message_notice,
			R.drawable.congratulation_message_notice, R.drawable.feedback_message_notice,
			R.drawable.out_alarm_message_notice };

	int icon(int i) {
		// Compares the background's constant state with each ICONS drawable's and returns the
		// first matching id, or 0 when none matches.
		ImageView type = (ImageView) row(i).findViewById(R.id.type_iv);
		for (int id : ICONS)
			if (msg.getDrawable(id).getConstantState().equals(type.getBackground().getConstantState()))
				return id;
		return 0;
	}

	void tap(int i) {
		// Positions are shifted by one past the pull header, so tap(0) clicks the first message.
		// No view is passed.
		msg.listView.performItemClick(null, i + 1, i + 1);
	}

	void pull() {
		// Unlike the device list's pull, the events go straight to onTouchEvent, all share one
		// timestamp, and the move is 400 pixels down from y 0.
		long now = SystemClock.uptimeMillis();
		msg.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		msg.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 400, 0));
		msg.listView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 400, 0));
	}

	@Test
	public void listRefreshMoreAndBadge() {
		open();
		// newest first: ids 6, 5, 2, 1, 4, 3; unread 5, 2, 1 and 4 (id 7 is of a device not owned)
		assertEquals(6, msg.messages.get(0).getId().intValue());
		assertEquals(3, msg.messages.get(5).getId().intValue());
		assertEquals("4", badge());
		// Row 0 is id 6, which is read, so its flag is hidden. Row 1 is id 5, which is unread, so
		// its flag shows.
		assertEquals(View.GONE, row(0).findViewById(R.id.read_flag_iv).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.read_flag_iv).getVisibility());
		pull();
		// Position 0 is the header view. The same object is searched again inside the wait, so its
		// texts are seen changing in place.
		final View header = msg.listView.getAdapter().getView(0, null, msg.listView);
		TextView time = findText(header, "最近更新：");
		assertNotNull("refresh time label", time);
		assertTrue(time.getText().toString(), time.getText().toString().contains("今天"));
		assertNotNull(findText(header, "正在刷新"));
		waitFor("refreshed", () -> findText(header, "下拉刷新") != null);
		// Position 7 is the footer: the header is at 0 and the six messages at 1 to 6. Clicking
		// the text's parent loads more; the label must turn to "没有更多数据了" and the count stay at 6.
		TextView footer = findText(msg.listView.getAdapter().getView(7, null, msg.listView), "查看更多");
		((View) footer.getParent()).performClick();
		waitFor("no more", new Callable<Boolean>() {
			public Boolean call() { return "没有更多数据了".equals(footer.getText().toString()); }
		});
		assertEquals(6, msg.messages.size());
	}

	static TextView findText(View view, String prefix) {
		// Depth-first search returning the first TextView whose text starts with prefix, or null.
		// A prefix match lets "最近更新：" find a label that goes on with a time.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix))
			return (TextView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), prefix);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Each popup row shows just its type, under its title and with its icon. */
	@Test
	public void filterByType() {
		open();
		// Each row gives the popup item's id name, the expected title and the msgType every listed
		// message must have. counts[k] is how many of the six have that type, e.g. two of type 3,
		// and ICONS[k] pairs with rows[k].
		String[][] rows = { { "show_alarm_message", "消息（报警类）", "3" }, { "show_system_message", "消息（系统类）", "0" },
				{ "show_congratulation_message", "消息（祝福类）", "1" }, { "show_feedback_message", "消息（反馈类）", "2" },
				{ "out_alarm_message", "收件箱(出警类)", "4" } };
		int[] counts = { 2, 1, 1, 1, 1 };
		for (int k = 0; k < rows.length; k++) {
			click(msg, R.id.selete_see_message_tye_iv);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// The item id is looked up by name at run time with getIdentifier.
			popup.getContentView().findViewById(msg.getResources().getIdentifier(rows[k][0], "id", msg.getPackageName()))
					.performClick();
			assertEquals(rows[k][1], msg.titleText.getText().toString());
			await(counts[k]);
			for (int i = 0; i < counts[k]; i++) {
				assertEquals(rows[k][2], msg.messages.get(i).getMsgType());
				assertEquals(rows[k][0], ICONS[k], icon(i));
			}
		}
	}

	/** Alarm messages (types 3 and 4) open the alarm screen; the others the text screen; each is marked read. */
	@Test
	public void openMessages() {
		// From the order 6, 5, 2, 1, 4, 3: tap(5) is id 3, which is read, so the badge stays 4;
		// tap(4) is id 4, so the badge becomes 3; tap(3) is id 1, so it becomes 2. Each unread one
		// opened gets state 1 on the server.
		open();
		tap(5); // 系统消息, type 0, read
		NaireMessageActivity text = awaitNext(NaireMessageActivity.class);
		waitFor("text", () -> text.bigLayout.getVisibility() == View.VISIBLE);
		assertEquals("系统消息", text.msgTitleText.getText().toString());
		assertEquals("2024-04-30 09:00:00", text.msgTimeText.getText().toString());
		assertEquals("系统类", text.typeButton.getText().toString());
		assertEquals("欢迎使用\n请先添加设备", text.msgContentText.getText().toString());
		assertEquals("4", badge());

		tap(4); // 节日祝福, type 1, unread
		NaireMessageActivity greeting = awaitNext(NaireMessageActivity.class);
		waitFor("greeting", () -> greeting.bigLayout.getVisibility() == View.VISIBLE);
		assertEquals("祝福类", greeting.typeButton.getText().toString());
		assertEquals("3", badge());
		assertEquals(1, server.message(4).get("state").getAsInt());

		tap(3); // 报警消息 of 客厅, type 3, unread
		AlarmMessageDetialActivity alarm = awaitNext(AlarmMessageDetialActivity.class);
		// The alarm screen is ready once msgResponse is set, and only then are its texts checked.
		waitFor("alarm", () -> alarm.msgResponse != null);
		assertEquals("客厅检测到移动", alarm.alarmTypeText.getText().toString());
		assertEquals("2024-05-01 10:20:30", alarm.alarmTimeText.getText().toString());
		assertEquals("来自客厅", alarm.deviceNameText.getText().toString());
		assertEquals("2", badge());
		assertEquals(1, server.message(1).get("state").getAsInt());
		assertEquals(View.GONE, row(3).findViewById(R.id.read_flag_iv).getVisibility());
	}

	String ids() {
		// Joins the listed ids in order with List.toString, e.g. "[5, 2, 1, 4]".
		java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
		for (com.fennovo.entity.MsgRecord record : msg.messages)
			ids.add(record.getId());
		return ids.toString();
	}

	/** In edit mode a tap unselects; delete without a selection only asks for one; cancel leaves edit mode. */
	@Test
	public void editModeWithoutSelection() {
		open();
		// The long press and tap(1) both address position 2, index 1 (id 5), so the tap clears the
		// selection the press made, and delete only shows the SELETE_DELETE_MESSAGE toast.
		msg.listView.getOnItemLongClickListener().onItemLongClick(msg.listView, null, 2, 2);
		tap(1);
		click(mine, R.id.delete_iv);
		assertEquals(msg.getString(R.string.SELETE_DELETE_MESSAGE), toast());
		click(msg, R.id.cancel_selete);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.main_radio).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.checkBox).getVisibility());
		// Nothing was deleted: the badge and the count are unchanged.
		assertEquals("4", badge());
		assertEquals(6, msg.messages.size());
	}

	/** Long press, select, delete, confirm: gone from the list and the server; select all empties it. */
	@Test
	public void deleteMessages() {
		open();
		// Pressing position 1 (index 0, id 6) enters edit mode, which hides the tab bar and shows
		// the delete bar and checkboxes. tap(5) adds id 3, so confirming deletes those two from
		// the server and the list.
		msg.listView.getOnItemLongClickListener().onItemLongClick(msg.listView, null, 1, 1);
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.main_radio).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_rl).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.checkBox).getVisibility());
		tap(5);
		click(mine, R.id.delete_iv);
		// The confirmation is Robolectric's latest AlertDialog, and its positive button carries
		// out the delete.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(4);
		assertEquals("删除成功", toast());
		assertNull(server.message(6));
		assertNull(server.message(3));
		assertEquals("[5, 2, 1, 4]", ids());

		// Select all flips its label to "全不选". Deleting all four empties the list, restores the
		// tab bar, hides the delete bar and clears the badge.
		click(msg, R.id.selete_all);
		assertEquals("全不选", msg.selete_all.getText().toString());
		click(mine, R.id.delete_iv);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("empty list", () -> msg.noMessageLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.main_radio).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.delete_rl).getVisibility());
		assertEquals("", badge());
	}
}
