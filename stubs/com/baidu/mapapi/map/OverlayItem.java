// Stand-in for Baidu map SDK's OverlayItem: point, title and marker
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	GeoPoint point;
	String title;
	Drawable marker;
	/**
	 * Drops snippet, unlike Baidu's OverlayItem, which keeps it.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) { this.point = point; this.title = title; }
	public GeoPoint getPoint() { return point; }
	public String getTitle() { return title; }
	public void setMarker(Drawable d) { marker = d; }
	public Drawable getMarker() { return marker; }
}
