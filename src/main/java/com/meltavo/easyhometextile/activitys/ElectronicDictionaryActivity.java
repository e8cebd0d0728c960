/*
 * Looks up words in an English or a textile dictionary and lists the matches, with a dialog to
 * send a corrected explanation for an English entry. On creation, task 2 builds the English
 * suggestions from Easyhometextile._listENDData; its completion installs the autocomplete adapter
 * and starts task 3, which fills the textile suggestions from _listMCDData. The search button runs
 * task 1 or task 4 against ENDictHelper or MCDictHelper by mode, and their completion replaces the
 * list adapter's data. A row's correction link stores the word and its explanation in fields, the
 * dialog adds correctExplain, and task 5 sends all three through userService.correct.
 */
package com.meltavo.easyhometextile.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.EndictView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.db.ENDictHelper;
import com.meltavo.easyhometextile.db.MCDictHelper;
import com.meltavo.easyhometextile.main.Easyhometextile;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.AutoCompleteAdapter;
import com.meltavo.easyhometextile.widget.MyAutoCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictionary screen with two modes: English (isEnglish true) and textile (isEnglish false). The mode
 * picks the search task, the suggestion list and whether rows offer an error correction.
 */
public class ElectronicDictionaryActivity extends BaseActivity {
	/**
	 * 英文按钮
	 */
	private Button btn_english;
	/**
	 * 纺织字典按钮
	 */
	private Button btn_chinese;
	/**
	 * 输入查询的关键字
	 */
	private MyAutoCompleteTextView actv_keywords;
	/**
	 * 搜索按钮
	 */
	private TextView tv_seek;
	/**
	 * 搜索结果
	 */
	private ListView listview;
	/**
	 * 列表数据适配器
	 */
	private ListDataAdapter listDataAdapter;

	/**
	 * Rebuilt on each mode switch and after task 2, always wrapping the current mode's suggestion
	 * list.
	 */
	private AutoCompleteAdapter autoCompleteAdapter;

	/**
	 * Starts in English mode, which matches the suggestions installed after task 2.
	 */
	private boolean isEnglish = true;

	/**
	 * English suggestions, filled by task 2 from each entry's index text, the column the search matches.
	 */
	private ArrayList<String> englishSuggestions = new ArrayList<String>();
	/**
	 * Textile suggestions, filled by task 3 from _listMCDData and given to the field only when the
	 * textile button is pressed.
	 */
	private ArrayList<String> textileSuggestions = new ArrayList<String>();

