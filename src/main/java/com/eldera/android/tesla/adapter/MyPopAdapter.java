/*
 * Adapter for a drop-down list of strings that draws each entry as a padded TextView, red at index
 * num and black elsewhere.
 */
package com.eldera.android.tesla.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldera.android.tesla.R;

import java.util.List;

/*
 * 下拉选项，选中的一项标红
 */
public class MyPopAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	/**
	 * Index of the highlighted row; a value outside 0 to size-1, such as -1, highlights none.
	 */
	private int num;

	public MyPopAdapter(Context context, List<String> list, int num) {
		this.context = context;
		this.list = list;
		this.num = num;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Padding, text and colour are set on every call, so a recycled view never keeps an
		// earlier row's highlight.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setPadding(30, 20, 30, 20);
		tv.setText(list.get(position));
		tv.setTextColor(context.getResources().getColor(position == num ? R.color.red : R.color.black));
		return tv;
	}
}
