// Stand-in for Baidu map SDK's GeoPoint: a point in micro-degrees
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	int lat, lon;
	public GeoPoint(int latE6, int lonE6) { lat = latE6; lon = lonE6; }
	public int getLatitudeE6() { return lat; }
	public int getLongitudeE6() { return lon; }
}
