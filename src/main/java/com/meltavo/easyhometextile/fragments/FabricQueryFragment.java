/*
 * Builds a fabric lookup screen in which cascading spinners choose a fabric's element, weaving
 * method and dye treatment, and a text field takes a code instead. onCreateView only inflates the
 * layout and binds the widgets. onActivityCreated then fills each adapter from a resource-id array
 * through getData and wires listeners that copy the chosen label into the string fields. Those
 * fields are the state shared with the query button, which searches MianliaoHelper by the three
 * top-level choices when any is set, or by the typed code when none is. A match opens
 * CustomsQueryDetailsActivity with the choices as extras, and no match shows a toast.
 */
package com.meltavo.easyhometextile.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.CustomsQueryDetailsActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.db.MianliaoHelper;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives in plain fields rather than in the spinners, so the click handler reads
 * whatever the listeners last wrote.
 */
public class FabricQueryFragment extends BaseFragment {
	private Spinner sp_element;
	private Spinner sp_method;
	private Spinner sp_dipdye;
	private EditText et_hs;
	private Button btn_query;
	private SpinnerDataAdapter element1Adapter;
	private SpinnerDataAdapter element2Adapter;
	private SpinnerDataAdapter element3Adapter;
	private SpinnerDataAdapter methodAdapter;
	private SpinnerDataAdapter method2Adapter;
	private SpinnerDataAdapter dipdyeAdapter;
	private Spinner sp_element_two;
	private Spinner sp_element_there;
	private Spinner sp_method_two;
	/**
	 * Index 0 is the please_select placeholder, which the listener treats as "no element". Only
	 * the blended entry opens the second-level spinner.
	 */
	private Integer[] element1 = { R.string.please_select, R.string.cotton,
			R.string.polyester_e, R.string.Other_chemical_fiber,R.string.Synthetic_fiber,R.string.Polyester_staple_fiber,R.string.One_fiber_staple,R.string.Acrylic_staple,
			R.string.Other_staple,R.string.si, R.string.Silk_yarn,R.string.ma, R.string.mao,R.string.blended,
			R.string.other  };
	/**
	 * Second-level list with no placeholder, so the first entry is chosen as soon as the list is
	 * shown. Six of its entries each map to one of element3 to element8, and the rest hide the
	 * third level.
	 */
	private Integer[] element2 = {R.string.Cotton_blended,R.string.Polyester_blended,R.string.Polyester_fiber,R.string.Fine_fiber,R.string.Acrylic_fiber,R.string.Other_fiber,
			R.string.One_fiber_blended,R.string.Silk_blended,R.string.Silk_noil_yarn_blended,R.string.flax_blended,R.string.Wool_blended  };
	/**
	 * Third-level lists, chosen by the second-level label. For example, Cotton_blended loads
	 * element3 (two entries), Polyester_blended loads element4, and Other_fiber loads element8.
	 */
	private Integer[] element3 = {R.string.Cotton_polyester,R.string.Cotton_other};
	private Integer[] element4 = {R.string.tc, R.string.Polyester_other};
	private Integer[] element5 = {R.string.Polyester_staple_fiber_cotton,R.string.Polyester_staple_fiber_polyester,R.string.Polyester_staple_fiber_with_MAO,R.string.Polyester_staple_fiber_viscose,R.string.Polyester_staple_fiber_other};
	private Integer[] element6 = {R.string.Fiber_staple_fiber_polyester,R.string.Fiber_staple_MAO,R.string.Fiber_staple_cotton,R.string.Fiber_staple_other};
	private Integer[] element7 = {R.string.Acrylic_fiber_polyester,R.string.Acrylic_fiber_other_acrylic_fiber_polyester,R.string.Acrylic_fibre_wool,
			R.string.Acrylic_staple_with_other};
	private Integer[] element8 = {R.string.Other_staple_fiber_and_polyester,R.string.Other_staple_and_other};
	/**
	 * Top-level method list with a placeholder at index 0. Only knitting reveals sp_method_two,
	 * which is filled from method2.
	 */
	private Integer[] method1 = { R.string.please_select,R.string.plain,R.string.twill,
			R.string.satin, R.string.Small_jacquard_dobby,R.string.jacquard,R.string.knitting };
	private Integer[] method2 = { R.string.plush, R.string.frise,R.string.Pile_fabric,
			R.string.Elastic_fabric,R.string.warp_knitting_fabric,R.string.Other_fabric };
	private Integer[] dipdye = { R.string.please_select, R.string.unbleached,R.string.Bleaching_white,
			R.string.dyeing, R.string.printing,R.string.yarn_dyed };
	/**
	 * Each field holds the display text of a selection, with "" meaning nothing is chosen. The
	 * click handler tests these for emptiness and passes them on as extras.
	 */
	private String methodData = "";
	private String methodData1 = "";
	private String elementData1 = "";
	private String elementData2 = "";
	private String elementData3 = "";
	private String dipdyeData = "";

