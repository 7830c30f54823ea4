/*
 * Image options for lists that keep loaded images in both the memory cache and the disk cache.
 */
package com.eldera.android.tesla.help;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

	// 列表图片的显示参数
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
}
