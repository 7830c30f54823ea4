/*
 * Shows a driving route on a map. onCreate reads place names and cities from the launching intent
 * and starts a search with this activity as the listener. onGetDrivingRouteResult then either
 * draws the route and pans to it or shows a toast. The back button and the Back key both leave
 * through finishActivity, which applies a slide-out transition by reflection.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.eldera.android.tesla.help.ActivityAnimator;
import com.eldera.android.tesla.map.MyRouteOverlay;

/*
 * 从当前位置到充电站的驾车路线
 */
public class LineActivity extends Activity implements View.OnClickListener,
		MKSearchListener {

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.mapview);

		// Initialised with the map manager from DemoApplication, so that manager must already have
		// been set up in the application's onCreate.
		MKSearch mSearch = new MKSearch();
		mSearch.init(((DemoApplication) getApplication()).mBMapManager, this);
		// Each node gets only a name and no point; the two cities are passed to drivingSearch next
		// to their nodes.
		MKPlanNode stNode = new MKPlanNode();
		stNode.name = getIntent().getStringExtra("start");
		MKPlanNode enNode = new MKPlanNode();
		enNode.name = getIntent().getStringExtra("end");
		mSearch.drivingSearch(getIntent().getStringExtra("startCity"), stNode,
				getIntent().getStringExtra("endCity"), enNode);
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
		// A null result or any nonzero error code stops here with a toast, and nothing is added to
		// the map.
		if (result == null || iError != 0) {
			Toast.makeText(this, "抱歉，未找到路线", Toast.LENGTH_SHORT).show();
			return;
		}
		MyRouteOverlay routeOverlay = new MyRouteOverlay(this, mMapView);
		routeOverlay.setData(result.getRoute());
		mMapView.getOverlays().add(routeOverlay);
		// Pans to the first item of the new overlay, and refresh then redraws the map so the route
		// appears.
		mMapView.getController().animateTo(routeOverlay.getItem(0).getPoint());
		mMapView.refresh();
	}

	@Override
	public void onClick(View v) {
		finishActivity();
	}

	// 按下返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finishActivity so it gets the same exit animation as the on-screen
		// button; every key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishActivity() {
		// finish comes first because overridePendingTransition, called inside stackBackAnimation,
		// sets the transition for the finish that was just requested.
		finish();
		ActivityAnimator myAnim = new ActivityAnimator();
		try {
			// If the reflective lookup or call fails, the stack trace is printed and the activity
			// still closes with the default transition.
			myAnim.getClass().getMethod("stackBackAnimation", Activity.class)
					.invoke(myAnim, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The remaining search callbacks are deliberately empty; only driving results are used.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo result, int type) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}
}
