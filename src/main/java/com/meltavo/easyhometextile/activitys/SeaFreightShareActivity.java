/*
 * Lets the user pick a route, departure port, destination port and carrier from four spinners,
 * then opens SeaFreightShareDetailsActivity with the chosen values. onCreate builds the four
 * spinner adapters, each starting with a "please select" placeholder at position 0. It then starts
 * four background tasks: task 4 loads routes, and tasks 1–3 load the three code lists by type.
 * runTask returns a distinct code per task, or 2 on error, and notifyTaskCompleted branches on
 * those codes to copy each loaded list into its adapter. Each spinner listener stores the selected
 * value, or an empty string for the placeholder, and the query button needs at least one non-blank
 * value.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.service.SeaFreightShareService;
import com.meltavo.easyhometextile.api.service.impl.SeaFreightShareServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeaFreightShareActivity extends BaseActivity {
	/** 航线名称 */
	private Spinner sea_freig_hx;
	private Button btn_query;
	/** 启运港 */
	private Spinner sea_freight_qyg;
	/** 目的地 */
	private Spinner sea_freight_mddg;
	/** 承运商 */
	private Spinner sea_freight_cgs;
	private SeaFreightShareService seaFreightShareService = new SeaFreightShareServiceImpl();
	private String error = "";
	/**
	 * Filled by tasks 1, 2 and 3 in runTask and copied into their adapters by notifyTaskCompleted.
	 */
	private List<CodeItem> _cItems_qyg;
	private List<CodeItem> _cItems_mddg;
	private List<CodeItem> _cItems_cgs;
	/**
	 * Current spinner selections; an empty string means the placeholder is selected, and the query
	 * check treats it as unset.
	 */
	private String seafrei_hx = "";
	private String seafrei_qyg = "";
	private String seafrei_mddg = "";
	private String seafrei_cgs = "";
	private SpinnerDataAdapter routeAdapter;
	private SpinnerDataAdapter startPortAdapter;
	private SpinnerDataAdapter endPortAdapter;
	private SpinnerDataAdapter shipCompanyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sea_freight_share);

		getTitleActionBar().setUpListener(new View.OnClickListener() {

			public void onClick(View v) {
				SeaFreightShareActivity.this.finish();
			}
		});
		getTitleActionBar().setTitle(R.string.sea_freight_share);
		initView();
		// Uses abApplication as its context, unlike the three adapters made in initView. The route
		// listener registered there reads this field only when a selection event arrives.
		routeAdapter = new SpinnerDataAdapter(abApplication);
		CodeItem codeItem = new CodeItem();
		codeItem.setValue(getString(R.string.please_select));
		routeAdapter._listData.add(codeItem);
		sea_freig_hx.setAdapter(routeAdapter);
		startTask(4, R.string.loading);
		startTask(1, R.string.loading);
		startTask(2, R.string.loading);
		startTask(3, R.string.loading);
	}

	@Override
	protected int runTask(int taskId) {
		// Codes returned: task 1 gives 1, task 2 gives 3, task 3 gives 4, task 4 gives 5, and any
		// exception gives 2. The branches in notifyTaskCompleted follow these codes; for example,
		// code 3 fills the destination adapter with the list fetched by task 2.
		int result = 1;
		if (taskId == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("type", getString(R.string.port_shipment));
				_cItems_qyg = seaFreightShareService.GetDestinationsGK(_map);
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}
		} else if (taskId == 2) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("type", getString(R.string.port_destination));
				_cItems_mddg = seaFreightShareService.GetDestinationsGK(_map);
				result = 3;
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}

		} else if (taskId == 3) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("type", getString(R.string.shipping_company));
				_cItems_cgs = seaFreightShareService.GetDestinationsGK(_map);
				result = 4;
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}

		} else if (taskId == 4) {
			try {
				// Unlike tasks 1–3, routes are added to the adapter right here, and code 5 only
				// triggers the redraw.
				routeAdapter._listData.addAll(seaFreightShareService
						.GetHxData());
				result = 5;
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}
		} else {
			result = super.runTask(taskId);
		}
		return result;
	};

	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if (taskId == 1) {
			// The code 2 branch is empty, so a failed request leaves that spinner with only its
			// placeholder.
			startPortAdapter._listData.addAll(_cItems_qyg);
			startPortAdapter.notifyDataSetChanged();
		} else if (taskId == 2) {

		} else if (taskId == 3) {
			endPortAdapter._listData.addAll(_cItems_mddg);
			endPortAdapter.notifyDataSetChanged();
		} else if (taskId == 4) {
			shipCompanyAdapter._listData.addAll(_cItems_cgs);
			shipCompanyAdapter.notifyDataSetChanged();
		} else if (taskId == 5) {
			routeAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		sea_freig_hx = (Spinner) this.findViewById(R.id.sea_freight_name);
		btn_query = (Button) this.findViewById(R.id.btn_sea_freight_query);
		sea_freight_qyg = (Spinner) this.findViewById(R.id.sea_freight_qyg);
		sea_freight_mddg = (Spinner) this.findViewById(R.id.sea_freight_mddg);
		sea_freight_cgs = (Spinner) this.findViewById(R.id.sea_freight_cgs);
		// One shared placeholder instance goes at index 0 of all three adapters; the listeners
		// rely on position 0 being that placeholder.
		CodeItem codeItem = new CodeItem();
		codeItem.setValue(getString(R.string.please_select));
		startPortAdapter = new SpinnerDataAdapter(this);
		startPortAdapter._listData.add(0, codeItem);
		endPortAdapter = new SpinnerDataAdapter(this);
		endPortAdapter._listData.add(0, codeItem);
		shipCompanyAdapter = new SpinnerDataAdapter(this);
		shipCompanyAdapter._listData.add(0, codeItem);
		sea_freight_qyg.setAdapter(startPortAdapter);
		sea_freight_mddg.setAdapter(endPortAdapter);
		sea_freight_cgs.setAdapter(shipCompanyAdapter);
		sea_freig_hx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder and clears the selection; any other position reads
				// the value at the same index of the adapter's list.
				if (position != 0) {
					seafrei_hx = routeAdapter._listData.get(position)
							.getValue();
				} else {
					seafrei_hx = "";
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sea_freight_qyg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					seafrei_qyg = startPortAdapter._listData.get(position)
							.getValue();
				} else {
					seafrei_qyg = "";
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sea_freight_mddg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					seafrei_mddg = endPortAdapter._listData.get(position)
							.getValue();
				} else {
					seafrei_mddg = "";
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sea_freight_cgs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					seafrei_cgs = shipCompanyAdapter._listData.get(position)
							.getValue();
				} else {
					seafrei_cgs = "";
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btn_query.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_sea_freight_query:
				// Example: choosing only a destination sends an empty string for hx, startGk and
				// shipCompany, and the destination value for endGk. If all four are blank, the
				// fill-out-at-least-one toast is shown instead.
				if (seafrei_hx.trim().length() > 0
						|| seafrei_qyg.trim().length() > 0
						|| seafrei_mddg.trim().length() > 0
						|| seafrei_cgs.trim().length() > 0) {
					Intent intent = new Intent(SeaFreightShareActivity.this,
							SeaFreightShareDetailsActivity.class);
					intent.putExtra("hx", seafrei_hx);
					intent.putExtra("startGk", seafrei_qyg);
					intent.putExtra("endGk", seafrei_mddg);
					intent.putExtra("shipCompany", seafrei_cgs);
					startActivity(intent);
				} else {
					ToastUtils.showToast(
							SeaFreightShareActivity.this.getApplicationContext(), SeaFreightShareActivity.this
									.getString(R.string.fill_out_least_one));
				}
				break;

			default:
				break;
			}
		}
	};

}
