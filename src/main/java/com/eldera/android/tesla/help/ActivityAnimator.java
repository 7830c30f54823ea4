/*
 * Slide transitions to call right after startActivity or finish; a resource of 0 means no
 * animation for that side.
 */
package com.eldera.android.tesla.help;

import android.app.Activity;

import com.eldera.android.tesla.R;

/*
 * 界面切换动画，由反射调用
 */
public class ActivityAnimator {

	// 新界面从右侧滑入
	public void stackAnimation(Activity a) {
		a.overridePendingTransition(R.anim.slide_right_in, 0);
	}

	// 返回时当前界面向右滑出
	public void stackBackAnimation(Activity a) {
		a.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
