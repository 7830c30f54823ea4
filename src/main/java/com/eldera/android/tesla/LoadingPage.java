/*
 * Splash screen. On creation it asks ShortCutSample to add a home-screen shortcut unless storage
 * already holds "ok" under "addShortCut". It then plays a scale animation on the background image,
 * and when that animation ends it closes itself and opens TeslaActivity. Resume and pause are
 * reported to the Umeng analytics agent.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldera.android.tesla.help.ShortCutSample;
import com.eldera.android.tesla.help.Storage;
import com.umeng.analytics.MobclickAgent;

public class LoadingPage extends Activity {

	private ImageView iv01 = null;
	private RelativeLayout lay = null;
	SQLiteDatabase stuDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_page);

		// 尚未创建桌面快捷方式时创建
		String creatShortCut = Storage.getString(this.getApplicationContext(),
				"addShortCut");
		if (!creatShortCut.equals("ok")) {
			ShortCutSample.creatShortCut(this);
		}
		inintAnimation();
	}

	// 初始化动画效果
	public void inintAnimation() {
		iv01 = (ImageView) findViewById(R.id.dhbg);
		Animation reSet = AnimationUtils.loadAnimation(this,
				R.anim.my_scale_action);
		reSet.setAnimationListener(new EffectAnimationListener());
		iv01.startAnimation(reSet);
	}

	/**
	 * Only the end callback acts, so the main screen appears once, after the full animation and
	 * not at its start.
	 */
	class EffectAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {

			// Finishing first keeps the splash out of the back stack, so Back from TeslaActivity
			// does not return here.
			finish();
			Intent it = new Intent(LoadingPage.this, TeslaActivity.class);
			startActivity(it);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
