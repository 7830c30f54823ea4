// Stand-in for Baidu search SDK's MKDrivingRouteResult: one route
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	MKRoute route;
	MKDrivingRouteResult(MKRoute r) { route = r; }
	public MKRoute getRoute() { return route; }
}
