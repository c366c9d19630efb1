/*
 * Binds Device entries to device_cell rows, showing the name, a stored snapshot picture and a
 * notice icon when PIR is "enable". A tap on a row's arrow goes to DeviceClickListener, which
 * requests that device's details and lets DeviceDialogHandler open a dialog for it. Those helpers
 * reach shared state through this adapter: context, activity, the device list, the callback from
 * setCallback and two static dialogs.
 */
package com.fennovo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.reponse.Device;
import com.fennovo.view.XListView;

import java.io.File;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
	
	Context context;
	List<Device> devices;
	private LayoutInflater inflater;
	/**
	 * Static, so every adapter shares one device dialog; the dialog's row listeners dismiss it
	 * through this field.
	 */
	static Dialog deviceDialog;
	Activity activity;
	static Dialog loadingDialog=null;
	private XListView listView;
	private Point cellSize = new Point(0, 0);
	
	/**
	 * Must be set through setCallback before a dialog's switch or refresh row is clicked, because
	 * those listeners call it without a null check.
	 */
	DeviceActionCallback callback;
	
	public DeviceAdapter(XListView listView, List<Device> devices, Context context, Activity activity) {
		this.devices = devices;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity=activity;
		this.listView = listView;
	}
	
	public void setCallback(DeviceActionCallback callback) {
		this.callback=callback;
	}

	@Override
	public int getCount() {
		return devices != null ? devices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		if (convertView == null) {
			holder = new DeviceViewHolder(this);
			convertView = inflater.inflate(
					R.layout.device_cell, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.deviceName);
			holder.picView = (ImageView) convertView
					.findViewById(R.id.showDevPic);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.right_iv);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.processBar);
			holder.remindView=(ImageView) convertView
					.findViewById(R.id.remind_notice);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		Device device = devices.get(position);
		ProgressBar progressBar=(ProgressBar) convertView
				.findViewById(R.id.processBar);
		// Hidden on every bind, so a recycled row does not keep a spinner shown for another
		// device.
		progressBar.setVisibility(View.GONE);
		ImageView remindView=(ImageView) convertView
				.findViewById(R.id.remind_notice);
		// A null PIR and any value other than "enable" both hide the notice icon.
		if(device.getPIR()!=null){
			if(device.getPIR().equals("enable")){
				holder.remindView.setVisibility(View.VISIBLE);
				}else{holder.remindView.setVisibility(View.GONE);}
		}else{
			holder.remindView.setVisibility(View.GONE);
		}
		holder.picView.setTag(device.getSn());
		holder.progressBar.setTag(device.getSn());
		holder.nameText.setText(device.getName());
		String picPath = StorageConfig.moncameraDir + device.getSn() + ".png";
		File pic = new File(picPath);
		if (pic.exists()) {
			ImageLoader.getInstance().displayImage("file://" + picPath, holder.picView);
		} else {
			holder.picView.setImageResource(R.drawable.no_pic_bg);
		}
		holder.arrowView.setTag(convertView);
		// A new listener is made on each bind, so a recycled row's arrow acts on the position just
		// bound.
		holder.arrowView.setOnClickListener(new DeviceClickListener(this,position, remindView, progressBar));
		return convertView;
	}
}
