/*
 * Lets the user pick a yarn product from a paged list narrowed by up to four cascading filters,
 * then hands the pick back to the caller as an activity result. Each task-1 request sends the four
 * filter values and the page number. The single response carries both the option lists for
 * sp_Element, sp_LongValue, sp_GuXian and sp_ChenFenBi and a page of rows. notifyTaskCompleted
 * rebuilds the spinners, hides any filter with no options and appends the rows. Changing a filter
 * clears the filters after it in that order, resets paging and reloads from page 1.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.DataListView;
import com.meltavo.easyhometextile.api.model.YarnTypeView;
import com.meltavo.easyhometextile.api.service.FabricPricingService;
import com.meltavo.easyhometextile.api.service.impl.FabricPricingServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectNuclearPriceActivity extends BaseActivity {
	
	private Spinner sp_Element,sp_LongValue,sp_GuXian,sp_ChenFenBi;
	private LinearLayout line_Element,line_LongValue,line_GuXian,line_ChenFenBi;
	private View view_Element,view_LongValue,view_GuXian;
	private AbPullListView pullListView;
	private SpinnerDataAdapter spElementAdapter,spLongValueAdapter,spGuXianAdapter,spChenFenBiAdapter;
	private ListDataAdapter listDataAdapter;
	private YarnTypeView yarnTypeView;
	/**
	 * The four filter keys start empty, so the first request is sent with all four values empty,
	 * the same key each spinner's placeholder item carries.
	 */
	private String elementName = "",longValue = "",guxian = "",chenFenBi = "";
	/**
	 * Kept as a string because it goes straight into the request map; pageIndex is the one-based
	 * next page to fetch.
	 */
	private String pageSize = "30";
	private int pageIndex = 1;
	private FabricPricingService fabricPricingService = new FabricPricingServiceImpl();
	/**
	 * Each flag stays false until its spinner's first selection event has been swallowed; after
	 * that every selection that changes its filter reloads.
	 */
	private boolean elementReady = false,longValueReady = false,guXianReady = false,chenFenBiReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_nuclear_price);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.product);
		
		sp_Element = (Spinner) findViewById(R.id.sp_Element);
		sp_LongValue = (Spinner) findViewById(R.id.sp_LongValue);
		sp_GuXian = (Spinner) findViewById(R.id.sp_GuXian);
		sp_ChenFenBi = (Spinner) findViewById(R.id.sp_ChenFenBi);
		
		line_Element = (LinearLayout) findViewById(R.id.line_Element);
		view_Element = findViewById(R.id.view_Element);
		line_LongValue = (LinearLayout) findViewById(R.id.line_LongValue);
		view_LongValue = findViewById(R.id.view_LongValue);
		line_GuXian = (LinearLayout) findViewById(R.id.line_GuXian);
		view_GuXian = findViewById(R.id.view_GuXian);
		line_ChenFenBi = (LinearLayout) findViewById(R.id.line_ChenFenBi);
		
		listDataAdapter = new ListDataAdapter(abApplication);
		pullListView = (AbPullListView) findViewById(R.id.mListView);
		// Only load-more paging is on; fresh results come from filter changes, not from a
		// pull-down refresh.
		pullListView.setPullRefreshEnable(false);
		pullListView.setPullLoadEnable(true);
		pullListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		
		pullListView.setAdapter(listDataAdapter);
		pullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
			}
			
			@Override
			public void onLoadMore() {
				startTask(1);
				
			}
		});
		
		spElementAdapter = new SpinnerDataAdapter(abApplication);
		sp_Element.setAdapter(spElementAdapter);
		spLongValueAdapter = new SpinnerDataAdapter(abApplication);
		sp_LongValue.setAdapter(spLongValueAdapter);
		spGuXianAdapter = new SpinnerDataAdapter(abApplication);
		sp_GuXian.setAdapter(spGuXianAdapter);
		spChenFenBiAdapter = new SpinnerDataAdapter(abApplication);
		sp_ChenFenBi.setAdapter(spChenFenBiAdapter);
		
		// The first load starts before the spinner listeners are attached, and its response fills
		// the spinners those listeners then watch.
		startTask(1, R.string.loading);
		
		// Each spinner ignores its first selection event, which is fired on initial layout
		sp_Element.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(elementReady)
				{
					// Picking an element resets every filter below it and reloads from page 1.
					// Unlike the other three listeners, this one does not compare the pick with
					// the current value before reloading.
					elementName = spElementAdapter._listData.get(position).getKey();
					// The visible rows are dropped at once, so old results are not shown while the
					// first page for the new filter loads.
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					pageIndex = 1 ;
					longValue = "" ;
					guxian = "";
					chenFenBi = "";
					// The cleared filters' spinners go back to their placeholders too.
					sp_LongValue.setSelection(0);
					sp_GuXian.setSelection(0);
					sp_ChenFenBi.setSelection(0);
					startTask(1, R.string.loading);
					
				}
				else
				{
					elementReady = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_LongValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(longValueReady)
				{
					// A choice that keeps the filter, such as the placeholder an earlier filter's
					// change set, loads nothing: that change's reload is already running.
					if(spLongValueAdapter._listData.get(position).getKey().equals(longValue)) return;
					// A new long value resets guxian and chenFenBi but keeps the element. For
					// example, going from long value X to Y under element A sends element A, long
					// value Y, two empty values and page 1.
					longValue = spLongValueAdapter._listData.get(position).getKey();
					pageIndex = 1;
					guxian = "";
					chenFenBi = "";
					sp_GuXian.setSelection(0);
					sp_ChenFenBi.setSelection(0);
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					startTask(1, R.string.loading);
				}
				else
				{
					longValueReady = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_GuXian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(guXianReady)
				{
					// This uses the same early return as the long value filter, so neither the
					// placeholder set by an upper filter's reset nor a re-pick of the current key
					// starts a load.
					if(spGuXianAdapter._listData.get(position).getKey().equals(guxian)) return;
					guxian = spGuXianAdapter._listData.get(position).getKey();
					chenFenBi = "";
					sp_ChenFenBi.setSelection(0);
					pageIndex = 1 ;
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					startTask(1, R.string.loading);
				}
				else
				{
					guXianReady = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_ChenFenBi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(chenFenBiReady)
				{
					if(spChenFenBiAdapter._listData.get(position).getKey().equals(chenFenBi)) return;
					// The last filter has nothing below it to clear; it only restarts paging and
					// reloads.
					chenFenBi = spChenFenBiAdapter._listData.get(position).getKey();
					pageIndex = 1;
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
					startTask(1, R.string.loading);
				}
				else
				{
					chenFenBiReady = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	protected int runTask(int what) {
		// 1 means the request succeeded and 2 that it threw; other task ids go to BaseActivity.
		int r = 1;
		if(what == 1)
		{
			try {
				Map<String,String> _map = new HashMap<String,String>();
				_map.put("elementName", elementName);
				_map.put("longValue", longValue);
				_map.put("guxian", guxian);
				_map.put("chenFenBi", chenFenBi);
				_map.put("pageIndex", String.valueOf(pageIndex));
				_map.put("pageSize", pageSize);
				// One call returns both the filter option lists and the data page, so every page
				// request, including load-more, also refreshes the spinners' options.
				yarnTypeView = fabricPricingService.GetYarnTypeAndDataList(_map);
				
				// pageIndex advances only when rows came back, so once the data runs out, further
				// load-more calls repeat the same page number.
				if(yarnTypeView.getDataList().size()>0){
					pageIndex+=1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("syso", "=====>>"+e.getMessage());
				r = 2;
			}
		}
		else {
			r = super.runTask(what);
		}
		return r;
	}
	
	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if(what == 1)
		{
			// Stays null until some request has returned a result.
			if(yarnTypeView!=null)
			{
				if(yarnTypeView.getElement().size()>0)
				{
					// Each list is rebuilt with a placeholder at index 0 (key "", text
					// please_select), then one item per returned value that uses the value as both
					// key and label. For example, values [a, b] give three items with "a" at
					// position 1, which is why setSelection(0) in the listeners means an empty
					// key.
					spElementAdapter._listData.clear();
					CodeItem codeItem = new CodeItem();
					codeItem.setKey("");
					codeItem.setValue(getString(R.string.please_select));
					spElementAdapter._listData.add(codeItem);
					for(int i = 0;i < yarnTypeView.getElement().size();i ++)
					{
						codeItem = new CodeItem();
						codeItem.setKey(yarnTypeView.getElement().get(i));
						codeItem.setValue(yarnTypeView.getElement().get(i));
						spElementAdapter._listData.add(codeItem);
					}
					spElementAdapter.notifyDataSetChanged();
					line_Element.setVisibility(View.VISIBLE);
					view_Element.setVisibility(View.VISIBLE);
				}
				else
				{
					// When a filter has no values, its row and divider are hidden, but its
					// previous options stay in the adapter.
					line_Element.setVisibility(View.GONE);
					view_Element.setVisibility(View.GONE);
				}
				
				if(yarnTypeView.getLongValue().size()>0)
				{
					spLongValueAdapter._listData.clear();
					CodeItem codeItem = new CodeItem();
					codeItem.setKey("");
					codeItem.setValue(getString(R.string.please_select));
					spLongValueAdapter._listData.add(codeItem);
					for(int i = 0;i < yarnTypeView.getLongValue().size();i ++)
					{
						codeItem = new CodeItem();
						codeItem.setKey(yarnTypeView.getLongValue().get(i));
						codeItem.setValue(yarnTypeView.getLongValue().get(i));
						spLongValueAdapter._listData.add(codeItem);
					}
					spLongValueAdapter.notifyDataSetChanged();
					line_LongValue.setVisibility(View.VISIBLE);
					view_LongValue.setVisibility(View.VISIBLE);
				}
				else
				{
					line_LongValue.setVisibility(View.GONE);
					view_LongValue.setVisibility(View.GONE);
				}
				
				if(yarnTypeView.getGuXian().size()>0)
				{
					spGuXianAdapter._listData.clear();
					CodeItem codeItem = new CodeItem();
					codeItem.setKey("");
					codeItem.setValue(getString(R.string.please_select));
					spGuXianAdapter._listData.add(codeItem);
					for(int i = 0;i < yarnTypeView.getGuXian().size();i ++)
					{
						codeItem = new CodeItem();
						codeItem.setKey(yarnTypeView.getGuXian().get(i));
						codeItem.setValue(yarnTypeView.getGuXian().get(i));
						spGuXianAdapter._listData.add(codeItem);
					}
					spGuXianAdapter.notifyDataSetChanged();
					line_GuXian.setVisibility(View.VISIBLE);
					view_GuXian.setVisibility(View.VISIBLE);
				}
				else
				{
					line_GuXian.setVisibility(View.GONE);
					view_GuXian.setVisibility(View.GONE);
				}
				
				if(yarnTypeView.getChenFenBi().size()>0)
				{
					spChenFenBiAdapter._listData.clear();
					CodeItem codeItem = new CodeItem();
					codeItem.setKey("");
					codeItem.setValue(getString(R.string.please_select));
					spChenFenBiAdapter._listData.add(codeItem);
					for(int i = 0;i < yarnTypeView.getChenFenBi().size();i ++)
					{
						codeItem = new CodeItem();
						codeItem.setKey(yarnTypeView.getChenFenBi().get(i));
						codeItem.setValue(yarnTypeView.getChenFenBi().get(i));
						spChenFenBiAdapter._listData.add(codeItem);
					}
					spChenFenBiAdapter.notifyDataSetChanged();
					// This filter has only a row to show or hide; it has no divider view.
					line_ChenFenBi.setVisibility(View.VISIBLE);
				}
				else
				{
					line_ChenFenBi.setVisibility(View.GONE);
				}
				
				// Rows are appended, so a load-more page adds to what is shown; the filter
				// listeners clear the list before a fresh first page.
				listDataAdapter._listData.addAll(yarnTypeView.getDataList());
				listDataAdapter.notifyDataSetChanged();
				
			}
			// Ends the footer's loading state only for task 1, and it does so whether or not
			// yarnTypeView is set.
			pullListView.stopLoadMore();
		}
	}
	
	/**
	 * Holds the rows gathered for the current filters; each row shows four fields and a pick
	 * action.
	 */
	public class ListDataAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<DataListView> _listData;
		
		public ListDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this._listData = new ArrayList<DataListView>();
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
			return _listData == null ? 0 : position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {			
			ViewHolder holder = null;			
			// Inflates a row only when no recycled view is given, and caches its five text views
			// in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_select_nuclear_price_item, null);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.text5 = (TextView) convertView.findViewById(R.id.text5);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text1.setText(_listData.get(position).getElementName());
			holder.text2.setText(_listData.get(position).getLongValue());
			holder.text3.setText(_listData.get(position).getGUXIAN());
			holder.text4.setText(_listData.get(position).getCHENGFEI());
			// The listener is set on every bind because the view may be recycled; the final
			// position captured here ties it to this row's data.
			holder.text5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Returns the chosen row's fields to the launching activity as RESULT_OK
					// extras and closes this screen. The receiver must read the same keys,
					// including "YranName" as spelled here.
					Intent intent = new Intent(SelectNuclearPriceActivity.this,NuclearPriceActivity.class);
					intent.putExtra("ElementName", _listData.get(position).getElementName());
					intent.putExtra("LongValue", _listData.get(position).getLongValue());
					intent.putExtra("GUXIAN", _listData.get(position).getGUXIAN());
					intent.putExtra("CHENGFEI", _listData.get(position).getCHENGFEI());
					intent.putExtra("YranName", _listData.get(position).getYranName());
					SelectNuclearPriceActivity.this.setResult(RESULT_OK, intent);
					SelectNuclearPriceActivity.this.finish();
				}
			});
			return convertView;
		}
		
		private final class ViewHolder {
			private TextView text1,text2,text3,text4,text5;
		}
		
	}
	
}
