/*
 * Reads and writes strings in one private SharedPreferences file.
 */
package com.eldera.android.tesla.help;

import android.content.Context;

/*
 * 本地存储，没有的键取到 ""
 */
public class Storage {

	private static final String NAME = "tesla";

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored by the time this returns, at the
		// cost of blocking the caller.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
