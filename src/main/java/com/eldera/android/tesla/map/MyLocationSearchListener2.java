package com.eldera.android.tesla.map;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/*
 * 提交充电站时解析所选位置的地址，以 "dingwei" 广播
 */
public class MyLocationSearchListener2 implements MKSearchListener {
	private Activity mContext = null;
	private MKSearch mSearch = null;

	public MyLocationSearchListener2(Activity mContext, MKSearch mSearch) {
		this.mContext = mContext;
		this.mSearch = mSearch;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int type) {
		if (null != result) {
			MKGeocoderAddressComponent ac = result.addressComponents;
			Intent it = new Intent("dingwei");
			it.putExtra("sheng", ac.province);
			it.putExtra("city", ac.city);
			it.putExtra("area", ac.district);
			it.putExtra("address", result.strAddr);
			mContext.sendBroadcast(it);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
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
