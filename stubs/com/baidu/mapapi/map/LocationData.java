// Stand-in for Baidu map SDK's LocationData: unused holder
package com.baidu.mapapi.map;

public class LocationData {}
