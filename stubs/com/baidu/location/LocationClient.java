// Stand-in for Baidu location SDK's LocationClient: fixes from the baidu.location property
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	List<BDLocationListener> ls = new ArrayList<>();
	Handler h = new Handler(Looper.getMainLooper());
	int span;
	boolean on;
	Runnable fix = new Runnable() {
		public void run() {
			// This stub reads fixes from the baidu.location property, while Baidu's client locates
			// by GPS or network.
			String[] p = System.getProperty("baidu.location", "31.2304,121.4737").split(",");
			BDLocation b = new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
			for (BDLocationListener l : ls) l.onReceiveLocation(b);
			if (on && span > 0) h.postDelayed(this, span);
		}
	};

	public LocationClient(Context c) {}
	public void registerLocationListener(BDLocationListener l) { ls.add(l); }
	public void setLocOption(LocationClientOption o) { span = o.span; }
	public void start() { if (!on) { on = true; h.post(fix); } }
	public void stop() { on = false; h.removeCallbacks(fix); }
}
