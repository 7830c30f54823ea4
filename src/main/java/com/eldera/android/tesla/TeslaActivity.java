/*
 * Main screen that lists charging stations for a chosen city, with three filter tabs, a map that
 * slides in over the list, and app-update prompts. Requests go out as Task objects through
 * NineYaoService.addNewTask, and results come back asynchronously into refresh(), which dispatches
 * on the TaskType in param[0] and the payload in param[1]. The fields city, area, classid, pagenum
 * and isrefresh together form the query that setGetTeslaList sends, so every filter or paging path
 * sets them before calling it. teslaList holds the loaded stations in the same order the map
 * overlay is built from, and the static lat/lon keep the last location fix for centring the map
 * and for distances. A broadcast with action "http" reloads everything for the stored city.
 */
package com.eldera.android.tesla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldera.android.tesla.adapter.MyAdapter;
import com.eldera.android.tesla.adapter.MyPopAdapter;
import com.eldera.android.tesla.help.ActivityAnimator;
import com.eldera.android.tesla.help.CheckUpdateHelpClass;
import com.eldera.android.tesla.help.GongJiaoHelpClass;
import com.eldera.android.tesla.help.MyDialog;
import com.eldera.android.tesla.help.Options;
import com.eldera.android.tesla.help.Storage;
import com.eldera.android.tesla.http.NetUtil;
import com.eldera.android.tesla.http.NineYaoActivity;
import com.eldera.android.tesla.http.NineYaoService;
import com.eldera.android.tesla.http.Task;
import com.eldera.android.tesla.http.TaskType;
import com.eldera.android.tesla.map.MyLocationSearchListener;
import com.eldera.android.tesla.map.MyPopupOverlay;
import com.eldera.android.tesla.map.MyPopupOverlay.OnTapListener;
import com.eldera.android.tesla.model.City;
import com.eldera.android.tesla.model.Realtime;
import com.eldera.android.tesla.model.TeslaModel;
import com.eldera.android.tesla.model.TimeIntervalWeather;
import com.eldera.android.tesla.model.VersionInfo;
import com.eldera.android.tesla.view.XListView;
import com.eldera.android.tesla.view.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class TeslaActivity extends NineYaoActivity implements OnClickListener,IXListViewListener{
	/**
	 * Created in onCreate, bound to a result listener in init(), and asked to reverse-geocode
	 * every location fix.
	 */
	private MKSearch mSearch = null; 
	private MyLocationListenner myListener = new MyLocationListenner();
	private TextView scope_text; 
	private TextView index_weather_state; 
	private TextView index_weather_aqi; 
	private TextView sort_text; 
	private TextView type_text;
	private TextView listText;
	private TextView mapText;
	private TextView addText;
	private TextView city_text;
	private Button mapBtn;
	private Button listBtn;
	private ImageView scope_image; 
	private ImageView sort_image; 
	private ImageView type_image; 
	private ImageView listImage; 
	private ImageView mapImage; 
	private ImageView addImage; 
	private LinearLayout scope_layout; 
	private LinearLayout sort_layout; 
	private LinearLayout type_layout; 
	private LinearLayout city_layout; 
	private MyPopupOverlay myOverlay;
	LocationData locData = null;
	private XListView mListView;
	private MapController mMapController;
	private MapView mMapView;
	private LinearLayout layout2;
	private RelativeLayout top_layout;
	private ListView lv_group;
	/**
	 * Last location fix in degrees, written by MyLocationListenner and read by refreshMapView and
	 * the popup distance. Both stay 0 until the first fix arrives, and being static they are
	 * shared by every instance.
	 */
	public static double lon = 0;
	public static double lat = 0;
	private ImageView weatherIcon = null;
	private RelativeLayout mapview_layout = null;
	private MyPopAdapter groupAdapter = null;
	private ImageView notData = null;
	private MyAdapter adapter = null;
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions options = null; 
	/**
	 * True means the next list result replaces the list as a first page; false means it is
	 * appended as a further page. Every request path sets it together with pagenum before sending.
	 */
	private boolean isrefresh = true;
	/**
	 * Page numbers start at 1, and each request asks for limit (20) items.
	 */
	private int pagenum=1;
	private int limit=20;
	/**
	 * Empty classid means all categories, otherwise "1", "2" or "3" from the type menu. An empty
	 * area means the whole city.
	 */
	private String classid="";
	private String sheng="";
	private String city="";
	private String area="";
	private ArrayList<TeslaModel> teslaList = null;
	private DemoApplication app = null;
	/**
	 * Time of the last back press that showed the exit toast, used by onKeyDown.
	 */
	private long firstTime=0;
	/**
	 * One backing list shared by every popup menu. onClick refills it before showWindow, and the
	 * item-click handler reads the pick back by position from it.
	 */
	private List<String> stringList = null; 
	/**
	 * Stays null until the city-list task returns; until then the city, scope and sort tabs ignore
	 * taps.
	 */
	private ArrayList<City> citys = null; 
	private MyReceiver receiver = null;
	/**
	 * Creates the shared map manager once per application, restores the last chosen city and loads
	 * its data if one was stored, then starts location updates and listens for the reload
	 * broadcast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) this.getApplication();
		// The manager lives on the application object, so it is only created if no earlier screen
		// has already created it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_tesla);
		stringList = new ArrayList<String>();
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		teslaList = new ArrayList<TeslaModel>();
		city = Storage.getString(getApplicationContext(), "chooseCity");
		// With no stored city nothing is requested here.
		if(!city.equals("")){
			https();
		}
		locData = new LocationData();
		app.mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// Network positioning only, bd09ll latitude/longitude coordinates, with a fix requested
		// every 1000 ms. Each fix is delivered to MyLocationListenner.
		option.setOpenGps(false);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		app.mLocClient.setLocOption(option);
		app.mLocClient.start();
		mSearch = new MKSearch();
		try{
			// Any broadcast with action "http" makes MyReceiver call https(), reloading data for
			// the stored city. Any exception during registration is caught and ignored.
			receiver = new MyReceiver();  
	        IntentFilter filter = new IntentFilter();  
	        filter.addAction("http");  
	        registerReceiver(receiver, filter);  
		}catch(Exception e){}
		
	}
	
	/**
	 * Binds views and click listeners. It reads city and mSearch, which onCreate sets.
	 */
	@Override
	public void init() {
		findViewById(R.id.Toggle).setOnClickListener(this);
		city_text = (TextView) findViewById(R.id.city_text);
		city_text.setText(city);
		mSearch.init(app.mBMapManager, new MyLocationSearchListener(this, city_text, mSearch));
		city_layout = (LinearLayout) findViewById(R.id.city_layout);
		city_layout.setOnClickListener(this);
		int w = GongJiaoHelpClass.getWidth(getApplicationContext());
		// Each of the three filter tabs gets a third of the screen width; for example, 1080 px
		// gives 360 px per tab.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		scope_text = (TextView) findViewById(R.id.scope_text);
		type_text = (TextView) findViewById(R.id.type_text);
		sort_text = (TextView) findViewById(R.id.sort_text);
		scope_image = (ImageView) findViewById(R.id.scope_image);
		type_image = (ImageView) findViewById(R.id.type_image);
		sort_image = (ImageView) findViewById(R.id.sort_image);
		scope_layout = (LinearLayout) findViewById(R.id.scope_layout);
		scope_layout.setLayoutParams(layoutParams);
		scope_layout.setOnClickListener(this);
		type_layout = (LinearLayout) findViewById(R.id.type_layout);
		type_layout.setLayoutParams(layoutParams);
		type_layout.setOnClickListener(this);
		sort_layout = (LinearLayout) findViewById(R.id.sort_layout);
		sort_layout.setLayoutParams(layoutParams);
		sort_layout.setOnClickListener(this);
		mapBtn = (Button) findViewById(R.id.map_btn);
		mapBtn.setOnClickListener(this);
		listBtn = (Button) findViewById(R.id.list_btn);
		listBtn.setOnClickListener(this);
		weatherIcon = (ImageView) findViewById(R.id.index_weather_icon);
		index_weather_state = (TextView) findViewById(R.id.index_weather_state);
		index_weather_aqi = (TextView) findViewById(R.id.index_weather_aqi);
		mMapView = (MapView) findViewById(R.id.mapview);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mapview_layout = (RelativeLayout) findViewById(R.id.mapview_layout);
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullLoadEnable(true);
		mListView.setRefreshTime("未刷新");
		mListView.setXListViewListener(this);
		// A list tap opens the detail screen for that station by id.
		mListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
		    	Intent in = new Intent(TeslaActivity.this, TeslaInfoActivity.class);
		    	in.putExtra("id",((TeslaModel) parent.getItemAtPosition(position)).getId());
				startActivity(in);
				ActivityAnimator anim = new ActivityAnimator();
				try {	
					// stackAnimation is looked up by name and invoked reflectively. Any failure
					// only prints the trace, and the new screen has already been started.
					Method method = anim.getClass().getMethod("stackAnimation", Activity.class);
					method.invoke(anim, TeslaActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
		});
		notData = (ImageView) findViewById(R.id.not_data);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
	}
	
	/**
	 * Single callback for all task results. param[1] is null when a task returned nothing, and
	 * each branch checks for that before using it.
	 */
	@Override
	public void refresh(Object... param) {
		if(param[0].equals(TaskType.REF_GETTODAYWEATHER)){
			if(param[1]!=null){
				String jsonString = param[1].toString();
				HashMap<String,Object> map =GongJiaoHelpClass.parseTodayWeather(this, jsonString);
				Realtime realtime = (Realtime) map.get("realtime");
				TimeIntervalWeather intervalWeather = (TimeIntervalWeather) map.get("intervalWeather");
				// Shows the current state followed by the night-to-day temperature range. For
				// example, state 晴 with 18 and 26 gives "晴  18~26℃".
				index_weather_state.setText(realtime.getState() + "  " + intervalWeather.getNightWeather().getCelsius() + "~" + intervalWeather.getDayWeather().getCelsius() + "℃");
				// When quality or AQI came back as the literal text "null", the advice line is
				// hidden. Otherwise car washing is called suitable only if the state text contains
				// 晴.
				if(!realtime.getApiWeather().getQuality().equals("null") && !realtime.getApiWeather().getAqi().equals("null")){
					if(realtime.getState().indexOf("晴") != -1){
						index_weather_aqi.setText("适宜洗车");
					}else{
						index_weather_aqi.setText("不适宜洗车");
					}
				}else{
					index_weather_aqi.setVisibility(View.GONE);
				}
				String day_path;
				// Icon numbers below 10 are zero-padded to two digits to build the image file
				// name: "7" becomes "07" and "12" stays "12". A non-numeric icon throws
				// NumberFormatException here.
				if(Integer.parseInt(realtime.getIcon()) < 10){
					day_path = "0" + realtime.getIcon();
				}else{
					day_path = realtime.getIcon();
				}
				imageLoader.displayImage("http://icons.example/asset/weather/icon/day/" + day_path + ".png", weatherIcon, options);
			}
		}else if(param[0].equals(TaskType.REF_GETCITYLIST)){
			if(param[1] != null){
				citys = (ArrayList<City>) param[1];
			}
		}else if(param[0].equals(TaskType.REF_GETLIST)){
			if(param[1] != null){
				// The loading dialog opened by https() or a filter pick is closed only when the
				// list payload is non-null.
				GongJiaoHelpClass.dlg.dismiss();
				ArrayList<TeslaModel> teslas=(ArrayList<TeslaModel>) param[1];
				// Append branch: used only for a load-more result once an adapter exists. A first
				// page always goes through the replace branch.
				if(!isrefresh && adapter != null){
					mListView.stopLoadMore();
					for(TeslaModel teslaModel : teslas){
						teslaList.add(teslaModel);
					}
					// 排序后列表显示的是副本，也加进去
					if(adapter.getList() != teslaList){
						adapter.getList().addAll(teslas);
					}
					adapter.notifyDataSetChanged();
				}else{
					// An empty first page swaps the list for the no-data image and leaves
					// teslaList as it was.
					if(teslas.size() == 0){
						notData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}else{
						notData.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mListView.stopRefresh();
						// The old list is emptied before the field moves to the new page, so an
						// adapter still holding the old list shows nothing.
						teslaList.clear();
						teslaList = teslas;
						// A fresh page is sorted by charger count when that sort label is showing,
						// and by distance for any other label, including the default one.
						if(sort_text.getText().toString().equals("充电桩数量")){
							GongJiaoHelpClass.sortByNum(teslaList);
							adapter = new MyAdapter(this, teslaList);
							mListView.setAdapter(adapter);
						}else{
							GongJiaoHelpClass.sortByDistance(teslaList);
							adapter = new MyAdapter(this, teslaList);
							mListView.setAdapter(adapter);
						}
					}
				}
				
				// Markers are rebuilt here only while the map is showing and its overlay exists,
				// which is after refreshMapView has run. Otherwise the next map opening builds
				// them from teslaList.
				if(mapview_layout.getVisibility() == View.VISIBLE && myOverlay != null){
					myOverlay.hintPop();
					myOverlay.removeAll();
					List<OverlayItem> items = new ArrayList<OverlayItem>();
					for(TeslaModel teslaModel : teslaList){
						String zuobiao = teslaModel.getZuobiao();
						String zuobiaos[] = zuobiao.split(",");
						// zuobiao is "longitude,latitude" in degrees. GeoPoint takes latitude
						// first, in millionths of a degree, so "120.5,30.25" gives
						// GeoPoint(30250000, 120500000).
						GeoPoint p = new GeoPoint((int)(Double.parseDouble(zuobiaos[1]) * 1E6), (int)(Double.parseDouble(zuobiaos[0]) * 1E6));     
						myOverlay.setLayoutId(R.layout.item_tesla);
						myOverlay.setUseDefaultMarker(false);
						OverlayItem item =  new OverlayItem(p,"","");
				    	// Category ids 1, 2 and 3 pick the super, destination and home marker. Any
				    	// other id leaves the item without a marker of its own.
				    	if(teslaModel.getClassid().equals("1")){
				    		item.setMarker(getResources().getDrawable(R.drawable.map_chao_icon));
				    	}else if(teslaModel.getClassid().equals("2")){
				    		item.setMarker(getResources().getDrawable(R.drawable.map_mu_icon));
				    	}else if(teslaModel.getClassid().equals("3")){
				    		item.setMarker(getResources().getDrawable(R.drawable.map_jia_icon));
				    	}
				    	items.add(item);
					}
					myOverlay.addItem(items);
					mMapView.refresh();
				}
			}
			// Every list response, with or without data, queues a version check whose result
			// arrives as REF_CHECKUPDATE.
			WeakHashMap<String, String> hm = new WeakHashMap<String, String>();
			Task tsHome = new Task(TaskType.TASK_CHECKUPDATE, hm);
			NineYaoService.addNewTask(tsHome);
		}else if(param[0].equals(TaskType.REF_CHECKUPDATE)){
			if(param[1] != null){
				try {
					VersionInfo versionInfo = (VersionInfo) param[1];
					version = versionInfo.getVersion();
					updateApkPath = versionInfo.getUrl();
					updateApkcontent = versionInfo.getDescription();
					versionname = CheckUpdateHelpClass.getVersionName(this);
					// Any difference between the server version string and the installed version
					// name counts as an update. Equal strings do nothing.
					if(!version.equals(versionname)){
						// A package already downloaded for this version (tesla<version>.apk in the
						// download folder) is offered for install instead of being fetched again.
						File file = new File(GongJiaoHelpClass.getSDPath() + "/tesla/download", "tesla" + version + ".apk");
						if(file.exists()){
							showInstallApkDialog(file);
						}else{
							// Goes through handler, whose UPDATA_CLIENT case shows the update
							// dialog.
							Message msg = new Message();
	    					msg.what = UPDATA_CLIENT;
	    					handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sends the current query fields as strings. Callers must set pagenum and isrefresh first,
	 * because refresh() reads isrefresh when the result arrives, not when the request is sent.
	 */
	private void setGetTeslaList(){
		WeakHashMap<String, String> hm = new WeakHashMap<String, String>();
		hm.put("sheng", sheng);
		hm.put("city", city);
		hm.put("area", area);
		hm.put("classid", classid);
		hm.put("limit", limit + "");
		hm.put("pagenum", pagenum + "");
		Task tsHome = new Task(TaskType.TASK_GETLIST, hm);
		NineYaoService.addNewTask(tsHome);
	}
	
	/**
	 * Pull-down refresh restarts at page 1. If NetUtil.getAPNType returns -1, no request is sent
	 * and only the spinner is stopped.
	 */
	@Override
	public void onRefresh() {	
		if(NetUtil.getAPNType(getApplicationContext()) != -1){
			pagenum=1;
			isrefresh=true;
			setGetTeslaList();
		}else{
			mListView.stopRefresh();
		}
	}
	
	@Override
	public void onLoadMore() {	
		if(NetUtil.getAPNType(getApplicationContext()) != -1){
			// Each load-more advances the page by one (for example 1 to 2, the second block of 20)
			// and marks the result for appending.
			pagenum++;
			isrefresh=false;
			setGetTeslaList();
		}else{
			mListView.stopLoadMore();
		}
	}
	
	/**
	 * Position last picked in each menu. MyPopAdapter receives it to mark the current choice, and
	 * 0 is each menu's "all" or default entry.
	 */
	private int scopeNum = 0;
	private int typeNum = 0;
	private int sortNum = 0;
	private int cityNum = 0;
	/**
	 * Fills stringList for the tapped tab and opens its popup. Picks are applied in showWindow's
	 * item listener.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.Toggle: 
			showLeftDialog();
			break;
		case R.id.city_layout: 
			if (citys != null) {
				stringList.clear();
				for (City city : citys) {
					stringList.add(city.getCity());
				}
				// Each City entry carries one area, so city names repeat. They are de-duplicated
				// in first-seen order before the current city's index is looked up; if the city is
				// not found, cityNum keeps its previous value.
				stringList = GongJiaoHelpClass.removeDuplicateWithOrder(stringList);
				for(int i=0; i<stringList.size(); i++){
					if(stringList.get(i).equals(city)){
						cityNum = i;
						break;
					}
				}
				// The city popup drops below the title bar. The other tabs drop below layout2.
				showWindow(city_layout, top_layout, cityNum);
			}
			break;
		case R.id.map_btn: 
			mapview_layout.setVisibility(View.VISIBLE);
			Animation animation  = AnimationUtils.loadAnimation(this,R.anim.slide_right_in);
			animation.setAnimationListener(new EffectAnimationListener()); 
			mapview_layout.startAnimation(animation); 
			break;
		case R.id.list_btn: 
			Animation animation2  = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);
			animation2.setAnimationListener(new EffectAnimationListener2());
			mapview_layout.startAnimation(animation2);
			break;
		case R.id.scope_layout: 
			if (citys != null) {
				stringList.clear();
				// Entry 0 means the whole city and maps to an empty area; the rest are areas of
				// the current city only.
				stringList.add("全部范围");
				for (City city : citys) {
					if(city.getCity().equals(this.city)){
						stringList.add(city.getArea());
					}
				}
				showWindow(scope_layout, layout2, scopeNum);
				scope_image.setImageResource(R.drawable.shangjiantou);
				scope_text.setTextColor(getResources().getColor(R.color.red));
			}
			break;
		case R.id.type_layout: 
			// The menu position becomes the category id: 1 super, 2 destination, 3 home, matching
			// the marker ids used on the map.
			stringList.clear();
			stringList.add("全部分类");
			stringList.add("超级充电站");
			stringList.add("目的地充电站");
			stringList.add("家庭充电站");
			showWindow(type_layout, layout2, typeNum);
			type_image.setImageResource(R.drawable.shangjiantou);
			type_text.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.id.sort_layout: 
			if (citys != null) {
				stringList.clear();
				stringList.add("默认排序");
				stringList.add("距离");
				stringList.add("充电桩数量");
				showWindow(sort_layout, layout2, sortNum);
				sort_image.setImageResource(R.drawable.shangjiantou);
				sort_text.setTextColor(getResources().getColor(R.color.red));
			}
			break;
		}
	}
	
	private String chooseLeftNum = "0";
	private MyDialog leftDialog = null;
	/**
	 * Side menu with three entries: list (slides the map out), map (slides it in) and add (opens
	 * SubmitMapActivity). A new dialog is inflated on every call.
	 */
	public void showLeftDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.pop_left_layout, null);
		leftDialog = new MyDialog(this, view, R.style.MyDialog);
		leftDialog.setCanceledOnTouchOutside(true);
		leftDialog.show();
		LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.list_layout);
		LinearLayout mapLayout = (LinearLayout) view.findViewById(R.id.map_layout);
		LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.add_layout);
		listLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				leftDialog.dismiss();
				chooseLeftNum = "0";
				Animation animation2  = AnimationUtils.loadAnimation(TeslaActivity.this,R.anim.slide_right_out);
				animation2.setAnimationListener(new EffectAnimationListener2());
				mapview_layout.startAnimation(animation2);
			}
		});
		mapLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				leftDialog.dismiss();
				chooseLeftNum = "1";
				mapview_layout.setVisibility(View.VISIBLE);
				Animation animation  = AnimationUtils.loadAnimation(TeslaActivity.this,R.anim.slide_right_in);
				animation.setAnimationListener(new EffectAnimationListener()); 
				mapview_layout.startAnimation(animation); 
			}
		});
		addLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				leftDialog.dismiss();
				Intent in = new Intent(TeslaActivity.this, SubmitMapActivity.class);
				startActivity(in);
				ActivityAnimator anim = new ActivityAnimator();
				try {	
					Method method = anim.getClass().getMethod("stackAnimation", Activity.class);
					method.invoke(anim, TeslaActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
		listImage = (ImageView) view.findViewById(R.id.list_image);
		mapImage = (ImageView) view.findViewById(R.id.map_image);
		addImage = (ImageView) view.findViewById(R.id.add_image);
		listText = (TextView) view.findViewById(R.id.list_text);
		mapText = (TextView) view.findViewById(R.id.map_text);
		addText = (TextView) view.findViewById(R.id.add_text);
	}
	
	/** 弹出监听 */
	class EffectAnimationListener implements AnimationListener{
		public void onAnimationStart(Animation animation) {}
		public void onAnimationRepeat(Animation animation) {} 
		/**
		 * Once the map has slid in, the buttons swap and the overlays are built, so refreshMapView
		 * runs on every map opening.
		 */
		public void onAnimationEnd(Animation animation) {
			listBtn.setVisibility(View.VISIBLE);
			mapBtn.setVisibility(View.GONE);
			refreshMapView();
		} 
	}
	
	/** 收起监听 */
	class EffectAnimationListener2 implements AnimationListener{
		public void onAnimationStart(Animation animation) {}
		public void onAnimationRepeat(Animation animation) {} 
		/**
		 * The map layout is hidden only after the slide-out finishes, so the animation stays
		 * visible.
		 */
		public void onAnimationEnd(Animation animation) {
			mapview_layout.setVisibility(View.GONE);
			listBtn.setVisibility(View.GONE);
			mapBtn.setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 * Opens a drop-down of stringList below v2. v tells which tab was tapped and so how a pick is
	 * applied, and num marks the current choice. The height fills the screen below layout2 and
	 * top_layout; for example, 1920 − 120 − 150 = 1650 px.
	 */
	private void showWindow(final View v, View v2, int num) {
		int width = GongJiaoHelpClass.getWidth(getApplicationContext());
		int h =GongJiaoHelpClass.getHeight(getApplicationContext());
		View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.group_list, null);
		lv_group = (ListView) view.findViewById(R.id.lvGroup);
		groupAdapter = new MyPopAdapter(this, stringList, num);
		lv_group.setAdapter(groupAdapter);
		@SuppressWarnings("deprecation")
		final PopupWindow popupWindow = new PopupWindow(view, width, h - layout2.getHeight() - top_layout.getHeight());
		// Any dismissal resets all three tabs' arrows and text colours, whichever tab opened the
		// popup.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
            public void onDismiss() {
				scope_image.setImageResource(R.drawable.xiajiantou);
				type_image.setImageResource(R.drawable.xiajiantou);
				sort_image.setImageResource(R.drawable.xiajiantou);
				scope_text.setTextColor(getResources().getColor(R.color.black));
				type_text.setTextColor(getResources().getColor(R.color.black));
				sort_text.setTextColor(getResources().getColor(R.color.black));
            }
        });
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true); 
		// The background drawable, together with focusable and outside-touchable, lets a tap
		// outside or the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
    	popupWindow.showAsDropDown(v2, 0, 0);
    	lv_group.setOnItemClickListener(new OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Every pick resets paging so the next result replaces the list. The sort tab
				// sends no request, so this matters only for the other tabs.
				pagenum = 1;
				isrefresh = true;
				if(v == scope_layout){
					// Area and type changes zoom the map to level 10; a city change zooms out to
					// 6.
					mMapController.setZoom(10);
					if(position == 0){
						area = "";
					}else{
						area = stringList.get(position);
					}
					scopeNum = position;
					scope_text.setText(stringList.get(position));
					GongJiaoHelpClass.showLoadingDialog(TeslaActivity.this);
					setGetTeslaList();
				}else if(v == type_layout){
					mMapController.setZoom(10);
					if(position == 0){
						classid = "";
					}else{
						classid = position + "";
					}
					typeNum = position;
					type_text.setText(stringList.get(position));
					GongJiaoHelpClass.showLoadingDialog(TeslaActivity.this);
					setGetTeslaList();
				}else if(v == sort_layout){
					// Sorting is local. Position 0 shows teslaList itself, while 1 and 2 show a
					// sorted copy, so teslaList keeps the order the map overlay was built in.
					if(position == 0){
						adapter = new MyAdapter(TeslaActivity.this, teslaList);
						mListView.setAdapter(adapter);
					}else if(position == 1){
						ArrayList<TeslaModel> teslas = new ArrayList<TeslaModel>();
						for(TeslaModel teslaModel : teslaList){
							teslas.add(teslaModel);
						}
						GongJiaoHelpClass.sortByDistance(teslas);
						adapter = new MyAdapter(TeslaActivity.this, teslas);
						mListView.setAdapter(adapter);
					}else if(position == 2){
						ArrayList<TeslaModel> teslas = new ArrayList<TeslaModel>();
						for(TeslaModel teslaModel : teslaList){
							teslas.add(teslaModel);
						}
						GongJiaoHelpClass.sortByNum(teslas);
						adapter = new MyAdapter(TeslaActivity.this, teslas);
						mListView.setAdapter(adapter);
					}
					sortNum = position;
					sort_text.setText(stringList.get(position));
				}else if(v == city_layout){
					GongJiaoHelpClass.showLoadingDialog(TeslaActivity.this);
					// The picked city is stored under chooseCity, which onCreate and https() read
					// back. The area filter and its label reset to the whole city.
					city = stringList.get(position);
					for(int i=0; i<stringList.size(); i++){
						if(stringList.get(i).equals(city)){
							cityNum = i;
							break;
						}
					}
					Storage.saveString(getApplicationContext(), "chooseCity",city);
					city_text.setText(city);
					area = "";
					scope_text.setText("全部范围");
					scopeNum = 0;
					mMapController.setZoom(6);
					setGetTeslaList();
				}
				if(popupWindow != null){
					popupWindow.dismiss();
				}
			}
		});
	}
	
	/**
	 * Centres the map on the last fix at zoom 14 and adds two overlays: one marking the device
	 * position and one with a marker for each station, added in teslaList order.
	 */
	private void refreshMapView(){
		mMapController.setZoom(14);
		// Before the first fix, lat and lon are 0, so the map centres on 0,0.
		GeoPoint p1 = new GeoPoint((int)(lat * 1E6), (int)(lon * 1E6));
		mMapController.animateTo(p1);
		myOverlay = new MyPopupOverlay(TeslaActivity.this, getResources().getDrawable(R.drawable.icon_supercharger), mMapView);
		myOverlay.setLayoutId(R.layout.item_tesla);
		myOverlay.setUseDefaultMarker(false);
		MyPopupOverlay locationOverlay = new MyPopupOverlay(this, getResources().getDrawable(R.drawable.marker_gps_no_sharing), mMapView);
		List<OverlayItem> locationItems = new ArrayList<OverlayItem>();
		GeoPoint geoPoint = new GeoPoint((int)(lat * 1E6), (int)(lon * 1E6));
		OverlayItem overlayItem =  new OverlayItem(geoPoint,"","");
		locationItems.add(overlayItem);
		locationOverlay.addItem(locationItems);
		mMapView.getOverlays().add(locationOverlay);
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		for(TeslaModel teslaModel : teslaList){
			String zuobiaos[] = teslaModel.getZuobiao().split(",");
			GeoPoint p = new GeoPoint((int)(Double.parseDouble(zuobiaos[1]) * 1E6), (int)(Double.parseDouble(zuobiaos[0]) * 1E6));     
			OverlayItem item =  new OverlayItem(p,"","");
	    	if(teslaModel.getClassid().equals("1")){
	    		item.setMarker(getResources().getDrawable(R.drawable.map_chao_icon));
	    	}else if(teslaModel.getClassid().equals("2")){
	    		item.setMarker(getResources().getDrawable(R.drawable.map_mu_icon));
	    	}else if(teslaModel.getClassid().equals("3")){
	    		item.setMarker(getResources().getDrawable(R.drawable.map_jia_icon));
	    	}
	    	items.add(item);
		}
		myOverlay.addItem(items);
		myOverlay.setOnTapListener(new OnTapListener() {
		    @Override
		    public void onTap(int index, View popView) {
		    	try{
		    		// index is the tapped item's position, which matches its teslaList index
		    		// because the items were added in list order. Any exception while filling the
		    		// popup is caught and the rest is skipped.
		    		final TeslaModel teslaModel = teslaList.get(index);
			    	int w = GongJiaoHelpClass.getWidth(TeslaActivity.this);
					TextView title = (TextView) popView.findViewById(R.id.title);
					title.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							Intent in = new Intent(TeslaActivity.this, TeslaInfoActivity.class);
							in.putExtra("id",teslaModel.getId());
							startActivity(in);
							ActivityAnimator anim = new ActivityAnimator();
							try {	
								Method method = anim.getClass().getMethod("stackAnimation", Activity.class);
								method.invoke(anim, TeslaActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							} 
						}
						
					});
					TextView address = (TextView) popView.findViewById(R.id.address);
					TextView time = (TextView) popView.findViewById(R.id.time);
					TextView time_text = (TextView) popView.findViewById(R.id.time_text);
					TextView num = (TextView) popView.findViewById(R.id.num);
					TextView juli = (TextView) popView.findViewById(R.id.juli);
					LinearLayout lineBtn = (LinearLayout) popView.findViewById(R.id.line_btn);
					LinearLayout phoneBtn = (LinearLayout) popView.findViewById(R.id.phone_btn);
					// Each of the two action buttons is half the screen width minus 20 px; 1080 px
					// gives 520 px.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w / 2 - 20, LinearLayout.LayoutParams.WRAP_CONTENT);
					lineBtn.setLayoutParams(layoutParams);
					phoneBtn.setLayoutParams(layoutParams);
					lineBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							try{
								// The route runs from the stored address in the stored city to
								// this station's address in the chosen city.
								String address=Storage.getString(getApplicationContext(), "address");
								String city=Storage.getString(getApplicationContext(), "city");
								String chooseCity=Storage.getString(getApplicationContext(), "chooseCity");
								Intent in = new Intent(getApplicationContext(), LineActivity.class);
								in.putExtra("start", address);
								in.putExtra("end", teslaModel.getDizhi());
								in.putExtra("startCity", city);
								in.putExtra("endCity", chooseCity);
								startActivity(in);
								ActivityAnimator anim = new ActivityAnimator();
								try {	
									Method method = anim.getClass().getMethod("stackAnimation", Activity.class);
									method.invoke(anim, TeslaActivity.this);
								} catch (Exception e) {
									e.printStackTrace();
								} 
							}catch(Exception e){}			
						}
						
					});
					phoneBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							// ACTION_DIAL opens the dialer with the number filled in; it does not
							// place the call.
							intent.setAction(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:" + teslaModel.getPhone()));
							startActivity(intent);
						}
						
					});
					title.setText(teslaModel.getTitle());
					address.setText(teslaModel.getDizhi());
					// The time label is hidden when the time reads 工作时间, and the 小时/天 suffix is
					// stripped, so "24小时/天" shows as "24".
					if(teslaModel.getTime().equals("工作时间")){
						time_text.setVisibility(View.GONE);
					}else{
						time_text.setVisibility(View.VISIBLE);
					}
					time.setText(teslaModel.getTime().replace("小时/天", ""));
					num.setText(teslaModel.getNum());
					String zuobiao = teslaModel.getZuobiao();
					String[] zuobiaos = zuobiao.split(",");
					double lon = Double.parseDouble(zuobiaos[0]);
					double lat = Double.parseDouble(zuobiaos[1]);
					// The local lat/lon shadow the static fields, so TeslaActivity.lat/lon name
					// the device fix. The distance is truncated to whole metres, and above 100000
					// it is shown in whole kilometres by integer division: 123456 gives "123千米",
					// while 5000 gives "5000米".
					int distance = (int) GongJiaoHelpClass.gps2m(lat, lon, TeslaActivity.lat, TeslaActivity.lon);
					String juliString = "";
					if(distance > 100000){
						juliString = distance / 1000 + "千米";
					}else{
						juliString = distance + "米";
					}
					juli.setText(juliString);
		    	}catch(Exception e){}
		       	
		    }
		});

		mMapView.getOverlays().add(myOverlay);
		mMapView.refresh();
	}
	/**
	 * Ignores null fixes. Each fix triggers a reverse geocode, handled by the listener given in
	 * init(), and overwrites the static lat/lon. Degrees become millionths, so 30.25 becomes
	 * 30250000.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			int lonE6 = (int) (location.getLongitude() * 1E6);
			int latE6 = (int) (location.getLatitude() * 1E6);
			mSearch.reverseGeocode(new GeoPoint(latE6, lonE6));
			lon = location.getLongitude();
			lat = location.getLatitude();
		}
		public void onReceivePoi(BDLocation poiLocation) {}
	}
	
	/**
	 * Message codes for handler: refresh() posts UPDATA_CLIENT and downLoadApk posts DOWN_ERROR.
	 */
	private final int UPDATA_CLIENT = 0;
	private final int GET_UNDATAINFO_ERROR = 1;
	private final int DOWN_ERROR = 2;
	/**
	 * Filled by the REF_CHECKUPDATE branch of refresh() before any update dialog reads them.
	 */
	private String version = "";
	private String updateApkPath = "";
	private String updateApkcontent = "";
	private String versionname;
	
	/**
	 * Shows update dialogs and error toasts from messages, so code on other threads can post here.
	 */
	Handler handler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	switch (msg.what) {
            case UPDATA_CLIENT:
            	showUpdataDialog();
                break;
            case GET_UNDATAINFO_ERROR:
            	Toast.makeText(TeslaActivity.this, "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
                break;
            case DOWN_ERROR:
            	Toast.makeText(TeslaActivity.this, "下载新版本失败", Toast.LENGTH_LONG).show();
                break;
        	}
		}
	};
	
	/**
	 * Shows the server's description text; confirming starts the download.
	 */
	protected void showUpdataDialog() {
		AlertDialog.Builder builer = new Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage(updateApkcontent);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk();
			}
		});
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builer.create().dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}
	
	/**
	 * Asks whether to install a package that is already downloaded. The 是 button installs it and 否
	 * closes the dialog.
	 */
	protected void showInstallApkDialog(final File file) {
		AlertDialog.Builder builer = new Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("最新版本已下载,是否安装?");
		builer.setPositiveButton("否", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builer.create().dismiss();
			}
		});
		builer.setNegativeButton("是", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				installApk(file);
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}
	
	protected void showNoUpdataDialog() {
		AlertDialog.Builder builer = new Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("当前是最新版本!");
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builer.create().dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}
	
	/**
	 * The progress dialog cannot be cancelled and is passed to getFileFromServer, which fills in
	 * progress. The download runs on a new thread and waits 3 s before handing the file to the
	 * installer. Any exception closes the dialog and posts DOWN_ERROR for a toast.
	 */
	protected void downLoadApk() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = CheckUpdateHelpClass.getFileFromServer(updateApkPath, pd, version);
					sleep(3000);
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * A VIEW intent with the Android package-archive MIME type opens the system installer.
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Back must be pressed twice within 1500 ms to exit. For example, presses at 10000 and 11200
	 * ms exit, while 10000 and 12000 ms show the toast again. Because firstTime starts at 0, the
	 * first press always toasts. Back is consumed (true); other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
				long secondTime=System.currentTimeMillis();
				if(secondTime-firstTime>1500){
					Toast.makeText(TeslaActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					firstTime=secondTime;
				}
				else{
					finish();
					// After finish(), the whole process is ended, not just this screen.
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			break;
		default:
			flag = false;
		}	
		return flag;
	}
	
	  /**
	   * Releases the map view and the "http" receiver registered in onCreate.
	   */
	  @Override    
	    protected void onDestroy(){    
	        mMapView.destroy();   
	        unregisterReceiver(receiver);
	        super.onDestroy();   
	    }
	    
	    /**
	     * Forwards pause to the map view and the analytics agent.
	     */
	    @Override   
	    protected void onPause(){    
	        mMapView.onPause();   
	        MobclickAgent.onPause(this);
	         super.onPause();   
	    }    
	    
	    /**
	     * Forwards resume to the map view and the analytics agent.
	     */
	    @Override    
	    protected void onResume(){    
	        mMapView.onResume();  
	        MobclickAgent.onResume(this);
	        super.onResume();  
	    }
	
	/**
	 * Handles the "http" broadcast by reloading everything for the stored city.
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			https();
		}
	}
	
	/**
	 * Full reload for the stored city. It restarts at page 1, shows the loading dialog that a
	 * non-empty list result dismisses, then queues the city list, today's weather for the city
	 * name, and the first page of stations.
	 */
	public void https(){
		city = Storage.getString(getApplicationContext(), "chooseCity");
		pagenum=1;
		isrefresh=true;
		GongJiaoHelpClass.showLoadingDialog(this);
	    WeakHashMap<String, String> hm2 = new WeakHashMap<String, String>();
		Task tsHome2 = new Task(TaskType.TASK_GETCITYLIST, hm2);
		NineYaoService.addNewTask(tsHome2);
		WeakHashMap<String, String> hm = new WeakHashMap<String, String>();
		hm.put("city_name",city);
		Task tsHome = new Task(TaskType.TASK_GETTODAYWEATHER, hm);
		NineYaoService.addNewTask(tsHome);
		setGetTeslaList();
	}
}
