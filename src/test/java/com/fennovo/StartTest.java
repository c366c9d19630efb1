/*
 * Starts the app from its splash screen and checks that the log-in screen comes up with its name
 * field and log-in button shown. It also prints the visible texts of that screen's views to
 * standard output.
 */
package com.fennovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.login.LoginAcitivty;

import org.junit.Test;

/** The app's start from its launcher; `mvn test -Dtest=StartTest` also prints the screen reached. */
public class StartTest extends AppTest {

	@Test
	public void splashLeadsToLogin() {
		LoginAcitivty login = launch();
		System.out.println("Screen reached: " + login.getClass().getName());
		print(login.getWindow().getDecorView(), "  ");
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_name).getVisibility());
		assertTrue(login.findViewById(R.id.login_tv).isShown());
	}

	static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			// An empty field prints its hint instead, so blank inputs still show which field they
			// are.
			CharSequence text = ((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
			if (text != null && text.length() > 0)
				System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
