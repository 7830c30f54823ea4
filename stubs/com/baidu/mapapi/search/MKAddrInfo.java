// Stand-in for Baidu search SDK's MKAddrInfo: reverse geocoding answer
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
	public GeoPoint geoPt;
}
