/*
 * Builds a URL-encoded form body from positional values and posts it to the addTesla method.
 */
package com.eldera.android.tesla.help;

import com.eldera.android.tesla.http.NineYaoApi;

import java.net.URLEncoder;

public class UploadTeslaUtil {

	private static final String[] KEYS = { "user_id", "title", "sheng", "city",
			"quyu", "num", "time", "people", "phone", "dizhi", "zuobiao", "sm",
			"classid" };

	// 提交充电站，参数依次对应 KEYS，返回服务器的应答
	public static String uploadPicture(String... values) {
		try {
			StringBuilder sb = new StringBuilder();
			// Needs at least 13 values, because fewer throw inside the try and give "error". A
			// null becomes empty, and "a b" encodes as "a+b", giving for example "title=a+b&".
			for (int i = 0; i < KEYS.length; i++) {
				sb.append(KEYS[i]).append('=').append(URLEncoder.encode(
						values[i] == null ? "" : values[i], "UTF-8")).append('&');
			}
			return NineYaoApi.post("addTesla", sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
}
