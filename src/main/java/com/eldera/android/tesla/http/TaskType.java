/*
 * Integer ids choose the request in NineYaoService.doTask and the matching Handler case, and each
 * REF_ string is passed to refresh so the activity can tell which result has arrived.
 */
package com.eldera.android.tesla.http;

public class TaskType {
	/*
	 * 定义任务号的常量
	 */
	public static final int TASK_GETLIST = 0;// 获取充电桩列表
	public static final int TASK_GETTODAYWEATHER = 1;// 获取天气
	public static final int TASK_GETCITYLIST = 2;// 获取城市列表
	public static final int TASK_GETINFO = 3;// 获取充电桩详情
	public static final int TASK_CHECKUPDATE = 4;// 获取版本更新信息
	/**
	 * TASK_ADDTESLA has no case in either NineYaoService switch, so such a task sends a message
	 * with no result, which the Handler ignores.
	 */
	public static final int TASK_ADDTESLA = 5;// 添加充电桩地址
	/*
	 * 这里定义刷新状态是以一个字符串形式， 大家只是以此类推，用字符码串区别既可以
	 */
	public static final String REF_GETLIST = "REF_GETLIST";
	public static final String REF_GETTODAYWEATHER = "REF_GETTODAYWEATHER";
	public static final String REF_GETCITYLIST = "REF_GETCITYLIST";
	public static final String REF_GETINFO = "REF_GETINFO";
	public static final String REF_CHECKUPDATE = "REF_CHECKUPDATE";
	public static final String REF_ADDTESLA = "ADDTESLA";
}
