/*
 * Builds and shows the app's dialogs and a message-type popup. Each show method creates, displays
 * and returns its dialog, and choices come back through ResultCallback or MessageTypeListener. The
 * popup keeps its listener and window in static fields that the shared MessageTypeClickListener
 * reads, so only the most recent popup is served. The head-photo rows report 1 or 2 through
 * onResult, and the confirm dialog reports onResult(null) or onCancel.
 */
package com.fennovo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fennovo.R;

/**
 * 对话框工具类
 */
public class DialogUtil {
	/**
	 * Set on each showMessageTypePopup call and read by MessageTypeClickListener when a row is
	 * tapped.
	 */
	static MessageTypeListener popupListener; // 消息弹窗监听器
	/**
	 * Replaced by each new popup, so the click listener always dismisses the one shown last.
	 */
	static PopupWindow popupWindow; // 消息弹窗实例

	/**
	 * 获取屏幕宽度 对话框工具类
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 显示一个确认信息的对话框
	 * 
	 * @param activity
	 *            主活动界面
	 * @param title
	 *            对话框的标题
	 * @param message
	 *            对话框的消息
	 * @param yesMsg
	 *            确定按钮的文字消息
	 * @param noMsg
	 *            取消按钮的文字消息
	 * @param callback
	 *            回调接口
	 * @return 具体对话框的实例
	 */
	public static AlertDialog showConfirmDialog(Activity activity, String title,
			String message, String yesMsg, String noMsg,
			final ResultCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// The positive button dismisses the dialog and calls onResult(null). The negative button
		// dismisses it and calls onCancel.
		builder.setPositiveButton(yesMsg, new PositiveClickListener(callback));
		builder.setNegativeButton(noMsg, new NegativeClickListener(callback));
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * 显示一个自定义的加载对话框
	 * 
	 * @param activity
	 *            主活动界面
	 * @return 具体对话框的实例
	 */
	public static Dialog showLoadingDialog(Activity activity) {
		// The dialog is shown inside the builder, so the one returned is already visible.
		return buildLoadingDialog(activity);
	}

	/**
	 * 显示设置头像选择框
	 * 
	 * @param activity
	 * @param callback
	 * @return
	 */
	public static Dialog showHeadPhotoDialog(Activity activity,
			ResultCallback callback) {
		return buildHeadPhotoDialog(activity, callback);
	}

	/**
	 * 显示消息分类popupWindow
	 * 
	 * @param context
	 *            上下文
	 * @param targetView
	 *            触发对象
	 * @param message
	 *            提示消息
	 * @param listener
	 *            点击响应监听器
	 * @return
	 */
	@SuppressLint("InflateParams")
	public static PopupWindow showMessageTypePopup(Context context,
			View targetView, String message, MessageTypeListener listener) {
		// Stored statically so the shared click listener can reach it; a second popup overwrites
		// it.
		popupListener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popup_selete_message_type, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background set, so a tap outside the popup or the
		// back key closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		Resources resources = context.getResources();
		// A colour resource is loaded as the popup's background drawable.
		Drawable blueDrawable = resources.getDrawable(R.color.blue);
		popupWindow.setBackgroundDrawable(blueDrawable);
		LinearLayout showAllMessageLayout = (LinearLayout) view
				.findViewById(R.id.show_all);
		LinearLayout showAlarm = (LinearLayout) view
				.findViewById(R.id.show_alarm_message);
		LinearLayout showCongratulation = (LinearLayout) view
				.findViewById(R.id.show_congratulation_message);
		LinearLayout showFeedback = (LinearLayout) view
				.findViewById(R.id.show_feedback_message);
		LinearLayout showSystem = (LinearLayout) view
				.findViewById(R.id.show_system_message);
		LinearLayout showOutAlarm = (LinearLayout) view
				.findViewById(R.id.out_alarm_message);
		// All six rows share one listener, which tells them apart by view id.
		showAllMessageLayout.setOnClickListener(clickListener);
		showAlarm.setOnClickListener(clickListener);
		showCongratulation.setOnClickListener(clickListener);
		showFeedback.setOnClickListener(clickListener);
		showSystem.setOnClickListener(clickListener);
		showOutAlarm.setOnClickListener(clickListener);
		popupWindow.update();
		// Anchored below targetView and shifted 70 dip to the left.
		popupWindow.showAsDropDown(targetView,
				-DensityUtil.dipToPx(context, 70), 0);
		return popupWindow;
	}

	/**
	 * 构建一个自定义的加载对话框
	 * 
	 * @param activity
	 *            主活动界面
	 * @return 具体对话框的实例
	 */
	private static Dialog buildLoadingDialog(Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.bt2, null);
		Dialog loadingDialog = new Dialog(activity, R.style.dialog);
		loadingDialog.setContentView(view);
		ImageView loadingImageView = (ImageView) view
				.findViewById(R.id.loadingImageView);
		Animation tipAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.tip);
		LinearInterpolator interpolator = new LinearInterpolator();
		tipAnimation.setInterpolator(interpolator);
		if (tipAnimation != null) {
			loadingImageView.startAnimation(tipAnimation);
		}
		// Not cancelable, so the back key leaves it open; the caller must dismiss the returned
		// dialog.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// The window size is set after show(): 130x110 dip and 80% opaque.
		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams layoutParameters = dialogWindow.getAttributes();
		layoutParameters.width = DensityUtil.dipToPx(activity, 130);
		layoutParameters.height = DensityUtil.dipToPx(activity, 110);
		layoutParameters.alpha = 0.8f;
		loadingDialog.getWindow().setAttributes(layoutParameters);
		return loadingDialog;
	}

	/**
	 * 修改头像对话框 对话框工具类
	 * 
	 * @param activity
	 *            活动实例
	 * @param callback
	 *            回调接口
	 * @return 对话框实例
	 */
	@SuppressLint("InflateParams")
	private static Dialog buildHeadPhotoDialog(final Activity activity,
			final ResultCallback callback) {
		// The user can close this dialog by touching outside it or with the back key.
		final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(activity); // 获取LayoutInflater
		View view = inflater.inflate(R.layout.head_photo, null);
		dialog.setContentView(view);
		RelativeLayout relativeLayoutPhoto = (RelativeLayout) view
				.findViewById(R.id.relatilayout_top);
		RelativeLayout relativeLayoutPhotograph = (RelativeLayout) view
				.findViewById(R.id.relatilayout_center);
		RelativeLayout relativeLayoutCancel = (RelativeLayout) view
				.findViewById(R.id.relatilayout_buttom);
		// The top row reports 1, the middle row reports 2, and the bottom row only dismisses the
		// dialog.
		relativeLayoutPhoto.setOnClickListener(new TopSelectClickListener(
				dialog, callback));
		relativeLayoutPhotograph
				.setOnClickListener(new CenterSelectClickListener(dialog,
						callback));
		relativeLayoutCancel.setOnClickListener(new BottomDismissClickListener(
				dialog));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes(); // 获取window的参数
		// 30 pixels (not dip) narrower than the screen, placed at the bottom and animated with
		// dialogAnim.
		params.width = getScreenWidth(activity) - 30;
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnim);
		window.setAttributes(params);
		dialog.show();
		return dialog;
	}

	// 设置响应按钮的点击事件
	private static View.OnClickListener clickListener = new MessageTypeClickListener();
}
