// Stand-in for Baidu map SDK's MKMapViewListener
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();
	void onMapLoadFinish();
	void onMapAnimationFinish();
	void onGetCurrentMap(Bitmap b);
	void onClickMapPoi(MapPoi p);
}
