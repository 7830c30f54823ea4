/*
 * Pairs a day Weather and a night Weather with a time string. Values come from the full
 * constructor or the setters, and the no-arg constructor leaves all three null.
 */
package com.eldera.android.tesla.model;

public class TimeIntervalWeather {
	private Weather dayWeather;
	private Weather nightWeather;
	private String time;

	public Weather getDayWeather() {
		return dayWeather;
	}

	public void setDayWeather(Weather dayWeather) {
		this.dayWeather = dayWeather;
	}

	public Weather getNightWeather() {
		return nightWeather;
	}

	public void setNightWeather(Weather nightWeather) {
		this.nightWeather = nightWeather;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public TimeIntervalWeather(Weather dayWeather, Weather nightWeather,
			String time) {
		this.dayWeather = dayWeather;
		this.nightWeather = nightWeather;
		this.time = time;
	}

	public TimeIntervalWeather() {
	}

}
