package com.fennovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;

/**
 * No branch sets the intent, so this listener never starts an activity. The button only shows a
 * toast.
 */
class DeceiveClickListener implements View.OnClickListener {
    final DeceiveMangerActivity activity;

    DeceiveClickListener(DeceiveMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.buttom_text:
            Toast.makeText(activity.getBaseContext(), "已点击", Toast.LENGTH_SHORT).show();
            break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
