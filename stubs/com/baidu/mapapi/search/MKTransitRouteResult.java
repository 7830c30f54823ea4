// Stand-in for Baidu search SDK's MKTransitRouteResult: empty
package com.baidu.mapapi.search;

public class MKTransitRouteResult {}
