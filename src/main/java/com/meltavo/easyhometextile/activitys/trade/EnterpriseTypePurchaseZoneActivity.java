/*
 * Lists regions and their countries in a sectioned list with pinned headers, and opens a data
 * screen for the tapped country. onCreate attaches an empty EnterpriseDataAdapter and starts task
 * 1, whose runTask fetches an ExtJsonForm from TradeDataService. notifyTaskCompleted parses that
 * form's data into one EnterpriseDataView per region, appends the views to the adapter's list and
 * refreshes it. A tap is routed by the tapped section's region name: three regions open
 * GetStatisticsDataActivity directly, while South America, North America and European first show a
 * three-button dialog.
 */
package com.meltavo.easyhometextile.activitys.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.EnterpriseDataView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;
import com.meltavo.easyhometextile.utils.DialogUtils;
import com.meltavo.easyhometextile.widget.PinnedHeaderListView;
import com.meltavo.easyhometextile.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseTypePurchaseZoneActivity extends BaseActivity{
	
	private PinnedHeaderListView pinned_header_listview;
	private ExtJsonForm extJsonForm;
	private EnterpriseDataAdapter enterpriseDataAdapter;
	private TradeDataService tradeDataService=new TradeDataServiceImpl();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_type_purchase_zone);
		getTitleActionBar().setTitle(R.string.traffic_enterprise_type_purchase);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pinned_header_listview=(PinnedHeaderListView) findViewById(R.id.pinned_header_listview);
		enterpriseDataAdapter=new EnterpriseDataAdapter(this);
		pinned_header_listview.setAdapter(enterpriseDataAdapter);
		// Started after the adapter is attached, because notifyTaskCompleted appends the parsed
		// regions straight into that adapter's list.
		startTask(1 , R.string.loading);	
		
		pinned_header_listview.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			
			// Header taps are ignored; only item taps navigate.
			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view,
					int section, long id) {
				
			}
			// section and position are declared final so the dialog listeners below can capture
			// them; they index first the region list and then that region's country list.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int section, final int position, long id) {
				
				// The route is chosen by comparing the section's region name with localized string
				// resources, so region names in the data must equal those strings exactly; a
				// region matching none of them does nothing. Each branch passes the item's key as
				// name and its value as country.
				if(enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.european_union))||
						enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.Asia))||
						enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.Australia))){
						Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetStatisticsDataActivity.class);
						intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
						intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
						startActivity(intent);
					}else if(enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.South_America))){
						//中国-南美
						DialogUtils.showIphoneDialog(
								EnterpriseTypePurchaseZoneActivity.this,
								getString(R.string.Warm_prompt), 
								getString(R.string.Have_no_China_procurement),
								getString(R.string.you), 
								getString(R.string.wu), 
								getString(R.string.cancel), 
								new DialogUtils.OnClickLeftListener() {

									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetSaBuyerDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", true);
										startActivity(intent);
									}
								}, new DialogUtils.OnClickRightListener() {

									@Override
									public void onClick() {
									}
								}, new DialogUtils.OnClickCenterListener() {
									
									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetSaBuyerDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", false);
										startActivity(intent);
									}
								});
						
					}else if(enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.North_America))){
						//中国-北美
						DialogUtils.showIphoneDialog(
								EnterpriseTypePurchaseZoneActivity.this,
								getString(R.string.Warm_prompt), 
								getString(R.string.Have_no_China_procurement),
								getString(R.string.you), 
								getString(R.string.wu), 
								getString(R.string.cancel), 
								new DialogUtils.OnClickLeftListener() {

									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetUsaBuyerDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", true);
										startActivity(intent);
									}
								}, new DialogUtils.OnClickRightListener() {

									@Override
									public void onClick() {
									}
								}, new DialogUtils.OnClickCenterListener() {
									
									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetUsaBuyerDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", false);
										startActivity(intent);
									}
								});
						
					}else if(enterpriseDataAdapter._listData.get(section).getState().equals(getString(R.string.European))){
						//中国-欧洲
						DialogUtils.showIphoneDialog(
								EnterpriseTypePurchaseZoneActivity.this,
								getString(R.string.Warm_prompt), 
								getString(R.string.Have_no_China_procurement),
								getString(R.string.you), 
								getString(R.string.wu), 
								getString(R.string.cancel), 
								new DialogUtils.OnClickLeftListener() {

									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetEuropeDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", true);
										startActivity(intent);
									}
								}, new DialogUtils.OnClickRightListener() {

									@Override
									public void onClick() {
									}
								}, new DialogUtils.OnClickCenterListener() {
									
									@Override
									public void onClick() {
										Intent intent = new Intent(EnterpriseTypePurchaseZoneActivity.this,GetEuropeDataActivity.class);
										intent.putExtra("name", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getKey());
										intent.putExtra("country", enterpriseDataAdapter._listData.get(section).get_listData().get(position).getValue());
										intent.putExtra("isbuyCN", false);
										startActivity(intent);
									}
								});
					}
			}
		});
	}
	
	protected int runTask(int taskId) {
		if(taskId==1){
			try {
				// Result 1 means the form was fetched; 2 means the service threw.
				extJsonForm = tradeDataService.GetCantonAndCountryList();
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
			return 1;
		}
		return super.runTask(taskId);
	}
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		// Only a loaded list (1) with a positive status fills the list. A failed call (2) or any
		// other status leaves the screen empty.
		if (taskId == 1 && extJsonForm.getStatus() > 0) {
			// Appends rather than replaces, so each completion of task 1 adds its regions after
			// any already listed. String.valueOf turns a null payload into the text "null", which
			// fails to parse and yields an empty list.
			enterpriseDataAdapter._listData.addAll(parseJson(String.valueOf(extJsonForm.getData())));
			enterpriseDataAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Builds one EnterpriseDataView per region key under "Canton", each holding one CodeItem per
	 * country key with its string value. For {"Canton":{"A":{"x":"1","y":"2"}}} the result is one
	 * section A with items x to 1 and y to 2. Parse errors are logged, not thrown.
	 */
	private List<EnterpriseDataView> parseJson(String json){
		List<EnterpriseDataView> _listEnterpriseData=new ArrayList<EnterpriseDataView>();
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing or null Canton entry gives an empty list rather than an error.
			if (!jsonObject.has("Canton") || jsonObject.isNull("Canton")){
				return _listEnterpriseData;
			}
			String data=jsonObject.getString("Canton");
			
			//判断是否为data
			if(!data.contains("{") || !data.contains("}")){
				return _listEnterpriseData;
			}
			// The check above only rejects text that lacks an opening or a closing brace; text
			// that has both but is not a valid object still throws here and yields an empty list.
			JSONObject cantonObject=new JSONObject(data);
			
			Iterator<String> it = cantonObject.keys();
			while (it.hasNext()) {
				// The view is created before the null check, so a region whose value is null is
				// skipped, not added as an empty section.
				EnterpriseDataView enterpriseDataView=new EnterpriseDataView();
				String key = it.next();
				enterpriseDataView.setState(key);
				if (!cantonObject.has(key) || cantonObject.isNull(key)){
					continue;
				}
				// A region value that is not a JSON object throws here; the catch below then keeps
				// the regions already added and drops this one and every later one.
				JSONObject dataObject=new JSONObject(cantonObject.getString(key));
				List<CodeItem> _listData=new ArrayList<CodeItem>();
				Iterator<String> its = dataObject.keys();
				while (its.hasNext()) {
					String countryKey = its.next();
					CodeItem codeItem=new CodeItem();
					codeItem.setKey(countryKey);
					// getString turns non-string values, such as numbers, into their text.
					codeItem.setValue(dataObject.getString(countryKey));
					_listData.add(codeItem);
				}
				enterpriseDataView.set_listData(_listData);
				_listEnterpriseData.add(enterpriseDataView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		return _listEnterpriseData;
	}
	/**
	 * Feeds PinnedHeaderListView with one section per region and one row per country. The activity
	 * reads and fills _listData directly, so the list's order defines the section and position
	 * indices used when a row is tapped.
	 */
	public class EnterpriseDataAdapter extends SectionedBaseAdapter {
		private List<EnterpriseDataView> _listData=new ArrayList<EnterpriseDataView>();
		private LayoutInflater inflater;

		public EnterpriseDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int section, int position) {
			// Returns the country's CodeItem for that row.
			return (_listData == null) ? null : _listData.get(section).get_listData().get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			// Every row reports id 0, so the id passed to click listeners cannot tell rows apart;
			// section and position are used instead.
			return 0;
		}

		@Override
		public int getSectionCount() {
			return (_listData == null) ? 0 : _listData.size();
		}

		@Override
		public int getCountForSection(int section) {
			return (_listData == null) ? 0 : _listData.get(section).get_listData().size();
		}

		@Override
		public View getItemView(int section, int position, View convertView,ViewGroup parent) {
			ItemViewHolder holder;
			// Inflates a row only when no recycled view is offered, storing the holder in the
			// view's tag so later calls reuse the TextView lookup.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.common_enterprise_item,
						null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Rows show the country key; the value is only sent as the country extra on tap.
			holder.tvName.setText(_listData.get(section).get_listData().get(position).getKey());
			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.common_enterprise_header_item, null);
				holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			// Headers show the region name, the same string onItemClick compares to choose a
			// route.
			holder.tvName.setText(_listData.get(section).getState());
			return convertView;
		}

		/**
		 * Shared by rows and headers, since both layouts expose their label as tvName.
		 */
		private final class ItemViewHolder {
			private TextView tvName;
		}
	}
}
