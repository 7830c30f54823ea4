// Stand-in for Baidu map SDK's MapPoi: empty
package com.baidu.mapapi.map;

public class MapPoi {}
