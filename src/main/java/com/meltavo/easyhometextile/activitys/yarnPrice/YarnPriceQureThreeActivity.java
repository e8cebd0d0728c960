/*
 * Shows a paged list of yarn prices for the choices passed in by the previous screen. onCreate
 * copies the intent extras into fields and the header, then starts task 1. runTask sends those
 * fields with the current page to the price service, and notifyTaskCompleted parses the reply and
 * appends rows to the adapter. Each load-more from the list footer raises page and runs task 1
 * again, so page, extJsonForm and the adapter rows carry over between requests.
 */
package com.meltavo.easyhometextile.activitys.yarnPrice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.YarnPriceView;
import com.meltavo.easyhometextile.api.service.PriceCalculationService;
import com.meltavo.easyhometextile.api.service.impl.PriceCalculationServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YarnPriceQureThreeActivity extends BaseActivity {
	/**
	 * One-based page number sent as pageIndex. It goes up by one before each load-more request
	 * and back down when a request fails, so the next load-more asks for that page again.
	 */
	private int page = 1;// 页数
	private AbPullListView mListView;
	private ListDataAdapter listDataAdapter;

	/**
	 * Reply of the latest request. runTask writes it and notifyTaskCompleted reads it, so it only
	 * ever holds the page that just finished.
	 */
	private ExtJsonForm extJsonForm;
	private PriceCalculationService priceCalculationService = new PriceCalculationServiceImpl();

	private TextView tv_component_name;// 纱线名称
	private TextView tv_yarn_specifications_name;// 品名等级
	private TextView tv_yarn_specifications;// 纱线规格

	private String error = "";

	/**
	 * Filter values sent with every request; any extra the intent lacks stays an empty string
	 * rather than null.
	 */
	private String elementName = "";
	private String szggmc = "";
	private String longvale = "";
	private String guXian = "";
	private String chengfen = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yarn_price_query_three);

		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getTitleActionBar().setTitle(R.string.yarn_price_query);

		initView();

		if (getIntent().hasExtra("elementName")) {
			elementName = getIntent().getStringExtra("elementName");
			tv_component_name.setText(elementName);
		}

		if (getIntent().hasExtra("szggmc")) {
			szggmc = getIntent().getStringExtra("szggmc");
			tv_yarn_specifications_name.setText(szggmc);
		}

		if (getIntent().hasExtra("longvale")) {
			longvale = getIntent().getStringExtra("longvale");
			tv_yarn_specifications.setText(longvale);
		}

		// guXian and chengfen are only sent to the service and never shown in the header.
		if (getIntent().hasExtra("guXian")) {
			guXian = getIntent().getStringExtra("guXian");
		}

		if (getIntent().hasExtra("chengfen")) {
			chengfen = getIntent().getStringExtra("chengfen");
		}

		// 第一次加载默认第一页
		startTask(1, R.string.loading);
	}

	private void initView() {
		tv_component_name = (TextView) findViewById(R.id.tv_component_name);
		tv_yarn_specifications_name = (TextView) findViewById(R.id.tv_yarn_specifications_name);
		tv_yarn_specifications = (TextView) findViewById(R.id.tv_yarn_specifications);

		mListView = (AbPullListView) findViewById(R.id.mListView);

		// 设置进度条的样式
		mListView.setPullRefreshEnable(false);
		// Pull-to-refresh is turned off just above and load-more is on, so new rows arrive only
		// through onLoadMore, which is why onRefresh is empty.
		mListView.setPullLoadEnable(true);
		mListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		listDataAdapter = new ListDataAdapter(YarnPriceQureThreeActivity.this);
		// 使用adapter
		mListView.setAdapter(listDataAdapter);

		// 设置监听器
		mListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// page is raised before the request so runTask reads the new value; after the
				// first page 1, the next scroll asks for pageIndex 2.
				page += 1;
				startTask(1);
			}
		});
	}

	@Override
	protected int runTask(int taskId) {
		// Returns 1 when the service call finishes and 2 when it throws; notifyTaskCompleted
		// treats 1 as the success path and 2 as failure.
		int runCode = 1;
		if (taskId == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("elementName", elementName);
				_map.put("longVale", longvale);
				_map.put("szggmc", szggmc);
				_map.put("guXian", guXian);
				_map.put("chengfen", chengfen);
				// Map keys are the exact names the service receives, including "longVale";
				// pageIndex is the current page and each request asks for 20 rows.
				_map.put("pageIndex", String.valueOf(page));
				_map.put("pageSize", "20");
				extJsonForm = priceCalculationService.GetResultList(_map);
			} catch (Exception e) {
				e.printStackTrace();
				runCode = 2;
			}
		} else {
			runCode = super.runTask(taskId);
		}
		return runCode;
	}

	@Override
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if (taskId == 1 || taskId == 2) {
			// Rows are only appended, never cleared, so the list grows page by page. stopLoadMore
			// runs whatever the status, and after a thrown request too, so the footer always resets.
			if (taskId == 1 && extJsonForm.getStatus() == 1) {
				// getData() + "" turns a null data value into the text "null", which parseJson
				// cannot read as an object, so in that case nothing is appended.
				listDataAdapter._listData.addAll(parseJson(extJsonForm.getData() + ""));
			} else {
				page -= 1;
			}
			listDataAdapter.notifyDataSetChanged();
			mListView.stopLoadMore();
		}
	}

	/**
	 * Reads a JSON object whose "list" array holds one price row per entry, filling GXANDKS, PRICE
	 * and SXSJ when present and not null; a missing key leaves that field unset. Without a usable
	 * "list" the result is empty, and if parsing throws midway the rows read so far are still
	 * returned.
	 */
	private List<YarnPriceView> parseJson(String json) {
		// 价格data集合
		List<YarnPriceView> _listData = new ArrayList<YarnPriceView>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject listObject = jsonArray.getJSONObject(i);
					YarnPriceView priceView = new YarnPriceView();

					if (listObject.has("GXANDKS") && !listObject.isNull("GXANDKS")) {
						priceView.setGxandks(listObject.getString("GXANDKS"));
					}

					if (listObject.has("PRICE") && !listObject.isNull("PRICE")) {
						priceView.setPrice(listObject.getString("PRICE"));
					}

					if (listObject.has("SXSJ") && !listObject.isNull("SXSJ")) {
						priceView.setSxsj(listObject.getString("SXSJ"));
					}

					_listData.add(priceView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _listData;
	}

	public class ListDataAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * Rows on screen. The activity appends to this list directly and then calls
		 * notifyDataSetChanged; it starts empty and is never reassigned here.
		 */
		private List<YarnPriceView> _listData = new ArrayList<YarnPriceView>();

		public ListDataAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// 定义一个ViewHolder
			ViewHolder holder;
			// 如果缓存convertView为空，则需要创建View
			if (convertView == null) {
				// 根据自定义的Item布局加载布局
				convertView = this.inflater.inflate(R.layout.common_price_query_item, null);
				holder = new ViewHolder();
				holder.tv_number_shares_holes = (TextView) convertView.findViewById(R.id.tv_number_shares_holes);// 股/孔数
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);// 价格
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 时间
				// 设置缓存
				convertView.setTag(holder);
			} else {
				// 将缓存的holder取出来
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on each call, so a recycled view never keeps the text of the row
			// it showed before.
			holder.tv_number_shares_holes.setText(_listData.get(position).getGxandks());

			holder.tv_price.setText(_listData.get(position).getPrice());

			holder.tv_time.setText(_listData.get(position).getSxsj());

			return convertView;
		}

		/**
		 * Caches the three TextViews of one row so a recycled convertView skips the findViewById
		 * lookups.
		 */
		public final class ViewHolder {
			private TextView tv_number_shares_holes;
			private TextView tv_price;
			private TextView tv_time;
		}
	}

}
