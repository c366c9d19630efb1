/*
 * Finishes HelpActivity on any click, whichever view it is attached to.
 */
package com.fennovo.activity;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpBackListener(HelpActivity help) {
		activity = help;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
