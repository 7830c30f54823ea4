// Stand-in for Baidu map SDK's RouteOverlay: one item per route step
package com.baidu.mapapi.map;

import android.app.Activity;
import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	public RouteOverlay(Activity a, MapView m) { super(null, m); }
	public void setData(MKRoute r) {
		removeAll();
		for (int i = 0; i < r.getNumSteps(); i++) items.add(new OverlayItem(r.getStep(i).getPoint(), r.getStep(i).getContent(), ""));
	}
}
