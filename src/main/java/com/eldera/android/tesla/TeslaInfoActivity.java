/*
 * Detail screen for one charging station. onCreate shows a loading dialog and queues a
 * TASK_GETINFO task with the "id" extra on NineYaoService. The result arrives through refresh as
 * REF_GETINFO plus a TeslaModel, which fills the views and is kept for later clicks. Share writes
 * a title, text and route URL to Storage and opens the Umeng share panel. Tapping the lower
 * address opens LineActivity for a route from the stored address to the station.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldera.android.tesla.help.ActivityAnimator;
import com.eldera.android.tesla.help.GongJiaoHelpClass;
import com.eldera.android.tesla.help.Storage;
import com.eldera.android.tesla.http.NineYaoActivity;
import com.eldera.android.tesla.http.NineYaoService;
import com.eldera.android.tesla.http.Task;
import com.eldera.android.tesla.http.TaskType;
import com.eldera.android.tesla.model.TeslaModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.WeakHashMap;

public class TeslaInfoActivity extends NineYaoActivity implements
		View.OnClickListener {

	private TextView dizhi1, dizhi2, city, classid, title, num, time, fangwei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesla_info);

		String id = this.getIntent().getStringExtra("id");

		GongJiaoHelpClass.showLoadingDialog(this);
		// The station id from the starting intent is the only parameter of the request.
		WeakHashMap<String, String> hm = new WeakHashMap<String, String>();
		hm.put("id", id);
		Task tsHome = new Task(TaskType.TASK_GETINFO, hm);
		NineYaoService.addNewTask(tsHome);

	}

	@Override
	public void onClick(View v) {
		ActivityAnimator myAnim = new ActivityAnimator();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			try {
				myAnim.getClass()
						.getMethod("stackBackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.share_btn:
			// 详情尚未加载完成时无法分享
			if (teslaModel == null) {
				break;
			}
			// 分享
			Storage.saveString(getApplicationContext(), "share_title",
					"特斯拉充电站");

			Storage.saveString(getApplicationContext(), "share_content",
					"特斯拉充电站:" + teslaModel.getTitle() + "(地址:"
							+ teslaModel.getDizhi() + ")");

			// The URL joins the title, the station's coordinates and the user's position as
			// lon,lat; for example, title "T", zuobiao "121.4,31.2", lon 121.5 and lat 31.3 give
			// ".../share/T_121.4,31.2_121.5,31.3.html".
			String qi_jwd = teslaModel.getZuobiao();
			String zhong_jwd = String.valueOf(TeslaActivity.lon) + ","
					+ String.valueOf(TeslaActivity.lat);
			// 提供分享的路线规划url地址
			Storage.saveString(getApplicationContext(), "share_url",
					"http://www.share-host.example/share/" + teslaModel.getTitle()
							+ "_" + qi_jwd + "_" + zhong_jwd + ".html");

			// The social service is keyed by the package name and request type, and the platforms
			// added below are registered on it before the panel opens.
			final UMSocialService mController = UMServiceFactory
					.getUMSocialService(
							"com.eldera.android.tesla",
							RequestType.SOCIAL);

			// 添加微信平台
			GongJiaoHelpClass.addWXPlatform(mController, this);
			// 添加QQ平台
			GongJiaoHelpClass.addQQShare(mController, this);
			// 添加qq空间平台
			GongJiaoHelpClass.addQzoneShare(mController, this);
			// 设置分享整体优先顺序
			mController.getConfig().setPlatformOrder(
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

			mController.setShareContent("特斯拉充电站:" + teslaModel.getTitle() + "(地址:"
					+ teslaModel.getDizhi() + ")");
			mController.openShare(this, false);

			break;

		case R.id.dizhi2:

			// The route starts at the "address" stored in the "city" entry and ends at the
			// station's address in the stored "chooseCity", all read from Storage.
			String address = Storage.getString(this.getApplicationContext(), "address");
			String city = Storage.getString(this.getApplicationContext(), "city");
			String chooseCity = Storage.getString(this.getApplicationContext(),
					"chooseCity");

			Intent in = new Intent(this, LineActivity.class);
			in.putExtra("start", address);
			// This dereferences teslaModel, which refresh sets when the detail loads.
			in.putExtra("end", teslaModel.getDizhi());
			in.putExtra("startCity", city);
			in.putExtra("endCity", chooseCity);
			startActivity(in);
			try {
				myAnim.getClass()
						.getMethod("stackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

	}

	@Override
	public void init() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		dizhi1 = (TextView) findViewById(R.id.dizhi1);
		dizhi2 = (TextView) findViewById(R.id.dizhi2);
		dizhi2.setOnClickListener(this);
		city = (TextView) findViewById(R.id.city);
		classid = (TextView) findViewById(R.id.classid);
		title = (TextView) findViewById(R.id.title);
		num = (TextView) findViewById(R.id.num);
		time = (TextView) findViewById(R.id.time);
		fangwei = (TextView) findViewById(R.id.fangwei);

	}

	/**
	 * Class "1", "2" and "3" map to super, destination and home station labels; any other value
	 * leaves the label empty. Fangwei is rendered as HTML.
	 */
	private void setValue(TeslaModel teslaModel) {
		dizhi1.setText(teslaModel.getDizhi());
		dizhi2.setText(teslaModel.getDizhi());
		city.setText("城市:" + teslaModel.getCity());
		String classText = "";
		if (teslaModel.getClassid().equals("1")) {
			classText = "类型:超级充电站";

		} else if (teslaModel.getClassid().equals("2")) {
			classText = "类型:目的地充电站";

		} else if (teslaModel.getClassid().equals("3")) {
			classText = "类型:家庭充电站";

		}
		classid.setText(classText);
		title.setText(teslaModel.getTitle());
		num.setText("充电位-" + teslaModel.getNum() + "个");
		fangwei.setText(Html.fromHtml(teslaModel.getFangwei()));
		time.setText(teslaModel.getTime());

	}

	/**
	 * Only a REF_GETINFO result with a non-null model is used. Anything else leaves the views, the
	 * dialog and teslaModel unchanged.
	 */
	@Override
	public void refresh(Object... param) {
		if (param[0].equals(TaskType.REF_GETINFO)) {
			if (param[1] != null) {
				teslaModel = (TeslaModel) param[1];

				setValue(teslaModel);
				GongJiaoHelpClass.dlg.dismiss();
				// The route link is enabled only once the model exists.
				dizhi2.setEnabled(true);
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 按下返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityAnimator myAnim = new ActivityAnimator();
			try {
				myAnim.getClass()
						.getMethod("stackBackAnimation", Activity.class)
						.invoke(myAnim, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stays null until refresh stores a loaded model, and the share handler checks for that before
	 * using it.
	 */
	private TeslaModel teslaModel;

}
