// Stand-in for Baidu map SDK's PopupOverlay: a view placed over the map
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	MapView m;
	PopupClickListener l;
	View shown;
	public PopupOverlay(MapView m, PopupClickListener l) { this.m = m; this.l = l; }

	public void showPopup(View v, GeoPoint p, int yOffset) {
		hidePop();
		shown = v;
		m.addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		Point q = m.toPixels(p);
		v.setX(q.x);
		v.setY(q.y - yOffset);
		if (l != null) v.setOnClickListener(x -> l.onClickedPopup(0));
	}

	public void hidePop() { m.removeView(shown); shown = null; }
}
