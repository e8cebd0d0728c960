/*
 * Adapter that shows each AbMenuItem in the public list as one row of the platform's one-line text
 * layout. Callers fill list directly, and row positions double as item ids.
 */
package com.meltavo.easyhometextile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.global.AbMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单列表适配器，显示AbMenuItem的文字
 */
public class ListPopAdapter extends BaseAdapter {
	public List<AbMenuItem> list = new ArrayList<AbMenuItem>();
	private LayoutInflater inflater;

	public ListPopAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			// The cast below relies on simple_list_item_1 having a TextView as its root; a
			// recycled row is reused and only its text is replaced.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getText());
		return convertView;
	}
}
