// Stand-in for Baidu search SDK's MKShareUrlResult: empty
package com.baidu.mapapi.search;

public class MKShareUrlResult {}
