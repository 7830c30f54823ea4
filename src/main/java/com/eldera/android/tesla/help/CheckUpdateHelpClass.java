/*
 * Self-update helpers: one reads the installed version name, the other downloads a new APK to
 * external storage and reports the bytes received to a progress dialog.
 */
package com.eldera.android.tesla.help;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

public class CheckUpdateHelpClass {

	// 当前版本名
	public static String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
	}

	// 下载新版本到 sd卡/tesla/download/tesla<version>.apk，进度显示在对话框上
	public static File getFileFromServer(String path, ProgressDialog pd,
			String version) throws Exception {
		URLConnection conn = new URL(path).openConnection();
		// The maximum is the byte count the server reports, and progress counts bytes written,
		// rising by up to 1024 per read.
		pd.setMax(conn.getContentLength());
		File dir = new File(GongJiaoHelpClass.getSDPath() + "/tesla/download");
		dir.mkdirs();
		// Downloading the same version again overwrites the earlier file, because FileOutputStream
		// truncates it.
		File file = new File(dir, "tesla" + version + ".apk");
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len, total = 0;
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		return file;
	}
}
