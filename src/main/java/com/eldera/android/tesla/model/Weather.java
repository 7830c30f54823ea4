/*
 * Holds a temperature as a string.
 */
package com.eldera.android.tesla.model;

public class Weather {
	private String celsius;

	public Weather(String celsius) {
		this.celsius = celsius;
	}

	public String getCelsius() {
		return celsius;
	}
}
