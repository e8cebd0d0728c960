/*
 * Shows supplier figures as a paged list, filtered by a period, a category and a sub-category
 * chosen in three linked spinners. Choosing a period clears everything and runs task 1, which
 * fetches the categories; its completion fills the first spinner and runs task 2 for the first
 * page. Choosing in the first or second spinner sets proName, resets page to 1, clears the rows
 * and runs task 2 again, and scrolling to the footer runs task 2 for the next page. runTask
 * fetches and returns a result code, and notifyTaskCompleted applies that code to the adapters;
 * the two share page, proName, year, _listData and supplierList.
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
import com.meltavo.easyhometextile.api.model.SupplierView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商数据界面
 */
public class SupplierActivity extends BaseActivity{
	
	private TradeDataService tradeDataService = new TradeDataServiceImpl();
	
	private Spinner sp_data1;
	private Spinner sp_data2;
	private Spinner sp_data3;
	
	private SpinnerTradeAdapter spinnerDataAdapter1;
	private SpinnerTradeAdapter spinnerDataAdapter2;
	private SpinnerTradeAdapter spinnerDataAdapter3;
	
	private ListDataAdapter listDataAdapter;
	private AbPullListView mListView;
	
	/**
	 * Categories from the last task 1. Entry i backs position i+1 of the first spinner, because
	 * position 0 there is the placeholder, and the entry's own list of names fills the second
	 * spinner.
	 */
	private List<ProNameView>	_listData	= new ArrayList<ProNameView>();
	
