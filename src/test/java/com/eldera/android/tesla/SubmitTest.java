/*
 * Walks through adding a station: the menu opens the map picker, a tap moves the pin and its
 * coordinates, and the form is filled from the address of that point. A submit to an unreachable
 * server must show a failure and keep the form; a submit to the test server must close it and
 * unregister its receiver. The new station is then read back from the server with its phone and
 * type.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.eldera.android.tesla.http.NineYaoApi;
import com.eldera.android.tesla.model.TeslaModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SubmitTest extends Screens {

	@Test
	public void newStationIsPickedOnTheMapAndSubmitted() {
		TeslaActivity main = launch();
		main.findViewById(R.id.Toggle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_layout).performClick();
		SubmitMapActivity pick = open(SubmitMapActivity.class, nextActivity());
		// The picker's static coordinates are in degrees times 1e6 and start at the user's
		// location.
		assertEquals(31230400, SubmitMapActivity.lat);
		// 在用户位置的东北方点一下，图钉移过去
		MapView map = (MapView) pick.findViewById(R.id.mapview);
		// A tap 100 px right of and above the map centre.
		drag(map, map.getWidth() / 2 + 100, map.getHeight() / 2 - 100, map.getHeight() / 2 - 100);
		assertNotEquals(31230400, SubmitMapActivity.lat);
		// The pin and the static latitude must agree after the move.
		assertEquals(SubmitMapActivity.lat, map.getOverlays().get(0).getItem(0).getPoint().getLatitudeE6());
		pick.findViewById(R.id.next_btn).performClick();

		ActivityController<SubmitActivity> c = Robolectric.buildActivity(SubmitActivity.class, nextActivity()).setup();
		SubmitActivity form = c.get();
		waitFor(() -> text(form, R.id.address).equals("上海市黄浦区人民大道200号"));
		assertEquals("上海市黄浦区", text(form, R.id.city));
		// The coordinate field shows latitude first, then longitude.
		assertEquals(SubmitMapActivity.lat + "," + SubmitMapActivity.lon, text(form, R.id.zuobiao));
		((EditText) form.findViewById(R.id.title)).setText("新充电站");
		((EditText) form.findViewById(R.id.phone)).setText("13800000000");
		((EditText) form.findViewById(R.id.num)).setText("4");

		// 服务器连不上时提示失败，表单留着
		String url = System.getProperty("tesla.server");
		// Port 9 on the local host does not accept connections, so the request fails.
		System.setProperty("tesla.server", "http://127.0.0.1:9/");
		form.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		System.setProperty("tesla.server", url);
		form.findViewById(R.id.submit_btn).performClick();
		waitFor(form::isFinishing);
		// 关闭后不再接收定位广播
		c.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(w -> w.getBroadcastReceiver().getClass().getName().startsWith(SubmitActivity.class.getName())));
		TeslaModel added = null;
		// Queries the server directly; if titles repeat, the last match is kept.
		for (TeslaModel t : new NineYaoApi().getTeslaList(Collections.singletonMap("city", "上海"))) {
			if (t.getTitle().equals("新充电站")) {
				added = t;
			}
		}
		assertEquals("13800000000", added.getPhone());
		// The form gives a new station type "3".
		assertEquals("3", added.getClassid());
	}
}
