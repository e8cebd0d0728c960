/*
 * Supplies suggestions to an AutoCompleteTextView from a fixed list. Typing runs the Filter, which
 * scans allData in order for items that contain the typed text ignoring case, stops after maxMatch
 * hits, and publishes them as showData. Row views read only showData. allData is the caller's list
 * held by reference, so later changes to it show up in the next filtering pass.
 */
package com.meltavo.easyhometextile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动提示适配器：显示包含输入文字（不区分大小写）的前maxMatch条
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	private ArrayList<String> allData;
	/**
	 * Starts empty, so no rows show until the first filtering pass publishes.
	 */
	private List<String> showData = new ArrayList<String>();
	/**
	 * A value of 0 or less matches nothing, because the loop checks matches.size() < maxMatch
	 * before each item.
	 */
	private int maxMatch;
	private Filter filter;

	public AutoCompleteAdapter(Context context, ArrayList<String> allData, int maxMatch) {
		this.inflater = LayoutInflater.from(context);
		this.allData = allData;
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return showData.size();
	}

	@Override
	public Object getItem(int position) {
		return showData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform one-line dropdown layout has a TextView as its root, which is why the
			// cast below works.
			convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView).setText(showData.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<String> matches = new ArrayList<String>();
					// A null constraint yields an empty list. An empty string matches every
					// non-null item, because every string contains "".
					if (constraint != null) {
						String prefix = constraint.toString().toLowerCase();
						// Example: allData ["Cotton","cot","Silk"], input "CO", maxMatch 1 → the
						// lowered text is "co", "cotton" matches and the loop stops, giving
						// ["Cotton"].
						for (int i = 0; i < allData.size() && matches.size() < maxMatch; i++) {
							String item = allData.get(i);
							if (item != null && item.toLowerCase().contains(prefix)) {
								matches.add(item);
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// performFiltering runs on a worker thread and this runs on the UI thread, so
					// showData is swapped only here, where the views read it.
					showData = (List<String>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return filter;
	}
}
