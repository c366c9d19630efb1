/*
 * Builds a settings-style menu screen. After the layout is set, each row layout gets an icon and a
 * label through its ico_iv and txt_tv children, and the rows and the quit text all share one click
 * listener. The update row also shows the app's version name in its right_text child. The back key
 * goes to ActivityHelper before the normal key handling runs. onCreate fixes the setup order:
 * layout first, then views, then listeners.
 */
package com.fennovo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.util.ActivityHelper;

public class MoreActivity extends BaseActivity {
 
    private TextView textViewTitle;
    private TextView textViewQuit; 
    private LinearLayout trFeedback;
    private LinearLayout trpart;
    private LinearLayout trfun;
    private LinearLayout trwifi;
    private LinearLayout trdata;
    private LinearLayout trhelp;
    private LinearLayout trPush;
	private LinearLayout accountlayout;
	private LinearLayout trQuality;
	
	private LinearLayout ll_version;
	
	/**
	 * Set from ActivityHelper.getVersionName in initViews; it stays null if that call throws.
	 */
	String version;
	Context context;
   

	/**
	 * Every row shares the one clickListener, which must tell the rows apart by itself. This must
	 * run after initViews, because each field here is dereferenced and is null before then.
	 */
	private void bindClickListeners() {
		trpart.setOnClickListener(clickListener); 
		accountlayout.setOnClickListener(clickListener);
		trfun.setOnClickListener(clickListener);
		trwifi.setOnClickListener(clickListener);
		trdata.setOnClickListener(clickListener);
		trhelp.setOnClickListener(clickListener);
		trFeedback.setOnClickListener(clickListener);
		textViewQuit.setOnClickListener(clickListener);
		ll_version.setOnClickListener(clickListener);
		trPush.setOnClickListener(clickListener);
		trQuality.setOnClickListener(clickListener);
	}
	
	private void initViews() {
		// Every lookup needs setContentView to have run first, or findViewById returns null.
		trPush=(LinearLayout) findViewById(R.id.push_set_tr);
		textViewQuit = (TextView) findViewById(R.id.quit_tv);
		trpart = (LinearLayout) findViewById(R.id.photo_tr);
		accountlayout = (LinearLayout) findViewById(R.id.account_tr);
		trfun = (LinearLayout) findViewById(R.id.function_tr);
		trwifi = (LinearLayout) findViewById(R.id.configure_tr);
		trdata = (LinearLayout) findViewById(R.id.data_tr);
		trhelp = (LinearLayout) findViewById(R.id.help_tr);
		ll_version = (LinearLayout) findViewById(R.id.update_tr);
		trFeedback = (LinearLayout) findViewById(R.id.feedback_tr);
		trQuality = (LinearLayout)findViewById(R.id.setQualityTypelayout);

		// Searching from title_bar limits the lookup to the title bar's own title_text.
		textViewTitle = (TextView) findViewById(R.id.title_bar).findViewById(R.id.title_text);
		textViewTitle.setText(R.string.more_text);
		
        // All rows reuse one item layout, so ico_iv and txt_tv are looked up inside each row. A
        // lookup on the whole screen would return the first matching child instead.
        ImageView imgicon_part = (ImageView)trpart.findViewById(R.id.ico_iv) ;
        TextView txtv_part = (TextView)trpart.findViewById(R.id.txt_tv) ;
        txtv_part.setText(R.string.picture_text);
        imgicon_part.setImageResource(R.drawable.more_pic);
        
        ImageView imgicon_account = (ImageView)accountlayout.findViewById(R.id.ico_iv) ;
        TextView txtv_account = (TextView)accountlayout.findViewById(R.id.txt_tv) ;
        imgicon_account.setImageResource(R.drawable.more_account);
        txtv_account.setText(R.string.accuont_user_text);
        
        ImageView imgicon_fun = (ImageView)trfun.findViewById(R.id.ico_iv) ;
        TextView txtv_fun = (TextView)trfun.findViewById(R.id.txt_tv) ;
        imgicon_fun.setImageResource(R.drawable.more_setup);
        txtv_fun.setText(R.string.set_configure);
        
        ImageView imgicon_push= (ImageView)trPush.findViewById(R.id.ico_iv) ;
        TextView txtv_push = (TextView)trPush.findViewById(R.id.txt_tv) ;
        // The push row reuses the function row's setup icon, and its label is a literal string
        // rather than a resource.
        imgicon_push.setImageResource(R.drawable.more_setup);
        txtv_push.setText("推送提醒");
        
        ImageView imgicon_quality = (ImageView)trQuality.findViewById(R.id.ico_iv) ;
        TextView txtv_quality = (TextView)trQuality.findViewById(R.id.txt_tv) ;
        imgicon_quality.setImageResource(R.drawable.video_quality);
        txtv_quality.setText("设置视频质量");
        
        
        ImageView imgicon_wifi = (ImageView)trwifi.findViewById(R.id.ico_iv) ;
        TextView txtv_wifi = (TextView)trwifi.findViewById(R.id.txt_tv) ;
        imgicon_wifi.setImageResource(R.drawable.more_tool);
        txtv_wifi.setText(R.string.wi_fi_tool);
        
        ImageView imgicon_data = (ImageView)trdata.findViewById(R.id.ico_iv) ;
        TextView txtv_data = (TextView)trdata.findViewById(R.id.txt_tv) ;
        imgicon_data.setImageResource(R.drawable.more_statistics);
        txtv_data.setText(R.string.row_data_text);
        
        ImageView imgicon_help = (ImageView)trhelp.findViewById(R.id.ico_iv) ;
        TextView txtv_help = (TextView)trhelp.findViewById(R.id.txt_tv) ;
        imgicon_help.setImageResource(R.drawable.more_help);
        txtv_help.setText(R.string.help_text);
        
        ImageView imgicon_feedback = (ImageView)trFeedback.findViewById(R.id.ico_iv) ;
        TextView txtv_feedback = (TextView)trFeedback.findViewById(R.id.txt_tv) ;
        imgicon_feedback.setImageResource(R.drawable.more_view);
        txtv_feedback.setText(R.string.advice_text);

        // The version row's right_text child receives the version name set below.
        TextView current_version = (TextView)ll_version.findViewById(R.id.right_text);
        
        ImageView imgicon_version = (ImageView)ll_version.findViewById(R.id.ico_iv) ;
        TextView txtv_version = (TextView)ll_version.findViewById(R.id.txt_tv) ;
        imgicon_version.setImageResource(R.drawable.more_about);
        txtv_version.setText("检查更新");
        
        // If getVersionName throws, the stack trace is printed, right_text keeps its layout text
        // and version stays null, but the screen still opens.
        try {
			version = ActivityHelper.getVersionName(this);
			current_version.setText(version);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Field initialisers run at construction, before onCreate, so this handler and the listener
	 * below exist before any view has been found.
	 */
	Handler handler = new VersionCheckHandler(MoreActivity.this);
	
	private View.OnClickListener clickListener = new MoreClickListener(MoreActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		context=getApplicationContext();
		// initViews must follow setContentView, and bindClickListeners must follow initViews,
		// because it dereferences the row fields.
		initViews();
		bindClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){

		case KeyEvent.KEYCODE_BACK:
			// After handleBack, the break falls through to super.onKeyDown, so the platform's own
			// back handling still runs as well.
			ActivityHelper.handleBack(getBaseContext());
			break;
		default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
