/*
 * Runs a background loop that takes tasks from a shared static queue, calls NineYaoApi for each
 * one by its task id, and posts the result to a Handler that passes it to a registered activity
 * through refresh with the matching REF_ string. Activities and fragments register in static lists
 * and are found by a class-name substring. onStart sets isrun and starts the worker thread, and
 * onDestroy clears isrun so the loop ends after its current pass. Work enters only through
 * addNewTask.
 */
package com.eldera.android.tesla.http;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NineYaoService extends Service implements Runnable {

	public static boolean isrun = false;
	public static NineYaoService shopplayService;
	public static ArrayList<NineYaoActivity> allActivity = new ArrayList<NineYaoActivity>();
	public static ArrayList<NineYaoFragment> allFragment = new ArrayList<NineYaoFragment>();
	/**
	 * CopyOnWriteArrayList lets addNewTask add from any thread while the worker reads index 0,
	 * without ConcurrentModificationException.
	 */
	private static List<Task> allTask = new CopyOnWriteArrayList<Task>();
	public NetUtil netReceiver = new NetUtil();
	private NineYaoApi shopApi = new NineYaoApi();

	public NineYaoService() {
		shopplayService = this;
	}

	// 添加
	public static void addActivity(NineYaoActivity act) {
		allActivity.add(act);
	}

	// 移除
	public static void removeActivity(NineYaoActivity act) {
		allActivity.remove(act);
	}

	// add fra
	public static void addFragment(NineYaoFragment act) {
		allFragment.add(act);
	}

	// 移除fra
	public static void removeFragment(NineYaoFragment act) {
		allFragment.remove(act);
	}

	// 添加任务
	public static void addNewTask(Task task) {
		// 到任务队列中
		Log.i("run", "1");
		allTask.add(task);
		Log.i("run", task.getTaskID() + "");
	}

	// 按类名查找activity，取最后一个匹配的
	public static NineYaoActivity getActivityByName(String name) {
		NineYaoActivity result = null;
		for (NineYaoActivity act : allActivity) {
			if (act.getClass().getName().indexOf(name) >= 0) {
				result = act;
			}
		}
		return result;
	}

	// 按类名查找fragment，取最后一个匹配的
	public static NineYaoFragment getFragmentByName(String name) {
		NineYaoFragment result = null;
		for (NineYaoFragment act : allFragment) {
			if (act.getClass().getName().indexOf(name) >= 0) {
				result = act;
			}
		}
		return result;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("0", "0");
		isrun = true;
		shopplayService = this;
		// Each onStart call starts another thread; several workers then share the queue, and the
		// synchronized block lets only one handle a task at a time.
		Thread shopplayThread = new Thread(this);
		shopplayThread.start();
		if (null == shopApi) {
			shopApi = new NineYaoApi();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isrun = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 任务处理handler
	public Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A null lookup result throws NullPointerException here, which is caught and printed,
			// so that result is dropped.
			try {
				switch (msg.what) {
				case TaskType.TASK_GETLIST:
					shopplayService.getActivityByName("TeslaActivity").refresh(
							TaskType.REF_GETLIST, msg.obj);
					break;
				case TaskType.TASK_GETTODAYWEATHER:
					shopplayService.getActivityByName("TeslaActivity").refresh(
							TaskType.REF_GETTODAYWEATHER, msg.obj);
					break;
				case TaskType.TASK_GETCITYLIST:
					shopplayService.getActivityByName("TeslaActivity").refresh(
							TaskType.REF_GETCITYLIST, msg.obj);
					break;
				case TaskType.TASK_GETINFO:
					shopplayService.getActivityByName("TeslaInfoActivity")
							.refresh(TaskType.REF_GETINFO, msg.obj);
					break;
				case TaskType.TASK_CHECKUPDATE:
					shopplayService.getActivityByName("TeslaActivity").refresh(
							TaskType.REF_CHECKUPDATE, msg.obj);
					break;
					default:
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void run() {
		Log.i("run", "2");
		while (isrun) {
			try {
				synchronized (allTask) {
					// Tasks run head first, and doTask removes a task only after its API call
					// returns, so a task stays queued while it runs.
					if (allTask.size() > 0) {
						Log.i("task", allTask.get(0).getTaskID() + "");
						doTask(allTask.get(0));
					} else {
						try {
							// The sleep holds the lock, but addNewTask never takes it, so new
							// tasks can still be queued during the wait.
							Thread.sleep(1000);
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				// When doTask throws, the head task is dropped so the loop does not retry the same
				// failing task forever.
				if (allTask.size() > 0) {
					allTask.remove(allTask.get(0));
				}

			}
		}

	}

	public void doTask(Task task) {
		Log.i("run", "3");
		Message mess = hand.obtainMessage();
		Log.i("run", "4");
		switch (task.getTaskID()) {
		case TaskType.TASK_GETLIST:
			mess.obj = shopApi.getTeslaList(task.getTaskParam());
			break;
		case TaskType.TASK_GETTODAYWEATHER:
			mess.obj = shopApi.getTodayWeather(task.getTaskParam());
			break;
		case TaskType.TASK_GETCITYLIST:
			mess.obj = shopApi.getCityList(task.getTaskParam());
			break;
		case TaskType.TASK_GETINFO:
			mess.obj = shopApi.getInfo(task.getTaskParam());
			break;
		case TaskType.TASK_CHECKUPDATE:
			mess.obj = shopApi.getUpdateInfo(task.getTaskParam());
			break;
			default:
		}
		// what is set to the task id so the Handler switch can map it back; an unknown id still
		// sends a message, with obj left unset.
		mess.what = task.getTaskID();
		allTask.remove(task);
		hand.sendMessage(mess);
	}
}