	/**
	 * Only binds views here. Adapters and listeners are attached in onActivityCreated, which
	 * relies on these fields already being set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fabric_query, container,
				false);
		sp_element = (Spinner) view.findViewById(R.id.sp_element);
		sp_method = (Spinner) view.findViewById(R.id.sp_method);
		sp_dipdye = (Spinner) view.findViewById(R.id.sp_dipdye);
		et_hs = (EditText) view.findViewById(R.id.et_hs);
		btn_query = (Button) view.findViewById(R.id.btn_query);
		sp_element_two = (Spinner) view.findViewById(R.id.sp_element_two);
		sp_element_there = (Spinner) view.findViewById(R.id.sp_element_there);
		sp_method_two = (Spinner) view.findViewById(R.id.sp_method_two);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		methodAdapter = new SpinnerDataAdapter(getActivity());
		methodAdapter._listData.addAll(getData(method1));
		sp_method.setAdapter(methodAdapter);
		// The sub-method adapter is attached empty and filled only when knitting is picked, so the
		// hidden spinner starts with no entries.
		method2Adapter = new SpinnerDataAdapter(getActivity());
		sp_method_two.setAdapter(method2Adapter);
		sp_method.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder, so the else branch clears both method values and
				// hides the sub-spinner.
				if(position!=0){
					methodData = methodAdapter._listData.get(position).getValue();
					// Matching is done on the displayed text. This works because getData filled
					// the list with getString of the same resource id.
					if(methodAdapter._listData.get(position).getValue().equals(getString(R.string.knitting))){
						sp_method_two.setVisibility(View.VISIBLE);
						// Clearing before addAll keeps repeated "knitting" selections from
						// stacking duplicate entries. Setting the adapter again selects and reports
						// its first entry, so methodData1 is what the sub-spinner shows.
						method2Adapter._listData.clear();
						method2Adapter._listData.addAll(getData(method2));
						sp_method_two.setAdapter(method2Adapter);
					}else{
						sp_method_two.setVisibility(View.GONE);
						methodData1 = "";
					}
				}else{
					sp_method_two.setVisibility(View.GONE);
					methodData = "";
					methodData1 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_method_two.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// No placeholder check is needed because method2 has none. Every position here is
				// a real sub-method.
				methodData1 = method2Adapter._listData.get(position).getValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// The second- and third-level adapters start empty and are refilled by the listeners each
		// time their parent choice changes.
		element1Adapter = new SpinnerDataAdapter(getActivity());
		element2Adapter = new SpinnerDataAdapter(getActivity());
		sp_element_two.setAdapter(element2Adapter);
		element3Adapter = new SpinnerDataAdapter(getActivity());
		sp_element_there.setAdapter(element3Adapter);
		element1Adapter._listData.addAll(getData(element1));
		sp_element.setAdapter(element1Adapter);
		sp_element.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position!=0){
					elementData1 = element1Adapter._listData.get(position).getValue();
					// Only blended opens the second level. Any other real element hides it and
					// clears both deeper values.
					if(element1Adapter._listData.get(position).getValue().equals(getString(R.string.blended))){
						sp_element_two.setVisibility(View.VISIBLE);
						element2Adapter._listData.clear();
						element2Adapter._listData.addAll(getData(element2));
						sp_element_two.setAdapter(element2Adapter);
					}else{
						sp_element_two.setVisibility(View.GONE);
						elementData2 = "";
						elementData3 = "";
					}
				}else{
					sp_element_two.setVisibility(View.GONE);
					elementData1 = "";
					elementData2 = "";
					elementData3 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_element_two.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the second-level label first, then picks the matching third-level list
				// by comparing it against each resource string in turn.
				elementData2 = element2Adapter._listData.get(position).getValue();
				if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Cotton_blended))){
					sp_element_there.setVisibility(View.VISIBLE);
					// Clear before refilling so the third list holds only the entries for the
					// current second-level choice. Setting the adapter again (here and for the
					// second level above) selects and reports its first entry, so the values
					// follow the new list even where the position stays the same.
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element3));
					sp_element_there.setAdapter(element3Adapter);
				}else if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Polyester_blended))){
					sp_element_there.setVisibility(View.VISIBLE);
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element4));
					sp_element_there.setAdapter(element3Adapter);
				}else if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Polyester_fiber))){
					sp_element_there.setVisibility(View.VISIBLE);
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element5));
					sp_element_there.setAdapter(element3Adapter);
				}else if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Fine_fiber))){
					sp_element_there.setVisibility(View.VISIBLE);
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element6));
					sp_element_there.setAdapter(element3Adapter);
				}else if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Acrylic_fiber))){
					sp_element_there.setVisibility(View.VISIBLE);
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element7));
					sp_element_there.setAdapter(element3Adapter);
				}else if(element2Adapter._listData.get(position).getValue().equals(getString(R.string.Other_fiber))){
					sp_element_there.setVisibility(View.VISIBLE);
					element3Adapter._listData.clear();
					element3Adapter._listData.addAll(getData(element8));
					sp_element_there.setAdapter(element3Adapter);
				}else{
					sp_element_there.setVisibility(View.GONE);
					elementData3 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		sp_element_there.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// As with the sub-method spinner, every position is a real value, so it is copied
				// without a placeholder test.
				elementData3 = element3Adapter._listData.get(position).getValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		dipdyeAdapter = new SpinnerDataAdapter(getActivity());
		dipdyeAdapter._listData.addAll(getData(dipdye));
		sp_dipdye.setAdapter(dipdyeAdapter);
		sp_dipdye.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 of dipdye is please_select and maps to "".
				if(position!=0){
					dipdyeData = dipdyeAdapter._listData.get(position).getValue();
				}else{
					dipdyeData = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		btn_query.setOnClickListener(new OnClickListener() {

			@Override 
			public void onClick(View v) {
				// The attribute search runs if any one of element, method or dye is non-empty.
				// Only these three go to the helper, while the deeper sub-choices travel only as
				// extras.
				if(elementData1.trim().length()>0 || methodData.trim().length()>0 || 
						dipdyeData.trim().length()>0){
					Cursor cursor = MianliaoHelper.findByMiaoLiaoAndZhiZaoAndYinRan(
							getActivity(), elementData1, methodData,
							dipdyeData);
					// The cursor is used only for its row count here. The details screen receives
					// the selection strings, not the rows.
					if(cursor.getCount() > 0){
						Intent intent = new Intent(getActivity(),
								CustomsQueryDetailsActivity.class);
						// Both branches send flag as false. The attribute branch identifies its
						// search by these six string extras.
						intent.putExtra("flag", false);
						intent.putExtra("dipdye", dipdyeData);
						intent.putExtra("methodData", methodData);
						intent.putExtra("methodData1", methodData1);
						intent.putExtra("elementData1", elementData1);
						intent.putExtra("elementData2", elementData2);
						intent.putExtra("elementData3", elementData3);
						startActivity(intent);
					}else{
						ToastUtils.showToast(getActivity(), getString(R.string.No_such_results));
					}
					// Closed in both outcomes once the count has been read, since nothing later
					// touches the cursor.
					cursor.close();
				}else{
					// With no spinner choice, the code field's text is used as typed, even if it
					// is empty.
					Cursor cursor = MianliaoHelper.findByCode(getActivity(),et_hs.getText().toString());
					if(cursor.getCount() > 0){
						Intent intent = new Intent(getActivity(),
								CustomsQueryDetailsActivity.class);
						intent.putExtra("flag", false);
						// The same text is passed as hsNumber so the details screen can repeat the
						// code lookup.
						intent.putExtra("hsNumber", et_hs.getText().toString());
						startActivity(intent);
					}else{
						ToastUtils.showToast(getActivity(), getString(R.string.No_such_results));
					}
					cursor.close();
				}
			}
		});
	}
	
	/**
	 * Resolves each resource id to its localized text and wraps it in a new CodeItem, returning a
	 * fresh list on every call. For example, method1 yields seven items, the first holding the
	 * please_select text.
	 */
	private List<CodeItem> getData(Integer[] arr) {
		List<CodeItem> _listData = new ArrayList<CodeItem>();
		for (int i = 0; i < arr.length; i++) {
			CodeItem item = new CodeItem();
			item.setValue(getString(arr[i]));
			_listData.add(item);
		}
		return _listData;
	}
}
