// Stand-in for Baidu search SDK's MKWalkingRouteResult: empty
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {}
