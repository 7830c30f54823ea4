/*
 * Reports the active network's ConnectivityManager type constant, such as TYPE_WIFI or
 * TYPE_MOBILE.
 */
package com.eldera.android.tesla.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	// 当前网络类型，没有网络时为 -1
	public static int getAPNType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}
}
