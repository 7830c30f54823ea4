// Stand-in for Baidu search SDK's MKPoiResult: empty
package com.baidu.mapapi.search;

public class MKPoiResult {}
