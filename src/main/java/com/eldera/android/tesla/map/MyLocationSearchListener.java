/*
 * Receives reverse-geocode results from the Baidu map search, saving the address and the city in
 * Storage. When no city has been chosen yet, it also shows the located city in the label, saves it
 * as the chosen city and broadcasts the "http" action. Every other search callback is empty.
 */
package com.eldera.android.tesla.map;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
import com.eldera.android.tesla.help.Storage;

public class MyLocationSearchListener implements MKSearchListener {
	private Activity mContext = null;
	private MKSearch mSearch = null;// 搜索模块，也可去掉地图模块独立使用
	private TextView city_text;

	public MyLocationSearchListener(Activity mContext, TextView city_text,
			MKSearch mSearch) {
		this.mContext = mContext;
		this.mSearch = mSearch;
		this.city_text = city_text;

	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int type) {
		// A null result leaves storage and the label untouched.
		if (null != result) {

			StringBuffer sb = new StringBuffer();
			sb.append(result.strAddr);
			Storage.saveString(mContext, "address", sb.toString());
			MKGeocoderAddressComponent ac = result.addressComponents;
			// Removes every 市 from the city name, so "北京市" is stored as "北京".
			String city = ac.city.replace("市", "");
			Storage.saveString(mContext, "city", city);
			// The label and chooseCity are set only when the stored choice is empty, so a city the
			// user already chose is not replaced by the located one.
			if (Storage.getString(mContext, "chooseCity").equals("")) {
				city_text.setText(city);
				Storage.saveString(mContext, "chooseCity", city);
				Intent it = new Intent();
				// The action string "http" must match the receiver's intent filter for the reload
				// to happen.
				it.setAction("http");
				mContext.sendBroadcast(it);
			}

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
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}
}
