// Stand-in for AndEngine's Debug (stubs/): logs errors.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}
