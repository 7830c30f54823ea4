/*
 * Drives the version update: no prompt while versions match, a prompt with the change text once
 * the server reports 1.1, then a download that ends in an install intent. A second check finds the
 * file already there and offers to install it. A third, for 1.2, fails because the server is
 * stopped before the download, and the progress dialog must close with a failure toast.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends Screens {

	private static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A ProgressDialog is an AlertDialog too; it gives null here so the download progress is
		// not read as a prompt.
		return d instanceof ProgressDialog ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void newVersionIsDownloadedThenInstalled() throws Exception {
		TeslaActivity act = launch();
		Thread.sleep(1500); // 等列表之后的版本检查
		idle(100);
		// The server's version equals the app's, so no prompt is shown.
		assertEquals(null, message()); // 与应用版本相同，不提示

		server.version = "1.1";
		ListView list = (ListView) act.findViewById(R.id.list_view);
		// Pulling the list reloads it, which runs the version check again.
		drag(list, 10, 10, 200);
		waitFor(() -> "修复若干问题".equals(message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The downloaded file lives under tesla/download and is named after the version.
		assertTrue(install.getData().getPath().endsWith("/tesla/download/tesla1.1.apk"));

		// 已下载过则直接提示安装
		drag(list, 10, 10, 200);
		waitFor(() -> "最新版本已下载,是否安装?".equals(message()));

		// 下载失败: 进度框关闭并提示
		server.version = "1.2";
		drag(list, 10, 10, 200);
		waitFor(() -> "修复若干问题".equals(message()));
		// Stopped before the confirm click, so the download itself fails.
		server.stop();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// The download progress dialog must be closed after the failure.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
