// Stand-in for Baidu map SDK's ItemizedOverlay: a list of tappable items
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> {
	List<T> items = new ArrayList<>();
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {}
	public void addItem(List<T> l) { items.addAll(l); }
	public void removeAll() { items.clear(); }
	public T getItem(int i) { return items.get(i); }
	public int size() { return items.size(); }
	protected boolean onTap(int index) { return false; }
}
