/*
 * Handles clicks on SetWifiTwoActivity. The back icon closes it, and next_step passes the entered
 * wifi name and password on to SetWifiThreeActivity. Both branches pass the device extra along
 * unchanged and differ only in the extra that marks the caller's mode.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;

/**
 * wifi设置活动二的点击监听
 */
class WifiTwoClickListener implements View.OnClickListener {
    final SetWifiTwoActivity owner;

    WifiTwoClickListener(SetWifiTwoActivity activity) {
        this.owner = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                owner.finish();
                break;
            case R.id.next_step:
                // An empty name or password ends here with a toast, and break leaves the switch so
                // no screen starts. Only emptiness is checked, so a name made of one space passes.
                if (owner.wifiNameEt.getText().toString().isEmpty()
                        || owner.passwordEt.getText().toString().isEmpty()){
                    Toast.makeText(owner.getBaseContext(), "wifi名和密码不能为空哦",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                boolean deviceAtUser = owner.getIntent().getBooleanExtra("deviceAtUser",
                        false);
                Intent intent = null;
                // When deviceAtUser is true, the flag goes along so SetWifiThreeActivity later
                // opens SetDeviceConectWifiActivity. Otherwise the id extra, 0 if absent, is sent
                // instead and the flag is left out, so the next screen reads it as false.
                if (deviceAtUser) {
                    intent = new Intent(owner.getBaseContext(), SetWifiThreeActivity.class);
                    intent.putExtra("deviceAtUser", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device",
                            owner.getIntent().getSerializableExtra("device"));
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(owner.getBaseContext(), SetWifiThreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device",
                            owner.getIntent().getSerializableExtra("device"));
                    intent.putExtras(bundle);
                    intent.putExtra("id", owner.getIntent().getIntExtra("id", 0));
                }
                intent.putExtra("wifiName", owner.wifiNameEt.getText().toString());
                intent.putExtra("wifiPwd", owner.passwordEt.getText().toString());
                owner.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
