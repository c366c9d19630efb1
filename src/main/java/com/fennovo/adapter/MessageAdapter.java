/*
 * Binds message records to message_list_item rows: title and icon by message type, message text,
 * relative send time, a read flag and an optional selection checkbox. Selection and edit mode live
 * in static fields set through static setters, so every MessageAdapter instance shares them.
 */
package com.fennovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;
import com.fennovo.entity.MsgRecord;
import com.fennovo.util.DateUtil;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<MsgRecord> records;
	/**
	 * Static, so shared by all instances; getView treats null as false.
	 */
	private static Boolean selectable;// 是否弹出选择框
	private static Boolean editable;// 是否编辑
	private static Map<Integer, Integer> selectionMap;// 用户选中标记
	private static int selectedPosition;// 选中的位置

    public MessageAdapter(Context context, List<MsgRecord> list) {
		super();
		this.records = list;
		this.context = context;
	}

	/**
	 * Static like the setters, so edit mode can be read without an adapter instance.
	 */
	public static Boolean getEditable() {
		return editable;
	}

	// 规范时间
	private String formatTime(String sendDate) {
		// The same 今天 / 昨天 / 前天 rule as the other relative times of the app.
		return DateUtil.formatRelativeTime(sendDate);
	}




	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public static void setEditable(Boolean editable) {
		MessageAdapter.editable = editable;
	}

	public static void setSelectionMap(Map<Integer, Integer> selectionMap) {
		MessageAdapter.selectionMap = selectionMap;
	}

	public static void setSelectable(Boolean selectable) {
		MessageAdapter.selectable = selectable;
	}

	/**
	 * Instance getter over the static field, so it returns the same value for every adapter.
	 */
	public Boolean getSelectable() {
		return selectable;
	}

	@Override
	public int getCount() {
		return records !=null ?records.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_list_item, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);
			holder.timeTv=(TextView) convertView.findViewById(R.id.time_tv);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.checkBox);
			holder.readFlagIv=(ImageView) convertView.findViewById(R.id.read_flag_iv);
			holder.typeIv=(ImageView) convertView.findViewById(R.id.type_iv);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// The tag holds the row's position and is refreshed on each bind because rows are
		// recycled.
		holder.checkBox.setTag(position);
		MsgRecord record = records.get(position);
		holder.msgTv.setText(record.getMsgContent());
		String time=record.getSendDate();
		holder.timeTv.setText(formatTime(time));

		// Types 0 to 4 set the title and pick an icon; for other values both are left as the row
		// already had them.
		switch (Integer.valueOf(record.getMsgType())) {
		case 0:
			holder.titleTv.setText(record.getTitle());
			holder.typeIv.setBackgroundResource(R.drawable.system_message_notice);
			break;
		case 1:
			holder.titleTv.setText(record.getTitle());
			holder.typeIv.setBackgroundResource(R.drawable.congratulation_message_notice);
			break;
		case 2:
			holder.titleTv.setText(record.getTitle());
			holder.typeIv.setBackgroundResource(R.drawable.feedback_message_notice);
			break;
		case 3:
			holder.titleTv.setText(record.getTitle());
		    holder.typeIv.setBackgroundResource(R.drawable.alarm_message_notice);
			break;
		case 4:
			holder.titleTv.setText(record.getTitle());
			holder.typeIv.setBackgroundResource(R.drawable.out_alarm_message_notice);
			break;
		default:
			break;
		}
		
		// A null isSelect counts as unselected; setChecked runs on every bind so a recycled row
		// drops the previous record's tick.
		if(record.getIsSelect()!=null&&record.getIsSelect()) {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
		// Checkboxes show only while the static selectable flag is true, so one setSelectable call
		// affects every row on its next bind.
		if (getSelectable()!=null &&getSelectable()) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// State 1 hides the read flag icon; any other state shows it.
		if (record.getState() == 1) {
			holder.readFlagIv.setVisibility(View.GONE);
		}else{
			holder.readFlagIv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
