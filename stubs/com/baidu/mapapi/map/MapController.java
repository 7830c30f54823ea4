// Stand-in for Baidu map SDK's MapController: holds centre and zoom
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	MapView v;
	int zoom = 12;
	GeoPoint center = new GeoPoint(0, 0);
	MapController(MapView v) { this.v = v; }
	public void setZoom(int z) { zoom = z; }
	public void animateTo(GeoPoint p) { center = p; v.refresh(); }
}
