package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

/**
 * Top left of the Account Password Page
 */
class AccountPasswordClickListener implements View.OnClickListener {

    final Account_Password passwordActivity;

    AccountPasswordClickListener(Account_Password passwordActivity) {
        this.passwordActivity = passwordActivity;
    }


    /**
     * Only the back arrow is handled. It closes the password page; nothing is sent or saved.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If clicked on top left
            case R.id.left_iv:
                passwordActivity.finish();
                break;
        }
    }

}
