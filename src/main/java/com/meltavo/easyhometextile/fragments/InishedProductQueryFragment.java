/*
 * Lets the user look up finished-product customs codes by product name, optionally narrowed by a
 * craft, or by HS code, and opens the details screen when the local lookup finds rows.
 * onCreateView binds the widgets, then onActivityCreated wires listeners and starts task 1, whose
 * runTask collects product names that notifyTaskCompleted hands to the autocomplete field. Each
 * edit of the name field starts task 2, which reloads the craft list for that name behind a
 * placeholder entry. The craft listener keeps craftName in step with the spinner, and the query
 * button reads craftName together with both text fields to choose a lookup.
 */
package com.meltavo.easyhometextile.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.CustomsQueryDetailsActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.db.CustomsQueryHelper;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.AutoCompleteAdapter;
import com.meltavo.easyhometextile.widget.MyAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成品海关编码
 */
public class InishedProductQueryFragment extends BaseFragment {
	
	/**
	 * 未填品名时显示的提示
	 */
	private TextView tv_craft;
	/**
	 * 工艺spinner
	 */
	private Spinner sp_craft;
	
	/**
	 * 品目名称
	 */
	private Spinner sp_name;
	/**
	 * HS Code
	 */
	private EditText et_hs;
	/**
	 * 查询
	 */
	private Button btn_query;
	/**
	 * 品目名称自动完成TextView
	 */
	private MyAutoCompleteTextView actv_keywords;
	/**
	 * 品目自动完成
	 */
	private AutoCompleteAdapter autoCompleteAdapter;
	
	/**
	 * 工艺spinner数据
	 */
	private SpinnerDataAdapter craftAdapter;
	/**
	 * 品目名称spinner
	 */
	private SpinnerDataAdapter nameAdapter;
	
	/**
	 * 选中的工艺名称
	 */
	private String craftName = "";
	
	/**
	 * Names loaded by task 1, listed in the order CustomsQueryHelper.findHaiKwan returns them.
	 * They are handed to the autocomplete adapter once that task completes.
	 */
	private ArrayList<String> productNames = new ArrayList<String>();

