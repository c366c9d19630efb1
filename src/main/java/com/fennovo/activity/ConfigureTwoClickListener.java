/*
 * Click listener for ConfigureTwoActivity's title bar. The left_iv and Right_iv icons both finish
 * the activity, and clicks from any other view id do nothing.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

class ConfigureTwoClickListener implements View.OnClickListener {
    final ConfigureTwoActivity activity;

    ConfigureTwoClickListener(ConfigureTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.finish();
            break;
        case R.id.Right_iv:
            activity.finish();
            break;
        }
    }
}
