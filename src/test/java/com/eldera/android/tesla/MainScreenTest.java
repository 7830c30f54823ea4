/*
 * Checks the main list screen: first launch, location and city, weather, paging and
 * pull-to-refresh, filters and sorting, and the back key. Every test starts with Screens.launch
 * against the test server. The station ids in the comments and assertions are those of the
 * server's sample data, so a change to that data changes the expected orders.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldera.android.tesla.help.Storage;
import com.eldera.android.tesla.help.UploadTeslaUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainScreenTest extends Screens {

	/**
	 * Counts every INSTALL_SHORTCUT broadcast the application has sent since the test began.
	 */
	private int shortcuts() {
		return (int) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
	}

	@Test
	public void firstLaunchLocatesAndLoadsTheCity() {
		TeslaActivity act = launch();
		Context app = RuntimeEnvironment.getApplication();
		// The first launch sends exactly one shortcut broadcast and records "ok" under
		// addShortCut.
		assertEquals(1, shortcuts());
		assertEquals("ok", Storage.getString(app, "addShortCut"));
		assertEquals("上海", text(act, R.id.city_text));
		assertEquals("上海", Storage.getString(app, "city"));
		assertEquals("上海市黄浦区人民大道200号", Storage.getString(app, "address"));
		// 默认按距离排列
		assertEquals(Arrays.asList("3", "1", "5", "2", "4"), ids(act));
		waitFor(() -> text(act, R.id.index_weather_state).equals("晴  3~12℃"));
		assertEquals("适宜洗车", text(act, R.id.index_weather_aqi));

		// 再次启动不再发送快捷方式
		open(LoadingPage.class, null);
		assertEquals(1, shortcuts());
		// 以后的启动从保存的 chooseCity 开始
		Storage.saveString(app, "chooseCity", "杭州");
		// Lets the loading page's delayed start run on virtual time so nextActivity holds the
		// intent to TeslaActivity.
		idle(3000);
		ActivityController<TeslaActivity> c = Robolectric.buildActivity(TeslaActivity.class, nextActivity()).setup();
		waitFor(() -> ids(c.get()).size() == 3);
		assertEquals("杭州", text(c.get(), R.id.city_text));
		// 关闭后不再接收广播
		c.destroy();
		// After the second screen is destroyed, only the first screen's MyReceiver is still
		// registered.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getBroadcastReceiver().getClass().getName().endsWith("$MyReceiver")).count());

		// 主界面按一次返回只提示
		act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}

	@Test
	public void cityWithoutAirQualityHidesTheAdvice() {
		// A "lat,lon" location read at launch; stopServer clears it after each test.
		System.setProperty("baidu.location", "30.2741,120.1551");
		TeslaActivity act = launch();
		assertEquals("杭州", text(act, R.id.city_text));
		waitFor(() -> text(act, R.id.index_weather_state).equals("多云  5~14℃"));
		assertEquals(View.GONE, act.findViewById(R.id.index_weather_aqi).getVisibility());
	}

	@Test
	public void cityWithoutStationsShowsNotData() {
		System.setProperty("baidu.location", "32.0603,118.7969");
		TeslaActivity act = launch();
		// Nanjing has no stations in the sample data, so the empty view shows and the list is
		// hidden.
		assertEquals(View.VISIBLE, act.findViewById(R.id.not_data).getVisibility());
		assertEquals("南京", text(act, R.id.city_text));
		assertEquals(View.GONE, act.findViewById(R.id.list_view).getVisibility());
	}

	@Test
	public void pullsReloadAndAppendPages() {
		for (int i = 0; i < 20; i++) {
			// Adds 20 stations in Shanghai directly on the server, so the first page is full and a
			// next page exists.
			UploadTeslaUtil.uploadPicture("", "站" + i, "上海市", "上海市", "黄浦区", "1", "24", "",
					"", "上海市黄浦区人民大道200号", "31230400,121473700", "", "3");
		}
		TeslaActivity act = launch();
		assertEquals(20, ids(act).size());
		ListView list = (ListView) act.findViewById(R.id.list_view);
		// 点底部加载下一页，追加在后
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitFor(() -> ids(act).size() == 25);
		// 下拉刷新回到第一页
		drag(list, 10, 10, 200);
		waitFor(() -> ids(act).size() == 20);
		// 按数量排序后，下一页也加进显示的列表
		choose(act, R.id.sort_layout, 2);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitFor(() -> ids(act).size() == 25);

		// 没有网络时下拉只是停下
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Adapter position 0 is the pull-to-refresh header, a TextView whose text is read after
		// the drag.
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		drag(list, 10, 10, 200);
		// With no active network the header keeps its idle text and no refresh happens.
		assertEquals("下拉刷新  最近更新: 未刷新", header.getText().toString());
	}

	@Test
	public void filtersReloadAndSortsReorder() {
		TeslaActivity act = launch();
		choose(act, R.id.sort_layout, 2);
		// Sort option 2 orders by spot count, most first.
		assertEquals(Arrays.asList("5", "1", "3", "2", "4"), ids(act));
		// 排序后点一行打开该行的充电站
		ListView list = (ListView) act.findViewById(R.id.list_view);
		// Position 1 is the first station row, because position 0 is the header.
		list.performItemClick(null, 1, 1);
		assertEquals("5", nextActivity().getStringExtra("id"));
		choose(act, R.id.sort_layout, 1);
		assertEquals(Arrays.asList("3", "1", "5", "2", "4"), ids(act));

		choose(act, R.id.scope_layout, 2); // 全部范围, 浦东新区, 徐汇区, 静安区
		waitFor(() -> ids(act).equals(Arrays.asList("5", "2")));
		assertEquals("徐汇区", text(act, R.id.scope_text));
		choose(act, R.id.type_layout, 1);
		// Type option 1 matches nothing in this district, so the empty view appears.
		waitFor(() -> act.findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
		choose(act, R.id.type_layout, 2);
		// Both conditions are needed: the rows must come back and the list must be shown again.
		waitFor(() -> ids(act).equals(Arrays.asList("5", "2")) && list.getVisibility() == View.VISIBLE);

		choose(act, R.id.type_layout, 0);
		choose(act, R.id.city_layout, 1); // 上海, 杭州
		waitFor(() -> ids(act).size() == 3);
		assertEquals("杭州", text(act, R.id.city_text));
		// Changing the city resets the district filter to all districts.
		assertEquals("全部范围", text(act, R.id.scope_text));
	}
}