	private UserService userService = new UserServiceImpl();
	/**
	 * Response of the last correction call, read by notifyTaskCompleted for code 5.
	 */
	private ExtJsonForm extJsonForm;
	// 单词
	private String word = "";
	// 英文原释义
	private String originExplain = "";
	// 更正释义
	private String correctExplain = "";
	/**
	 * Result of the last search, written by tasks 1 and 4 and copied into the list adapter by
	 * notifyTaskCompleted.
	 */
	private List<EndictView> wordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronic_dictionary);

		getTitleActionBar().setUpListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.home_menu_textile_ictionaryt);
		initView();
		// Task 2's completion starts task 3, so both suggestion lists load from this one call.
		startTask(2, R.string.loading);

		actv_keywords.setHint(getString(R.string.please_enter_query));

		btn_english.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isEnglish = true;
				actv_keywords.setText();
				actv_keywords.setHint(getString(R.string.please_enter_query));
				// The list is cleared here so the other mode's results go, as afterTextChanged
				// does not clear for blank text.
				listDataAdapter._listData.clear();
				listDataAdapter.notifyDataSetChanged();
				actv_keywords.setThreshold(0);
				autoCompleteAdapter = new AutoCompleteAdapter(
						ElectronicDictionaryActivity.this, englishSuggestions, 10);
				actv_keywords.setAdapter(autoCompleteAdapter);
			}
		});

		btn_chinese.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isEnglish = false;
				actv_keywords.setText();
				actv_keywords.setHint(getString(R.string.please_enter_query));
				listDataAdapter._listData.clear();
				listDataAdapter.notifyDataSetChanged();
				actv_keywords.setThreshold(0);
				autoCompleteAdapter = new AutoCompleteAdapter(
						ElectronicDictionaryActivity.this, textileSuggestions, 10);
				actv_keywords.setAdapter(autoCompleteAdapter);
			}
		});

		tv_seek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check trims, but tasks 1 and 4 pass the untrimmed text: for "  silk " the
				// check passes and the helper receives "  silk ".
				if (actv_keywords.getAutoCompleteTextView().getText()
						.toString().trim().length() > 0) {
					if (isEnglish) {
						startTask(1, R.string.loading);
					} else {
						startTask(4, R.string.loading);
					}

				} else {
					ToastUtils
							.showToast(getApplicationContext(),
									getString(R.string.please_enter_query));
				}
			}
		});
		// 输入框文字变化监听
		actv_keywords.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-blank edit empties the results so they never sit beside text they were
				// not found for; blank text leaves them as they are.
				if (s.toString().trim().length() > 0) {
					listDataAdapter._listData.clear();
					listDataAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected int runTask(int task) {
		// Task 1 keeps this default of 1, the code notifyTaskCompleted handles for English
		// results.
		int code = 1;
		if (task == 1) {// 在英文词近库中查询
			wordList = ENDictHelper.findByDicIndex(
					abApplication, actv_keywords.getAutoCompleteTextView()
							.getText().toString());

		} else if (task == 2) {
			// Iterates a copy of the source list, and the suggestions keep its order, one per
			// entry, duplicates included.
			List<EndictView> endictViews = new ArrayList<EndictView>();
			endictViews.addAll(Easyhometextile._listENDData);
			englishSuggestions.clear();
			for (int i = 0; i < endictViews.size(); i++) {
				englishSuggestions.add(endictViews.get(i).getDicIndex());
			}
			code = 2;
		} else if (task == 3) {
			// Same as task 2 for the textile data; notifyTaskCompleted has no branch for code 3,
			// because the adapter is built when the textile button is pressed.
			List<EndictView> endictViews = new ArrayList<EndictView>();
			endictViews.addAll(Easyhometextile._listMCDData);
			textileSuggestions.clear();
			for (int i = 0; i < endictViews.size(); i++) {
				textileSuggestions.add(endictViews.get(i).getDicIndex());
			}
			code = 3;
		} else if (task == 4) {// 在纺织词近库中查询
			wordList = MCDictHelper.findByDicIndex(
					abApplication, actv_keywords.getAutoCompleteTextView()
							.getText().toString());
			code = 4;
		} else if (task == 5) {// 错误更正
			// word and originExplain come from the tapped row and correctExplain from the dialog,
			// all set before task 5 is started.
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("word", word);
				map.put("originExplain", originExplain);
				map.put("correctExplain", correctExplain);
				extJsonForm = userService.correct(map, abApplication);
				code = 5;
			} catch (Exception e) {
				e.printStackTrace();
				// A failed correction returns 6, for which notifyTaskCompleted shows a toast.
				code = 6;
			}
		} else {
			code = super.runTask(task);
		}
		return code;
	}

	@Override
	protected void notifyTaskCompleted(int taskCode) {
		super.notifyTaskCompleted(taskCode);
		if (taskCode == 1) {
			listDataAdapter._listData.clear();
			// Clears first, so repeated searches replace the rows instead of piling them up.
			listDataAdapter._listData.addAll(wordList);
			listDataAdapter.notifyDataSetChanged();
		} else if (taskCode == 2) {
			actv_keywords.setThreshold(0);
			autoCompleteAdapter = new AutoCompleteAdapter(this, englishSuggestions,
					10);
			actv_keywords.setAdapter(autoCompleteAdapter);
			// Starting task 3 here orders the loads: English suggestions first, textile second.
			startTask(3, R.string.loading);
		} else if (taskCode == 4) { // 在纺织词近库中查询
			listDataAdapter._listData.clear();
			listDataAdapter._listData.addAll(wordList);
			listDataAdapter.notifyDataSetChanged();
		} else if (taskCode == 5) {
			// Status 1 means success; any other status shows the message returned with the
			// response.
			if (extJsonForm.getStatus() == 1) {
				ToastUtils.showToast(abApplication,
						getString(R.string.error_correction_success));
			} else {
				ToastUtils.showToast(abApplication, extJsonForm.getMsg());
			}
		} else if (taskCode == 6) {
			ToastUtils.showToast(abApplication, R.string.System_busy_please_try_again_later);
		}
	}

	private void initView() {
		btn_english = (Button) findViewById(R.id.btn_english);
		btn_chinese = (Button) findViewById(R.id.btn_chinese);
		actv_keywords = (MyAutoCompleteTextView) findViewById(R.id.actv_keywords);
		tv_seek = (TextView) findViewById(R.id.tv_seek);
		listview = (ListView) findViewById(R.id.listview);
		// The adapter's inflater is built from the application context, not from this activity.
		listDataAdapter = new ListDataAdapter(abApplication);
		listview.setAdapter(listDataAdapter);
	}

	public class ListDataAdapter extends BaseAdapter {
		private List<EndictView> _listData = new ArrayList<EndictView>();
		private LayoutInflater inflater;

		public ListDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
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
			// The row id is simply its position.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a view is inflated only when none is passed in, and the holder
			// stored as its tag saves repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_electronic_item,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_error_correction = (TextView) convertView
						.findViewById(R.id.tv_error_correction);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_content.setText(_listData.get(position).getDicDetail());
			holder.tv_title.setText(_listData.get(position).getDicIndex());
			// isEnglish is read when a row is bound. Mode switches clear and refresh the list, so
			// stale rows do not keep the old visibility.
			if (isEnglish) {
				holder.tv_error_correction.setVisibility(View.VISIBLE);
			} else {
				holder.tv_error_correction.setVisibility(View.GONE);
			}
			
			// A new listener is set on every bind, so the captured position always matches the row
			// now shown, even in a recycled view.
			holder.tv_error_correction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// These fields keep their values until the next tap, so task 5 always sends
					// the row tapped last.
					word = _listData.get(position).getDicIndex();
					originExplain = _listData.get(position).getDicDetail();
					showDialog();
				}
			});
			return convertView;
		}

		private final class ViewHolder {
			private TextView tv_content;
			private TextView tv_title;
			private TextView tv_error_correction;
		}
	}

	private void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key and taps outside do nothing; only cancel or confirm
		// closes it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.common_edit_dialog);

		final EditText ed_inpunt = (EditText) dialog
				.findViewById(R.id.ed_inpunt);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is refused with a toast and the dialog stays
				// open; valid input is stored untrimmed.
				if (ed_inpunt.getText().toString().trim().length() > 0) {
					correctExplain = ed_inpunt.getText().toString();
					dialog.dismiss();
					startTask(5, R.string.loading);
				} else {
					ToastUtils
							.showToast(
									abApplication,
									getString(R.string.please_input_the_correct_interpretation));
				}
			}
		});
		dialog.show();
	}
}
