/*
 * Handles clicks on SetWifiThreeActivity. The back icon closes the screen. have_ready moves on and
 * passes along the device, wifi name and password it was started with. The deviceAtUser extra
 * chooses the next screen: SetDeviceConectWifiActivity when true, otherwise SetWifiLastActivity,
 * which also receives the id extra.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennovo.R;

/**
 * wifi设置活动三的点击监听
 */
class WifiThreeClickListener implements View.OnClickListener {
    final SetWifiThreeActivity owner;

    WifiThreeClickListener(SetWifiThreeActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                owner.finish();
                break;

            case R.id.have_ready:
                Intent intent = null;
                boolean deviceAtUser = owner.getIntent().getBooleanExtra("deviceAtUser", false);
                if (deviceAtUser) {
                    intent = new Intent(owner.getBaseContext(), SetDeviceConectWifiActivity.class);
                } else {
                    intent = new Intent(owner.getBaseContext(), SetWifiLastActivity.class);
                    // id falls back to 0 when the incoming intent does not carry it.
                    intent.putExtra("id", owner.getIntent().getIntExtra("id", 0));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("device",
                        owner.getIntent().getSerializableExtra("device"));
                intent.putExtras(bundle);
                // Both wifiName and wifiPwd must be in the incoming intent; WifiTwoClickListener
                // puts both in every branch.
                intent.putExtra("wifiName", owner.getIntent().getStringExtra("wifiName")
                        .toString());
                intent.putExtra("wifiPwd", owner.getIntent().getStringExtra(
                        "wifiPwd").toString());
                owner.startActivity(intent);
                break;

            default:
                break;
        }

    }

}
