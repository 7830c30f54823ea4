// Stand-in for Baidu search SDK's MKPlanNode: a route end, by name or point
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
