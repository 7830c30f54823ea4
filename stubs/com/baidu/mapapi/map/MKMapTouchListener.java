// Stand-in for Baidu map SDK's MKMapTouchListener
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
	void onMapClick(GeoPoint p);
	void onMapDoubleClick(GeoPoint p);
	void onMapLongClick(GeoPoint p);
}
