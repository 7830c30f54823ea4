/*
 * Runs the app for display through JUnit rather than checking it. It launches from the loading
 * page against the test server through Screens.launch, waits for the weather, then prints the
 * city, the weather and one line per station row as the adapter renders it.
 */
package com.eldera.android.tesla;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

/*
 * 启动应用(不是测试): 服务器替身加载示例数据，在 Robolectric 中从启动页进入主界面，
 * 打印主界面显示的城市、天气和充电站列表。见 README。
 */
public class AppLauncher extends Screens {

	@Test
	public void run() throws Exception {
		TeslaActivity act = launch();
		// Real time for the background weather request to answer; idle then runs the main-thread
		// work its answer posted.
		Thread.sleep(1500); // 等天气
		idle(100);
		System.out.println("城市: " + text(act, R.id.city_text));
		System.out.println("天气: " + text(act, R.id.index_weather_state) + "  " + text(act, R.id.index_weather_aqi));
		ListView list = (ListView) act.findViewById(R.id.list_view);
		ListAdapter a = list.getAdapter();
		// Starts at 1 and stops before the last position, skipping the header at 0 and the footer
		// at the end, which are not stations.
		for (int i = 1; i < a.getCount() - 1; i++) {
			// A null convertView makes the adapter build a fresh row for each printout.
			View row = a.getView(i, null, list);
			System.out.println(text(row, R.id.title) + " | " + text(row, R.id.address) + " | "
					+ text(row, R.id.num) + " | " + text(row, R.id.juli));
		}
	}
}
