/*
 * Opens the detail screen for station id 3 and checks that sharing does nothing before the details
 * arrive. It then checks every field, the share dialog's title and platforms, and that tapping the
 * address starts a route with that address as the destination.
 */
package com.eldera.android.tesla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.eldera.android.tesla.help.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class DetailTest extends Screens {

	@Test
	public void detailShowsTheStationAndSharesIt() {
		Context app = RuntimeEnvironment.getApplication();
		// Runs the service the app asked for, since Robolectric does not start services by itself.
		startService();
		TeslaInfoActivity act = open(TeslaInfoActivity.class,
				new Intent(app, TeslaInfoActivity.class).putExtra("id", "3"));
		// 详情加载前不能分享
		act.findViewById(R.id.share_btn).performClick();
		// Sharing only stores share_title once details are loaded, so it is still empty here.
		assertEquals("", Storage.getString(app, "share_title"));

		// Details arrive asynchronously, so the main looper is run until the title appears.
		waitFor(() -> text(act, R.id.title).equals("南京西路超级充电站"));
		assertEquals("上海市静安区南京西路1000号", text(act, R.id.dizhi1));
		assertEquals("城市:上海", text(act, R.id.city));
		assertEquals("类型:超级充电站", text(act, R.id.classid));
		assertEquals("充电位-5个", text(act, R.id.num));
		assertEquals("24小时/天", text(act, R.id.time));
		assertEquals("地面停车场东侧", text(act, R.id.fangwei));

		act.findViewById(R.id.share_btn).performClick();
		ShadowAlertDialog share = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("特斯拉充电站:南京西路超级充电站(地址:上海市静安区南京西路1000号)", share.getTitle());
		// The items follow the order WEIXIN, QQ, QZONE.
		assertArrayEquals(new String[] { "WEIXIN", "QQ", "QZONE" }, share.getItems());

		act.findViewById(R.id.dizhi2).performClick();
		assertEquals("上海市静安区南京西路1000号", nextActivity().getStringExtra("end"));
	}
}
