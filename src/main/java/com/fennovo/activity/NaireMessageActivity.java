/*
 * Shows one message in detail. The MsgRecord passed in the "message" extra is read, and the title
 * bar and detail views are found. A loading dialog is then shown and MsgHolder is started with the
 * message's ids, with its result sent to handler.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennovo.R;
import com.fennovo.entity.MsgRecord;
import com.fennovo.message.MsgHolder;
import com.fennovo.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class NaireMessageActivity extends Activity {
	private ImageView mBackButton;
	private TextView mTitle;
	TextView msgContentText;
	RadioButton  typeButton;
	Dialog loadingDialog;
	LinearLayout bigLayout;
	TextView msgTitleText;
	TextView msgTimeText;
	public List<byte[]> datas = new ArrayList<byte[]>();
	MsgRecord message;
	String msgContent;
     private void bindClickListeners() {
    	 mBackButton.setOnClickListener(clickListener);
     }
     
    final void setTypeText(RadioButton typeRadio){
    	// Message types 0 to 3 get fixed labels, and any other value leaves the radio text as the
    	// layout set it. message must already have been read from the intent.
    	switch (Integer.valueOf(message.getMsgType())) {
		case 0:
			typeRadio.setText("系统类");
			
			break;

		case 1:
			typeRadio.setText("祝福类");
			
			break;

		case 2:
			typeRadio.setText("反馈类");
		
			break;

		case 3:
			typeRadio.setText("报警类");
	
			break;

		default:
			break;

		}
    }
     
    @SuppressLint("NewApi")
	private void initViews() {
    	
        mBackButton = (ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
        mTitle = (TextView)findViewById(R.id.layout_top).findViewById(R.id.title_text);
        mBackButton.setVisibility(View.VISIBLE);
        mTitle.setText("消息内容详情");
        bigLayout=(LinearLayout) findViewById(R.id.main_ll);
        msgContentText=(TextView) findViewById(R.id.content);
        msgTitleText=(TextView) findViewById(R.id.title);
        typeButton=(RadioButton) findViewById(R.id.typeRadio);
        msgTimeText=(TextView) findViewById(R.id.time);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notivity_text);
       // The "message" extra must be present, or a null record fails at getMsgId below.
       message=(MsgRecord) getIntent().getSerializableExtra("message");
        initViews();
        bindClickListeners();
		// The dialog is shown before the request starts and is kept in the loadingDialog field,
		// which stays reachable after onCreate returns.
		loadingDialog = DialogUtil.showLoadingDialog(this);
        MsgHolder.start(NaireMessageActivity.this, handler, message.getMsgId(), message.getId());
       
       
    }
    
	/**
	 * Built at construction with this activity, so it exists before onCreate passes it to
	 * MsgHolder.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new NaireMessageHandler(NaireMessageActivity.this);
	
	 private View.OnClickListener clickListener = new NaireClickListener(NaireMessageActivity.this);
}
