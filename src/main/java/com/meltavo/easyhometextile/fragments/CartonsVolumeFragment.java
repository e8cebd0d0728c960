/*
 * Works out how many identical box-shaped goods fit in a chosen container size. onCreateView binds
 * the views, then onActivityCreated fills the spinner from a string array and wires the button.
 * The spinner listener stores the chosen label in product_specifications. On click, checkData
 * validates the inputs and parses the three dimensions into fields. The volume is then computed in
 * cubic metres, and a fixed figure tied to the chosen label is divided by it to give the count.
 */
package com.meltavo.easyhometextile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.Locale;

/**
 * 集装箱体积计算
 *
 */
public class CartonsVolumeFragment extends BaseFragment {
	private Button btn_calculation_result;//体积计算按钮
	private EditText et_length;//商品长
	private EditText et_width;//商品宽
	private EditText et_height;//商品高
	private Spinner sp_product_specifications;//集装箱规格
	private SpinnerDataAdapter spinnerDataAdapter;
	
	private TextView tv_product_volume;//商品体积
	private TextView tv_product_specifications;//集装箱规格
	private TextView tv_product_num;//该集装箱可装商品数量
	
	private LinearLayout line_result;//计算结果布局
	
	/**
	 * Inputs are in centimetres; product_volume is in cubic metres.
	 */
	private double length = 0.00;//商品长 单位厘米
	private double width = 0.00;//商品宽 单位厘米
	private double height = 0.00;//商品高 单位厘米
	
	private double product_volume;//商品体积
	private String product_specifications = "";//选中的集装箱规格
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Relies on sp_product_specifications already being bound, which holds because
		// onCreateView runs before onActivityCreated.
		initData();
		
		//单击计算结果 以厘米为单位
		btn_calculation_result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (checkData()) {//非空判断
					line_result.setVisibility(View.VISIBLE);
					// Each centimetre value is turned into metres before multiplying, e.g. 50 x 50
					// x 50 cm gives 0.5 x 0.5 x 0.5 = 0.125 cubic metres.
					product_volume = (length / 100) * (width / 100) * (height / 100) ;
					// Shown with six decimals in the default locale.
					tv_product_volume.setText(String.format("%.6f", product_volume) + getString(R.string.cubic_meters));
					tv_product_specifications.setText(product_specifications);
					
					// The chosen label is matched against a number joined with a string resource,
					// so the array entries must equal these concatenations; a label matching none
					// of the four leaves the count text as it was.
					if (product_specifications.equals("20" + getString(R.string.FCLS))) {
						// The volume is rounded to six decimals with Locale.US so the decimal
						// point parses back, then the integer cast drops any partial item; with
						// 0.125 this gives 27 / 0.125 = 216.
						tv_product_num.setText(String.valueOf((int)(27 / Double.valueOf(String.format(Locale.US, "%.6f", product_volume)))) + getString(R.string.only));
					}else if (product_specifications.equals("40" + getString(R.string.FCLS))) {
						tv_product_num.setText(String.valueOf((int)(55 / Double.valueOf(String.format(Locale.US, "%.6f", product_volume)))) + getString(R.string.only));
					}else if (product_specifications.equals("40" + getString(R.string.feet_tall_ark))) {
						tv_product_num.setText(String.valueOf((int)(65 / Double.valueOf(String.format(Locale.US, "%.6f", product_volume)))) + getString(R.string.only));
					}else if (product_specifications.equals("45" + getString(R.string.feet_tall_ark))) {
						tv_product_num.setText(String.valueOf((int)(73 / Double.valueOf(String.format(Locale.US, "%.6f", product_volume)))) + getString(R.string.only));
					}
					
					
				}
			}
		});
		
	}
	
	
	/**
	 * 数据非空判断
	 * @return true 数据均已填写
	 */
	private boolean checkData(){
		// Checks the fields in order and toasts only the first problem found; a field holding only
		// spaces counts as empty.
		boolean flag = false;
		String product_length = et_length.getText().toString();
		String product_width = et_width.getText().toString();
		String product_height = et_height.getText().toString();
		
		if ("".equals(product_length.trim())) {
			ToastUtils.showToast(getActivity(), R.string.Please_enter_long);
		}else if ("".equals(product_width.trim())) {
			ToastUtils.showToast(getActivity(), R.string.Please_enter_weiht);
		}else if ("".equals(product_height.trim())) {
			ToastUtils.showToast(getActivity(), R.string.Please_enter_long);
		} else if ("".equals(product_specifications)) {
			ToastUtils.showToast(getActivity(), R.string.Please_select_container_specifications);
		} else {
			// The dimension fields are overwritten only when every check passes, so a failed click
			// keeps the previous values.
			flag = true;
			length = Double.valueOf(product_length);
			width = Double.valueOf(product_width);
			height = Double.valueOf(product_height);
		}
		
		return flag;
		
	}


	/**
	 * 初始化集装箱规格 
	 */
	private void initData() {
		spinnerDataAdapter =new SpinnerDataAdapter(getActivity());
		   String[] items = getResources().getStringArray(R.array.product_specifications_array);
		   for(int i = 0;i < items.length;i++) {
			   CodeItem item = new CodeItem();
			   item.setValue(items[i]);
			   // Items go straight into the adapter's backing list, which is why
			   // notifyDataSetChanged is called after setting the adapter.
			   spinnerDataAdapter._listData.add(item);
		   }
		   sp_product_specifications.setAdapter(spinnerDataAdapter);
		   spinnerDataAdapter.notifyDataSetChanged();
		   
		   sp_product_specifications.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is ignored, so the first array entry never becomes a selection;
				// choosing it after a real pick keeps the earlier value.
				if(position!=0){
					product_specifications= spinnerDataAdapter._listData.get(position).getValue();
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}


	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
		 // The view fields are assigned here and used later by onActivityCreated and the click
		 // listener.
		 View view = inflater.inflate(R.layout.fragment_cartons_volume, container, false);
		 btn_calculation_result = (Button) view.findViewById(R.id.calculation_result);
		 et_length = (EditText) view.findViewById(R.id.et_length);
		 et_width = (EditText) view.findViewById(R.id.et_width);
		 et_height = (EditText) view.findViewById(R.id.et_height);
		 sp_product_specifications = (Spinner) view.findViewById(R.id.sp_product_specifications);
		 line_result = (LinearLayout) view.findViewById(R.id.line_result);
		 tv_product_volume = (TextView) view.findViewById(R.id.tv_product_volume);
		 tv_product_specifications = (TextView) view.findViewById(R.id.tv_product_specifications);
		 tv_product_num = (TextView) view.findViewById(R.id.tv_product_num);
		 return view;
	 }
	
}
