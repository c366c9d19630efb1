/*
 * Finishes FunctionActivity when its left icon is tapped; a click from any other view does
 * nothing.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

class FunctionBackListener implements View.OnClickListener {
	final FunctionActivity activity;

	FunctionBackListener(FunctionActivity function) {
		activity = function;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击返回上级菜单
		case R.id.left_iv:
			activity.finish();
			break;
		}
	}
}
