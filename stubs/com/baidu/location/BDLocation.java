// Stand-in for Baidu location SDK's BDLocation: a fix in degrees
package com.baidu.location;

public class BDLocation {
	double lat, lon;
	public BDLocation(double lat, double lon) { this.lat = lat; this.lon = lon; }
	public double getLatitude() { return lat; }
	public double getLongitude() { return lon; }
}
