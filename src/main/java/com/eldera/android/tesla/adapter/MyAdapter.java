/*
 * Binds a list of charging stations to rows showing name, address, charging-spot count and
 * distance from the current location. The adapter reads the list it was given at every call, so
 * any sort or edit made to that same list through getList appears once the list view redraws.
 * Distance comes from GongJiaoHelpClass.distance, which measures against the location held in
 * TeslaActivity.
 */
package com.eldera.android.tesla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldera.android.tesla.R;
import com.eldera.android.tesla.help.GongJiaoHelpClass;
import com.eldera.android.tesla.model.TeslaModel;

import java.util.ArrayList;

/*
 * 充电站列表: 名称、地址、充电位数量、距离
 */
public class MyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is kept by reference, not copied; getCount, getItem and getView all read this one
	 * list.
	 */
	private ArrayList<TeslaModel> list;

	public MyAdapter(Context context, ArrayList<TeslaModel> list) {
		this.context = context;
		this.list = list;
	}

	public ArrayList<TeslaModel> getList() {
		return list;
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
		// The id is just the position, so after the list is re-sorted the same id names a
		// different station.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field is overwritten below, so stale text from
		// another station never remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
		}
		TeslaModel teslaModel = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(teslaModel.getTitle());
		((TextView) convertView.findViewById(R.id.address)).setText(teslaModel.getDizhi());
		((TextView) convertView.findViewById(R.id.num)).setText("充电位-" + teslaModel.getNum() + "个");
		// The double is cut toward zero, so 1234.9 m becomes 1234.
		int distance = (int) GongJiaoHelpClass.distance(teslaModel);
		((TextView) convertView.findViewById(R.id.juli)).setText(distance > 1000 ? distance / 1000 + "千米" : distance + "米");
		return convertView;
	}
}
