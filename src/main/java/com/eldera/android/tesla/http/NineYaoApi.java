/*
 * HTTP client for the app's server. The query methods build a GET URL from a method name and a
 * parameter map, read the whole reply as UTF-8 and parse its JSON into model objects; post sends a
 * body and returns the raw reply. The instance methods catch every exception and return null, so
 * callers must check for null.
 */
package com.eldera.android.tesla.http;

import com.eldera.android.tesla.model.City;
import com.eldera.android.tesla.model.TeslaModel;
import com.eldera.android.tesla.model.VersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/*
 * 服务器接口，失败时返回 null
 */
public class NineYaoApi {

	// 服务器地址，由系统属性 tesla.server 设置
	public static String getHost() {
		return System.getProperty("tesla.server", "http://127.0.0.1:8090/");
	}

	// 充电桩列表
	public ArrayList<TeslaModel> getTeslaList(Map<String, String> param) {
		try {
			// The reply must be a JSON array of objects; any parse failure makes the whole call
			// return null rather than a partial list.
			JSONArray array = new JSONArray(get("getTeslaList", param));
			ArrayList<TeslaModel> list = new ArrayList<TeslaModel>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toTesla(array.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 当天天气的原文
	public String getTodayWeather(Map<String, String> param) {
		try {
			return get("getTodayWeather", param);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 城市列表: 每个城市的每个区一项
	public ArrayList<City> getCityList(Map<String, String> param) {
		try {
			JSONArray array = new JSONArray(get("getCityList", param));
			ArrayList<City> list = new ArrayList<City>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new City(o.optString("city"), o.optString("area")));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 充电桩详情
	public TeslaModel getInfo(Map<String, String> param) {
		try {
			return toTesla(new JSONObject(get("getInfo", param)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 最新版本信息
	public VersionInfo getUpdateInfo(Map<String, String> param) {
		try {
			// Unlike the other parsers, this one uses getString, so a reply missing version, url
			// or description returns null.
			JSONObject o = new JSONObject(get("getUpdateInfo", param));
			return new VersionInfo(o.getString("version"), o.getString("url"),
					o.getString("description"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Maps 18 JSON fields by name; a missing field becomes an empty string rather than an error.
	 */
	private TeslaModel toTesla(JSONObject o) {
		return new TeslaModel(o.optString("id"), o.optString("title"),
				o.optString("sheng"), o.optString("city"), o.optString("area"),
				o.optString("dizhi"), o.optString("pinpaiid"), o.optString("pic"),
				o.optString("zuobiao"), o.optString("time"), o.optString("num"),
				o.optString("fangwei"), o.optString("ggchongdian"),
				o.optString("wifi"), o.optString("sheshi"), o.optString("classid"),
				o.optString("ischeck"), o.optString("phone"));
	}

	private static String get(String method, Map<String, String> param)
			throws IOException {
		StringBuilder sb = new StringBuilder(getHost() + method + "?");
		for (Map.Entry<String, String> e : param.entrySet()) {
			sb.append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
		}
		return read(new URL(sb.toString()).openConnection());
	}

	// 以表单提交，返回应答
	public static String post(String method, String body) throws IOException {
		URLConnection conn = new URL(getHost() + method).openConnection();
		// Enabling output makes the connection send the body; for an HTTP URL this turns the
		// request into a POST.
		conn.setDoOutput(true);
		conn.getOutputStream().write(body.getBytes("UTF-8"));
		return read(conn);
	}

	private static String read(URLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads to the end of the stream and decodes only once, so a UTF-8 character split across
		// two 4096-byte chunks still comes out whole.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
