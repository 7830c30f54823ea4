// Stand-in for Baidu search SDK's MKSearchListener
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int type);
	void onGetBusDetailResult(MKBusLineResult result, int iError);
	void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError);
	void onGetPoiDetailSearchResult(int type, int iError);
	void onGetPoiResult(MKPoiResult result, int type, int iError);
	void onGetTransitRouteResult(MKTransitRouteResult result, int iError);
	void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError);
	void onGetShareUrlResult(MKShareUrlResult result, int type, int error);
	void onGetSuggestionResult(MKSuggestionResult result, int error);
}
