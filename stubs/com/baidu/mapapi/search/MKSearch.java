// Stand-in for Baidu search SDK's MKSearch: geocoding and driving routes from a local gazetteer
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	MKSearchListener l;
	Handler h = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager m, MKSearchListener l) { this.l = l; return true; }

	// each place: province, city, district, address, lat, lon
	static List<String[]> places() {
		List<String[]> r = new ArrayList<>();
		try {
			for (String s : Files.readAllLines(Paths.get(System.getProperty("baidu.gazetteer", "stubs/gazetteer.txt"))))
				if (!s.trim().isEmpty() && !s.startsWith("#")) r.add(s.split("\t"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return r;
	}

	static GeoPoint pt(String[] p) {
		return new GeoPoint((int) (Double.parseDouble(p[4]) * 1E6), (int) (Double.parseDouble(p[5]) * 1E6));
	}

	/**
	 * Unlike Baidu's online lookup, this takes the nearest local gazetteer entry by squared
	 * micro-degree distance and always reports type 0.
	 */
	public int reverseGeocode(GeoPoint pt) {
		String[] b = null;
		double bd = Double.MAX_VALUE;
		for (String[] p : places()) {
			GeoPoint q = pt(p);
			double a = q.getLatitudeE6() - pt.getLatitudeE6(), o = q.getLongitudeE6() - pt.getLongitudeE6();
			if (a * a + o * o < bd) { bd = a * a + o * o; b = p; }
		}
		MKAddrInfo i = new MKAddrInfo();
		i.strAddr = b[3];
		i.addressComponents = new MKGeocoderAddressComponent();
		i.addressComponents.province = b[0];
		i.addressComponents.city = b[1];
		i.addressComponents.district = b[2];
		i.geoPt = pt(b);
		h.post(() -> l.onGetAddrResult(i, 0));
		return 0;
	}

	static MKPlanNode node(String name, GeoPoint pt) {
		MKPlanNode n = new MKPlanNode();
		n.name = name;
		n.pt = pt;
		return n;
	}

	static MKPlanNode resolve(List<String[]> ps, MKPlanNode n) {
		MKPlanNode r = null;
		for (String[] p : ps)
			if (n.name != null && n.name.contains(p[3]) && (r == null || p[3].length() > r.name.length())) r = node(p[3], pt(p));
		return r;
	}

	/**
	 * Both city arguments are ignored; each end becomes the longest gazetteer address its name
	 * contains, and routes have two steps.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		List<String[]> ps = places();
		MKPlanNode a = resolve(ps, start), b = resolve(ps, end);
		MKDrivingRouteResult r = a == null || b == null ? null
				: new MKDrivingRouteResult(new MKRoute(new MKStep(a.pt, "从" + a.name + "出发"), new MKStep(b.pt, "到达" + b.name)));
		h.post(() -> l.onGetDrivingRouteResult(r, r == null ? 1 : 0));
		return 0;
	}
}
