/*
 * Draws a route on a Baidu MapView and, when a route point is tapped, shows that item's title in a
 * long Toast; returning true tells the map the tap was handled.
 */
package com.eldera.android.tesla.map;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;

public class MyRouteOverlay extends RouteOverlay {

	private Activity mActivity = null;

	public MyRouteOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
		mActivity = activity;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		Toast.makeText(mActivity, item.getTitle(), Toast.LENGTH_LONG).show();
		return true;
	}
}
