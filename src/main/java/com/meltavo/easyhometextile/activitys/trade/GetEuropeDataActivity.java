/*
 * Shows a paged list of records from the trade service's getEuropeData, each row giving an
 * enterprise name and a total amount, filtered by a two-level product choice. onCreate starts task
 * 2 to fetch the categories, and its completion fills sp_data1 with a placeholder plus one entry
 * per category. Each sp_data1 choice refills sp_data2 with that category's names. A choice in
 * either spinner sets proName, clears the rows, resets page to 1 and starts task 3, and reaching
 * the list footer starts task 3 again for the next page. runTask fetches into fields and
 * notifyTaskCompleted moves the results into the adapters.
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
import com.meltavo.easyhometextile.api.model.EuropeDataView;
import com.meltavo.easyhometextile.api.model.ProNameView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欧盟采购商
 */
public class GetEuropeDataActivity extends BaseActivity {
	private AbPullListView mListView;
	private EuropeDataAdapter europeDataAdapter;
	private Spinner sp_data1;
	private Spinner sp_data2;
	private SpinnerTradeAdapter saProNameData;
	private SpinnerTradeAdapter saProNameDataList;
	private String country = "";
	private TradeDataService tradeDataService = new TradeDataServiceImpl();
	/**
	 * Categories fetched by task 2, each carrying its own list of names; sp_data1 position n reads
	 * entry n-1 here, because position 0 is the placeholder.
	 */
	private List<ProNameView> _listData = new ArrayList<ProNameView>();
	/**
	 * Sent as the proName parameter: a category key, a name picked in sp_data2, or the
	 * placeholder's empty key.
	 */
	private String proName = "";
	private boolean isbuyCN = false;
	/**
	 * One-based index of the next page to request; set back to 1 on every filter change and
	 * advanced only after a non-empty page.
	 */
	private int page = 1;
	/**
	 * False until sp_data1's listener has run once, so its first selection is handled apart from
	 * later ones.
	 */
	private boolean isFlage = false;
	/**
	 * Page fetched by the latest task 3, read by notifyTaskCompleted to append it to the rows.
	 */
	private List<EuropeDataView> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_europe_data);

		this.getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetEuropeDataActivity.this.finish();
			}
		});
		// Each extra is optional: without it the title is left as it is, country stays empty and
		// isbuyCN stays false.
		if (this.getIntent().hasExtra("name")) {
			this.getTitleActionBar().setTitle(
					this.getIntent().getStringExtra("name"));
		}
		if (this.getIntent().hasExtra("country")) {
			country = this.getIntent().getStringExtra("country");
		}
		if (this.getIntent().hasExtra("isbuyCN")) {
			isbuyCN = this.getIntent().getBooleanExtra("isbuyCN", false);
		}
		mListView = (AbPullListView) findViewById(R.id.mListView);
		// Only load-more is enabled, so onRefresh below is not reached by pulling and is left
		// empty.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		europeDataAdapter = new EuropeDataAdapter(this.abApplication);
		mListView.setAdapter(europeDataAdapter);
		mListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// No loading message and no page reset here, so the request continues from the
				// page after the last non-empty one.
				startTask(3);
			}
		});

		sp_data1 = (Spinner) findViewById(R.id.sp_data1);
		saProNameData = new SpinnerTradeAdapter(abApplication);
		sp_data1.setAdapter(saProNameData);

		sp_data2 = (Spinner) findViewById(R.id.sp_data2);
		saProNameDataList = new SpinnerTradeAdapter(abApplication);
		sp_data2.setAdapter(saProNameDataList);

		// Task 2 fetches the categories; sp_data1 only gets entries when that task completes.
		startTask(2, R.string.loading);
		sp_data1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// sp_data2 is rebuilt on every category change and always starts with the
				// placeholder, whose key is empty.
				saProNameDataList._listData.clear();
				CodeItem model = new CodeItem();
				model.setKey("");
				model.setValue(getString(R.string.please_select));
				saProNameDataList._listData.add(model);
				// The first (initial) selection prepares the list and loads the first rows; later ones reload data
				if (isFlage) {
					// The placeholder category has no names, so sp_data2 keeps only its own
					// placeholder; choosing position 3 copies the names of _listData entry 2, each
					// name used as both key and label.
					if (position != 0) {
						for (int i = 0; i < _listData.get(position - 1)
								.get_listData().size(); i++) {
							CodeItem model1 = new CodeItem();
							model1.setKey(_listData.get(position - 1)
									.get_listData().get(i));
							model1.setValue(_listData.get(position - 1)
									.get_listData().get(i));
							saProNameDataList._listData.add(model1);
						}
					}
					saProNameDataList.notifyDataSetChanged();
					// Puts sp_data2 back on its placeholder; its listener skips a second load when
					// it sees position 0 while proName equals this category's key, which is set on
					// the next line.
					sp_data2.setSelection(0);
					// The category's own key becomes the filter, so the whole category's rows load
					// until a name is picked; position 0 gives the empty key.
					proName = saProNameData._listData.get(position).getKey();
					europeDataAdapter._listData.clear();
					europeDataAdapter.notifyDataSetChanged();
					page = 1;
					startTask(3, R.string.loading);
				} else {
					// Only the placeholder is shown in sp_data2 here, and the first rows, for the
					// placeholder's empty proName, are loaded.
					isFlage = true;
					saProNameDataList.notifyDataSetChanged();
					startTask(3, R.string.loading);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_data2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The placeholder shown by sp_data1's callback: those rows are already loading.
				if (position == 0 && proName.equals(saProNameData._listData.get(
						sp_data1.getSelectedItemPosition()).getKey())) {
					return;
				}
				// Any other choice restarts from page 1, and the rows are cleared first so the new
				// page is not appended to the old filter's rows.
				page = 1;
				// A name narrows the filter to that name; choosing the placeholder again falls
				// back to the key of the category selected in sp_data1.
				if (position != 0) {
					proName = saProNameDataList._listData.get(position)
							.getKey();
					europeDataAdapter._listData.clear();
					europeDataAdapter.notifyDataSetChanged();
					startTask(3, R.string.loading);
				} else {
					int selectPosition = sp_data1.getSelectedItemPosition();
					proName = saProNameData._listData.get(selectPosition).getKey();
					europeDataAdapter._listData.clear();
					europeDataAdapter.notifyDataSetChanged();
					startTask(3, R.string.loading);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected int runTask(int what) {
		if (what == 2) {
			try {
				// The fetched categories are appended to the field here and turned into spinner
				// entries in notifyTaskCompleted.
				_listData.addAll(tradeDataService.GetRusProName());
				return 2;
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (what == 3) {
			try {
				Map<String, String> paramContent = new HashMap<String, String>();
				// orderStr is always desc and pageSize always 30; only proName and pageIndex
				// change between requests.
				paramContent.put("proName", proName);
				paramContent.put("orderStr", "desc");
				paramContent.put("isbuyCN", String.valueOf(isbuyCN));
				paramContent.put("pageIndex", String.valueOf(page));
				paramContent.put("pageSize", "30");
				list = tradeDataService
						.getEuropeData(paramContent);
				// For example, page 1 returns 30 rows, so page becomes 2 and the next load-more
				// asks for page 2. An empty page leaves page unchanged, so a later load-more asks
				// for that same page again.
				if (list.size() > 0) {
					page++;
				}
				return 3;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On an exception the stack trace is printed and the base class's runTask result is
		// returned instead of 2 or 3.
		return super.runTask(what);
	}

	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if (what == 2) {
			// Placeholder first, then one entry per name, so spinner position n maps to
			// _listData entry n-1. Added here, on the UI thread, where the spinner is told.
			CodeItem model = new CodeItem();
			model.setKey("");
			model.setValue(getString(R.string.please_select));
			saProNameData._listData.add(model);
			for (int i = 0; i < _listData.size(); i++) {
				CodeItem model1 = new CodeItem();
				model1.setKey(_listData.get(i).getName());
				model1.setValue(_listData.get(i).getName());
				saProNameData._listData.add(model1);
			}
			saProNameData.notifyDataSetChanged();
		} else if (what == 3) {
			// Appended here, on the UI thread, not replaced. Callers clear the list themselves
			// when a filter changes.
			europeDataAdapter._listData.addAll(list);
			europeDataAdapter.notifyDataSetChanged();
		}
		// Runs after every task, including task 2, so the footer's progress indicator is stopped
		// whatever was loaded.
		mListView.stopLoadMore();
	}

	/**
	 * Row adapter for mListView: _listData starts empty, grows only by appending task 3 pages, and
	 * is cleared by the spinner listeners.
	 */
	public class EuropeDataAdapter extends BaseAdapter {
		private List<EuropeDataView> _listData;
		private LayoutInflater inflater;

		public EuropeDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this._listData = new ArrayList<EuropeDataView>();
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
			ViewHolder holder = null;
			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder kept in its tag.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.common_national_data1, null);
				holder.line_bg = (LinearLayout) convertView
						.findViewById(R.id.line_bg);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.line_batch = (LinearLayout) convertView
						.findViewById(R.id.line_batch);
				holder.line_money = (LinearLayout) convertView
						.findViewById(R.id.line_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows alternate backgrounds: even positions get the lighter grey (221) and odd ones
			// the darker grey (200).
			if (position % 2 == 0) {
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			} else {
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}
			holder.tv_name.setText(getString(R.string.enterprise_name) + "：");
			holder.line_batch.setVisibility(View.GONE);
			// text1 shows the one-based row number, for example 1 for position 0.
			holder.text1.setText(String.valueOf(position + 1));
			// A null name or amount is shown as empty text; the amount is shown exactly as
			// received.
			holder.text2
					.setText(_listData.get(position).getSFHQYMC() == null ? ""
							: _listData.get(position).getSFHQYMC());
			holder.text4
					.setText(_listData.get(position).getTOTALMONEY() == null ? ""
							: _listData.get(position).getTOTALMONEY());
			return convertView;
		}

		private final class ViewHolder {
			private TextView text1;
			private TextView text2;
			private TextView text3;
			private TextView text4;
			private TextView tv_name;
			private LinearLayout line_bg;
			private LinearLayout line_batch;
			private LinearLayout line_money;
		}

	}
}
