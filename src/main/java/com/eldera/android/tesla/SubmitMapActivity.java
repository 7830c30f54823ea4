/*
 * Map screen for choosing where a station is. It starts centred on TeslaActivity's current
 * position, converted to millionths of a degree, with one pin and a popup there. Each map tap
 * moves the pin to the tapped point, re-centres the map and records the point. Next passes the
 * point as string extras to SubmitActivity. Pause, resume and destroy are passed on to the
 * MapView, and pause and resume are also reported to Umeng analytics.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.eldera.android.tesla.help.ActivityAnimator;
import com.eldera.android.tesla.http.NineYaoActivity;
import com.eldera.android.tesla.map.MyPopupOverlay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 在地图上选择要提交的充电站位置
 */
public class SubmitMapActivity extends NineYaoActivity implements
		View.OnClickListener {

	private DemoApplication app;

	/**
	 * Pin position in millionths of a degree, reset in onCreate and changed by each tap. The
	 * fields are static, so every instance shares them.
	 */
	public static int lat, lon;

	/**
	 * Of these callbacks only move-finish acts: it hides the popup once the user pans the map.
	 */
	MKMapViewListener listener = new MKMapViewListener() {

		@Override
		public void onMapMoveFinish() {
			pop.hidePop();

		}

		@Override
		public void onMapLoadFinish() {

		}

		@Override
		public void onMapAnimationFinish() {

		}

		@Override
		public void onGetCurrentMap(Bitmap arg0) {

		}

		@Override
		public void onClickMapPoi(MapPoi arg0) {

		}
	};

	LocationData locData = null;
	private PopupOverlay pop;
	private MapController mMapController;

	private MyPopupOverlay myOverlay;

	// 设置中心点
	private GeoPoint p1 = null;

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (DemoApplication) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_submit_map);
		// Converts degrees to E6 integers by truncation; for example, 31.2304168 times 1e6 gives
		// 31230416.8, stored as 31230416.
		lat = (int) (TeslaActivity.lat * 1e6);
		lon = (int) (TeslaActivity.lon * 1e6);
		p1 = new GeoPoint(lat, lon);
		setLayout();

	}

	// 设置地图布局
	private void setLayout() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.mapview);
		mMapView.setBuiltInZoomControls(true);
		mMapView.regMapTouchListner(mapTouchListener);
		// The view listener is registered with the shared map manager, which onCreate guarantees
		// exists.
		mMapView.regMapViewListener(app.mBMapManager, listener);
		mMapController = mMapView.getController();
		mMapController.setZoom(16);
		mMapController.animateTo(p1);

		myOverlay = new MyPopupOverlay(this, getResources().getDrawable(
				R.drawable.ic_pin), mMapView);

		// The overlay takes a list, so the single start pin is wrapped in one.
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		OverlayItem item = new OverlayItem(p1, "", "");
		items.add(item);
		myOverlay.addItem(items);

		mMapView.getOverlays().add(myOverlay);

		pop = new PopupOverlay(mMapView, new PopupClickListener() {

			public void onClickedPopup(int index) {

			}
		});
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout,
				null);
		pop.showPopup(popView, p1, 32);
		mMapView.refresh();

	}

	/**
	 * Only a single tap acts. It hides the popup, records the tap, clears the old pin so just one
	 * pin remains, re-centres the map and adds the new pin.
	 */
	MKMapTouchListener mapTouchListener = new MKMapTouchListener() {

		@Override
		public void onMapClick(GeoPoint mapPoint) {

			pop.hidePop();
			lat = mapPoint.getLatitudeE6();
			lon = mapPoint.getLongitudeE6();
			myOverlay.removeAll();
			mMapController.animateTo(mapPoint);
			List<OverlayItem> items = new ArrayList<OverlayItem>();
			OverlayItem item = new OverlayItem(mapPoint, "", "");
			items.add(item);
			myOverlay.addItem(items);
			// The refresh is needed for the overlay change to be drawn.
			mMapView.refresh();

		}

		@Override
		public void onMapDoubleClick(GeoPoint mapPoint) {

		}

		@Override
		public void onMapLongClick(GeoPoint mapPoint) {

		}

	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		// Next leaves this screen open, so Back from the form returns to the map with the same
		// pin.
		ActivityAnimator myAnim = new ActivityAnimator();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			try {
				myAnim.getClass().getMethod("stackBackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.next_btn:
			Intent intent = new Intent(this, SubmitActivity.class);
			// Sent as decimal strings because SubmitActivity reads them with getStringExtra and
			// Integer.parseInt; for example, 31230416 becomes "31230416".
			intent.putExtra("lat", String.valueOf(lat));
			intent.putExtra("lon", String.valueOf(lon));
			startActivity(intent);

			try {
				myAnim.getClass().getMethod("stackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}

	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity so it stops and restarts
		// its rendering with the screen.
		mMapView.onPause();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is released before the activity is torn down.
		mMapView.destroy();
		super.onDestroy();
	}

	// 按下返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityAnimator myAnim = new ActivityAnimator();
			try {
				myAnim.getClass().getMethod("stackBackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
