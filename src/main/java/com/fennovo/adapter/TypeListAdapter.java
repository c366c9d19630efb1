/*
 * Backs a list of strings where each row shows its text and a select icon, and reuses inflated
 * rows through a ViewHolder kept in each row's tag. The constructor used decides which row shows
 * the icon: the three-argument one marks selectedPosition, and the four-argument one marks
 * checkedPosition only while checkedFlag is true.
 */
package com.fennovo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	private int selectedPosition;
	private int checkedPosition;
	/**
	 * Left null by the three-argument constructor; getView treats null as the signal to use
	 * selectedPosition instead of checkedPosition.
	 */
	private Boolean checkedFlag;

	public TypeListAdapter(List<String> items, Context context,
			int selectedPosition) {
		this.items = items;
		this.context = context;
		this.selectedPosition = selectedPosition;
	}

	public TypeListAdapter(List<String> items, Context context,
			int checkedPosition, Boolean checkedFlag) {
		this.items = items;
		this.context = context;
		this.checkedPosition = checkedPosition;
		this.checkedFlag = checkedFlag;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.type_list_item, null);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.type_tv);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.select_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.typeText.setText(items.get(position));
		// Every branch sets the visibility because a recycled row keeps the icon state of the row
		// it showed before. Example: built with (items, context, 2, false), no row shows the icon;
		// built with (items, context, 2), only row 2 does.
		if (checkedFlag != null && checkedPosition == position
				&& checkedFlag.booleanValue()) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else if (checkedFlag == null && selectedPosition == position) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
