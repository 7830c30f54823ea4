/*
 * Shared steps for the screen tests, all run under Robolectric. Before each test a TeslaServer is
 * started from the file named by the tesla.data property and its url is published through the
 * tesla.server property, which the app reads; after each test the service's static state is reset,
 * the server is stopped and the test location is cleared. launch chains the loading page, the
 * requested service and the main screen, and waitFor drives the main looper until a condition
 * holds. The other helpers read list ids and text, pick popup menu items and send touch pairs.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldera.android.tesla.http.NineYaoService;
import com.eldera.android.tesla.model.TeslaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.TeslaServer;

/*
 * 用户操作的共用步骤: 服务器替身、启动、等待主线程、点选和拖动
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	/**
	 * Tests change server.version or stop the server to steer what the app receives.
	 */
	protected TeslaServer server;

	@Before
	public void startServer() throws Exception {
		server = TeslaServer.start(System.getProperty("tesla.data", "stubs/data.txt"), 0);
		System.setProperty("tesla.server", server.url());
	}

	@After
	public void stopServer() {
		// These static fields would otherwise carry over to the next test in the same JVM.
		NineYaoService.isrun = false;
		NineYaoService.allActivity.clear();
		server.stop();
		System.clearProperty("baidu.location");
	}

	// 替系统启动应用请求的服务
	protected void startService() {
		// Takes the next start-service intent and runs onCreate and onStartCommand (flags 0,
		// startId 1); with no pending intent nothing happens.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (it != null) {
			Robolectric.buildService(NineYaoService.class, it).create().startCommand(0, 1);
		}
	}

	protected static Intent nextActivity() {
		// Removes the intent from the queue, so each started activity can be read only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent it) {
		// setup runs the activity through create, start and resume, so its views are ready.
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	// 从启动页进入主界面，等到列表或"没有数据"出现
	protected TeslaActivity launch() {
		open(LoadingPage.class, null);
		startService();
		idle(3000);
		// The loading page must have run its delayed start within the 3000 ms of virtual time, or
		// nextActivity gives null.
		TeslaActivity act = open(TeslaActivity.class, nextActivity());
		// Returns once rows exist or the empty view shows, so the city's first load has finished
		// either way.
		waitFor(() -> !ids(act).isEmpty() || act.findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
		return act;
	}

	protected static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// 运行主线程直到条件成立
	protected static void waitFor(BooleanSupplier cond) {
		// At most 100 rounds of 100 ms virtual time plus 50 ms real sleep, about 5 s of real time
		// for background threads to answer.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			idle(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		// A condition still false after the last round fails the test here.
		assertTrue(cond.getAsBoolean());
	}

	// 列表中依次的充电站 id
	protected static List<String> ids(Activity act) {
		List<String> ids = new ArrayList<String>();
		ListAdapter a = ((ListView) act.findViewById(R.id.list_view)).getAdapter();
		// Before the list is loaded the adapter may not be a header wrapper or may wrap null; both
		// give an empty list, and header and footer rows are never counted.
		if (a instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) a).getWrappedAdapter() != null) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				ids.add(((TeslaModel) a.getItem(i)).getId());
			}
		}
		return ids;
	}

	// 点开筛选框并选第 position 项
	protected static void choose(Activity act, int layoutId, int position) {
		act.findViewById(layoutId).performClick();
		// Uses the most recent popup window, so it must be the menu opened by the click just
		// above.
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lvGroup);
		// The position is passed as both position and id, so the menu's handler can read either.
		lv.performItemClick(null, position, position);
	}

	protected static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// 按下后在 (x, y2) 抬起
	protected static void drag(View v, float x, float y1, float y2) {
		// Down and up with no move in between and time 0; when y1 equals y2 this acts as a tap.
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y1, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y2, 0));
	}
}
