/*
 * Keeps the map it was given by reference, not a copy.
 */
package com.eldera.android.tesla.http;

import java.util.WeakHashMap;

/*
 * 任务: 任务号(见 TaskType)和参数
 */
public class Task {

	private int taskID;
	/**
	 * A WeakHashMap may drop an entry once its key string is no longer strongly reachable
	 * elsewhere.
	 */
	private WeakHashMap<String, String> taskParam;

	public Task(int taskID, WeakHashMap<String, String> taskParam) {
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	public WeakHashMap<String, String> getTaskParam() {
		return taskParam;
	}
}
