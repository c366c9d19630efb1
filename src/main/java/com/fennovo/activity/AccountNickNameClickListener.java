package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.message.UpdateDeviceTask;
import com.fennovo.util.DialogUtil;

/**
 * Account Nick Name Click Listener
 */
class AccountNickNameClickListener implements View.OnClickListener {

    /**
     * This activity supplies the input text, the result handler and the uid for the update
     * request.
     */
    final Account_NickName nickNameActivity;

    AccountNickNameClickListener(Account_NickName nickNameActivity) {
        this.nickNameActivity = nickNameActivity;
    }

    /**
     * Only the back arrow and the save button are handled. A click from any other view id does
     * nothing.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            // Top left of the page
            case R.id.left_iv:
                nickNameActivity.finish();
                break;

            // Keep button on Right side of the page
            case R.id.Right_iv:
                // Check text box is empty or not
                if (nickNameActivity.nickNameInput.getText().toString().isEmpty()) {
                    // Only a completely empty name is refused. Text made only of spaces passes
                    // this check and is sent as the new name.
                    Toast.makeText(nickNameActivity.getBaseContext(), "\u8bbe\u5907\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                } else {
                    // Show pop up while loading
                    nickNameActivity.loadingDialog = DialogUtil.showLoadingDialog(nickNameActivity);

                    // Submit the new device name
                    UpdateDeviceTask.startUpdateDevice(nickNameActivity.handler,
                            nickNameActivity.getBaseContext(),
                            nickNameActivity.nickNameInput.getText().toString(),
                            nickNameActivity.uid,
                            null);
                }
                break;
        }
    }

}
