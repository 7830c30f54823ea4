/*
 * Base fragment registered with NineYaoService from onCreate until onDestroy, where it is removed
 * before the superclass teardown.
 */
package com.eldera.android.tesla.http;

import android.app.Fragment;
import android.os.Bundle;

/*
 * 向 NineYaoService 登记的 Fragment
 */
public abstract class NineYaoFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NineYaoService.addFragment(this);
	}

	@Override
	public void onDestroy() {
		NineYaoService.removeFragment(this);
		super.onDestroy();
	}
}
