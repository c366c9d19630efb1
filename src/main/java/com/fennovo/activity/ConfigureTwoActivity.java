/*
 * Displays a QR code rendered with ZXing from a fixed content string, under a title bar whose back
 * and confirm icons share one click listener. createQrBitmap turns the encoded module matrix into
 * an opaque black-and-white ARGB bitmap of qrWidth by qrHeight pixels.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.fennovo.BaseActivity;
import com.fennovo.R;

import java.util.Hashtable;

public class ConfigureTwoActivity extends BaseActivity{
	private View.OnClickListener clickListener=new ConfigureTwoClickListener(this);
	private void bindClickListeners() {
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
	}
	private ImageView qrImage;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleText;
	/**
	 * Returns null for null or empty content, or when encoding throws WriterException; passing
	 * null to setImageBitmap leaves the image view empty. The content is encoded with a UTF-8 hint
	 * into a matrix the size of the bitmap. Pixels are stored row-major at y*qrWidth+x, so (x=2,
	 * y=1) lands at index 532.
	 */
	private Bitmap createQrBitmap(String content) {
		try {
			if(!TextUtils.isEmpty(content))
			{
				Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
						content, com.google.zxing.BarcodeFormat.QR_CODE, qrWidth,
						qrHeight, hints);
				int[] pixels = new int[qrWidth * qrHeight];							
				for (int y = 0; y < qrHeight; y++)
				{
					for (int x = 0; x < qrWidth; x++)
					{
						if (matrix.get(x, y))
						{
							// Set modules become opaque black and clear modules become opaque
							// white.
							pixels[y * qrWidth + x] = 0xff000000;
						}
						else
						{
							pixels[y * qrWidth + x] = 0xffffffff;
						}
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
				return bitmap;
			}
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	@SuppressLint("NewApi")
	private void initViews() {
		qrImage=(ImageView)findViewById(R.id.test_iv);
		leftIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		rightIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
		titleText=(TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		leftIcon.setVisibility(View.VISIBLE);
		rightIcon.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		rightIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.wifi_tool_text);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure_two);
		initViews();
		bindClickListeners();
		getIntent();
		String qrContent="IPC-123456";
		// createQrBitmap can return null, in which case the image view simply shows nothing.
		qrImage.setImageBitmap(createQrBitmap(qrContent));   //显示二维码
	} 
    /**
     * These are assigned during construction, before onCreate runs, so createQrBitmap sees 530;
     * the pixel array then holds 280,900 ints.
     */
    private int qrWidth = 530;
    private int qrHeight = 530;
}
