/*
 * Shows the motion-detection reminder settings for a Device that arrives in the launching intent
 * under the key "device". Two on/off switch images are drawn from the device's PIR and REC values.
 * The capture row is visible only while PIR reads "enable". Click handling is delegated to
 * separate listener classes that each receive this activity. The Back key relaunches setUpActivity
 * with the same device and a code of 300.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.fennovo.util.DebugLog;

public class CheckRemindActivity extends BaseActivity {
    private LinearLayout actionRow;
    private LinearLayout soundRow;
    private LinearLayout timeRow;

    Dialog dialog;
    ImageView actionSwitch;
    ImageView takePicSwitch;

    Handler handler = new CheckRemindHandler(this);

    private ImageView leftIcon;
    private TextView titleText;
    private LinearLayout noneLayout;
    LinearLayout takePicRow;
    Device device;

    /**
     * Requires device to be set and its PIR to be non-null, as onCreate ensures. PIR and REC are
     * compared with the exact literal "enable", so any other value, including "Enable", counts as
     * off.
     */
    private void initViews() {


        leftIcon = (ImageView) findViewById(R.id.title_bar).findViewById(R.id.left_iv);
        titleText=(TextView)findViewById(R.id.title_bar).findViewById(R.id.title_text);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setOnClickListener(new CheckRemindSetUpClickListener(this));
        titleText.setText("活动检测提醒");
        noneLayout=(LinearLayout)findViewById(R.id.remind_none_layout);
        actionRow = (LinearLayout) findViewById(R.id.remind_action_tr);
        TextView actionText = (TextView) actionRow.findViewById(R.id.txt_tv);
        actionText.setText("活动检测提醒");

        actionSwitch = (ImageView) actionRow.findViewById(R.id.right_iv);
        // The switch image mirrors the stored state: "enable" shows autologin_on, and every other
        // value shows autologin_off.
        if(device.getPIR().equals("enable"))
            actionSwitch.setImageResource(R.drawable.autologin_on);
        else
            actionSwitch.setImageResource(R.drawable.autologin_off);
        actionSwitch.setOnClickListener(new PirToggleClickListener(this));

        takePicRow=(LinearLayout) findViewById(R.id.remind_take_pic_tr);

        // The capture row is hidden while detection is off, so the REC switch can only be reached
        // while PIR is enabled.
        if(device.getPIR().equals("enable"))
            takePicRow.setVisibility(View.VISIBLE);
        else
            takePicRow.setVisibility(View.GONE);
        TextView takePicText=(TextView)takePicRow.findViewById(R.id.txt_tv);
        takePicText.setText("活动检测抓拍录像");

        takePicSwitch=(ImageView)takePicRow.findViewById(R.id.right_iv);
        // REC is read without a null check, so the device must carry a REC value whenever PIR is
        // non-null.
        if(device.getREC().equals("enable"))
            takePicSwitch.setImageResource(R.drawable.autologin_on);
        else
            takePicSwitch.setImageResource(R.drawable.autologin_off);
        takePicSwitch.setOnClickListener(new RecToggleClickListener(this));


        timeRow = (LinearLayout) findViewById(R.id.remind_time_tr);
        TextView timeTitle = (TextView) timeRow.findViewById(R.id.leftTxt_tv);
        TextView timeText = (TextView) timeRow.findViewById(R.id.txt_tv);
        timeText.setText("提醒时间段");
        timeTitle.setText("每天");
        timeTitle.setVisibility(View.VISIBLE);
        // Only the time row gets a click listener; the sound row below is given labels but no
        // handler.
        timeRow.setOnClickListener(new RemindTimeRowClickListener(this));

        soundRow = (LinearLayout) findViewById(R.id.remind_sound_tr);
        TextView soundTitle = (TextView) soundRow.findViewById(R.id.leftTxt_tv);
        TextView soundText = (TextView) soundRow.findViewById(R.id.txt_tv);
        soundText.setText("提醒声音模式");
        soundTitle.setText("提醒模式");
        soundTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_remind);
        // The device is deserialized from the intent extra, so this screen works on its own copy
        // rather than on the caller's object.
        device = (Device) getIntent().getSerializableExtra("device");
        // Views are populated only when PIR is present; otherwise the layout keeps its defaults
        // and the view fields stay null.
        if (device.getPIR() != null)
            initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(getBaseContext(), setUpActivity.class);
            // With CLEAR_TOP, if setUpActivity is already on the back stack, the activities above
            // it are finished and it receives this intent with the updated device.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle=new Bundle();
            bundle.putSerializable("device",device);
            intent.putExtras(bundle);
            intent.putExtra("code", 300);
            startActivity(intent);
            DebugLog.print("device-remind" + device.getREC());
        }

        // super is not called, so Activity's default Back handling is skipped and the key is
        // reported as unhandled.
        return false;
    }
}
