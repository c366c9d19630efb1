/*
 * Builds the account settings screen from repeated row layouts. Each row holds an icon, a label,
 * an optional value text and an optional right arrow, and the photo row also holds a portrait
 * image. initViews fills every row, then setClickListeners sends taps on the photo, nickname,
 * name, email and password rows and on the back button to one AccountClickListener.
 * onActivityResult drives the head-photo flow: camera or gallery results lead to a crop request,
 * and the crop result reloads the portrait from HeadPhotoUtil.photoPath.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.util.HeadPhotoUtil;

public class AccountActivity extends BaseActivity {

	/**
	 * 标题文本
	 */
	private TextView titleText;

	/**
	 * 返回按钮
	 */
	private ImageView backButton;

	/**
	 * 头像
	 */
	private LinearLayout headPhotoRow;

	/**
	 * 昵称
	 */
	private LinearLayout nickNameRow;

	/**
	 * 用户类型
	 */
	private LinearLayout userTypeRow;

	/**
	 * 姓名
	 */
	private LinearLayout nameRow;
	
	/**
	 * 邮箱
	 */
	private LinearLayout emailRow;
	
	/**
	 * 电话号码
	 */
	private LinearLayout numberRow;
	
	/**
	 * 修改密码
	 */
	private LinearLayout passwordRow;

	/**
	 * Created during field initialisation, before onCreate, with this activity passed in; it is
	 * attached to views only after initViews has bound the rows.
	 */
	private View.OnClickListener clickListener = new AccountClickListener(this);

	/**
	 * Must run after initViews. The user-type and phone-number rows get no listener, so tapping
	 * them does nothing.
	 */
	private void setClickListeners() {
		headPhotoRow.setOnClickListener(clickListener);
		nickNameRow.setOnClickListener(clickListener);
		nameRow.setOnClickListener(clickListener);
		emailRow.setOnClickListener(clickListener);
		passwordRow.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
	}

	/**
	 * Every row reuses the same child ids, so each child is looked up inside its own row; a lookup
	 * on the whole activity would return only the first match.
	 */
	@SuppressLint("SdCardPath")
	private void initViews() {
		// 绑定元素
		titleText = (TextView) findViewById(R.id.titleLayout).findViewById(
				R.id.title_text);
		backButton = (ImageView) findViewById(R.id.titleLayout).findViewById(
				R.id.left_iv);

		
		headPhotoRow = (LinearLayout) findViewById(R.id.head_photo_tr);
		nickNameRow = (LinearLayout) findViewById(R.id.nick_name_tr);
		userTypeRow = (LinearLayout) findViewById(R.id.userType_tr);
		nameRow = (LinearLayout) findViewById(R.id.name_tr);
		emailRow = (LinearLayout) findViewById(R.id.email_tr);
		numberRow = (LinearLayout) findViewById(R.id.number_tr);
		passwordRow = (LinearLayout) findViewById(R.id.password_tr);

		// 设定元素
		titleText.setText(R.string.user_manage);
		backButton.setVisibility(View.VISIBLE);
		// 头像
		ImageView icon = (ImageView) headPhotoRow.findViewById(R.id.ico_iv);
		TextView txt = (TextView) headPhotoRow.findViewById(R.id.txt_tv);
		ImageView arrow = (ImageView) headPhotoRow.findViewById(R.id.right_iv);
		ImageView headPortrait = (ImageView) headPhotoRow
				.findViewById(R.id.headRright_iv);
		txt.setText(R.string.title_text);
		// Every label gets a left padding of 12 pixels, since each row hides its icon.
		txt.setPadding(12, 0, 0, 0);
		headPortrait.setVisibility(View.VISIBLE);
		// decodeFile returns null when the file is missing or cannot be decoded, and in that case
		// the bundled default portrait is shown instead.
		Bitmap bmp = BitmapFactory.decodeFile(HeadPhotoUtil.photoPath);
		if (bmp != null) {
			headPortrait.setImageBitmap(bmp);
		} else {
			headPortrait.setImageResource(R.drawable.voice_mail_owner);
		}
		icon.setVisibility(View.GONE);
		// 昵称
		icon = (ImageView) nickNameRow.findViewById(R.id.ico_iv);
		txt = (TextView) nickNameRow.findViewById(R.id.txt_tv);
		arrow = (ImageView) nickNameRow.findViewById(R.id.right_iv);
		txt.setText(R.string.nick_name_text);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);
		// 用户类型
		icon = (ImageView) userTypeRow.findViewById(R.id.ico_iv);
		txt = (TextView) userTypeRow.findViewById(R.id.txt_tv);
		arrow = (ImageView) userTypeRow.findViewById(R.id.right_iv);
		TextView valueText = (TextView) userTypeRow.findViewById(R.id.leftTxt_tv);
		txt.setText(R.string.user_type_text);
		valueText.setText(R.string.home_user_text);
		valueText.setVisibility(View.VISIBLE);
		// The user type is fixed text with no arrow, which matches the absence of a click listener
		// on this row.
		arrow.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);
		// 姓名
		txt = (TextView) nameRow.findViewById(R.id.txt_tv);
		arrow = (ImageView) nameRow.findViewById(R.id.right_iv);
		txt.setText(R.string.name_text);
		icon = (ImageView) nameRow.findViewById(R.id.ico_iv);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);

		// 邮箱
		txt = (TextView) emailRow.findViewById(R.id.txt_tv);
		arrow =  (ImageView) emailRow.findViewById(R.id.right_iv);
		valueText = (TextView) emailRow.findViewById(R.id.leftTxt_tv);
		txt.setText(R.string.email_text);
		valueText.setText(R.string.no_binding);
		valueText.setVisibility(View.VISIBLE);
		arrow.setVisibility(View.GONE);
		icon = (ImageView) emailRow.findViewById(R.id.ico_iv);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);

		// 电话号码
		txt = (TextView) numberRow.findViewById(R.id.txt_tv);
		arrow =  (ImageView) numberRow.findViewById(R.id.right_iv);
		valueText = (TextView) numberRow.findViewById(R.id.leftTxt_tv);
		txt.setText(R.string.phone_number);
		// The phone row shows a fixed string with 8 pixels of right padding, and it has no arrow
		// and no listener.
		valueText.setText("12345678901");
		valueText.setPadding(0, 0, 8, 0);
		valueText.setVisibility(View.VISIBLE);
		arrow.setVisibility(View.GONE);
		icon = (ImageView) numberRow.findViewById(R.id.ico_iv);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);
		
		// 修改密码
		txt = (TextView) passwordRow.findViewById(R.id.txt_tv);
		arrow =  (ImageView) passwordRow.findViewById(R.id.right_iv);
		
		txt.setText(R.string.change_password_text);
		icon = (ImageView) passwordRow.findViewById(R.id.ico_iv);
		icon.setVisibility(View.GONE);
		txt.setPadding(12, 0, 0, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED is handled, including custom codes, so a cancelled
		// pick leaves the portrait unchanged.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			// 相机裁剪
			case 5001:
				// For 5001, the image is taken from HeadPhotoUtil.photoUri rather than from the
				// returned intent and is passed to cropPhoto.
				if (HeadPhotoUtil.photoUri != null) {
					HeadPhotoUtil.cropPhoto(this, HeadPhotoUtil.photoUri);
				}
				break;
			// 图库裁剪
			case 5002:
				// For 5002, the chosen image's URI comes from the returned intent; if the intent
				// or the URI is null, the flow ends without a message.
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						HeadPhotoUtil.cropPhoto(this, uri);
					}
				}
				break;
			// 显示头像
			case 5003:
				// For 5003, the portrait is reloaded from photoPath; if decoding fails, the
				// current image is kept rather than reset to the default.
				if (HeadPhotoUtil.photoPath != null) {
					ImageView headPortrait = (ImageView) headPhotoRow
							.findViewById(R.id.headRright_iv);
					Bitmap bmp = BitmapFactory
							.decodeFile(HeadPhotoUtil.photoPath);
					if (bmp != null) {
						headPortrait.setImageBitmap(bmp);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// initViews must come before setClickListeners, which uses the row fields that initViews
		// assigns.
		initViews();
		setClickListeners();
	}
}
