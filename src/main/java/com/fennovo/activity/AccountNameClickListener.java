/*
 * Handles clicks on the Account_Name screen. A click on the view with id left_iv closes that
 * activity, and clicks on any other view do nothing.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

class AccountNameClickListener implements View.OnClickListener {
    final Account_Name owner;

    AccountNameClickListener(Account_Name account_Name) {
        this.owner = account_Name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                owner.finish();
                break;

            default:
                break;
        }

    }

}
