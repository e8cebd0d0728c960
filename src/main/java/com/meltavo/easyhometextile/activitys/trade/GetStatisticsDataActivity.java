/*
 * Shows a paged list of product statistics for one country, filtered by a year chosen in a
 * spinner. onCreate reads the title and country from the intent, then starts task 1 to fill the
 * year spinner and task 2 to fetch the first page. The list's load-more callback starts task 2
 * again for each further page. runTask does the fetching and leaves task 2's page in a field;
 * notifyTaskCompleted moves that page into the list adapter and ends the footer's loading state. A
 * later year choice resets the page counter and clears the rows before reloading.
 */
package com.meltavo.easyhometextile.activitys.trade;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.StatisticsView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetStatisticsDataActivity extends BaseActivity{

	/**
	 * Sent as the country filter by both tasks; it stays empty when the intent carries no
	 * "country" extra.
	 */
	private String country="";
	private TradeDataService tradeDataService=new TradeDataServiceImpl();
	
	private Spinner sp_data1;
	private SpinnerDataAdapter yearAdapter;
	/**
	 * Key of the chosen year, sent with every page request; it is empty until the user changes the
	 * spinner, so the first pages are requested with an empty year.
	 */
	private String year="";
	private AbPullListView mListView;
	private ListDataAdapter listDataAdapter;
	/**
	 * 1-based index of the next page to request; it is reset to 1 whenever the year changes.
	 */
	private int page=1;
	/**
	 * Set by the spinner's first selection callback, which the listener otherwise ignores, so the
	 * initial selection does not start a second first-page load.
	 */
	private boolean isFlag=false;
	/**
	 * Latest page fetched by task 2, held between runTask and notifyTaskCompleted; it is separate
	 * from the adapter's accumulated list.
	 */
	private List<StatisticsView> _listData;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_data);
		
		getTitleActionBar().setUpListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				GetStatisticsDataActivity.this.finish();
			}		
		});
		
		if(getIntent().hasExtra("name")){
			getTitleActionBar().setTitle(getIntent().getStringExtra("name"));
		}
		
		if(getIntent().hasExtra("country")){
			country=getIntent().getStringExtra("country");
		}
		
		sp_data1=(Spinner)findViewById(R.id.sp_data1);
		yearAdapter=new SpinnerDataAdapter(abApplication);
		sp_data1.setAdapter(yearAdapter);
		startTask(1, R.string.loading);
		
		mListView=(AbPullListView)findViewById(R.id.mListView);
		mListView.setPullRefreshEnable(false);//禁止下拉刷新
		mListView.setPullLoadEnable(true);//允许加载更多
		mListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));//自定义进度条样式
		listDataAdapter=new ListDataAdapter(abApplication);
		mListView.setAdapter(listDataAdapter);
		mListView.setAbOnListViewListener(new AbOnListViewListener(){

			@Override
			public void onRefresh() {
				
			}

			@Override
			public void onLoadMore() {
				// Requests the page index held in page, which the previous non-empty fetch already
				// advanced.
				startTask(2);// 下载数据任务
			}	
		});	
		startTask(2, R.string.loading);
		
		//spinner状态实现监听器
		sp_data1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			//状态改变时调用（首次回调仅作标记，不重新加载）
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				if(!isFlag){
					isFlag=true;
				}else{
					// Later selections take the chosen item's key as the year (position 2 uses
					// yearAdapter._listData.get(2).getKey()), then drop all shown rows and restart
					// from page 1, so pages of two years never mix.
					year=yearAdapter._listData.get(arg2).getKey();
					page=1;
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					startTask(2, R.string.loading);
				}
			}
			//当没有选中项时调用
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}		
		});	
	}

	@Override
	protected int runTask(int what) {
		if(what==1){
			try {
				Map<String,String>  _map=new HashMap<String, String>();
				_map.put("country",country);
				// Appends the country's year items; the spinner is only told of them in
				// notifyTaskCompleted.
				yearAdapter._listData.addAll(tradeDataService.GetStatisticsYearList(_map,getApplicationContext()));
				return 1;
			} catch (Exception e) {		
				e.printStackTrace();
			}
		}else if(what==2){
			try {
				Map<String,String>  _map=new HashMap<String, String>();
				_map.put("country",country);
				_map.put("year",year);
				_map.put("orderStr","desc");
				_map.put("pageIndex",String.valueOf(page));
				// Fixed block size of 30 rows, so pageIndex 3 asks for the third block of 30.
				_map.put("pageSize","30");
				_listData=tradeDataService.GetStatisticsData(_map);
				// Only a non-empty page advances the counter, e.g. from 1 to 2; after an empty
				// page the next load-more asks for the same index again.
				if(_listData.size()>0){
					page++;
				}
				return 2;
			} catch (Exception e) {		
				e.printStackTrace();
			}
		}
		// Reached when what is neither 1 nor 2, or after a fetch threw and its stack trace was
		// printed; the result then comes from the base class instead of the task number.
		return super.runTask(what);
	}

	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if(what==1){
			yearAdapter.notifyDataSetChanged();
		}else if(what==2){
			// The page's rows are added here, on the UI thread, where the list is told of them.
			listDataAdapter._listData.addAll(_listData);
			listDataAdapter.notifyDataSetChanged();
		}
		// Runs after every completed task, including the year load, so the footer's loading state
		// ends each time.
		mListView.stopLoadMore();
	}
	
	public class ListDataAdapter extends BaseAdapter{		
		private LayoutInflater inflater;
		/**
		 * Rows of every page loaded so far for the current year; the activity appends to it and
		 * clears it directly.
		 */
		private List<StatisticsView> _listData=new ArrayList<StatisticsView>();

		public ListDataAdapter(Context context) {
			inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// The row count is the total of all pages appended so far.
			return _listData==null?0:_listData.size();
		}

		@Override
		public Object getItem(int position) {
			return _listData==null?null:_listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return _listData==null?0:position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Only a new row is inflated and searched for its child views; a recycled row gets its
			// holder back from the tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.common_national_data1, null);
				holder.line_bg=(LinearLayout)convertView.findViewById(R.id.line_bg);
				holder.text1=(TextView)convertView.findViewById(R.id.text1);
				holder.text2=(TextView)convertView.findViewById(R.id.text2);
				holder.text3=(TextView)convertView.findViewById(R.id.text3);
				holder.text4=(TextView)convertView.findViewById(R.id.text4);
				holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				holder.line_batch=(LinearLayout)convertView.findViewById(R.id.line_batch);
				holder.line_money=(LinearLayout)convertView.findViewById(R.id.line_money);
				convertView.setTag(holder);			
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			// Stripes the list by position: even rows are rgb(221, 221, 221) and odd rows the
			// darker rgb(200, 200, 200).
			if(position%2==0){
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			}else{
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}
			//产品名称
			holder.tv_name.setText(getString(R.string.product_name)+"：");
			//隐藏批次
			holder.line_batch.setVisibility(View.GONE);
			//序号
			holder.text1.setText(String.valueOf(position+1));
			//产品名称
			holder.text2.setText(_listData.get(position).getPROMIACNNAME()==null?"":_listData.get(position).getPROMIACNNAME());
			// The total string is parsed as a double and shown with one fractional digit, e.g.
			// "1234.56" shows as 1234.6 and "0.04" as 0.0; a null total shows empty text.
			DecimalFormat df = new DecimalFormat("#####0.0");  
			//总金额
			holder.text4.setText(_listData.get(position).getTOTLEMONEY()==null?"":df.format(Double.valueOf(_listData.get(position).getTOTLEMONEY())));
			
			return convertView;
		}
		/**
		 * Holds a row's child views once looked up, stored as that row's tag.
		 */
		private final class ViewHolder{
			private LinearLayout line_bg;
			private TextView text1;
			private TextView text2;
			private TextView text3;
			private TextView text4;
			private TextView tv_name;
			private LinearLayout line_batch;
			private LinearLayout line_money;
		}
	}
}
