// Stand-in for Baidu search SDK's MKGeocoderAddressComponent
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String province, city, district;
}
