/*
 * Shows a paged, pull-to-refresh list of messages and an edit mode for selecting and deleting
 * them. MessageListLoader fetches limit records starting at offset and reports back through
 * messageHandler. Refresh resets offset to 0; load-more moves it forward by 20. A tap opens an
 * alarm or questionnaire detail screen and marks an unread message read, updating the unread badge
 * in the parent activity's layout. A long press hides the title bar and the parent's tab radio
 * group, shows selection and delete bars, and shares selectedItems with MessageAdapter through
 * static setters; exitEditMode and deleteSelected end that mode.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.adapter.MessageAdapter;
import com.fennovo.entity.MsgRecord;
import com.fennovo.message.MessageListLoader;
import com.fennovo.reponse.MsgListResponse;
import com.fennovo.util.ActivityHelper;
import com.fennovo.util.DebugLog;
import com.fennovo.util.DialogUtil;
import com.fennovo.view.PullRefreshListener;
import com.fennovo.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullRefreshListener {
	/**
	 * Index of the first record to request; onRefresh sets it to 0 and onLoadMore adds 20.
	 */
	int offset = 0;
	int limit = 20;
	/**
	 * Comma-separated message types sent with every load request.
	 */
	String msgTypes = "0,1,2,3,4";
	List<MsgRecord> messages = new ArrayList<MsgRecord>();
	private List<Boolean> state = new ArrayList<Boolean>();
	/**
	 * Unread count behind the badge: opening or deleting an unread message decrements it, and the
	 * badge is hidden once it reaches 0 or below.
	 */
	int unreadNum = 0;
	MsgListResponse response;
	MessageAdapter adapter;
	XListView listView;
	RelativeLayout noMessageLayout;
	TextView titleText;
	TextView noRead;
	Dialog dialog;
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new MessageHandler(this);
	private RelativeLayout all_of_delete;
	private RadioGroup radioGroup;
	private RelativeLayout top;
	/**
	 * Replaced by a new map on each long press that enters edit mode; keys are message indexes,
	 * values are message ids.
	 */
	Map<Integer, Integer> selectedItems;
	RelativeLayout animationbar;
	RelativeLayout type_ll;
	Button selete_all;
	private ImageView type_iv;
	SharedPreferences save;
	Dialog progressDialog;
	private Vibrator vibrator;
	private ImageView delete_iv;
	private Button cancel_selete;
	private View.OnClickListener listener = new MessageClickListener(this);

	private void startAnim(View view, int id) {
		view.startAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),
				id));
	}

	private void bindClicks() {
		cancel_selete.setOnClickListener(listener);
		selete_all.setOnClickListener(listener);
		delete_iv.setOnClickListener(listener);
		type_iv.setOnClickListener(listener);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_layout).findViewById(
				R.id.title_text);

		titleText.setText(R.string.message);

		// These views belong to the parent activity's layout, so this screen only works when
		// hosted inside a parent such as the tab activity; getParent returns null otherwise.
		noRead = (TextView) getParent().findViewById(R.id.no_read_count);

		noMessageLayout = (RelativeLayout) findViewById(R.id.no_alarm_message_layout);

		radioGroup = (RadioGroup) getParent().findViewById(R.id.main_radio);

		all_of_delete = (RelativeLayout) getParent()
				.findViewById(R.id.delete_rl);

		delete_iv = (ImageView) getParent().findViewById(R.id.delete_iv);

		animationbar = (RelativeLayout) findViewById(R.id.animation_bar);

		cancel_selete = (Button) findViewById(R.id.cancel_selete);

		selete_all = (Button) findViewById(R.id.selete_all);

		top = (RelativeLayout) findViewById(R.id.top_layout);

		type_ll = (RelativeLayout) findViewById(R.id.selete_see_message_tye_ll);

		type_iv = (ImageView) findViewById(R.id.selete_see_message_tye_iv);

		listView = (XListView) findViewById(R.id.listview_contact);
		listView.initRefresh();
		adapter = new MessageAdapter(this.getBaseContext(), messages);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);// 点击进入详情
		listView.setOnItemLongClickListener(this);//长按编辑
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// The loading dialog is shown before the first page is requested; save is assigned only
		// after the request is issued.
		progressDialog = DialogUtil.showLoadingDialog(this);
		MessageListLoader.loadMessages(this, messageHandler, offset, limit,
				msgTypes);
		save = this.getSharedPreferences("saveMesUpdateTime",
				Context.MODE_PRIVATE);

		initViews();
		bindClicks();
	}

	// 点击查看详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The title bar's visibility tells the two modes apart: a long press hides it for edit
		// mode and exitEditMode shows it again.
		if (top.getVisibility() == View.VISIBLE) {
			// List positions run one ahead of messages indexes, so every handler here subtracts 1:
			// row 1 maps to messages[0].
			MsgRecord msgRecord = messages.get(position - 1);
			Intent intent;
			// Types "3" and "4" open the alarm detail; every other type opens the questionnaire
			// screen.
			if ("3".equals(msgRecord.getMsgType()) || "4".equals(msgRecord.getMsgType())) {
				// 告警详情
				intent = new Intent(this.getBaseContext(),
						AlarmMessageDetialActivity.class);
			} else {
				// 问卷详情
				intent = new Intent(this.getBaseContext(),
						NaireMessageActivity.class);
			}
			Bundle extras = new Bundle();
			extras.putSerializable("message", msgRecord);
			intent.putExtras(extras);
			adapter.notifyDataSetChanged();
			// State 0 marks an unread message. Example: with unreadNum at 1, opening it drops the
			// count to 0 and hides the badge.
			if (msgRecord.getState() == 0) {
				msgRecord.setState(1);
				unreadNum--;
				if (unreadNum <= 0) {
					noRead.setVisibility(View.GONE);
				} else {
					noRead.setVisibility(View.VISIBLE);
					noRead.setText(unreadNum + "");
				}
			}
			startActivity(intent);
		} else {
			// In edit mode, selectedItems keys are message indexes and its values are message ids, and
			// a tap toggles one entry. The map exists only after a long press has created it.
			if (selectedItems.get(position - 1) != null) {
				messages.get(position - 1).setIsSelect(false);
				selectedItems.remove(position - 1);
				// Deselecting any item means not everything is selected, so the button goes back
				// to "select all".
				selete_all.setText("全选");
			} else {
				messages.get(position - 1).setIsSelect(true);
				selectedItems.put(position - 1, messages.get(position - 1).getId());
				if (messages.size() == selectedItems.size()) {
					selete_all.setText("全不选");
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	// 长按编辑
	@SuppressWarnings("deprecation")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Edit mode is entered only while the radio group is visible, that is, not already
		// editing; returning true consumes the long press, so it does not also fire as a click.
		if (radioGroup.getVisibility() == View.VISIBLE) {
			// 出现动画
			if (noRead.getVisibility() == View.VISIBLE) {
				noRead.setVisibility(View.GONE);
			}
			radioGroup.setVisibility(View.INVISIBLE);
			top.setVisibility(View.GONE);
			startAnim(all_of_delete, R.anim.dialog_button_show);
			startAnim(animationbar, R.anim.dialog_top_show);
			all_of_delete.setVisibility(View.VISIBLE);
			animationbar.setVisibility(View.VISIBLE);
			selete_all.setText("全选");
			// The adapter receives this same map object, so selections made later in onItemClick
			// are visible to it.
			selectedItems = new HashMap<Integer, Integer>();
			selectedItems.put(position - 1, messages.get(position - 1).getId());
			MessageAdapter.setSelectionMap(selectedItems);
			MessageAdapter.setSelectedPosition(position - 1);
			MessageAdapter.setSelectable(true);
			messages.get(position - 1).setIsSelect(true);
			adapter.notifyDataSetChanged();
			// 弹动
			vibrator = (Vibrator) this.getApplication().getSystemService(
					VIBRATOR_SERVICE);
			// Android reads the array as alternating off and on durations in milliseconds; -1
			// plays the pattern once without repeating.
			vibrator.vibrate(new long[] { 0, 1, 20, 21 }, -1);// 震动
		}

		return true;
	}

	// 重载返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After ActivityHelper handles the back key, the event still goes to super.
			ActivityHelper.handleBack(this.getBaseContext());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Restores normal mode: the badge returns if messages are still unread, the bars animate out,
	 * and every message's selection flag is cleared.
	 */
	protected void exitEditMode() {
		// 退出动画
		if (unreadNum > 0) {
			noRead.setVisibility(View.VISIBLE);
			noRead.setText(unreadNum + "");
		}
		all_of_delete.setVisibility(View.GONE);
		animationbar.setVisibility(View.GONE);
		startAnim(all_of_delete, R.anim.dialog_button_dismiss);
		startAnim(animationbar, R.anim.dialog_top_dismiss);
		radioGroup.setVisibility(View.VISIBLE);
		top.setVisibility(View.VISIBLE);
		if (MessageAdapter.getEditable() != null
				&& MessageAdapter.getEditable() == true) {
			MessageAdapter.setEditable(false);
		}
		// selectedItems must already exist, so this method is only reached after a long press.
		if (selectedItems.size() > 0) {
			selectedItems.clear();
		}
		for (int t = 0; t < messages.size(); t++) {
			if (messages.get(t).getIsSelect() != null
					&& messages.get(t).getIsSelect() == true) {
				messages.get(t).setIsSelect(false);
			}
		}
		MessageAdapter.setSelectable(false);
		adapter.notifyDataSetChanged();
	}

	protected void deleteSelected() {
		// The count is captured before any removal so the loop covers every original index, which
		// is what selectedItems keys refer to.
		int len = adapter.getCount();
		for (int y = 0; y < len; y++) {
			// shift the index by the number of items already removed
			int position = y - (len - adapter.getCount());
			if (selectedItems.get(y) != null) {
				if (messages.get(position).getState() == 0) {
					unreadNum--;
				}
				messages.remove(position);
			}
		}
		// The map is emptied but edit mode stays on unless the list has become empty.
		selectedItems.clear();
		adapter.notifyDataSetChanged();
		// 请求刷新更新列表
		if (messages.size() == 0) {
			exitEditMode();
			offset = 0;
			MessageListLoader.loadMessages(this.getBaseContext(),
					messageHandler, offset, limit, msgTypes);
		}
	}

	/**
	 * Ends both the pull-down and the load-more indicators at once.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Shows the stored "updateTime" string, or an empty one if none has been saved yet.
		if (save.getString("updateTime", null) != null) {
			listView.setRefreshTime(save.getString("updateTime", null));
		} else {
			listView.setRefreshTime("");
		}
		offset = 0;
		MessageListLoader.loadMessages(this, messageHandler, offset, limit,
				msgTypes);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// The step is fixed at 20, the same as limit; pages stay contiguous only while the two
		// match.
		offset = offset + 20;
		DebugLog.print("start:" + offset + "limit:" + limit);
		MessageListLoader.loadMessages(this, messageHandler, offset, limit,
				msgTypes);
	}

}
