/*
 * Stand-in for the native player library's MediaController as this app changed it (the library is
 * not available here): Android's own MediaController with a full-screen toggle icon
 * (seleteScreen) that calls the SetScreen given to setSetScreen.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennovo.R;

public class MediaController extends android.widget.MediaController {

	public interface SetScreen {
		void seleteScreen();
	}

	/** The toggle icon of the controller shown last. */
	public static ImageView seleteScreen;
	private SetScreen setScreen;

	public MediaController(Context context) {
		super(context);
	}

	public void setSetScreen(SetScreen setScreen) {
		this.setScreen = setScreen;
	}

	/** The controller is built here; the toggle goes at its right end. */
	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		seleteScreen = new ImageView(getContext());
		seleteScreen.setImageResource(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? R.drawable.shrink_screen_sel : R.drawable.amplify_screen_sel);
		seleteScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setScreen != null)
					setScreen.seleteScreen();
			}
		});
		addView(seleteScreen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}
}
