/*
 * Calculates the cost, blank area, weight and volume of a corrugated carton from three typed
 * dimensions and a chain of spinner choices. Each spinner listener copies its selection into a
 * string field, with "" meaning nothing chosen. Choosing a carton type refills the flute-spec
 * spinner through getData, presets the other spinners and shows one to three layer rows. On the
 * button press, isCheckData loads the dimensions and validates every field. The click handler then
 * turns paper grades and flute codes into a per-unit-area weight and price and writes four
 * formatted results.
 */
package com.meltavo.easyhometextile.activitys;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.utils.ToastUtils;

public class CartonCostCalcuActivity extends  BaseActivity {

	private Button btn_result;
	private Spinner sp_wl,sp_mz,sp_lz,sp_wl_guige,sp_wl_subtype1,sp_wl_subtype2,sp_wl_subtype3;
	private SpinnerDataAdapter wlxh_adapter;
	
	private View result_view,wl_xs_View1,wl_xs_View2,wl_xs_View3;
	
	/**
	 * Filled by isCheckData from the three EditTexts on each calculation; empty text leaves 0,
	 * which the check then rejects.
	 */
	private int width = 0;
	private int height = 0;
	private int length = 0;
	/**
	 * Selection strings set by the spinner listeners; "" marks an unchosen spinner, and
	 * isCheckData tests each one in order.
	 */
	private String wl_type="";
	private String mz_type="";
	private String lz_type="";
	private String wl_guige="";
	private String wl_subtype1="";
	private String wl_subtype2="";
	private String wl_subtype3="";
	
