/*
 * Supplies the rows of an Android list from the public _listData list of CustomsQueryView records,
 * showing each record's name, textures, number and describe text. Callers load or replace
 * _listData directly, and getCount reads its size on every call, so the list shows whatever the
 * field holds when the view next asks. getView inflates the row layout only for new views, keeps
 * the row's widgets in a ViewHolder stored as the view's tag, and alternates two background colors
 * by position.
 */
package com.meltavo.easyhometextile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.CustomsQueryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关税查询列表适配器
 * 
 */
public class CustomsQueryAdapter extends BaseAdapter {
	/**
	 * Public and mutable so callers can put results straight in; if it is set to null, getCount
	 * reports zero rows.
	 */
	public List<CustomsQueryView> _listData = new ArrayList<CustomsQueryView>();
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * The context is kept for reading color resources in getView, and the inflater is built from
	 * it once.
	 */
	public CustomsQueryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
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
		// The id is just the position, so a row's id changes whenever items before it are added or
		// removed.
		return _listData == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means a fresh row: it is inflated and its widgets are looked up once.
		// A recycled row reuses the holder from its tag, which avoids a findViewById on every
		// bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.common_query_item, null);
			viewHolder.commoon_customs_name = (TextView) convertView.findViewById(R.id.commoon_customs_name);
			viewHolder.commoon_customs_process = (TextView) convertView.findViewById(R.id.commoon_customs_process);
			viewHolder.commoon_customs_coding = (TextView) convertView.findViewById(R.id.commoon_customs_coding);
			viewHolder.commoon_customs_details = (TextView) convertView.findViewById(R.id.commoon_customs_details);
			viewHolder.commoon_customs_bg = (LinearLayout) convertView.findViewById(R.id.commoon_customs_bg);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a color, so a recycled row never keeps its previous row's shade; for
		// example, position 3 gives 3 % 2 = 1, so the row is gray_white.
		if (position % 2 == 0) {
			viewHolder.commoon_customs_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			viewHolder.commoon_customs_bg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_white));
		}
		// All four texts are written on every call, overwriting whatever a recycled row showed.
		viewHolder.commoon_customs_name.setText(_listData.get(position).getName());
		viewHolder.commoon_customs_process.setText(_listData.get(position).getTextures());
		viewHolder.commoon_customs_coding.setText(_listData.get(position).getNumber());
		viewHolder.commoon_customs_details.setText(_listData.get(position).getDescribe());
		return convertView;
	}
	/**
	 * Caches one inflated row's widgets; one instance is made per row view and stays attached
	 * through setTag.
	 */
	public final class ViewHolder {
		private TextView commoon_customs_name;
		private TextView commoon_customs_process;
		private TextView commoon_customs_coding;
		private TextView commoon_customs_details;
		private LinearLayout commoon_customs_bg;
	}
}
