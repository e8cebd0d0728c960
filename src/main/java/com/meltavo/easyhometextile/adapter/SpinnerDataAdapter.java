/*
 * Spinner adapter over the public _listData of CodeItem entries. Both the closed spinner and its
 * drop-down rows go through createView, which shows each item's value while the key stays in the
 * item for the caller. Callers fill _listData directly, and the constructor's Context argument is
 * not used.
 */
package com.meltavo.easyhometextile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavo.easyhometextile.api.model.CodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框适配器，显示CodeItem的value
 */
public class SpinnerDataAdapter extends BaseAdapter {
	/**
	 * Callers replace this list or change it in place; the spinner only redraws after
	 * notifyDataSetChanged.
	 */
	public List<CodeItem> _listData = new ArrayList<CodeItem>();

	public SpinnerDataAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return _listData == null ? 0 : _listData.size();
	}

	@Override
	public Object getItem(int position) {
		return _listData == null ? null : _listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner uses simple_spinner_item and the open list uses
		// simple_spinner_dropdown_item; both have a TextView as root, which the cast in createView
		// requires.
		return createView(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	/**
	 * Rows take the theme of the view they show in; the application context many callers pass has
	 * none, and its text reads near-white.
	 */
	private View createView(int resource, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
		}
		((TextView) convertView).setText(_listData.get(position).getValue());
		return convertView;
	}
}
