// Stand-in for Umeng analytics: does nothing (analytics is not rebuilt)
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Umeng's onResume starts a session record; this records nothing.
	 */
	public static void onResume(Context c) {}
	public static void onPause(Context c) {}
}
