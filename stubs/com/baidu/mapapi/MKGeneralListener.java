// Stand-in for Baidu map SDK's MKGeneralListener: engine state callbacks
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);
}
