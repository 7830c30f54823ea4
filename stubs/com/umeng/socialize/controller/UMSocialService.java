// Stand-in for Umeng social SDK's UMSocialService: a platform chooser that sends nothing
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	SocializeConfig config = new SocializeConfig();
	String content;

	public SocializeConfig getConfig() { return config; }
	public void setShareContent(String s) { content = s; }
	public void openShare(Activity a, boolean ssoAuth) {
		// Picking a platform only closes the dialog, where Umeng's board would share to it.
		new AlertDialog.Builder(a).setTitle(content).setItems(config.platformNames(), (d, i) -> d.dismiss()).show();
	}
}
