/*
 * Static helpers shared by the screens: a loading dialog, screen size, weather parsing, station
 * sorting, distance, de-duplication and share-platform setup. Weather JSON is turned into a map
 * keyed "realtime" and "intervalWeather" built from the model classes. Both sorts reorder the
 * caller's list in place, and the distance sort measures every station from TeslaActivity.lat and
 * TeslaActivity.lon, so those must already hold the current location. The three share helpers
 * register one platform each, with the title and link read from Storage.
 */
package com.eldera.android.tesla.help;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.eldera.android.tesla.TeslaActivity;
import com.eldera.android.tesla.model.ApiWeather;
import com.eldera.android.tesla.model.Realtime;
import com.eldera.android.tesla.model.TeslaModel;
import com.eldera.android.tesla.model.TimeIntervalWeather;
import com.eldera.android.tesla.model.Weather;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class GongJiaoHelpClass {

	/**
	 * Each showLoadingDialog call replaces this reference, so only the latest dialog can be
	 * reached and dismissed through it.
	 */
	public static Dialog dlg;

	// 显示加载框
	public static void showLoadingDialog(Context context) {
		// No title; indeterminate and cancelable, so the user can close it with back.
		dlg = ProgressDialog.show(context, null, "加载中...", true, true);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 解析当天天气: realtime 为实时天气，intervalWeather 为白天和夜间的气温
	public static HashMap<String, Object> parseTodayWeather(Context context,
			String jsonString) {
		// If a required key is missing, the exception is caught and the map keeps only what was
		// put before it: it can be empty or hold "realtime" without "intervalWeather", so callers
		// must check for each key.
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject realtime = json.getJSONObject("realtime");
			JSONObject weather = realtime.getJSONObject("weather");
			// state and icon are required (getString throws), while quality and aqi are optional
			// and give "" when absent.
			map.put("realtime", new Realtime(realtime.getString("state"),
					realtime.getString("icon"), new ApiWeather(
							weather.optString("quality"), weather.optString("aqi"))));
			// The day and night celsius values are required; time is optional and gives "" when
			// absent.
			map.put("intervalWeather", new TimeIntervalWeather(new Weather(json
					.getJSONObject("day").getString("celsius")), new Weather(json
					.getJSONObject("night").getString("celsius")), json.optString("time")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 按距离排序，近的在前
	public static void sortByDistance(ArrayList<TeslaModel> list) {
		Collections.sort(list, new Comparator<TeslaModel>() {
			@Override
			public int compare(TeslaModel a, TeslaModel b) {
				// Distance is worked out again on every comparison, using the location at the time
				// of the sort.
				return Double.compare(distance(a), distance(b));
			}
		});
	}

	// 按充电桩数量排序，多的在前
	public static void sortByNum(ArrayList<TeslaModel> list) {
		Collections.sort(list, new Comparator<TeslaModel>() {
			@Override
			public int compare(TeslaModel a, TeslaModel b) {
				// Subtracting b from a puts larger counts first (5 before 2); a count that is not
				// an integer throws NumberFormatException and stops the sort.
				return Integer.parseInt(b.getNum()) - Integer.parseInt(a.getNum());
			}
		});
	}

	// 充电站到当前位置的距离(米)，坐标为"经度,纬度"
	public static double distance(TeslaModel teslaModel) {
		// The coordinate is split at the comma; the second part is passed as latitude and the
		// first as longitude, and a value with no comma throws ArrayIndexOutOfBoundsException.
		String[] zuobiaos = teslaModel.getZuobiao().split(",");
		return gps2m(Double.parseDouble(zuobiaos[1]),
				Double.parseDouble(zuobiaos[0]), TeslaActivity.lat, TeslaActivity.lon);
	}

	// 去重并保持顺序
	public static List<String> removeDuplicateWithOrder(List<String> list) {
		// LinkedHashSet keeps the first occurrence in order, e.g. [a, b, a, c] gives [a, b, c];
		// the result is a new list and the argument is left as it was.
		return new ArrayList<String>(new LinkedHashSet<String>(list));
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	// 两个经纬度之间的距离(米)
	public static double gps2m(double lat_a, double lng_a, double lat_b,
			double lng_b) {
		// Haversine formula: s is the central angle in radians, and multiplying it by the
		// equatorial radius 6378137 m gives the arc length.
		double radLat1 = Math.toRadians(lat_a);
		double radLat2 = Math.toRadians(lat_b);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng_a - lng_b);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		// Worked example: one degree of latitude at the same longitude gives s = π/180, about
		// 0.01745, so about 111319 m.
		return s * 6378137.0;
	}

	// 添加微信平台
	public static void addWXPlatform(UMSocialService mController, Activity act) {
		addPlatform(mController, act, SHARE_MEDIA.WEIXIN);
	}

	// 添加QQ平台
	public static void addQQShare(UMSocialService mController, Activity act) {
		addPlatform(mController, act, SHARE_MEDIA.QQ);
	}

	// 添加QQ空间平台
	public static void addQzoneShare(UMSocialService mController, Activity act) {
		addPlatform(mController, act, SHARE_MEDIA.QZONE);
	}

	// 分享的标题和链接取自保存的 share_title 和 share_url
	private static void addPlatform(UMSocialService mController, Activity act,
			SHARE_MEDIA media) {
		// Both values come from the application context; when share_title has not been saved yet,
		// the platform is registered with whatever Storage gives for a missing key.
		mController.getConfig().addPlatform(media,
				Storage.getString(act.getApplicationContext(), "share_title"),
				Storage.getString(act.getApplicationContext(), "share_url"));
	}
}
