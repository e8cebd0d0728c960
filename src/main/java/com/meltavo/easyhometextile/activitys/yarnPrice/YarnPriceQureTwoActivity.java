/*
 * Middle step of the yarn price query: the user picks a grade, an optional component and a ply
 * option, then moves on to the price list. Grade choices arrive as a JSON extra, while ply options
 * and component choices are fetched by tasks 2 and 1 for the elementName passed in. runTask stores
 * each reply in its own field, and notifyTaskCompleted fills the radio buttons or the component
 * spinner from it. The selection listeners keep name and ingredients in step with the spinners,
 * and the next button checks name before passing every choice on.
 */
package com.meltavo.easyhometextile.activitys.yarnPrice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.service.PriceCalculationService;
import com.meltavo.easyhometextile.api.service.impl.PriceCalculationServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YarnPriceQureTwoActivity extends BaseActivity {
	private static final String TAG = "YarnPriceQureTwoActivity";

	private SpinnerDataAdapter nameSpinnerData;
	private SpinnerDataAdapter ingredientsSpinnerData;

	private Spinner sp_name;
	private Spinner sp_ingredients;
	private Button btn_next;
	private LinearLayout line_shares;
	private RadioButton rb_shares_one;
	private RadioButton rb_shares_two;

	/**
	 * Current picks; each is emptied whenever its spinner moves to the placeholder at position 0.
	 */
	private String name = "";
	private String ingredients = "";
	private String elementName = "";
	private String longvale = "";

	/**
	 * Layout variant from the "index" extra, 0 when absent; it decides which optional sections
	 * onCreate makes visible.
	 */
	private int nIndex = 0;

	private ExtJsonForm extJsonForm;
	/**
	 * Reply for the component list from task 1, kept apart from extJsonForm, which holds the ply
	 * list, because both tasks are started together.
	 */
	private ExtJsonForm chengJsonForm;

	private PriceCalculationService priceCalculationService = new PriceCalculationServiceImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yarn_price_query_two);

		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getTitleActionBar().setTitle(R.string.yarn_price_query);

		sp_name = (Spinner) findViewById(R.id.sp_name);
		sp_ingredients = (Spinner) findViewById(R.id.sp_ingredients);
		btn_next = (Button) findViewById(R.id.btn_next);
		line_shares = (LinearLayout) findViewById(R.id.line_shares);
		rb_shares_one = (RadioButton) findViewById(R.id.rb_shares_one);
		rb_shares_two = (RadioButton) findViewById(R.id.rb_shares_two);

		nameSpinnerData = new SpinnerDataAdapter(YarnPriceQureTwoActivity.this);

		if (getIntent().hasExtra("data")) {
			// parseJson puts a placeholder first, so real grades start at position 1.
			nameSpinnerData._listData.addAll(parseJson(getIntent().getStringExtra("data")));
		}

		if (getIntent().hasExtra("elementName")) {
			elementName = getIntent().getStringExtra("elementName");
			Log.d(TAG, "elementName:" + elementName);
			// Both lookups need elementName, so they start only when it is present; without it the
			// ply buttons and the component spinner keep their starting contents.
			startTask(2, R.string.loading);
			startTask(1, R.string.loading);
		}

		if (getIntent().hasExtra("longvale")) {
			longvale = getIntent().getStringExtra("longvale");
			Log.d(TAG, "longvale:" + longvale);
		}

		nIndex = getIntent().getIntExtra("index", 0);
		if (nIndex == 1 || nIndex == 2) {
			findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
		} else if (nIndex == 3 || nIndex == 6 || nIndex == 7) {
			name = elementName;
			line_shares.setVisibility(View.VISIBLE);
		} else if (nIndex == 4) {
			findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
			findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
		} else if (nIndex == 5) {
			findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
			line_shares.setVisibility(View.VISIBLE);
			findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
		}

		sp_name.setAdapter(nameSpinnerData);

		// A size of 2 means the placeholder plus one real grade, so that grade at position 1 is
		// selected at once.
		if (nameSpinnerData._listData.size() == 2) {
			sp_name.setSelection(1);
			nameSpinnerData.notifyDataSetChanged();
		}

		ingredientsSpinnerData = new SpinnerDataAdapter(YarnPriceQureTwoActivity.this);
		// The component spinner starts with only the placeholder until task 1 replaces the list.
		CodeItem codeItem = new CodeItem();
		codeItem.setValue("请选择");
		ingredientsSpinnerData._listData.add(codeItem);
		sp_ingredients.setAdapter(ingredientsSpinnerData);

		sp_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder, so choosing it clears the value instead of
				// storing its text.
				if (position != 0) {
					name = nameSpinnerData._listData.get(position).getValue();
				} else {
					name = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_ingredients.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					ingredients = ingredientsSpinnerData._listData.get(position).getValue();
				} else {
					ingredients = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheckData()) {
					Intent intent = new Intent(YarnPriceQureTwoActivity.this, YarnPriceQureThreeActivity.class);
					intent.putExtra("elementName", elementName);
					intent.putExtra("szggmc", name);
					intent.putExtra("longvale", longvale);
					// guXian is put only when a radio button is checked; otherwise the next screen
					// keeps its empty default.
					if (rb_shares_one.isChecked()) {
						intent.putExtra("guXian", rb_shares_one.getText().toString());
					} else if (rb_shares_two.isChecked()) {
						intent.putExtra("guXian", rb_shares_two.getText().toString());
					}
					intent.putExtra("chengfen", ingredients);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Only name is required: an empty or blank name shows a toast and blocks the next step, while
	 * component and ply may be left unset.
	 */
	private boolean isCheckData() {
		boolean isSucceed = true;
		if (name.trim().length() <= 0) {
			isSucceed = false;
			ToastUtils.showToast(abApplication, getString(R.string.Please_select_specification_name));
		}
		return isSucceed;
	}

	@Override
	protected int runTask(int taskId) {
		int runCode = 1;
		if (taskId == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("elementName", elementName);
				chengJsonForm = priceCalculationService.GetChengFeiList(_map);
			} catch (Exception e) {
				e.printStackTrace();
				runCode = 2;
			}
		} else if (taskId == 2) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("elementName", elementName);
				extJsonForm = priceCalculationService.GetGuXiangList(_map);
				// On success task 2 returns 3 rather than 1, matching the branch of
				// notifyTaskCompleted that fills the ply buttons; a thrown request returns 2 for
				// either task, and that branch does nothing.
				runCode = 3;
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
		if (taskId == 1) {
			if (chengJsonForm.getStatus() == 1) {
				// Clearing first drops the starting placeholder, since ParseCheng adds its own
				// placeholder at position 0.
				ingredientsSpinnerData._listData.clear();
				ingredientsSpinnerData._listData.addAll(ParseCheng(chengJsonForm.getData() + ""));

				// Placeholder plus one component, so that single component is selected right away.
				if (ingredientsSpinnerData._listData.size() == 2) {
					sp_ingredients.setSelection(1);
				}
				ingredientsSpinnerData.notifyDataSetChanged();
			}
		} else if (taskId == 2) {
		} else if (taskId == 3) {
			if (extJsonForm.getStatus() == 1) {
				List<CodeItem> _listData = parseGuXian(extJsonForm.getData() + "");
				for (int i = 0; i < _listData.size(); i++) {
					if (_listData.get(i).getValue().equals("-")) {
						continue;
					}
				}

				// One option hides the second button and two options show both; any other count
				// leaves the buttons as they were.
				if (_listData.size() == 1) {
					rb_shares_one.setText(_listData.get(0).getValue());
					rb_shares_two.setVisibility(View.GONE);
				} else if (_listData.size() == 2) {
					rb_shares_one.setText(_listData.get(0).getValue());
					rb_shares_two.setText(_listData.get(1).getValue());
					rb_shares_two.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Reads a JSON array and takes GUXIANG from each object; unlike the spinner lists, no
	 * placeholder is added. An entry without the key still adds an item whose value stays unset,
	 * and a parse error returns the items read so far.
	 */
	private List<CodeItem> parseGuXian(String json) {
		// 股线data集合
		List<CodeItem> _listData = new ArrayList<CodeItem>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CodeItem codeItem = new CodeItem();

				if (jsonObject.has("GUXIANG") && !jsonObject.isNull("GUXIANG")) {
					codeItem.setValue(jsonObject.getString("GUXIANG"));
				}
				_listData.add(codeItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _listData;
	}

	/**
	 * Builds the component choices: a placeholder first, then CHENGFEI from each array entry. Only
	 * JSONException is caught, and a malformed reply leaves the placeholder plus any entries read
	 * before the error.
	 */
	private List<CodeItem> ParseCheng(String json) {
		// 成分data集合
		List<CodeItem> _listData = new ArrayList<CodeItem>();
		CodeItem codeItems = new CodeItem();
		codeItems.setValue("请选择");
		_listData.add(codeItems);
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CodeItem codeItem = new CodeItem();

				if (jsonObject.has("CHENGFEI") && !jsonObject.isNull("CHENGFEI")) {
					codeItem.setValue(jsonObject.getString("CHENGFEI"));
				}
				_listData.add(codeItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _listData;
	}

	/**
	 * Same shape for grade choices read from NAME; because any Exception is caught here, a broken
	 * extra still yields the placeholder alone.
	 */
	private List<CodeItem> parseJson(String json) {
		// 品名等级data集合
		List<CodeItem> _listData = new ArrayList<CodeItem>();
		CodeItem codeItems = new CodeItem();
		codeItems.setValue("请选择");
		_listData.add(codeItems);
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CodeItem codeItem = new CodeItem();

				if (jsonObject.has("NAME") && !jsonObject.isNull("NAME")) {
					codeItem.setValue(jsonObject.getString("NAME"));
				}
				_listData.add(codeItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _listData;
	}
}
