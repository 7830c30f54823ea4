/*
 * Base activity that is registered with NineYaoService for its whole life, from onCreate to
 * onDestroy. Subclasses build their views in onCreate, then init is called once, and task results
 * arrive later through refresh.
 */
package com.eldera.android.tesla.http;

import android.app.Activity;
import android.os.Bundle;

/*
 * 向 NineYaoService 登记的界面，任务结果经 refresh 送回
 */
public abstract class NineYaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NineYaoService.addActivity(this);
	}

	// 子类的 onCreate 完成后初始化一次
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the superclass teardown, so the service stops delivering results to
		// this activity before it is destroyed.
		NineYaoService.removeActivity(this);
		super.onDestroy();
	}

	public abstract void init();

	public abstract void refresh(Object... param);
}
