/*
 * Checks the map view and the route screen. The first test switches to the map while a list
 * refresh and version check are in flight, then checks the user marker, one type-based marker per
 * station, the popup of one station and its title, phone and route actions, and that markers
 * follow a filter. The second opens the route screen directly and checks the start and end items,
 * the arrival toast and the back animation.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapAndRouteTest extends Screens {

	private static int marker(OverlayItem item) {
		// Gives the drawable resource the marker was created from, so the icon can be compared by
		// id.
		return shadowOf(item.getMarker()).getCreatedFromResId();
	}

	private static void tap(MapView map, OverlayItem item) {
		// The item's geographic point is converted to screen pixels, and a press and release at
		// that one point act as a tap.
		Point p = map.toPixels(item.getPoint());
		drag(map, p.x, p.y, p.y);
	}

	@Test
	public void mapShowsStationsAndTheirPopup() throws Exception {
		TeslaActivity act = launch();
		// Real time for the version check that runs after the list; idle then handles its answer.
		Thread.sleep(1500); // 等列表之后的版本检查
		idle(100);
		// Raising the server version makes the next check offer an update.
		server.version = "1.1";
		act.findViewById(R.id.Toggle).performClick();
		// The menu opened by Toggle holds the item that switches to the map.
		ShadowDialog.getLatestDialog().findViewById(R.id.map_layout).performClick();
		// 地图滑入时到达的列表照常处理，其后的版本检查也照常
		drag(act.findViewById(R.id.list_view), 10, 10, 200);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		idle(1000);
		// The update dialog still appears even though the refresh ran while the map was sliding
		// in.
		waitFor(() -> "版本升级".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		View layout = act.findViewById(R.id.mapview_layout);
		assertEquals(View.VISIBLE, layout.getVisibility());
		MapView map = (MapView) act.findViewById(R.id.mapview);
		// Overlay 0 holds the user's own position marker.
		assertEquals(R.drawable.marker_gps_no_sharing, marker(map.getOverlays().get(0).getItem(0)));
		// 按列表顺序 3,1,5,2,4 每站一个按类型的标注
		ItemizedOverlay<?> stations = map.getOverlays().get(1);
		assertEquals(5, stations.size());
		assertEquals(R.drawable.map_chao_icon, marker(stations.getItem(0)));
		assertEquals(R.drawable.map_mu_icon, marker(stations.getItem(2)));
		assertEquals(R.drawable.map_jia_icon, marker(stations.getItem(4)));

		tap(map, stations.getItem(2));
		// The popup is added as the last child of the map view.
		View pop = map.getChildAt(map.getChildCount() - 1);
		assertEquals("衡山路目的地充电站", text(pop, R.id.title));
		assertEquals("上海市徐汇区衡山路20号", text(pop, R.id.address));
		assertEquals("24", text(pop, R.id.time));
		assertEquals("12", text(pop, R.id.num));
		// Four digits starting with 3 followed by 米: the popup shows metres even above 1000,
		// unlike the list rows.
		assertTrue(text(pop, R.id.juli).matches("3\\d{3}米"));
		pop.findViewById(R.id.title).performClick();
		assertEquals("5", nextActivity().getStringExtra("id"));
		pop.findViewById(R.id.phone_btn).performClick();
		Intent dial = nextActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-54661234", dial.getDataString());
		pop.findViewById(R.id.line_btn).performClick();
		Intent line = nextActivity();
		assertEquals(LineActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("上海市黄浦区人民大道200号", line.getStringExtra("start"));
		assertEquals("上海市徐汇区衡山路20号", line.getStringExtra("end"));
		assertEquals("上海", line.getStringExtra("startCity"));

		// 筛选后标注跟着列表
		choose(act, R.id.scope_layout, 2);
		// stations is the same overlay object, so it shrinks in place once the filtered list
		// arrives.
		waitFor(() -> stations.size() == 2);
		act.findViewById(R.id.list_btn).performClick();
		// Gives the slide-out time to finish before the visibility is checked.
		idle(1000);
		assertEquals(View.GONE, layout.getVisibility());
	}

	@Test
	public void routeGoesFromTheUserToTheStation() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LineActivity.class);
		it.putExtra("start", "上海市黄浦区人民大道200号");
		it.putExtra("end", "上海市静安区南京西路1000号");
		it.putExtra("startCity", "上海");
		it.putExtra("endCity", "上海");
		LineActivity act = open(LineActivity.class, it);
		idle(100);
		MapView map = (MapView) act.findViewById(R.id.mapview);
		ItemizedOverlay<?> route = map.getOverlays().get(0);
		// A route has two items here, the start and the end.
		assertEquals(2, route.size());
		tap(map, route.getItem(1));
		assertEquals("到达上海市静安区南京西路1000号", ShadowToast.getTextOfLatestToast());

		act.findViewById(R.id.btn_back).performClick();
		assertTrue(act.isFinishing());
		// Closing plays slide_right_out as the exit animation.
		assertEquals(R.anim.slide_right_out, shadowOf(act).getPendingTransitionExitAnimationResourceId());
	}
}