	/** The crafts loaded by task 2, placeholder first. */
	private List<CodeItem> crafts;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The craft spinner starts with only the placeholder, so position 0 means no craft chosen
		// before any name is typed; task 2 rebuilds the list with the same kind of item first.
		craftAdapter = new SpinnerDataAdapter(getActivity());
		CodeItem codeItem = new CodeItem();
		codeItem.setValue(getString(R.string.please_select));
		craftAdapter._listData.add(codeItem);
		sp_craft.setAdapter(craftAdapter);
		// tv_craft stands in for the craft spinner while the name is blank, so a tap on it tells
		// the user to enter a name first.
		tv_craft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtils.showToast(getActivity(), getString(R.string.Please_fill_the_product_name));
			}
		});
		
		nameAdapter = new SpinnerDataAdapter(getActivity());
		sp_name.setAdapter(nameAdapter);
		
		// Loads the names for autocomplete: runTask(1) fills productNames and
		// notifyTaskCompleted(1) attaches the adapter built from them.
		startTask(1, R.string.loading);
		
		actv_keywords.setHint(getString(R.string.please_inpunt));
		
		actv_keywords.getAutoCompleteTextView().setGravity(Gravity.CENTER);
		
		actv_keywords.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A name of only spaces counts as empty, so the hint replaces the spinner and no
				// craft reload is requested.
				if(s.toString().trim().length() <= 0){
					tv_craft.setVisibility(View.VISIBLE);
					sp_craft.setVisibility(View.GONE);
				} else {
					tv_craft.setVisibility(View.GONE);
					sp_craft.setVisibility(View.VISIBLE);
					// Requested on every non-empty edit, so typing "abc" asks for task 2 three
					// times; runTask(2) reads the field's text when it runs, not the text at the
					// time of the edit.
					startTask(2);
				}
			}
		});
		
		/**
		 * spinner选择监听
		 */
		sp_craft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder, so it maps to an empty craftName, which the query
				// button treats as no craft filter.
				if(position != 0){
					craftName = craftAdapter._listData.get(position).getValue();
				} else {
					craftName = "";
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		/**
		 * 查询 监听
		 */
		btn_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields are trimmed for this test, so spaces alone in each still count as
				// missing.
				if(actv_keywords.getAutoCompleteTextView().getText().toString().trim().length() <= 0
						&& et_hs.getText().toString().trim().length() <= 0){
					ToastUtils.showToast(getActivity(), getString(R.string.Please_fill_in_the_product_name_HS_code));
				} else {
					// An HS code, when given, takes precedence and the name and craft are ignored.
					// Example: name "towel", HS blank, craft at position 0 gives
					// findDataByName("towel"); the same with a craft chosen gives
					// findDataByNameAndTextures("towel", craftName).
					if(et_hs.getText().toString().trim().length() <= 0){
						if(craftName.trim().length() <= 0){
							// The name is passed as typed, not trimmed, both to the lookup and to
							// the details screen.
							Cursor cursor = CustomsQueryHelper.findDataByName(getActivity(), actv_keywords.getAutoCompleteTextView().getText().toString());
							if(cursor.getCount() > 0){
								Intent intent = new Intent(getActivity(),CustomsQueryDetailsActivity.class);
								intent.putExtra("flag", true);
								intent.putExtra("name", actv_keywords.getAutoCompleteTextView().getText().toString());
								startActivity(intent);
							} else {
								ToastUtils.showToast(getActivity(), getString(R.string.No_such_results));
							}
							// Each branch closes its cursor after reading only the count; the
							// details screen receives the search terms, not the rows.
							cursor.close();
						} else {
							Cursor cursor = CustomsQueryHelper.findDataByNameAndTextures(getActivity(), actv_keywords.getAutoCompleteTextView().getText().toString(), craftName);
							if(cursor.getCount() > 0){
								Intent intent = new Intent(getActivity(),CustomsQueryDetailsActivity.class);
								intent.putExtra("flag", true);
								intent.putExtra("name", actv_keywords.getAutoCompleteTextView().getText().toString());
								intent.putExtra("textures", craftName);
								startActivity(intent);
							} else {
								ToastUtils.showToast(getActivity(), getString(R.string.No_such_results));
							}
							cursor.close();
						}
					} else {
						Cursor cursor = CustomsQueryHelper.findDataByNumber(getActivity(), et_hs.getText().toString());
						if(cursor.getCount() > 0){
							Intent intent = new Intent(getActivity(),CustomsQueryDetailsActivity.class);
							intent.putExtra("flag", true);
							intent.putExtra("hsNumber", et_hs.getText().toString());
							startActivity(intent);
						} else {
							ToastUtils.showToast(getActivity(), getString(R.string.No_such_results));
						}
						cursor.close();
					}
				}
			}
		});
		
	}
	
	@Override
	protected int runTask(int taskId) {
		// Task 1 appends to productNames rather than replacing it, so a second run of it would add
		// every name again.
		if(taskId == 1){
			List<CodeItem> models = CustomsQueryHelper.findHaiKwan(getActivity());
			for(int i = 0 ; i < models.size(); i++){
				productNames.add(models.get(i).getValue());
			}
			return 1;
		} else if(taskId == 2){
			// The list is rebuilt with the placeholder first so that position 0 keeps its "please
			// select" meaning. It replaces the spinner's list in notifyTaskCompleted, on the UI thread.
			crafts = new ArrayList<CodeItem>();
			CodeItem codeItem = new CodeItem();
			codeItem.setValue(getString(R.string.please_select));
			crafts.add(codeItem);
			crafts.addAll(CustomsQueryHelper.findByName(getActivity(), actv_keywords.getAutoCompleteTextView().getText().toString()));
			return taskId;
		} else {
			return super.runTask(taskId);
		}
	}
	
	@Override
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if(taskId == 1){
			actv_keywords.setThreshold(0);
			// The adapter is created only after task 1, so it receives the already filled name
			// list.
			autoCompleteAdapter = new AutoCompleteAdapter(getActivity(), productNames, 10);
			actv_keywords.setAdapter(autoCompleteAdapter);
		} else if(taskId == 2){
			// The spinner's list is replaced in place and the adapter is told of the change, so
			// position 0 is again the placeholder.
			craftAdapter._listData.clear();
			craftAdapter._listData.addAll(crafts);
			craftAdapter.notifyDataSetChanged();
			// Returns the spinner to the placeholder so a craft chosen for an earlier name is not
			// left selected.
			sp_craft.setSelection(0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Widget references are stored here because onActivityCreated, which runs after this in
		// the fragment lifecycle, uses them to attach adapters and listeners.
		View view  = inflater.inflate(R.layout.fragment_inished_product_query, null);
		sp_craft = (Spinner) view.findViewById(R.id.sp_craft);
		et_hs = (EditText) view.findViewById(R.id.et_hs);
		btn_query = (Button) view.findViewById(R.id.btn_query);
		tv_craft = (TextView) view.findViewById(R.id.tv_craft);
		sp_name = (Spinner) view.findViewById(R.id.sp_name);
		actv_keywords = (MyAutoCompleteTextView) view.findViewById(R.id.actv_keywords);
		return view;
	}
	
}