	/**
	 * Next page that task 2 requests; it goes back to 1 on every filter change and only advances
	 * when a fetch returns rows.
	 */
	private int page = 1;//页数
	/**
	 * Sent as proName. It holds a first-spinner key, a second-spinner key or the empty string, and
	 * it is compared with spinner keys to skip reloading a filter that is already loading.
	 */
	private String proName = "";//选择省
	private boolean isSelect = false;//判断在选择第一个spiner时就将SpinnerAdapter的数据清空，重新添加数据
	private boolean isSelectTre = false;//判断spinnerDataAdapter2数据，选择listView数据
	/**
	 * Key of the chosen period, "true" or "false", sent as is2012After; it starts equal to the
	 * first period item's key.
	 */
	private String year = "true";//年份
	/**
	 * Rows from the last task 2 fetch, held until notifyTaskCompleted appends them for code 3.
	 */
	private List<SupplierView> supplierList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_national_data);
		
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SupplierActivity.this.finish();
			}
		});
		
		getTitleActionBar().setTitle(R.string.traffic_personal_type_supply);
		
		sp_data1 = (Spinner) findViewById(R.id.sp_data1);
		sp_data2 = (Spinner) findViewById(R.id.sp_data2);
		sp_data3 = (Spinner) findViewById(R.id.sp_data3);
		
		mListView = (AbPullListView) findViewById(R.id.mListView);
		//添加底部
	    mListView.setPullRefreshEnable(false);
	    // With pull-to-refresh off, only the footer's load-more reaches the listener, so onRefresh
	    // below is left empty.
	    mListView.setPullLoadEnable(true);

		mListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		
		listDataAdapter = new ListDataAdapter(abApplication);
		mListView.setAdapter(listDataAdapter);
		
		mListView.setAbOnListViewListener(new AbOnListViewListener(){

			@Override
			public void onRefresh() {
				
			}

			@Override
			public void onLoadMore() {
				// Fetches the page now held in page, which the previous non-empty fetch advanced,
				// and passes no loading message, unlike filter changes.
				startTask(2);
			}
			
		});
		
		spinnerDataAdapter1 = new SpinnerTradeAdapter(abApplication);
		sp_data1.setAdapter(spinnerDataAdapter1);
		
		spinnerDataAdapter2 = new SpinnerTradeAdapter(abApplication);
		sp_data2.setAdapter(spinnerDataAdapter2);
		
		spinnerDataAdapter3 = new SpinnerTradeAdapter(abApplication);
		sp_data3.setAdapter(spinnerDataAdapter3);
		
		sp_data1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The second spinner is rebuilt on every category callback and always starts with
				// a placeholder at position 0.
				spinnerDataAdapter2._listData.clear();
				CodeItem codeItem1 = new CodeItem();
				codeItem1.setKey("");
				codeItem1.setValue(getString(R.string.please_select));
				spinnerDataAdapter2._listData.add(codeItem1);
				// The first callback only sets the flag, so the initial selection starts no load
				// of its own; task 1's completion already starts one.
				if(isSelect){
					if(position != 0){
						// position-1 skips the placeholder. For example, position 3 reads
						// _listData entry 2, and each of its names becomes both key and label.
						// Position 0 leaves only the placeholder.
						for(int i=0; i<_listData.get(position-1).get_listData().size(); i++){
							CodeItem codeItem = new CodeItem();
							codeItem.setKey(_listData.get(position-1).get_listData().get(i));
							codeItem.setValue(_listData.get(position-1).get_listData().get(i));
							spinnerDataAdapter2._listData.add(codeItem);
						}
					}
					spinnerDataAdapter2.notifyDataSetChanged();
					// If the second spinner then reports position 0, its listener finds proName
					// already set below and skips a duplicate load.
					sp_data2.setSelection(0);
					// The refilled list back at the placeholder after a period change keeps the
					// filter that task 1's completion is already loading.
					if(proName.equals(spinnerDataAdapter1._listData.get(position).getKey())){
						return;
					}
					
					// proName must be set before startTask because task 2 reads it when it builds
					// the request.
					proName = spinnerDataAdapter1._listData.get(position).getKey();
					page = 1;
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					startTask(2, R.string.loading);
				}else{
					isSelect = true;
					spinnerDataAdapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_data2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// As in the first spinner, the first callback only arms the flag.
				if(isSelectTre){
					// The placeholder chosen by a new category's reset: that category's rows are
					// already loading.
					if(position == 0 && proName.equals(spinnerDataAdapter1._listData.get(sp_data1.getSelectedItemPosition()).getKey())){
						return;
					}
					page = 1;
					if(position != 0){
						// A sub-category replaces the category as the filter.
						proName = spinnerDataAdapter2._listData.get(position).getKey();
						listDataAdapter._listData.clear();
						listDataAdapter.notifyDataSetChanged();
						startTask(2, R.string.loading);
					}else{
						// Back at the placeholder, the filter widens to the category chosen in the
						// first spinner.
						int selectPosition = sp_data1.getSelectedItemPosition();
						proName = spinnerDataAdapter1._listData.get(selectPosition).getKey();
						listDataAdapter._listData.clear();
						listDataAdapter.notifyDataSetChanged();
						startTask(2, R.string.loading);
					}
				}else{
					isSelectTre = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// The two period entries. Their keys go straight into is2012After, and year starts as the
		// first key so that it matches position 0.
		CodeItem codeItem = new CodeItem();
		codeItem.setKey("true");
		codeItem.setValue(getString(R.string.today_2013));
		spinnerDataAdapter3._listData.add(codeItem);
		
		CodeItem codeItem1 = new CodeItem();
		codeItem1.setKey("false");
		codeItem1.setValue("2010-2012");
		spinnerDataAdapter3._listData.add(codeItem1);
		spinnerDataAdapter3.notifyDataSetChanged();
		
		sp_data3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// arg2 indexes the two period items built above.
				year = spinnerDataAdapter3._listData.get(arg2).getKey();
				// The categories are reloaded for the new period and shown at the placeholder.
				proName = "";
				page = 1;
				listDataAdapter._listData.clear();
				listDataAdapter.notifyDataSetChanged();
				// The first spinner stays empty until task 1's completion refills it.
				spinnerDataAdapter1._listData.clear();
				spinnerDataAdapter1.notifyDataSetChanged();
				startTask(1, R.string.loading);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	}
	
	@Override
	protected int runTask(int taskId) {
		
		// Return codes match the branches in notifyTaskCompleted. 1 means provinces were loaded, 3
		// means a page was appended, and 2 means an exception was caught, which leaves the list
		// unchanged, says so and stops the footer.
		if(taskId == 1){
			try {
				
				// The list is emptied before the fetch, so a failure leaves no categories, and the
				// code 1 branch rebuilds the spinner from whatever is here.
				_listData.clear();
				
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("is2012After", year);
				_listData.addAll(tradeDataService.GetCHNProName(_map));
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
		}else if(taskId == 2){
			try {
				
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("is2012After", year);
				_map.put("proName", proName);
				_map.put("orderStr", "desc");
				_map.put("pageIndex", String.valueOf(page));
				_map.put("pageSize", "30");//一页30条数据
				supplierList = tradeDataService.GetCHNSupplierData(_map);
				// page only advances on a non-empty result. After page 1 returns rows, page is 2;
				// after an empty page, the next load-more asks for the same page again.
				if(supplierList.size() > 0){
					page ++;
				}
				// Code 3 is returned even for an empty page, so the footer still stops.
				return 3;
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
		}else{
			return super.runTask(taskId);
		}
		
	}
	
	@Override
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		
		if(taskId == 1){
			
			// Position 0 is a placeholder whose key is empty, which matches the empty proName set
			// on a period change, so the selection callback for it does not reload. Each category
			// name serves as both key and label.
			spinnerDataAdapter1._listData.clear();
			CodeItem codeItem1 = new CodeItem();
			codeItem1.setKey("");
			codeItem1.setValue(getString(R.string.please_select));
			spinnerDataAdapter1._listData.add(codeItem1);
			
			for(int i=0; i<_listData.size(); i++){
				CodeItem codeItem = new CodeItem();
				codeItem.setKey(_listData.get(i).getName());
				codeItem.setValue(_listData.get(i).getName());
				spinnerDataAdapter1._listData.add(codeItem);
			}
			spinnerDataAdapter1.notifyDataSetChanged();
			
			sp_data1.setSelection(0);
			
			// Loads the first page for the new period with proName still empty.
			startTask(2, R.string.loading);
		}else if(taskId == 2){
			// Both failing tasks arrive here; any rows already shown are kept.
			ToastUtils.showToast(getApplicationContext(), R.string.Network_delay_please_try_again);
			mListView.stopLoadMore();
		}else if(taskId == 3){
			// The page's rows are added here, on the UI thread, where the list is told of them.
			listDataAdapter._listData.addAll(supplierList);
			listDataAdapter.notifyDataSetChanged();
			mListView.stopLoadMore();
		}
		
	}
	
	public class ListDataAdapter extends BaseAdapter{

		/**
		 * Rows accumulate page by page; the activity clears them on every filter change.
		 */
		private List<SupplierView>	_listData	= new ArrayList<SupplierView>();
		private LayoutInflater inflater;
		
		public ListDataAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return (_listData == null) ?0 :_listData.size();
		}

		@Override
		public Object getItem(int position) {
			return (_listData == null) ?null :_listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (_listData == null) ?0 :position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			// Recycled rows reuse the views cached in their ViewHolder tag, so findViewById only
			// runs for newly inflated rows.
			if(convertView == null){
				
				holder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.common_national_supplier, null);
				
				holder.line_bg = (LinearLayout) convertView.findViewById(R.id.line_bg);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows alternate by parity: even positions, which show ranks 1, 3 and so on, get the
			// lighter grey.
			if (position % 2 == 0) {
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			} else {
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}
			
			// The rank shown is 1-based, so position 0 displays "1".
			holder.text1.setText(String.valueOf(position+1));
			
			holder.text2.setText(_listData.get(position).getSFHQYMC() == null?"":_listData.get(position).getSFHQYMC());
			holder.text3.setText(_listData.get(position).getTOTALBATCH() == null?"":_listData.get(position).getTOTALBATCH());
			
			// The pattern has no grouping and exactly one decimal digit; for example "1234.56"
			// shows as "1234.6" and "5" as "5.0".
			DecimalFormat df = new DecimalFormat("#####0.0");
			holder.text4.setText(_listData.get(position).getTOTALMONEY() == null?"":df.format(Double.valueOf(_listData.get(position).getTOTALMONEY())));
			
			return convertView;
		}
		
		/**
		 * Caches a row's views so that getView can refill a recycled row without looking them up
		 * again.
		 */
		private final class ViewHolder {
			private TextView text1;
			private TextView text2;
			private TextView text3;
			private TextView text4;
			private LinearLayout line_bg;
		}
	}
	
	
}
