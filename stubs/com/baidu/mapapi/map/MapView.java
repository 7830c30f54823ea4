// Stand-in for Baidu map SDK's MapView: linear projection and taps, no base map drawn
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	MapController c = new MapController(this);
	List<ItemizedOverlay<?>> overlays = new ArrayList<>();
	MKMapTouchListener touch;
	MKMapViewListener view;

	public MapView(Context x) { super(x); }
	public MapView(Context x, AttributeSet a) { super(x, a); }
	/**
	 * Ignored in this stub; Baidu's MapView shows or hides its zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean b) {}
	public MapController getController() { return c; }
	public List<ItemizedOverlay<?>> getOverlays() { return overlays; }
	public void refresh() { invalidate(); }
	public void onPause() {}
	public void onResume() {}
	public void destroy() {}
	public void regMapTouchListner(MKMapTouchListener l) { touch = l; }
	public void regMapViewListener(BMapManager m, MKMapViewListener l) { view = l; }

	/**
	 * This stub maps degrees linearly, while Baidu's map uses a Mercator projection.
	 */
	double e6PerPx() { return 360E6 / (256 * Math.pow(2, c.zoom)); }

	public Point toPixels(GeoPoint p) {
		double d = e6PerPx();
		return new Point((int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - c.center.getLongitudeE6()) / d),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - c.center.getLatitudeE6()) / d));
	}

	public GeoPoint fromPixels(int x, int y) {
		double d = e6PerPx();
		return new GeoPoint((int) (c.center.getLatitudeE6() - (y - getHeight() / 2.0) * d),
				(int) (c.center.getLongitudeE6() + (x - getWidth() / 2.0) * d));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP) return e.getAction() == MotionEvent.ACTION_DOWN;
		int x = (int) e.getX(), y = (int) e.getY();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			ItemizedOverlay<?> o = overlays.get(i);
			int best = -1, bd = 901;
			for (int j = 0; j < o.size(); j++) {
				Point p = toPixels(o.getItem(j).getPoint());
				int d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
				if (d < bd) { bd = d; best = j; }
			}
			if (best >= 0 && o.onTap(best)) return true;
		}
		if (touch != null) touch.onMapClick(fromPixels(x, y));
		return true;
	}
}
