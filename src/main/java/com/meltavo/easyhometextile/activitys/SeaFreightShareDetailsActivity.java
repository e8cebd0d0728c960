/*
 * Shows a paged, read-only table of sea freight rates that match the route and carrier filters
 * passed in the launching Intent. onCreate reads the filters and starts task 1. runTask fetches
 * one page with the filter map and advances pageIndex, and notifyTaskCompleted appends that page
 * to the adapter. Each pull-up on the list footer starts task 1 again for the next page, so these
 * fields carry the paging state from one call to the next.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.SeaFreightVeiw;
import com.meltavo.easyhometextile.api.service.SeaFreightShareService;
import com.meltavo.easyhometextile.api.service.impl.SeaFreightShareServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeaFreightShareDetailsActivity extends BaseActivity {
	
	private AbPullListView listView;
	private ListDataAdapter listDataAdapter;
	private SeaFreightShareService seaFreightShareService = new SeaFreightShareServiceImpl();
	/**
	 * The filters default to empty strings, so a missing extra is sent as an empty value, not
	 * null.
	 */
	private String hx = "",startGk = "",endGk = "",shipCompany="";
	/**
	 * pageIndex is one-based and names the next page to ask for; pageSize stays at 30 rows per
	 * request.
	 */
	private int pageSize = 30,pageIndex = 1;
	/**
	 * Holds only the latest page, passed from runTask to notifyTaskCompleted; the adapter keeps
	 * its own list that grows across pages.
	 */
	private List<SeaFreightVeiw> _listData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sea_freight_share_details);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.sea_freight_share_details);
		listView = (AbPullListView) findViewById(R.id.mListView);	
		
		if(getIntent().hasExtra("hx"))
		{
			hx = getIntent().getStringExtra("hx");
		}
		if (getIntent().hasExtra("startGk"))
		{
			startGk = getIntent().getStringExtra("startGk");
		}
		if (getIntent().hasExtra("endGk"))
		{
			endGk = getIntent().getStringExtra("endGk");
		} 
		if (getIntent().hasExtra("shipCompany"))
		{
			shipCompany = getIntent().getStringExtra("shipCompany");
		}
		
		listDataAdapter = new ListDataAdapter(this);
		// Only load-more is enabled: the list never reloads from the top and only asks for further
		// pages.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		listView.setAdapter(listDataAdapter);
		listView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
			}
			
			@Override
			public void onLoadMore() {
				// Uses the overload without a message id, unlike the first load in onCreate, which
				// passes R.string.loading.
				startTask(1);

			}
		});
		startTask(1, R.string.loading);
	}
	
	@Override
	protected int runTask(int what) {
		// Returns 1 on success and 2 when the request throws; any other task id is handed to
		// BaseActivity.
		int result = 1;
		if(what == 1)
		{
			try {
				
				Map<String, String> _map=new HashMap<String, String>();
				_map.put("hx",hx);
				_map.put("startGk", startGk);
				_map.put("endGk", endGk);
				_map.put("shipCompany", shipCompany);
				_map.put("pageSize",pageSize+"");
				_map.put("pageIndex",pageIndex+"");
				_listData =  seaFreightShareService.GetList(_map);
				// The page counter moves on only when rows came back. For example, three full
				// pages leave pageIndex at 4, and an empty page 4 keeps it at 4, so the next
				// load-more asks for page 4 again.
				if(_listData.size()>0){pageIndex+=1;}
				
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}
		}
		else {
			result = super.runTask(what);
		}
		return result;
	}
	
	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if(what == 1)
		{
			// Rows are appended, never replaced, so the list grows page by page; they are added
			// here on the UI thread, where the list is told about them.
			listDataAdapter._listData.addAll(_listData);
			listDataAdapter.notifyDataSetChanged();
		}
		// Runs for every task id, so the footer leaves its loading state whichever task finished.
		listView.stopLoadMore();
	}
	
	/**
	 * Backs the list with the rows gathered across pages; the list starts empty and only
	 * notifyTaskCompleted adds to it.
	 */
	public class ListDataAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<SeaFreightVeiw> _listData;
		
		public ListDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this._listData = new ArrayList<SeaFreightVeiw>();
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
			// The id is simply the row position.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			ViewHolder holder = null;			
			// Inflates a row only when no recycled view is given, and caches its eleven view
			// lookups in a ViewHolder tag so rebinding skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_sea_item, null);
				holder.line_bg = (LinearLayout) convertView.findViewById(R.id.line_bg);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.text5 = (TextView) convertView.findViewById(R.id.text5);
				holder.text6 = (TextView) convertView.findViewById(R.id.text6);
				holder.text7 = (TextView) convertView.findViewById(R.id.text7);
				holder.text8 = (TextView) convertView.findViewById(R.id.text8);
				holder.text9 = (TextView) convertView.findViewById(R.id.text9);
				holder.text10 = (TextView) convertView.findViewById(R.id.text10);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Alternates row shading by position: even rows (0, 2, ...) get the lighter gray 221
			// and odd rows the darker 200. Every bind sets the colour, so a recycled view never
			// keeps the wrong shade.
			if(position%2==0)
			{
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			}
			else
			{
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}
			
			// Null fields are shown as empty text, so a recycled row never keeps another row's
			// value.
			holder.text1.setText(_listData.get(position).getHYXS()==null?"":_listData.get(position).getHYXS());
			holder.text2.setText(_listData.get(position).getYXSJ()==null?"":_listData.get(position).getYXSJ());
			holder.text3.setText(_listData.get(position).getSTART_GK()==null?"":_listData.get(position).getSTART_GK());
			holder.text4.setText(_listData.get(position).getDESTINATIONS_GK()==null?"":_listData.get(position).getDESTINATIONS_GK());
			holder.text5.setText(_listData.get(position).getVOYAGE()==null?"":_listData.get(position).getVOYAGE());
			holder.text6.setText(_listData.get(position).getGP20()==null?"":_listData.get(position).getGP20());
			holder.text7.setText(_listData.get(position).getGP40()==null?"":_listData.get(position).getGP40());
			holder.text8.setText(_listData.get(position).getHQ40()==null?"":_listData.get(position).getHQ40());
			// A missing ship company shows the R.string.wu text instead of a blank.
			holder.text9.setText(_listData.get(position).getSHIPCOMPANY()==null?getString(R.string.wu):_listData.get(position).getSHIPCOMPANY());
			holder.text10.setText(_listData.get(position).getHX()==null?"":_listData.get(position).getHX());
			return convertView;
		}
		
		private final class ViewHolder {
			private LinearLayout line_bg;
			private TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10;
		}
		
	}

}
