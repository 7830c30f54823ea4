/*
 * Air-quality pair made of a quality label and an AQI string.
 */
package com.eldera.android.tesla.model;

public class ApiWeather {
	private String quality;
	private String aqi;

	public ApiWeather(String quality, String aqi) {
		this.quality = quality;
		this.aqi = aqi;
	}

	public String getQuality() {
		return quality;
	}

	public String getAqi() {
		return aqi;
	}
}
