/*
 * Asks the launcher to add a home-screen shortcut that opens LoadingPage, then records in Storage
 * that this was done.
 */
package com.eldera.android.tesla.help;

import android.app.Activity;
import android.content.Intent;

import com.eldera.android.tesla.LoadingPage;
import com.eldera.android.tesla.R;

public class ShortCutSample {

	// 创建桌面快捷方式，并记下已创建
	public static void creatShortCut(Activity act) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(R.string.app_name));
		// Asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(act, LoadingPage.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(act, R.drawable.ic_launcher));
		act.sendBroadcast(shortcut);
		// Saved right after the broadcast; the launcher's response is not awaited.
		Storage.saveString(act.getApplicationContext(), "addShortCut", "ok");
	}
}
