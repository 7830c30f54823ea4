/*
 * Turns a reverse-geocoding result into a "dingwei" broadcast with the extras sheng, city, area
 * and address. The superclass is given null as its second argument, and only this activity is used
 * to send the broadcast.
 */
package com.eldera.android.tesla.map;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKSearch;

/*
 * 提交充电站时解析所选位置的地址，以 "dingwei" 广播
 */
public class MyLocationSearchListener2 extends MyLocationSearchListener {
	private Activity mContext = null;

	public MyLocationSearchListener2(Activity mContext, MKSearch mSearch) {
		super(mContext, null, mSearch);
		this.mContext = mContext;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int type) {
		// A null result sends nothing, so a receiver waiting for "dingwei" gets no reply; type is
		// ignored.
		if (null != result) {
			MKGeocoderAddressComponent ac = result.addressComponents;
			Intent it = new Intent("dingwei");
			it.putExtra("sheng", ac.province);
			it.putExtra("city", ac.city);
			it.putExtra("area", ac.district);
			it.putExtra("address", result.strAddr);
			mContext.sendBroadcast(it);
		}
	}
}
