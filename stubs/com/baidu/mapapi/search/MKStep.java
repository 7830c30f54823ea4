// Stand-in for Baidu search SDK's MKStep: a route step
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
	GeoPoint pt;
	String content;
	MKStep(GeoPoint pt, String content) { this.pt = pt; this.content = content; }
	public GeoPoint getPoint() { return pt; }
	public String getContent() { return content; }
}
