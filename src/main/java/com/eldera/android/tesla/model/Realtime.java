/*
 * Current weather state, with an icon string and the linked air-quality data.
 */
package com.eldera.android.tesla.model;

public class Realtime {
	private String state;
	private String icon;
	private ApiWeather apiWeather;

	public Realtime(String state, String icon, ApiWeather apiWeather) {
		this.state = state;
		this.icon = icon;
		this.apiWeather = apiWeather;
	}

	public String getState() {
		return state;
	}

	public String getIcon() {
		return icon;
	}

	public ApiWeather getApiWeather() {
		return apiWeather;
	}
}
