/*
 * One city-and-district entry, as built by NineYaoApi.getCityList.
 */
package com.eldera.android.tesla.model;

public class City {
	private String city;
	private String area;

	public City(String city, String area) {
		this.city = city;
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}
}
