// Stand-in for Baidu search SDK's MKBusLineResult: empty
package com.baidu.mapapi.search;

public class MKBusLineResult {}
