// Stand-in for Baidu map SDK's BMapManager: keeps the listener, no engine
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	MKGeneralListener l;
	public BMapManager(Context c) {}
	public boolean init(MKGeneralListener l) { this.l = l; return true; }
}
