/*
 * Form for submitting a home charging station at a map point given in millionths of a degree.
 * onCreate makes sure the shared map manager exists, registers a receiver for "dingwei" broadcasts
 * and starts a reverse geocode of the point behind a loading dialog. The receiver stores province,
 * city and area and fills the city, address and coordinate fields. Submit uploads the form on a
 * worker thread, and a main-thread handler then either closes the screen or shows a failure toast.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.eldera.android.tesla.help.ActivityAnimator;
import com.eldera.android.tesla.help.GongJiaoHelpClass;
import com.eldera.android.tesla.help.UploadTeslaUtil;
import com.eldera.android.tesla.http.NineYaoActivity;
import com.eldera.android.tesla.map.MyLocationSearchListener2;

/*
 * 填写并提交地图上所选位置的充电站信息
 */
public class SubmitActivity extends NineYaoActivity implements View.OnClickListener {

	/**
	 * Reverse-geocoding search, bound in onCreate to the application's map manager and a result
	 * listener.
	 */
	private MKSearch mSearch = null;

	private EditText title, city, people, phone, num, sm, address, zuobiao;
	/**
	 * Filled only by the receiver and sent unchanged by upload; they stay null until a broadcast
	 * arrives.
	 */
	private String sheng, cityString, area;
	/**
	 * Coordinates in millionths of a degree, the unit GeoPoint takes; for example, the extra
	 * "31230416" becomes 31.230416 degrees.
	 */
	private int lat, lon;
	private MyReceiver mRece = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// MKSearch.init needs the application-wide map manager, so it is created and initialised
		// here only if no earlier screen did so.
		DemoApplication app = (DemoApplication) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_submit_layout);

		try {
			// Registration comes before the geocode request, so a "dingwei" broadcast that follows
			// the request reaches this screen.
			mRece = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("dingwei");
			this.registerReceiver(mRece, filter);

		} catch (Exception e) {
		}
		// Both extras must be present decimal integer strings, as SubmitMapActivity writes them;
		// otherwise parseInt throws and creation fails.
		lat = Integer.parseInt(this.getIntent().getStringExtra("lat"));
		lon = Integer.parseInt(this.getIntent().getStringExtra("lon"));

		// 初始化地址解析搜索模块
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MyLocationSearchListener2(this,
				mSearch));

		// The dialog stays up until the receiver or the upload result dismisses it.
		GongJiaoHelpClass.showLoadingDialog(this);
		mSearch.reverseGeocode(new GeoPoint(lat, lon));

	}

	@Override
	public void init() {

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);

		title = (EditText) findViewById(R.id.title);
		city = (EditText) findViewById(R.id.city);
		people = (EditText) findViewById(R.id.people);
		phone = (EditText) findViewById(R.id.phone);
		num = (EditText) findViewById(R.id.num);
		sm = (EditText) findViewById(R.id.sm);
		address = (EditText) findViewById(R.id.address);
		zuobiao = (EditText) findViewById(R.id.zuobiao);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finishActivity();
			break;

		case R.id.submit_btn:
			// 上传数据
			GongJiaoHelpClass.showLoadingDialog(this);
			upload();
			break;
		}

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * Created on the main thread, so the worker's messages are handled there: 0 closes the screen
	 * after a successful upload and 1 shows a toast and keeps the form.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				GongJiaoHelpClass.dlg.dismiss();
				finishActivity();
				break;
			case 1:
				GongJiaoHelpClass.dlg.dismiss();
				Toast.makeText(getApplicationContext(), "失败!",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * The upload runs off the main thread. The user id is empty, the time is fixed at "24" and the
	 * type is "3", which the inline note maps to a home station.
	 */
	private void upload() {
		new Thread() {

			@Override
			public void run() {

				String str = UploadTeslaUtil.uploadPicture("", // user_id
						title.getText().toString(),// title
						sheng,// sheng
						cityString, // city
						area, // quyu
						num.getText().toString(), // num
						"24", // time
						people.getText().toString(), // people
						phone.getText().toString(), // phone
						address.getText().toString(), // dizhi
						zuobiao.getText().toString(), // zuobiao
						sm.getText().toString(), // sm
						"3");// 类型:1-超级,2-目的,3-家庭

				GongJiaoHelpClass.dlg.dismiss();
				System.out.println(str + "..str");
				// Only the exact reply "success" counts as success; any other reply posts message
				// 1.
				if (str.equals("success")) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(mRece);
		super.onDestroy();
	}

	// 按下返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The animation method is looked up by name. If the lookup or the call fails, the error is
	 * printed and the screen has still finished, only without the animation.
	 */
	public void finishActivity() {
		finish();
		ActivityAnimator myAnim = new ActivityAnimator();
		try {
			myAnim.getClass().getMethod("stackBackAnimation", Activity.class)
					.invoke(myAnim, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			GongJiaoHelpClass.dlg.dismiss();
			sheng = intent.getStringExtra("sheng");
			cityString = intent.getStringExtra("city");
			area = intent.getStringExtra("area");

			String addressString = intent.getStringExtra("address");

			// When the province and city names match, the name appears once: province "C", city
			// "C" and area "D" give "CD", while "P", "C" and "D" give "PCD".
			if (sheng.equals(cityString)) {
				city.setText(cityString + area);
			} else {
				city.setText(sheng + cityString + area);
			}
			address.setText(addressString);
			// Shows the raw E6 integers, for example "31230416,121473701", and this is the text
			// the upload sends as zuobiao.
			zuobiao.setText(String.valueOf(lat) + "," + String.valueOf(lon));

		}

	}

}
