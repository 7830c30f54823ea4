/*
 * Marker overlay that sets markers on items as they are added. A tap inflates layoutId into a
 * single PopupOverlay above the tapped item and passes the new view to an OnTapListener to fill
 * in. The setters must be called first: the marker choice is applied in addItem, and layoutId is
 * read on every tap.
 */
package com.eldera.android.tesla.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;

import java.util.List;

/*
 * 点击标注时在其上弹出 layoutId 的布局
 */
public class MyPopupOverlay extends ItemizedOverlay<OverlayItem> {

	private Activity mActivity;
	private Drawable defaultMarker;
	private PopupOverlay pop;
	private int layoutId;
	/**
	 * True by default, so every item gets defaultMarker unless setUseDefaultMarker(false) is
	 * called before addItem.
	 */
	private boolean useDefaultMarker = true;
	private OnTapListener onTapListener;

	public MyPopupOverlay(Activity activity, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		mActivity = activity;
		this.defaultMarker = defaultMarker;
		pop = new PopupOverlay(mapView, null);
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	// 为 false 时用各标注自己的图标
	public void setUseDefaultMarker(boolean useDefaultMarker) {
		this.useDefaultMarker = useDefaultMarker;
	}

	public void setOnTapListener(OnTapListener onTapListener) {
		this.onTapListener = onTapListener;
	}

	@Override
	public void addItem(List<OverlayItem> items) {
		for (OverlayItem item : items) {
			// An item without its own marker gets the default even when useDefaultMarker is false.
			if (useDefaultMarker || item.getMarker() == null) {
				item.setMarker(defaultMarker);
			}
		}
		super.addItem(items);
	}

	@Override
	protected boolean onTap(int index) {
		// Without a listener the tap is reported as unhandled and no popup opens.
		if (onTapListener == null) {
			return false;
		}
		View view = LayoutInflater.from(mActivity).inflate(layoutId, null);
		pop.showPopup(view, getItem(index).getPoint(), 32);
		onTapListener.onTap(index, view);
		return true;
	}

	// 隐藏弹出的布局
	public void hintPop() {
		pop.hidePop();
	}

	public interface OnTapListener {
		public void onTap(int index, View view);
	}
}
