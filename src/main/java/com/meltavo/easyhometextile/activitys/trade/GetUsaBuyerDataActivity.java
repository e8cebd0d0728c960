/*
 * Shows a paged list of buyers and their weights, filtered by a period, a product category and an
 * optional sub-name picked in three chained spinners. Task 1 fills the period spinner with two
 * fixed choices. Each period selection clears the filter and starts task 2, which fetches that
 * period's categories. Task 2's completion rebuilds the category spinner behind a placeholder and
 * starts task 3 for the first page of buyers. Choosing a category refills the sub-name spinner
 * from that category's names, and a category or sub-name choice reloads the buyers from page 1.
 * The shared fields year, proName and page carry the filter into every task 3 request.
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
import com.meltavo.easyhometextile.adapter.SpinnerTradeAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.ProNameView;
import com.meltavo.easyhometextile.api.model.UsaBuyerDataView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUsaBuyerDataActivity extends BaseActivity{

	private String country="";
	private TradeDataService tradeDataService=new TradeDataServiceImpl();
	
	private Spinner sp_data1;
	private Spinner sp_data2;
	private Spinner sp_data3;
	private SpinnerTradeAdapter yearAdapter;
	private SpinnerTradeAdapter saProNameData;
	private SpinnerTradeAdapter saProNameDataList;
	private AbPullListView mListView;
	private UsaBuyerDataAdapter usaBuyerDataAdapter;
	
	/**
	 * Categories returned by task 2, each with its own list of names; position i in the category
	 * spinner maps to entry i-1 here, because position 0 is the placeholder.
	 */
	private List<ProNameView> _listData=new ArrayList<ProNameView>();
	/**
	 * Period key sent as is2012After; it starts as "true", the key of the first period option, and
	 * is replaced by the selected option's key.
	 */
	private String year="true";
	/**
	 * Product filter sent as proName: empty for the placeholder, otherwise a category name or a
	 * sub-name from the second spinner.
	 */
	private String proName="";
	/**
	 * Taken from the intent's boolean extra, defaulting to false, and sent with every buyer
	 * request.
	 */
	private boolean isbuyCN=false;
	private int page=1;
	/**
	 * Makes the category listener skip the sub-name refill and the buyer reload on its first
	 * callback.
	 */
	private boolean isSelect=false;
	/**
	 * Does the same for the sub-name spinner, whose first callback only sets this flag.
	 */
	private boolean isSelectTre=false;
	/**
	 * Page of buyers fetched by the last task 3, held until notifyTaskCompleted appends it.
	 */
	private List<UsaBuyerDataView> buyerList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sabuyerdata);
		
		getTitleActionBar().setUpListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				GetUsaBuyerDataActivity.this.finish();
			}		
		});
		
		if(getIntent().hasExtra("name")){
			getTitleActionBar().setTitle(getIntent().getStringExtra("name"));
		}
		
		if(getIntent().hasExtra("country")){
			country=getIntent().getStringExtra("country");
		}
		
		if(getIntent().hasExtra("isbuyCN")){
			isbuyCN=getIntent().getBooleanExtra("isbuyCN", false);
		}
		
		mListView=(AbPullListView)findViewById(R.id.mListView);
		mListView.setPullRefreshEnable(false);//禁止下拉刷新
		mListView.setPullLoadEnable(true);//允许加载更多
		mListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));//自定义进度条样式
		usaBuyerDataAdapter=new UsaBuyerDataAdapter(abApplication);
		mListView.setAdapter(usaBuyerDataAdapter);
		mListView.setAbOnListViewListener(new AbOnListViewListener(){

			@Override
			public void onRefresh() {
				
			}

			@Override
			public void onLoadMore() {
				// Loads the page index held in page with the current filter, appending to the rows
				// already shown.
				startTask(3);// 下载数据任务
			}	
		});	
		
		sp_data3=(Spinner)findViewById(R.id.sp_data3);
		yearAdapter=new SpinnerTradeAdapter(abApplication);
		sp_data3.setAdapter(yearAdapter);
		// Task 1 only adds the two period options; categories are loaded from the period listener.
		startTask(1, R.string.loading);
		sp_data1=(Spinner)findViewById(R.id.sp_data1);
		saProNameData=new SpinnerTradeAdapter(abApplication);
		sp_data1.setAdapter(saProNameData);
		sp_data2=(Spinner)findViewById(R.id.sp_data2);
		saProNameDataList=new SpinnerTradeAdapter(abApplication);
		sp_data2.setAdapter(saProNameDataList);
		
		//spinner状态实现监听器
		sp_data1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			//状态改变时调用
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Every category callback rebuilds the sub-name list from scratch, starting with a
				// placeholder whose key is empty.
				saProNameDataList._listData.clear();
				CodeItem codeItem=new CodeItem();
				codeItem.setKey("");
				codeItem.setValue(getString(R.string.please_select));
				saProNameDataList._listData.add(codeItem);
				
				if(isSelect){
					// The placeholder at position 0 adds no names; position n takes the names of
					// category n-1, e.g. position 3 lists _listData.get(2)'s names, each used as
					// both key and label.
					if(arg2!=0){
						for(int i=0; i<_listData.get(arg2-1).get_listData().size(); i++){
							CodeItem codeItem1=new CodeItem();
							codeItem1.setKey(_listData.get(arg2-1).get_listData().get(i));
							codeItem1.setValue(_listData.get(arg2-1).get_listData().get(i));
							saProNameDataList._listData.add(codeItem1);
						}
					}
				    saProNameDataList.notifyDataSetChanged();
				    // Resets the sub-name spinner to its placeholder; if that fires the sub-name
				    // listener, it finds proName already equal to this category and returns
				    // without a second load.
				    sp_data2.setSelection(0);
					// The refilled list back at the placeholder after a period change keeps the
					// filter that task 2's completion is already loading.
					if(proName.equals(saProNameData._listData.get(arg2).getKey())){
						return;
					}
					
					// A different category becomes the filter and the buyer list restarts from
					// page 1.
					proName=saProNameData._listData.get(arg2).getKey();
					usaBuyerDataAdapter._listData.clear();
					usaBuyerDataAdapter.notifyDataSetChanged();
					page=1;
					startTask(3, R.string.loading);
				}else{
					// The first callback only sets the flag and shows the placeholder-only
					// sub-name list; it starts no buyer load.
					isSelect=true;
					saProNameDataList.notifyDataSetChanged();
				}
			}
			//当没有选中项时调用
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}		
		});	
		
		//spinner状态实现监听器
		sp_data2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			//状态改变时调用
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(isSelectTre){	
					// The placeholder chosen by a new category's reset: that category's rows are
					// already loading.
					if(arg2==0 && proName.equals(saProNameData._listData.get(sp_data1.getSelectedItemPosition()).getKey())){
						return;
					}
					// Any other choice restarts the buyer list from page 1.
					page=1;
					if(arg2!=0){
						// A sub-name narrows the filter to that name.
						proName=saProNameDataList._listData.get(arg2).getKey();
						usaBuyerDataAdapter._listData.clear();
						usaBuyerDataAdapter.notifyDataSetChanged();
						startTask(3, R.string.loading);
					}else{
						// The placeholder chosen again widens the filter from a sub-name back to
						// the selected category's key.
						int position= sp_data1.getSelectedItemPosition();
						proName=saProNameData._listData.get(position).getKey();
						usaBuyerDataAdapter._listData.clear();
						usaBuyerDataAdapter.notifyDataSetChanged();
						startTask(3, R.string.loading);
					}
				}else{
					isSelectTre=true;
				}
			}
			//当没有选中项时调用
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}		
		});	
		
		//spinner状态实现监听器
		sp_data3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			//状态改变时调用
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Every period choice, including the first, empties the buyers and categories and
				// starts task 2; task 2's completion then starts the first buyer load, so this
				// listener starts no task 3 itself.
				page=1;
				year=yearAdapter._listData.get(arg2).getKey();
				// The categories are reloaded for the new period and shown at the placeholder.
				proName="";
				usaBuyerDataAdapter._listData.clear();
				usaBuyerDataAdapter.notifyDataSetChanged();
				saProNameData._listData.clear();
				usaBuyerDataAdapter.notifyDataSetChanged();
				startTask(2, R.string.loading);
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
				 CodeItem codeItem=new CodeItem();
				 // Two fixed period options; their keys "true" and "false" are what is sent as
				 // is2012After.
				 codeItem.setKey("true");
				 codeItem.setValue(getString(R.string.today_2013));
				 yearAdapter._listData.add(codeItem);
				 
				 CodeItem codeItem1=new CodeItem();
				 codeItem1.setKey("false");
				 codeItem1.setValue("2010-2012");
				 yearAdapter._listData.add(codeItem1);
				 return 1;
			} catch (Exception e) {		
				e.printStackTrace();
			}
		}else if(what==2){
			try {
				// Emptied before the fetch so the old period's categories are dropped; if the
				// fetch throws, the list stays empty.
				_listData.clear();
				Map<String,String>  _map=new HashMap<String, String>();
				_map.put("is2012After", year);				
				_listData.addAll(tradeDataService.GetUsaProName(_map));
				return 2;
			} catch (Exception e) {		
				e.printStackTrace();
			}
		}else if(what==3){
			try {
				Map<String,String>  _map=new HashMap<String, String>();
				_map.put("proName", proName);
				_map.put("is2012After",year);
				_map.put("orderStr","desc");
				// isbuyCN is sent as its String.valueOf text, "true" or "false".
				_map.put("isbuyCN",String.valueOf(isbuyCN));
				_map.put("pageIndex",String.valueOf(page));
				_map.put("pageSize","30");
				// The buyer rows wait in buyerList until notifyTaskCompleted adds them on the UI
				// thread.
				buyerList=tradeDataService.GetUsaBuyerData(_map);
				// Only a non-empty page advances the counter, e.g. from 2 to 3; after an empty
				// page the next load-more asks for the same page.
				if(buyerList.size()>0){
					page++;
				}
				return 3;
			} catch (Exception e) {		
				e.printStackTrace();
			}
		}
		// Reached for an unknown task number, or after a fetch threw and its stack trace was
		// printed.
		return super.runTask(what);
	}

	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if(what==1){
			yearAdapter.notifyDataSetChanged();
		}else if(what==2){
			// The category spinner's items are rebuilt here, on the UI thread, where it is told.
			saProNameData._listData.clear();
			// Index 0 is always this placeholder with an empty key, which is why the category
			// listener subtracts one to find a category.
			CodeItem codeItem=new CodeItem();
			codeItem.setKey("");
			codeItem.setValue(getString(R.string.please_select));
			saProNameData._listData.add(codeItem);

			for(int i=0; i<_listData.size(); i++){
				CodeItem codeItem1=new CodeItem();
				// Category names serve as both key and label, so proName for a category is its
				// name.
				codeItem1.setKey(_listData.get(i).getName());
				codeItem1.setValue(_listData.get(i).getName());
				saProNameData._listData.add(codeItem1);
			}
			saProNameData.notifyDataSetChanged();
			// proName is already empty from the period listener, so if this fires the category
			// listener at position 0, it matches the placeholder's empty key and returns without
			// reloading.
			sp_data1.setSelection(0);
			// First buyer page for the new period, requested with the category filter still empty.
			startTask(3, R.string.loading);
		}else if(what==3){
			// Appends rather than replaces, so each load-more page extends the list; filter
			// changes clear it before starting task 3.
			usaBuyerDataAdapter._listData.addAll(buyerList);
			usaBuyerDataAdapter.notifyDataSetChanged();
		}
		// Ends the footer's loading state after every completed task.
		mListView.stopLoadMore();
	}
	
	public class UsaBuyerDataAdapter extends BaseAdapter{		
		private LayoutInflater inflater;
		/**
		 * Buyers from every page fetched under the current filter; the activity appends to it and
		 * clears it.
		 */
		private List<UsaBuyerDataView> _listData;

		public UsaBuyerDataAdapter(Context context) {
			inflater=LayoutInflater.from(context);
			_listData=new ArrayList<UsaBuyerDataView>();
		}
		@Override
		public int getCount() {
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
			
			// Even positions get rgb(221, 221, 221) and odd ones rgb(200, 200, 200), striping the
			// list.
			if(position%2==0){
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			}else{
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}
			//买家名称
			holder.tv_name.setText(getString(R.string.enterprise_name)+"：");
			//隐藏金额
			holder.line_money.setVisibility(View.GONE);
			//序号
			holder.text1.setText(String.valueOf(position+1));
			//买家名称
			holder.text2.setText(this._listData.get(position).getSFHQYMC()==null?"":this._listData.get(position).getSFHQYMC());
			//重量
			holder.text3.setText(this._listData.get(position).getTOTALWEIGHT()==null?"":this._listData.get(position).getTOTALWEIGHT());
			
			// The weight is shown as its raw string, and a null buyer name or weight shows empty
			// text.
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
