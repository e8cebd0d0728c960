/*
 * Supplies the rows of an Android list from the public _listData list of ShippingSummary records.
 * Each row shows sailing, departure date, start and destination ports, price, the 20GP, 40GP and
 * 40HQ container prices, ship company and route. getView inflates the row layout only for new
 * views, caches the eleven widgets in a ViewHolder stored as the view's tag, and alternates two
 * background colors by position. A null price or a null ship company is shown as a fixed string
 * resource instead.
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
import com.meltavo.easyhometextile.api.model.ShippingSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 运费汇总
 * 
 */
public class ShippingSummaryAdapter extends BaseAdapter {
	/**
	 * Public and mutable so callers can put results straight in; if it is set to null, getCount
	 * reports zero rows.
	 */
	public List<ShippingSummary> _listData = new ArrayList<ShippingSummary>();
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * The context is kept for reading color resources in getView, and the inflater is built from
	 * it once.
	 */
	public ShippingSummaryAdapter(Context context) {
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
		// The id is just the position, so it is not tied to a particular record.
		return _listData == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and has its widgets looked up; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.common_seafreight_item, null);
			viewHolder.seafrei_exemplar = (TextView) convertView.findViewById(R.id.seafrei_exemplar);//航运班次
			viewHolder.seafrei_time = (TextView) convertView.findViewById(R.id.seafrei_time);//开航日期
			viewHolder.seafrei_qyg = (TextView) convertView.findViewById(R.id.seafrei_qyg);//起运港
			viewHolder.seafrei_mddg = (TextView) convertView.findViewById(R.id.seafrei_mddg);//目的地港
			viewHolder.seafrei_much = (TextView) convertView.findViewById(R.id.seafrei_much);//价格
			viewHolder.seafrei_20 = (TextView) convertView.findViewById(R.id.seafrei_20);//20GP
			viewHolder.seafrei_40 = (TextView) convertView.findViewById(R.id.seafrei_40);//40GP
			viewHolder.seafrei_40h = (TextView) convertView.findViewById(R.id.seafrei_40h);//40hq
			viewHolder.seafrei_cgs = (TextView) convertView.findViewById(R.id.seafrei_cgs);//船公司
			viewHolder.seafrei_hx = (TextView) convertView.findViewById(R.id.seafrei_hx);//航线
			viewHolder.seafreight_bg = (LinearLayout) convertView.findViewById(R.id.seafreight_bg);//背景
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a color, so recycled rows get the right shade; for example, position 4
		// gives 4 % 2 = 0, so the row is white.
		if (position % 2 == 0) {
			viewHolder.seafreight_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			viewHolder.seafreight_bg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_white));
		}
		viewHolder.seafrei_exemplar.setText(_listData.get(position).getHYXS());
		viewHolder.seafrei_time.setText(_listData.get(position).getFVSJ());
		viewHolder.seafrei_qyg.setText(_listData.get(position).getSTART_GK());
		viewHolder.seafrei_mddg.setText(_listData.get(position).getDESTINATIONS_GK());
		// Only null triggers the seafrei_no_price resource; any non-null text, including an empty
		// one, is shown as it is. Both branches set text, so a recycled row never keeps the
		// previous price.
		if (_listData.get(position).getBASEPRICE() == null) {
			viewHolder.seafrei_much.setText(R.string.seafrei_no_price);
		}else{
			viewHolder.seafrei_much.setText(_listData.get(position).getBASEPRICE());
		}
		// The container prices have no null fallback and are passed to setText directly.
		viewHolder.seafrei_20.setText(_listData.get(position).getGP20());
		viewHolder.seafrei_40.setText(_listData.get(position).getGP40());
		viewHolder.seafrei_40h.setText(_listData.get(position).getHQ40());
		// Same pattern as the price: a null SHIPCOMPANY shows the seafrei_no_cgs resource instead.
		if (_listData.get(position).getSHIPCOMPANY() == null) {
			viewHolder.seafrei_cgs.setText(R.string.seafrei_no_cgs);
		}else{
			viewHolder.seafrei_cgs.setText(_listData.get(position).getSHIPCOMPANY());
		}
		
		viewHolder.seafrei_hx.setText(_listData.get(position).getHX());

		return convertView;
	}
	/**
	 * Caches one inflated row's widgets; it is created once per row view and reused through the
	 * tag.
	 */
	public final class ViewHolder {
		private TextView seafrei_exemplar;//航运班次
		private TextView seafrei_time;//开航日期
		private TextView seafrei_qyg;//起运港
		private TextView seafrei_mddg;//目的地港
		private TextView seafrei_much;//价格
		private TextView seafrei_20;//20GP
		private TextView seafrei_40;//40GP
		private TextView seafrei_40h;//40hq
		private TextView seafrei_cgs;//船公司
		private TextView seafrei_hx;//航线
		private LinearLayout seafreight_bg;
	}
}
