/*
 * Stand-in for the native player library's LibsChecker (the library is not available here): the
 * io.vov.vitamio classes hand on to Android's own player, so there are no native libraries to
 * unpack and the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
