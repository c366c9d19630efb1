/*
 * A click listener that only dismisses the dialog given to its constructor and changes nothing on
 * the setUpActivity it holds.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框关闭监听
 */
class DismissDialogListener implements View.OnClickListener {
    final setUpActivity owner;

    private final Dialog dialog;

    DismissDialogListener(setUpActivity setUpActivity, Dialog dialog) {
        this.owner = setUpActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