	private TextView tvzxjg;
	private TextView tvzxmj;
	private TextView tvzxzl;
	private TextView tvzxtj;
	private TextView tvwggg1,tvwggg2,tvwggg3;
	/**
	 * Position chosen in sp_wl: 0 means none, and 1, 2 or 3 sets how many layer rows are shown and
	 * which layer subtypes are required.
	 */
	private int wlType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carton_cost_calcu);
		
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.carton_cost_title);
		
		btn_result = (Button)findViewById(R.id.btn_result);
		// Only the flute-spec spinner uses this adapter; getData replaces its list each time a
		// carton type is chosen.
		wlxh_adapter = new SpinnerDataAdapter(abApplication);
		
		tvzxjg = (TextView)findViewById(R.id.id_text_zxjg);
		tvzxmj = (TextView)findViewById(R.id.id_text_zxmj);
		tvzxzl = (TextView)findViewById(R.id.id_text_zxzl);
		tvzxtj = (TextView)findViewById(R.id.id_text_zxtj);
		
		tvwggg1 = (TextView)findViewById(R.id.id_wl_gg_1);
		tvwggg2 = (TextView)findViewById(R.id.id_wl_gg_2);
		tvwggg3 = (TextView)findViewById(R.id.id_wl_gg_3);
		
		result_view = findViewById(R.id.result_view);
		sp_wl = (Spinner)findViewById(R.id.sp_type);
		sp_mz = (Spinner)findViewById(R.id.sp_mianzhi_specifications);
		sp_lz = (Spinner)findViewById(R.id.sp_lizhi_specifications);
		sp_wl_guige = (Spinner)findViewById(R.id.sp_wan_specifications);
		sp_wl_guige.setAdapter(wlxh_adapter);
		
		sp_wl_subtype1 = (Spinner)findViewById(R.id.sp_subtype1);
		sp_wl_subtype2 = (Spinner)findViewById(R.id.sp_subtype2);
		sp_wl_subtype3 = (Spinner)findViewById(R.id.sp_subtype3);
		wl_xs_View1 = findViewById(R.id.id_wl_xs_view1);
		wl_xs_View2 = findViewById(R.id.id_wl_xs_view2);
		wl_xs_View3 = findViewById(R.id.id_wl_xs_view3);
		sp_wl.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				// Stored before the branch so that position 0 also resets wlType, which turns off
				// the layer checks in isCheckData.
				wlType = nIndex;
				if (nIndex != 0) {
					wl_type = sp_wl.getAdapter().getItem(nIndex).toString();
					Log.d("CartonCostCalcuActivity",wl_type);
					// The list must be reloaded before the presets below, since initGuigeUI reads
					// the new list by position.
					getData(nIndex);
					if (nIndex == 1) {
						// setSelection updates mz_type, lz_type and wl_guige through their
						// listeners only when the position changes; initGuigeUI is also called
						// directly so wl_guige and the labels match the freshly loaded list. Type
						// 1 shows one layer row, type 2 two, type 3 three.
						sp_mz.setSelection(2);
						sp_lz.setSelection(3);
						sp_wl_guige.setSelection(2);
						initGuigeUI(2);
						wl_xs_View1.setVisibility(View.VISIBLE);
						wl_xs_View2.setVisibility(View.GONE);
						wl_xs_View3.setVisibility(View.GONE);
					}else if(nIndex == 2){
						sp_mz.setSelection(2);
						sp_lz.setSelection(3);
						sp_wl_guige.setSelection(2);
						initGuigeUI(2);
						wl_xs_View1.setVisibility(View.VISIBLE);
						wl_xs_View2.setVisibility(View.VISIBLE);
						wl_xs_View3.setVisibility(View.GONE);
					}else if(nIndex == 3){
						// Type 3 uses position 1 of its flute list, so initGuigeUI(1) needs only
						// two entries there, while types 1 and 2 need at least three.
						sp_mz.setSelection(1);
						sp_lz.setSelection(2);
						sp_wl_guige.setSelection(1);
						initGuigeUI(1);
						wl_xs_View1.setVisibility(View.VISIBLE);
						wl_xs_View2.setVisibility(View.VISIBLE);
						wl_xs_View3.setVisibility(View.VISIBLE);
					}
				}else {
					// Clearing the type hides every layer row and resets the other spinners to
					// their placeholder position 0.
					wl_xs_View1.setVisibility(View.GONE);
					wl_xs_View2.setVisibility(View.GONE);
					wl_xs_View3.setVisibility(View.GONE);
					sp_mz.setSelection(0);
					sp_lz.setSelection(0);
					sp_wl_guige.setSelection(0);
					wl_type="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		sp_mz.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				// Position 0 is the placeholder, so it clears mz_type and makes isCheckData reject
				// the form.
				if (nIndex != 0) {
					mz_type = sp_mz.getAdapter().getItem(nIndex).toString();	
				}else {
					mz_type="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		sp_wl_guige.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				// initGuigeUI sets wl_guige from the adapter list, so the log shows the newly
				// chosen code.
				if (nIndex != 0) {
					initGuigeUI(nIndex);
					Log.d("CartonCostCalcuActivity",wl_guige);
				}else {
					wl_guige="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		sp_lz.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				if (nIndex != 0) {
					lz_type = sp_lz.getAdapter().getItem(nIndex).toString();
				}else {
					lz_type="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		sp_wl_subtype1.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				// Unlike the other spinners, position 0 counts as a real subtype here; only a
				// negative index clears the field.
				if (nIndex >= 0) {
					wl_subtype1 = sp_wl_subtype1.getAdapter().getItem(nIndex).toString();
				}else {
					wl_subtype1="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		sp_wl_subtype2.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				if (nIndex >= 0) {
					wl_subtype2 = sp_wl_subtype2.getAdapter().getItem(nIndex).toString();
				}else {
					wl_subtype2="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		sp_wl_subtype3.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int nIndex,
					long arg3) {
				if (nIndex >= 0) {
					wl_subtype3 = sp_wl_subtype3.getAdapter().getItem(nIndex).toString();
				}else {
					wl_subtype3="";
				}
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		btn_result.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View arg0) {
				
				// isCheckData must run first, because it is also what loads length, width and
				// height for the formulas below.
				if (isCheckData()) {	
					Resources res = getResources();
					String[] wlxsarr = res.getStringArray(R.array.cart_const_wl_xs_type);
					
					//面纸规格参数
					int mzkz = 0;
					// Grade letters map to a gram weight (kz) and a unit price (dj); a grade not
					// listed leaves both at 0.
					double mzdj = 0.0;
					
					// Weight and price of the paper between layers: set once a second layer has a
					// known subtype, and doubled by a third.
					int xzkz = 0;
					double xzdj = 0.0;
					if (mz_type.equalsIgnoreCase("A")) {
						Log.d("CartonCostCalcuActivity","mz_type == A");
						mzkz = 175;
						mzdj = 0.91;
					}else if (mz_type.equalsIgnoreCase("B")) {
						mzkz = 125;
						mzdj = 0.64;
					}else if (mz_type.equalsIgnoreCase("C")) {
						mzkz = 80;
						mzdj = 0.56;
					}else if (mz_type.equalsIgnoreCase("K")) {
						mzkz = 160;
						mzdj = 1.14;
					}else if (mz_type.equalsIgnoreCase("W")) {
						mzkz = 275;
						mzdj = 1.4;
					}
					
					//里纸规格参数
					int lzkz = 0;
					double lzdj = 0.0;
					// The liner accepts the same letters as the face paper, plus one extra grade
					// matched against a string resource.
					if (lz_type.equalsIgnoreCase("A")) {
						lzkz = 175;
						lzdj = 0.91;
					}else if (lz_type.equalsIgnoreCase("B")) {
						lzkz = 125;
						lzdj = 0.64;
					}else if (lz_type.equalsIgnoreCase("C")) {
						lzkz = 80;
						lzdj = 0.56;
					}else if (lz_type.equalsIgnoreCase("W")) {
						lzkz = 275;
						lzdj = 1.4;
					}else if (lz_type.equalsIgnoreCase("K")) {
						lzkz = 160;
						lzdj = 1.14;
					}else if (lz_type.equalsIgnoreCase(getText(R.string.cpjs_czb).toString())) {
						lzkz = 280;
						lzdj = 1.12;
					}
					
					
					//物料系数
					double xs1=0.0,xs2=0.0,xs3=0.0;
					// Each letter of the flute code gives the coefficient of the layer at that
					// position: A 1.59, B 1.36, C 1.50, E 1.27, and anything else 0. The length
					// checks keep substring in range for codes shorter than three letters.
					if(wl_guige.length()>=1&&wl_guige.substring(0, 1).equalsIgnoreCase("A")){
						xs1 = 1.59;
					}else if(wl_guige.length()>=1&&wl_guige.substring(0, 1).equalsIgnoreCase("B")){
						xs1 = 1.36;
					}else if(wl_guige.length()>=1&&wl_guige.substring(0, 1).equalsIgnoreCase("C")){
						xs1 = 1.50;
					}else if(wl_guige.length()>=1&&wl_guige.substring(0, 1).equalsIgnoreCase("E")){
						xs1 = 1.27;
					}
					
					if(wl_guige.length()>=2&&wl_guige.substring(1, 2).equalsIgnoreCase("A")){
						xs2 = 1.59;
					}else if(wl_guige.length()>=2&&wl_guige.substring(1, 2).equalsIgnoreCase("B")){
						xs2 = 1.36;
					}else if(wl_guige.length()>=2&&wl_guige.substring(1, 2).equalsIgnoreCase("C")){
						xs2 = 1.50;
					}else if(wl_guige.length()>=2&&wl_guige.substring(1, 2).equalsIgnoreCase("E")){
						xs2 = 1.27;
					}
					
					if(wl_guige.length()>=3&&wl_guige.substring(2, 3).equalsIgnoreCase("A")){
						xs3 = 1.59;
					}else if(wl_guige.length()>=3&&wl_guige.substring(2, 3).equalsIgnoreCase("B")){
						xs3 = 1.36;
					}else if(wl_guige.length()>=3&&wl_guige.substring(2, 3).equalsIgnoreCase("C")){
						xs3 = 1.50;
					}else if(wl_guige.length()>=3&&wl_guige.substring(2, 3).equalsIgnoreCase("E")){
						xs3 = 1.27;
					}
					
					
					
					// Subtypes are matched against the first three entries of
					// cart_const_wl_xs_type: entry 0 gives 100 and 0.40, entry 1 gives 280 and
					// 1.12, and entry 2 gives 180 and 0.64. The same mapping applies to all three
					// layers.
					int wlkz1=0;
					double wldj1 = 0.0;
					Log.d("CartonCostCalcuActivity","wlxsarr[0]:"+wlxsarr[0]+" wl_subtype1:"+wl_subtype1);
					if(wlxsarr[0].equalsIgnoreCase(wl_subtype1)){
						wlkz1 = 100;
						wldj1 = 0.40;
					}else if (wlxsarr[1].equalsIgnoreCase(wl_subtype1)) {
						wlkz1 = 280;
						wldj1 = 1.12;
					}else if (wlxsarr[2].equalsIgnoreCase(wl_subtype1)) {
						wlkz1 = 180;
						wldj1 = 0.64;
					}
					
					// A layer the chosen type does not have adds nothing, though its hidden spinner keeps its last value.
					String wl_subtype2 = wlType >= 2 ? CartonCostCalcuActivity.this.wl_subtype2 : "";
					String wl_subtype3 = wlType >= 3 ? CartonCostCalcuActivity.this.wl_subtype3 : "";
					int wlkz2=0;
					double wldj2 = 0.0;
					Log.d("CartonCostCalcuActivity","wlxsarr[2]:"+wlxsarr[1]+" wl_subtype2:"+wl_subtype2);
					// A known second-layer subtype also adds one sheet between layers at 100 and
					// 0.40, whichever subtype it is.
					if(wlxsarr[1].equalsIgnoreCase(wl_subtype2)){
						wlkz2 = 280;
						wldj2 = 1.12;
						
						xzkz = 100;
						xzdj = 0.40;
					}else if (wlxsarr[0].equalsIgnoreCase(wl_subtype2)) {
						wlkz2 = 100;
						wldj2 = 0.40;
						
						xzkz = 100;
						xzdj = 0.40;
					}else if (wlxsarr[2].equalsIgnoreCase(wl_subtype2)) {
						wlkz2 = 180;
						wldj2 = 0.64;
						
						xzkz = 100;
						xzdj = 0.40;
					}
					
					int wlkz3=0;
					double wldj3 = 0.0;
					Log.d("CartonCostCalcuActivity","wlxsarr[3]:"+wlxsarr[2]+" wl_subtype3:"+wl_subtype3);
					// A third layer doubles the between-layer sheet, to 200 and 0.80, but only
					// when layer 2 already set it; doubling 0 leaves 0.
					if(wlxsarr[2].equalsIgnoreCase(wl_subtype3)){
						wlkz3 = 180;
						wldj3 = 0.64;
						
						xzkz *= 2;
						xzdj *= 2;
					}else if (wlxsarr[0].equalsIgnoreCase(wl_subtype3)) {
						wlkz3 = 100;
						wldj3 = 0.40;
						
						xzkz *= 2;
						xzdj *= 2;
					}else if (wlxsarr[1].equalsIgnoreCase(wl_subtype3)) {
						wlkz3 = 280;
						wldj3 = 1.12;
						
						xzkz *= 2;
						xzdj *= 2;
					}
					
					Log.d("CartonCostCalcuActivity","mzkz："+mzkz+" lzkz："+lzkz+" xzkz："+xzkz+" wlkz1："+wlkz1+" xs1："+xs1+" wlkz2："+wlkz2+" xs2："+xs2+" wlkz3："+wlkz3+" xs3："+xs3);
					Log.d("CartonCostCalcuActivity","mzdj："+mzdj+" lzdj："+lzdj+" xzdj："+xzdj+" wldj1："+wldj1+" xs1："+xs1+" wldj2："+wldj2+" xs2："+xs2+" wldj3："+wldj3+" xs3："+xs3);
					
					// Face, liner and between-layer sheets count in full, and each layer is scaled
					// by its flute coefficient. Example: face A and liner A (175 and 0.91 each),
					// code starting with B (1.36) and subtype entry 0 give pfkz = 175+175+100*1.36
					// = 486 and pfdj = 0.91+0.91+0.40*1.36 = 2.364.
					double pfkz = 1.0*mzkz+lzkz+xzkz+wlkz1*xs1+wlkz2*xs2+wlkz3*xs3;
					double pfdj = 1.0*mzdj+lzdj+xzdj+wldj1*xs1+wldj2*xs2+wldj3*xs3;
					Log.d("CartonCostCalcuActivity","平方克重:"+pfkz);
					Log.d("CartonCostCalcuActivity","平方单价:"+pfdj);
					//计算结果
					double zxjg = ((2.0*((double)length+width)+8)*((double)height+width+4)/10000)*pfdj;
					// The blank measures 2*(length+width)+8 by height+width+4, divided by 10000.
					// Example: 40, 30, 20 gives 148*54/10000 = 0.7992. With the values above, the
					// price is 0.7992*2.364 ≈ 1.8893 and the weight is 0.7992*486/1000 ≈ 0.3884.
					double zxzl = ((2.0*((double)length+width)+8)*((double)height+width+4)/10000)*pfkz/1000;
					double zxmj =((2.0*((double)length+width)+8)*((double)height+width+4)/10000);
					// Volume is the product of the three dimensions over 1000000; for 40, 30, 20
					// that is 0.024.
					double zxtj = 1.0*length*width*height/1000000;
					
					Log.d("CartonCostCalcuActivity", "重量: "+zxzl);
		            Log.d("CartonCostCalcuActivity", "价格:"+zxjg);
		            
		            // Each result is shown with four decimals and a unit suffix from string
		            // resources; the lint suppression covers the device-default locale.
		            String t1 = String.format("%4.4f %s", zxjg,getText(R.string.carton_zxjg_t).toString());
					tvzxjg.setText(t1);
					
		            String t2 = String.format("%4.4f %s", zxmj,getText(R.string.carton_zxmj_t).toString());
					tvzxmj.setText(t2);
					
		            String t3 = String.format("%4.4f %s", zxzl,getText(R.string.carton_zxzl_t).toString());
					tvzxzl.setText(t3);
					
		            String t4 = String.format("%4.4f %s", zxtj,getText(R.string.carton_zxtj_t).toString());
					tvzxtj.setText(t4);			
		            
				}
				
				
			}
		});
		
	}
	
	/**
	 * nIndex is a spinner position and must be a valid index into the adapter list, since get
	 * throws otherwise. Letter i of the code names layer i, and each label shows the layer caption
	 * plus its letter. A label is rewritten only when the code is long enough, so a shorter code
	 * leaves later labels as they were.
	 */
	private void initGuigeUI(int nIndex){
		CodeItem codeItem = wlxh_adapter._listData.get(nIndex);
		wl_guige = codeItem.getValue();
		Log.d("CartonCostCalcuActivity",wl_guige);
		
		String value="";
		if (wl_guige.length()>=1) {
			value = wl_guige.substring(0, 1);
			tvwggg1.setText(getText(R.string.carton_wl_guige)+value);
			
		}
		
		if (wl_guige.length()>=2) {
			value = wl_guige.substring(1, 2);
			tvwggg2.setText(getText(R.string.carton_wl_guige)+value);
			
		}
		
		if (wl_guige.length()>=3) {
			value = wl_guige.substring(2, 3);
			tvwggg3.setText(getText(R.string.carton_wl_guige)+value);
			
		}
	}
	
	/**
	 * Returns true only when every check passes. Checks run in screen order, and the first failure
	 * shows a toast naming its field and returns false. The layer checks depend on wlType: type 1
	 * needs subtype 1, type 2 needs subtypes 1 and 2, and type 3 needs all three.
	 */
	private boolean isCheckData(){
		boolean bret = false;
		String notnull= getString(R.string.carton_cannot_null);
		 
		EditText etleng = (EditText)findViewById(R.id.et_zx_chang);
		EditText etwidth = (EditText)findViewById(R.id.et_zx_kuan);
		EditText etheight = (EditText)findViewById(R.id.et_zx_gao);
		// Reset before parsing so an empty field yields 0 rather than the value from a previous
		// calculation.
		length = 0;
		width = 0;
		height = 0;
		if (!TextUtils.isEmpty(etleng.getText().toString())) {
			length =  Integer.parseInt(etleng.getText().toString());
		}
		Log.d("CartonCostCalcuActivity",""+length);
		if (!TextUtils.isEmpty(etwidth.getText().toString())) {
			width = Integer.parseInt(etwidth.getText().toString());
		}
		Log.d("CartonCostCalcuActivity",""+width);
		if (!TextUtils.isEmpty(etheight.getText().toString())) {
			
			height = Integer.parseInt(etheight.getText().toString());
		}
		Log.d("CartonCostCalcuActivity",""+height);
		
		// Zero and negative sizes are rejected the same way as empty ones.
		if (length <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_zx_chang)+notnull);
			return bret;
		}
		
		if (width <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_zx_kuan)+notnull);
			return bret;
		}
		
		if (height <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_zx_gao)+notnull);
			return bret;
		}
		
		if (wl_type.trim().length() <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_wl_type)+notnull);
			return bret;
		}
		Log.d("CartonCostCalcuActivity","wl_type:"+wl_type);
		
		if (mz_type.trim().length() <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_mz_guige)+notnull);
			return bret;
		}
		
		
		Log.d("CartonCostCalcuActivity","mz_type:"+mz_type);
		if (lz_type.trim().length() <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_lz_guige)+notnull);
			return bret;
		}
		Log.d("CartonCostCalcuActivity","lz_type:"+lz_type);	
		
		if (wl_guige.trim().length() <= 0) {
			ToastUtils.showToast(getApplicationContext(), getString(R.string.carton_wl_guige)+notnull);
			return bret;
		}
		// The toast reuses the layer label set by initGuigeUI, so the message names the layer with
		// its flute letter.
		if(wlType==1||wlType==2||wlType==3){
			Log.d("CartonCostCalcuActivity","wl_subtype1:"+wl_subtype1);		
			if (wl_subtype1.trim().length() <= 0) {
				ToastUtils.showToast(getApplicationContext(), tvwggg1.getText()+notnull);
				return bret;
			}
		}
		

		if(wlType==2||wlType==3){
			
			

			Log.d("CartonCostCalcuActivity","wl_subtype2:"+wl_subtype2);
			
			if (wl_subtype2.trim().length() <= 0) {
				ToastUtils.showToast(getApplicationContext(), tvwggg2.getText()+notnull);
				return bret;
			}
		}
		
		if(wlType==3){
			
			Log.d("CartonCostCalcuActivity","wl_subtype3:"+wl_subtype3);
			
			if (wl_subtype3.trim().length() <= 0) {
				ToastUtils.showToast(getApplicationContext(), tvwggg3.getText()+notnull);
				return bret;
			}
		}
		
		
		// Reached only after every required field has passed its check.
		bret = true;
		return bret;
	}

	
	
	/*
	 * 根据物料分类选择参数列表
	 */
	private void getData(int nIndex){
		
		// Type 2 and type 3 select their own arrays; any other index, including 1, falls back to
		// the type-1 array.
		String[] wlxh;
		
		wlxh = getResources().getStringArray(R.array.cart_const_w_type1);
		if(nIndex == 2){
			wlxh = getResources().getStringArray(R.array.cart_const_w_type2);
		}else if(nIndex == 3){
			wlxh = getResources().getStringArray(R.array.cart_const_w_type3);
		}
		// The list is cleared in place and refilled, so the adapter keeps the same list object
		// that initGuigeUI reads by position.
		wlxh_adapter._listData.clear();
		
		for(int i=0;i<wlxh.length;i++){
			CodeItem codeItem = new CodeItem();
			codeItem.setValue(wlxh[i]);
			wlxh_adapter._listData.add(codeItem);
		}
		
		// Tells the spinner to redraw from the new list; without it the spinner would still show
		// the old entries.
		wlxh_adapter.notifyDataSetChanged();
		
	}


}
