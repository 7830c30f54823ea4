/*
 * Runs once per process at start-up: it creates the map manager and location client that
 * activities reach through the public fields here, initialises the image loader singleton and
 * starts the background task service.
 */
package com.eldera.android.tesla;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.eldera.android.tesla.http.NineYaoService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DemoApplication extends Application {

	/**
	 * Public so that activities can cast getApplication() and pass it on, as LineActivity does for
	 * MKSearch.init.
	 */
	public BMapManager mBMapManager = null;
	public LocationClient mLocClient = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mBMapManager = new BMapManager(this);
		mBMapManager.init(new MyGeneralListener());
		mLocClient = new LocationClient(this);
		// Must run before any ImageLoader display call, because the singleton cannot be used until
		// it is initialised.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 启动任务服务
		startService(new Intent(this, NineYaoService.class));
	}

	// 常用事件监听，用来处理通常的网络错误
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Log.w("DemoApplication", "网络出错: " + iError);
		}
	}
}
