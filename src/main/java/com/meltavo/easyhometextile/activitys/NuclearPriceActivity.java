/*
 * Builds a fabric pricing request on one screen, sends it through FabricPricingService and, when
 * the reply has status 1, opens NuclearPriceDetailActivity with the returned data. On create,
 * three tasks run in a chain that loads the order quantity options, the exchange rates and the
 * after-treatment list; notifyTaskCompleted starts each one after the previous task returns its
 * result code. Plus and minus counters show one to five warp and weft yarn slots.
 * SelectNuclearPriceActivity fills each slot's yarn fields through onActivityResult, and the user
 * types the densities. When the start button passes isCheckData, task 4 joins the slot values with
 * "+" into a parameter map and calls Pricing.
 */
package com.meltavo.easyhometextile.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.AfterCureView;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.service.FabricPricingService;
import com.meltavo.easyhometextile.api.service.impl.FabricPricingServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 核价
 * 
 */
public class NuclearPriceActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Number of warp slots in use, kept between 1 and 5 by onClick. The warp getters and getjxmd
	 * read only slots up to this count, and isCheckData expects exactly this many "+"-joined
	 * parts.
	 */
	private int spacingNumber = 1;
	/**
	 * Number of weft slots in use, kept between 1 and 5 by onClick. It plays the same role for the
	 * weft getters, getwxmd and isCheckData that spacingNumber plays for warp.
	 */
	private int weftNumber = 1;
	/**
	 * Runs the four remote calls in runTask: order quantities, exchange rates, after-treatment
	 * types and the final Pricing request.
	 */
	private FabricPricingService fabricPricingService = new FabricPricingServiceImpl();
	/**
	 * 数量需求
	 */
	private SpinnerDataAdapter spNumberAdapter;// 数量需求
	/**
	 * 平行货币
	 */
	private SpinnerDataAdapter spParitiesAdapter;
	/**
	 * Filled by task 3 in runTask and then copied into listDataAdapter when result 4 arrives. The
	 * grid draws from the adapter's own list, not from this one.
	 */
	private List<AfterCureView> _listAfterCure = new ArrayList<AfterCureView>();
	/**
	 * Created in onCreate and given to the grid only when result 4 arrives. The selection flags on
	 * its items are what task 4 reads to build the after-treatment parameters.
	 */
	private ListDataAdapter listDataAdapter;

	private SpinnerDataAdapter densityUnitAdapter;// 密度单位
	private SpinnerDataAdapter spFabricWidthAdapter;// 门幅单位
	/**
	 * Holds the key of the selected width unit, "CM" or "INCH". The width watcher uses it to pick
	 * the 310 or 122 limit, and runTask sends it as widthUnit.
	 */
	private String fabricWidth = "CM";// 门幅单位
	/**
	 * Holds the key of the selected density unit, "CM" or "INCH", sent as densityUnit for both
	 * warp and weft densities.
	 */
	private String densityUnit = "CM";// 密度单位
	/**
	 * Set by task 4 and read when result 5 arrives. Its status decides between opening the detail
	 * screen and showing its message.
	 */
	private ExtJsonForm extJsonForm;

	/**
	 * 经丝组份
	 */
	private String warpElementName1 = "";// 经丝组份
	/**
	 * Warp slot fields: onActivityResult fills slot K (1 to 5) from request code K, and they stay
	 * "" until a pick comes back. The five getJx/getjx getters join them by slot order.
	 */
	private String warpLongValue1 = "";// 粗厚
	private String warpYranName1 = "";// 纱支
	private String warpGUXIAN1 = "";// 股线
	private String warpCHENGFEI1 = "";// 成份比例

	private String warpElementName2 = "";// 经丝组份
	private String warpLongValue2 = "";// 粗厚
	private String warpYranName2 = "";// 纱支
	private String warpGUXIAN2 = "";// 股线
	private String warpCHENGFEI2 = "";// 成份比例

	private String warpElementName3 = "";// 经丝组份
	private String warpLongValue3 = "";// 粗厚
	private String warpYranName3 = "";// 纱支
	private String warpGUXIAN3 = "";// 股线
	private String warpCHENGFEI3 = "";// 成份比例

	private String warpElementName4 = "";// 经丝组份
	private String warpLongValue4 = "";// 粗厚
	private String warpYranName4 = "";// 纱支
	private String warpGUXIAN4 = "";// 股线
	private String warpCHENGFEI4 = "";// 成份比例

	private String warpElementName5 = "";// 经丝组份
	private String warpLongValue5 = "";// 粗厚
	private String warpYranName5 = "";// 纱支
	private String warpGUXIAN5 = "";// 股线
	private String warpCHENGFEI5 = "";// 成份比例

	/**
	 * 纬丝组份
	 */
	private String weftElementName1 = "";// 纬丝组份
	/**
	 * Weft slot fields: onActivityResult fills slot K (1 to 5) from request code K + 5, so weft
	 * slot 1 is request code 6. The five getwx getters join them by slot order.
	 */
	private String weftLongValue1 = "";// 粗厚
	private String weftYranName1 = "";// 纱支
	private String weftGUXIAN1 = "";// 股线
	private String weftCHENGFEI1 = "";// 成份比例

	private String weftElementName2 = "";// 纬丝组份
	private String weftLongValue2 = "";// 粗厚
	private String weftYranName2 = "";// 纱支
	private String weftGUXIAN2 = "";// 股线
	private String weftCHENGFEI2 = "";// 成份比例

	private String weftElementName3 = "";// 纬丝组份
	private String weftLongValue3 = "";// 粗厚
	private String weftYranName3 = "";// 纱支
	private String weftGUXIAN3 = "";// 股线
	private String weftCHENGFEI3 = "";// 成份比例

	private String weftElementName4 = "";// 纬丝组份
	private String weftLongValue4 = "";// 粗厚
	private String weftYranName4 = "";// 纱支
	private String weftGUXIAN4 = "";// 股线
	private String weftCHENGFEI4 = "";// 成份比例

	private String weftElementName5 = "";// 纬丝组份
	private String weftLongValue5 = "";// 粗厚
	private String weftGUXIAN5 = "";// 股线
	private String weftYranName5 = "";// 纱支
	private String weftCHENGFEI5 = "";// 成份比例

	// 经结构输入
	private EditText ed_spacing1, ed_spacing2, ed_spacing3, ed_spacing4,
			ed_spacing5;
	/**
	 * Labels for warp density slots 2 to 5; initSpacing shows tv_spacingK together with
	 * ed_spacingK, and slot 1 has no label here.
	 */
	private TextView tv_spacing2, tv_spacing3, tv_spacing4, tv_spacing5;
	// 纬结构输入
	private EditText ed_weft_density1, ed_weft_density2, ed_weft_density3,
			ed_weft_density4, ed_weft_density5;
	/**
	 * Labels placed between weft density fields: initWeftView shows tv_weft_densityK together with
	 * ed_weft_density(K+1), so three weft slots show labels 1 and 2.
	 */
	private TextView tv_weft_density1, tv_weft_density2, tv_weft_density3,
			tv_weft_density4;
	// 经结构
	private LinearLayout line_warp1, line_warp2, line_warp3, line_warp4,
			line_warp5;
	private TextView ed_warp_composition1, ed_warp_composition2,
			ed_warp_composition3, ed_warp_composition4, ed_warp_composition5;
	private TextView ed_warp_thickness1, ed_warp_thickness2, ed_warp_thickness3,
			ed_warp_thickness4, ed_warp_thickness5;
	private TextView tv_select_warp1, tv_select_warp2, tv_select_warp3,
			tv_select_warp4, tv_select_warp5;
	// 纬结构
	private LinearLayout line_weft1, line_weft2, line_weft3, line_weft4,
			line_weft5;
	private TextView ed_weft_composition1, ed_weft_composition2,
			ed_weft_composition3, ed_weft_composition4, ed_weft_composition5;
	private TextView ed_weft_thickness1, ed_weft_thickness2,
			ed_weft_thickness3, ed_weft_thickness4, ed_weft_thickness5;
	private TextView tv_select_weft1, tv_select_weft2, tv_select_weft3,
			tv_select_weft4, tv_select_weft5;

	private EditText ed_fabric_width, ed_parities;// 门幅,平行货币
	private Spinner sp_fabric_width, sp_density_unit, sp_parities;// 门幅单位,密度单位,平行货币
	private ImageView tv_number_subtract, tv_number_add, tv_weft_count_subtract,
			tv_weft_count_add;
	private TextView  tv_number,tv_weft_count;
	private TextView btn_start_nuclear_price;// 开始核价
	private Button rb_dyeing_method1, rb_dyeing_method2, rb_dyeing_method3,
			radioButton1, radioButton2, radioButton3;
	private Spinner sp_num;// 数量需求
	private MyGridView gv_aftertreatment; // 后整理
	private TextView tv_select_dyeing;// 染整类/印花

	/**
	 * Defaults to the code that radioButton1 sets, so a request goes out as FL0001 even if no
	 * weave button is tapped.
	 */
	private String weavingSpecies = "FL0001";// 织造种类[平纹(batiste:FL0001)｜斜纹(twilled:FL0002)｜缎纹(satined:FL0003)]
	/**
	 * One of DY0001, DY0002 or DY0003, set by the three dyeing buttons. It decides which
	 * requirement fields isCheckData checks and runTask sends, and which request code opens
	 * DyeingMethodActivity.
	 */
	private String dyeingMethod = "DY0001";// 染整工艺
	/**
	 * Key of the chosen order quantity item. It is set to the first loaded item after task 1 and
	 * replaced on each spinner selection; isCheckData refuses an empty value.
	 */
	private String qdlSysnumber = "";// 起定量编号[数量需求的数值]
	private String rs_rsyq = "";// 染色要求[染色属性]
	private String yh_rlyq = "";// 印花要求[染料要求（有"活性印花|转移印花"两种选项）]
	private String yh_gyyq = "";// 印花要求[工艺要求（有"平网印花|圆网印花|数码印花"三种选项]
	private String yh_slddj = "";// 印花要求[色牢度等级（有"色牢度|共同要求"两种选]
	private String ifdwh = "";// 印花要求[涤纶无荧（是|否）]
	/**
	 * Starts as "1" so a printing request has a value here before DyeingMethodActivity returns
	 * one.
	 */
	private String yh_ss = "1";// 印花要求[首数的数值]
	/**
	 * Starts empty and is filled only by a transfer printing result; isCheckData requires it only
	 * when yh_rlyq is the transfer printing string.
	 */
	private String yh_hwxh = "";// 印花要求[花位循环（转移印花时有,其他印花时不发送此参数）]
	/**
	 * Display name of the chosen currency, taken from the item's value, while ExchangeRateValue
	 * takes the item's key; both are sent with the pricing request.
	 */
	private String ExchangeRateName = "";// 平行货币的名称
	private String ExchangeRateValue = "";// 平行货币的值

	/**
	 * Sets up the screen in a required order: the layout, then default requirement strings, then
	 * initView so that the widget fields exist before adapters and listeners are attached to them.
	 * The adapters and listeners for quantity, currency, density unit and width unit follow, then
	 * the width input check. Task 1 starts partway through, and the rest of the loading chain
	 * follows from notifyTaskCompleted.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nuclear_price);
		// The dyeing and printing defaults are localized display strings, and these same strings
		// are what runTask sends. Later comparisons such as the transfer printing check also
		// compare against getString values.
		rs_rsyq = getString(R.string.shallow);// 染色要求 浅色
		yh_rlyq = getString(R.string.dye_printing);// 染料要求 活性印花
		yh_gyyq = getString(R.string.flat_screen_printing);// 工艺要求 平网印花
		yh_slddj = getString(R.string.color_fastness_level);// 色牢度等级 色牢度
		ifdwh = getString(R.string.no);// 是否得无荧 否
		// The action bar's up button closes this screen without sending anything.
		getTitleActionBar().setUpListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.product);
		initView();
		// The quantity adapter must be attached to sp_num before task 1 runs, because runTask adds
		// the loaded items straight into this adapter's list and notifyTaskCompleted then
		// refreshes it.
		spNumberAdapter = new SpinnerDataAdapter(this);
		sp_num.setAdapter(spNumberAdapter);
		// 数量需求
		startTask(1, R.string.loading);

		// Must exist before result 4 arrives, since notifyTaskCompleted fills it and attaches it
		// to the grid. The click listener below also reads it directly.
		listDataAdapter = new ListDataAdapter(abApplication);
		gv_aftertreatment.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a grid cell flips that item's select flag and redraws the grid, so a
				// second tap deselects it. Any number of items may be selected, and task 4 adds up
				// every selected one.
				if (listDataAdapter._listData.get(position).isSelect()) {
					listDataAdapter._listData.get(position).setSelect(false);
				} else {
					listDataAdapter._listData.get(position).setSelect(true);
				}
				listDataAdapter.notifyDataSetChanged();
			}
		});
		sp_num.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the key, not the label, of the chosen quantity item; this key goes out as
				// qdlSysnumber.
				qdlSysnumber = spNumberAdapter._listData.get(position).getKey();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spParitiesAdapter = new SpinnerDataAdapter(abApplication);
		sp_parities.setAdapter(spParitiesAdapter);
		sp_parities.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Within an exchange rate item the value is treated as the currency name and the
				// key as the rate. The key is also shown in ed_parities, so the text box always
				// shows the rate of the last selected currency.
				ExchangeRateName = spParitiesAdapter._listData.get(position)
						.getValue();
				ExchangeRateValue = spParitiesAdapter._listData.get(position)
						.getKey();
				ed_parities.setText(spParitiesAdapter._listData.get(position)
						.getKey());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The density unit list is built locally with two fixed entries. Their keys CM and INCH
		// are what densityUnit stores, while the labels come from string resources.
		densityUnitAdapter = new SpinnerDataAdapter(abApplication);// 密度单位
		CodeItem item1 = new CodeItem();
		item1.setKey("CM");
		item1.setValue(getString(R.string.cm));
		densityUnitAdapter._listData.add(item1);
		CodeItem item2 = new CodeItem();
		item2.setKey("INCH");
		item2.setValue(getString(R.string.root_inch));
		densityUnitAdapter._listData.add(item2);
		sp_density_unit.setAdapter(densityUnitAdapter);
		sp_density_unit.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int postion, long id) {
				densityUnit = densityUnitAdapter._listData.get(postion)
						.getKey();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The width unit list also uses the keys CM and INCH, but its second label uses a
		// different string resource from the density unit's second label.
		spFabricWidthAdapter = new SpinnerDataAdapter(abApplication);// 门幅单位
		CodeItem fabricWidthitem1 = new CodeItem();
		fabricWidthitem1.setKey("CM");
		fabricWidthitem1.setValue(getString(R.string.cm));
		spFabricWidthAdapter._listData.add(fabricWidthitem1);

		CodeItem fabricWidthitem2 = new CodeItem();
		fabricWidthitem2.setKey("INCH");
		fabricWidthitem2.setValue(getString(R.string.inch));
		spFabricWidthAdapter._listData.add(fabricWidthitem2);
		sp_fabric_width.setAdapter(spFabricWidthAdapter);
		sp_fabric_width
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int postion, long id) {
						fabricWidth = spFabricWidthAdapter._listData
								.get(postion).getKey();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// Checks the width each time the text changes, against 310 for CM and 122 for INCH. It
		// only shows a toast; the text is kept and the start button is not blocked. For example,
		// with CM selected, typing "320" fails 320 <= 310 and shows the 310 hint. Because of the
		// || order an empty field shows the hint without being parsed. Changing the unit spinner
		// later does not re-run this check.
		ed_fabric_width.addTextChangedListener(new TextWatcher() {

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
				// 310“CM”/122“INCH”
				if (fabricWidth.equals("CM")) {
					if (s.toString().trim().length() <= 0
							|| !(Integer.valueOf(s.toString()) <= 310)) {
						ToastUtils.showToast(abApplication,
								getString(R.string.please_310_number));
					}
				} else if (fabricWidth.equals("INCH")) {
					if (s.toString().trim().length() <= 0
							|| !(Integer.valueOf(s.toString()) <= 122)) {
						ToastUtils.showToast(abApplication,
								getString(R.string.please_122_number));
					}
				}
			}
		});
	}

	/**
	 * Handles task codes 1 to 4 and passes any other code to BaseActivity. It returns a result
	 * code that notifyTaskCompleted branches on. Any exception from a service call or from
	 * building the map turns the result into 2 and prints the trace, so no partial success is
	 * reported.
	 */
	@Override
	protected int runTask(int taskCode) {
		if (taskCode != 1 && taskCode != 2 && taskCode != 3 && taskCode != 4) {
			return super.runTask(taskCode);
		}
		// 结果码：1 数量需求完成，3 汇率完成，4 后整理完成，5 核价完成，2 出错
		int taskResult = 1;
		try {
			// Task 1 appends the quantity options to the spinner adapter's list and keeps the
			// default result 1.
			if (taskCode == 1) {// 数量需求
				spNumberAdapter._listData.addAll(fabricPricingService
						.GetOrderQuantity());
			} else if (taskCode == 2) { // 汇率下拉
				spParitiesAdapter._listData.addAll(fabricPricingService
						.GetExchangeRate());
				taskResult = 3;
			} else if (taskCode == 3) { // 后整理型
				// Task 3 appends to _listAfterCure, which starts empty here because this task runs
				// only once in the loading chain.
				_listAfterCure.addAll(fabricPricingService.GetAfterCure());
				taskResult = 4;
			} else { // 报价
				// Builds the pricing parameters from the current screen state. Counts go out as
				// decimal strings, and the multi-slot values come from the joining getters, so
				// they agree with the counts only when every visible slot is filled, which
				// isCheckData checks first.
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("qdlSysnumber", qdlSysnumber);// 起订量数量
				_map.put("flFnumber", weavingSpecies);// 织造种类
				_map.put("widthUnit", fabricWidth);// 门幅单位
				_map.put("Width", ed_fabric_width.getText().toString());// 门幅
				_map.put("jxCount", String.valueOf(spacingNumber));// 经丝只数
				_map.put("wxCount", String.valueOf(weftNumber));// 纬丝只数
				_map.put("densityUnit", densityUnit);// 经纬纱密度单位
				_map.put("jxmd", getjxmd());// 经向密度
				_map.put("wxmd", getwxmd());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接，例：经线共3根，各根的纱支密度为25、50、75，则jxmd:25+50+75
												// 纬线共2根，各根的纱支密度为50、75，则wxmd:50+75*
				_map.put("jxElementName", getJxElementName());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
		
				_map.put("jxYranName", getjxYranName());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("jxLongValue", getjxLongValue());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("jxGuxian", getjxGuxian());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("jxChenFenBi", getjxChenFenBi());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*

				_map.put("wxElementName", getwxElementName());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("wxYranName", getwxYranName());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("wxLongValue", getwxLongValue());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("wxGuxian", getwxGuxian());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("wxChenFenBi", getwxChenFenBi());// *，每个参数根据所勾选的经向或纬向数量顺序填写，中间以+号连接*
				_map.put("dyFnumber", dyeingMethod);// 染整工艺
				// Only DY0001 and DY0002 add extra fields. For DY0003 the map carries dyFnumber
				// and no requirement fields.
				if (dyeingMethod.equals("DY0001")) {// 染整类 染整工艺：染色工艺
					_map.put("rs_rsyq", rs_rsyq);// 染色要求
				} else if (dyeingMethod.equals("DY0002")) {// 印花类
															// 染整工艺：印花工艺
					_map.put("yh_rlyq", yh_rlyq);// 染料要求:(活性印花|转移印花)
					_map.put("yh_gyyq", yh_gyyq);// 工艺要求:(平网印花|圆网印花|数码印花)
					_map.put("yh_slddj", yh_slddj);// 色牢度等级:(色牢度|共同要求)
					_map.put("ifdwh", ifdwh);// 是否为无荧:(是|否)
					_map.put("yh_ss", yh_ss);// 首数
					// The flower repeat goes out only when the dye requirement equals the
					// localized transfer printing string, so a value left over from an earlier
					// transfer printing choice is not sent with other printing types.
					if (yh_rlyq.equals(getString(R.string.transfer_printing))) {
						_map.put("yh_hwxh", yh_hwxh);// 花位循环:当染料要求为转移印花时有,其他印花时不发送此参数
					}
				}
				// Walks the after-treatment list in grid order and for each selected item appends
				// its SYSNUMBER and NAME with "+" and adds its PRICE and HCLSL to running totals.
				// For example, selected items with SYSNUMBER A and B give "A+B" after the trailing
				// "+" is cut. With nothing selected both strings stay "" and both totals stay 0.
				String hclSysnumber = "";// 后整理型
				String hclName = "";// 后整理类型名称
				int hclfSum = 0;// 单价
				int hclslSum = 0;// 每平米克重
				for (int i = 0; i < listDataAdapter._listData.size(); i++) {
					if (listDataAdapter._listData.get(i).isSelect()) {
						hclSysnumber += listDataAdapter._listData.get(i)
								.getSYSNUMBER() + "+";
						hclName += listDataAdapter._listData.get(i).getNAME()
								+ "+";
						hclfSum += listDataAdapter._listData.get(i).getPRICE();
						hclslSum += listDataAdapter._listData.get(i).getHCLSL();
					}
				}
				// Both joined strings end in "+" once anything is appended, so the last character
				// is cut. The length test keeps substring from failing on an empty string.
				if (hclSysnumber.length() > 0) {
					hclSysnumber = hclSysnumber.substring(0,
							hclSysnumber.length() - 1);
				}
				if (hclName.length() > 0) {
					hclName = hclName.substring(0, hclName.length() - 1);
				}
				_map.put("hclSysnumber", hclSysnumber);
				_map.put("hclName", hclName);
				_map.put("hclfSum", String.valueOf(hclfSum));
				_map.put("hclslSum", String.valueOf(hclslSum));
				_map.put("ExchangeRateName", ExchangeRateName);// 货币名称
				_map.put("ExchangeRateValue", ExchangeRateValue);// 货币值
				// Stores the reply for notifyTaskCompleted, which reads its status and data when
				// result 5 arrives.
				extJsonForm = fabricPricingService.Pricing(_map);
				taskResult = 5;
			}
		} catch (Exception e) {
			taskResult = 2;
			e.printStackTrace();
		}
		return taskResult;
	}

	/**
	 * 判断用户填写的数据是否完全
	 * 
	 * @return
	 */
	private boolean isCheckData() {
		// Runs the checks in a fixed order and stops at the first failure with one toast, so the
		// user sees one message at a time. For density and component counts it splits the joined
		// getter output on "+". For example, with spacingNumber 3 and warp densities "25", "" and
		// "75", getjxmd gives "25+75", which splits into 2 parts, not 3, and the check fails. Only
		// when every earlier check passes are the dyeing checks reached. DY0003 has no requirement
		// checks.
		boolean result = false;
		if (qdlSysnumber.trim().length() <= 0) {
			ToastUtils.showToast(abApplication,
					getString(R.string.please_select_minimum_quantity));// 请选择起定量
			return result;
		} else if (weavingSpecies.trim().length() <= 0) {
			ToastUtils.showToast(abApplication,
					getString(R.string.please_select_manufacturing_types));// 请选择织造种类
			return result;
		} else if (fabricWidth.trim().length() <= 0) {
			ToastUtils.showToast(abApplication,
					getString(R.string.please_select_unit_width));// 请选择门幅单位
			return result;
		} else if (ed_fabric_width.getText().toString().trim().length() <= 0) {
			ToastUtils.showToast(abApplication,
					getString(R.string.please_enter_door_amplitude));// 请输入门幅
			return result;
		} else if (getjxmd().trim().length() <= 0
				|| !(getjxmd().split("\\+").length == spacingNumber)) {// 检查经向密度
			ToastUtils.showToast(abApplication,
					getString(R.string.please_fill_out_complete_end_spacing));// 请填写完整经向密度
			return result;
		} else if (getwxmd().trim().length() <= 0
				|| !(getwxmd().split("\\+").length == weftNumber)) {// 检查纬向密度
			ToastUtils.showToast(abApplication,
					getString(R.string.please_fill_out_complete_weft_density));// 请填写完整纬向密度
			return result;
		} else if (getJxElementName().trim().length() <= 0
				|| !(getJxElementName().split("\\+").length == spacingNumber)) {// 经向 组份
			ToastUtils.showToast(
					abApplication,
					getString(R.string.please_fill_out_complete_warp_component_name));// 请填写完整经向组份
			return result;
		} else if (getwxElementName().trim().length() <= 0
				|| !(getwxElementName().split("\\+").length == weftNumber)) {// 纬向 组份
			ToastUtils.showToast(
					abApplication,
					getString(R.string.please_fill_out_complete_filling_component_name));// 请填写完整纬向组份
			return result;
		} else if (dyeingMethod.equals("DY0001")) {
			if (rs_rsyq.trim().length() <= 0) {
				ToastUtils.showToast(abApplication,
						getString(R.string.please_select_dyeing_properties));// 请选择染色属性
				return result;
			}
		} else if (dyeingMethod.equals("DY0002")) {
			if (yh_rlyq.trim().length() <= 0) {
				ToastUtils.showToast(abApplication,
						getString(R.string.please_select_dyes));// 请选择染料要求
				return result;
			} else if (yh_gyyq.trim().length() <= 0) {
				ToastUtils.showToast(abApplication,
						getString(R.string.please_select_technological_requirement));// 请选择工艺要求
				return result;
			} else if (yh_slddj.trim().length() <= 0) {
				ToastUtils.showToast(abApplication,
						getString(R.string.please_select_color_fastness_rating));// 请选择色牢度等级
				return result;
			} else if (yh_rlyq.equals(getString(R.string.transfer_printing))) {
				if (yh_hwxh.trim().length() <= 0) {
					ToastUtils.showToast(abApplication,
							getString(R.string.please_enter_printing_flower_cycle));// 请输入花位循环
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	/**
	 * 纬丝成份比例
	 * 
	 * @return
	 */
	private String getwxChenFenBi() {
		// Joins the non-blank weft ratio slots 1 to weftNumber with "+", dropping blanks and the
		// trailing "+". The five weft getters below follow this same rule on their own fields.
		String rString = "";
		if (weftCHENGFEI1.trim().length() > 0) {
			rString += weftCHENGFEI1 + "+";
		}
		if (weftNumber >= 2 && weftCHENGFEI2.trim().length() > 0) {
			rString += weftCHENGFEI2 + "+";
		}
		if (weftNumber >= 3 && weftCHENGFEI3.trim().length() > 0) {
			rString += weftCHENGFEI3 + "+";
		}
		if (weftNumber >= 4 && weftCHENGFEI4.trim().length() > 0) {
			rString += weftCHENGFEI4 + "+";
		}
		if (weftNumber >= 5 && weftCHENGFEI5.trim().length() > 0) {
			rString += weftCHENGFEI5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 股线
	 * 
	 * @return
	 */
	private String getwxGuxian() {
		// Joins weft ply values with the same slot-and-count rule as getwxChenFenBi.
		String rString = "";
		if (weftGUXIAN1.trim().length() > 0) {
			rString += weftGUXIAN1 + "+";
		}
		if (weftNumber >= 2 && weftGUXIAN2.trim().length() > 0) {
			rString += weftGUXIAN2 + "+";
		}
		if (weftNumber >= 3 && weftGUXIAN3.trim().length() > 0) {
			rString += weftGUXIAN3 + "+";
		}
		if (weftNumber >= 4 && weftGUXIAN4.trim().length() > 0) {
			rString += weftGUXIAN4 + "+";
		}
		if (weftNumber >= 5 && weftGUXIAN5.trim().length() > 0) {
			rString += weftGUXIAN5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 粗厚
	 * 
	 * @return
	 */
	private String getwxLongValue() {
		// Joins weft thickness values with the same slot-and-count rule as getwxChenFenBi.
		String rString = "";
		if (weftLongValue1.trim().length() > 0) {
			rString += weftLongValue1 + "+";
		}
		if (weftNumber >= 2 && weftLongValue2.trim().length() > 0) {
			rString += weftLongValue2 + "+";
		}
		if (weftNumber >= 3 && weftLongValue3.trim().length() > 0) {
			rString += weftLongValue3 + "+";
		}
		if (weftNumber >= 4 && weftLongValue4.trim().length() > 0) {
			rString += weftLongValue4 + "+";
		}
		if (weftNumber >= 5 && weftLongValue5.trim().length() > 0) {
			rString += weftLongValue5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 纱支
	 * 
	 * @return
	 */
	private String getwxYranName() {
		// Joins weft yarn count names with the same slot-and-count rule as getwxChenFenBi.
		String rString = "";
		if (weftYranName1.trim().length() > 0) {
			rString += weftYranName1 + "+";
		}
		if (weftNumber >= 2 && weftYranName2.trim().length() > 0) {
			rString += weftYranName2 + "+";
		}
		if (weftNumber >= 3 && weftYranName3.trim().length() > 0) {
			rString += weftYranName3 + "+";
		}
		if (weftNumber >= 4 && weftYranName4.trim().length() > 0) {
			rString += weftYranName4 + "+";
		}
		if (weftNumber >= 5 && weftYranName5.trim().length() > 0) {
			rString += weftYranName5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 纬丝组份
	 * 
	 * @return
	 */
	private String getwxElementName() {
		// Joins weft component names with the same rule. isCheckData uses the number of parts in
		// this result to confirm that every visible weft slot has a picked component.
		String rString = "";
		if (weftElementName1.trim().length() > 0) {
			rString += weftElementName1 + "+";
		}
		if (weftNumber >= 2 && weftElementName2.trim().length() > 0) {
			rString += weftElementName2 + "+";
		}
		if (weftNumber >= 3 && weftElementName3.trim().length() > 0) {
			rString += weftElementName3 + "+";
		}
		if (weftNumber >= 4 && weftElementName4.trim().length() > 0) {
			rString += weftElementName4 + "+";
		}
		if (weftNumber >= 5 && weftElementName5.trim().length() > 0) {
			rString += weftElementName5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 经丝成份比例
	 * 
	 * @return
	 */
	private String getjxChenFenBi() {
		// Joins warp ratio values in the same way as the weft getters, but counts against
		// spacingNumber. For example, with spacingNumber 2, ratios "60" and "40" in slots 1 and 2
		// and a stale "30" in slot 3 give "60+40". Slot 1 is always tested, which matches the
		// lower limit of 1 on the count.
		String rString = "";
		if (warpCHENGFEI1.trim().length() > 0) {
			rString += warpCHENGFEI1 + "+";
		}
		if (spacingNumber >= 2 && warpCHENGFEI2.trim().length() > 0) {
			rString += warpCHENGFEI2 + "+";
		}
		if (spacingNumber >= 3 && warpCHENGFEI3.trim().length() > 0) {
			rString += warpCHENGFEI3 + "+";
		}
		if (spacingNumber >= 4 && warpCHENGFEI4.trim().length() > 0) {
			rString += warpCHENGFEI4 + "+";
		}
		if (spacingNumber >= 5 && warpCHENGFEI5.trim().length() > 0) {
			rString += warpCHENGFEI5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 股线
	 * 
	 * @return
	 */
	private String getjxGuxian() {
		// Joins warp ply values by slot order up to spacingNumber, skipping blanks and cutting the
		// trailing "+".
		String rString = "";
		if (warpGUXIAN1.trim().length() > 0) {
			rString += warpGUXIAN1 + "+";
		}
		if (spacingNumber >= 2 && warpGUXIAN2.trim().length() > 0) {
			rString += warpGUXIAN2 + "+";
		}
		if (spacingNumber >= 3 && warpGUXIAN3.trim().length() > 0) {
			rString += warpGUXIAN3 + "+";
		}
		if (spacingNumber >= 4 && warpGUXIAN4.trim().length() > 0) {
			rString += warpGUXIAN4 + "+";
		}
		if (spacingNumber >= 5 && warpGUXIAN5.trim().length() > 0) {
			rString += warpGUXIAN5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 粗厚
	 * 
	 * @return
	 */
	private String getjxLongValue() {
		// Joins warp thickness values by slot order up to spacingNumber, skipping blanks and
		// cutting the trailing "+".
		String rString = "";
		if (warpLongValue1.trim().length() > 0) {
			rString += warpLongValue1 + "+";
		}
		if (spacingNumber >= 2 && warpLongValue2.trim().length() > 0) {
			rString += warpLongValue2 + "+";
		}
		if (spacingNumber >= 3 && warpLongValue3.trim().length() > 0) {
			rString += warpLongValue3 + "+";
		}
		if (spacingNumber >= 4 && warpLongValue4.trim().length() > 0) {
			rString += warpLongValue4 + "+";
		}
		if (spacingNumber >= 5 && warpLongValue5.trim().length() > 0) {
			rString += warpLongValue5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 纱支
	 * 
	 * @return
	 */
	private String getjxYranName() {
		// Joins warp yarn count names by slot order up to spacingNumber, skipping blanks and
		// cutting the trailing "+".
		String rString = "";
		if (warpYranName1.trim().length() > 0) {
			rString += warpYranName1 + "+";
		}
		if (spacingNumber >= 2 && warpYranName2.trim().length() > 0) {
			rString += warpYranName2 + "+";
		}
		if (spacingNumber >= 3 && warpYranName3.trim().length() > 0) {
			rString += warpYranName3 + "+";
		}
		if (spacingNumber >= 4 && warpYranName4.trim().length() > 0) {
			rString += warpYranName4 + "+";
		}
		if (spacingNumber >= 5 && warpYranName5.trim().length() > 0) {
			rString += warpYranName5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 经丝组份
	 * 
	 * @return
	 */
	private String getJxElementName() {
		// Joins warp component names by slot order up to spacingNumber. isCheckData compares its
		// part count with spacingNumber to confirm that every visible warp slot has a picked
		// component.
		String rString = "";
		if (warpElementName1.trim().length() > 0) {
			rString += warpElementName1 + "+";
		}
		if (spacingNumber >= 2 && warpElementName2.trim().length() > 0) {
			rString += warpElementName2 + "+";
		}
		if (spacingNumber >= 3 && warpElementName3.trim().length() > 0) {
			rString += warpElementName3 + "+";
		}
		if (spacingNumber >= 4 && warpElementName4.trim().length() > 0) {
			rString += warpElementName4 + "+";
		}
		if (spacingNumber >= 5 && warpElementName5.trim().length() > 0) {
			rString += warpElementName5 + "+";
		}
		if (rString.trim().length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 获取经丝密度
	 * 
	 * @return
	 */
	private String getjxmd() {
		// Joins the first spacingNumber warp density fields in slot order with "+". Empty fields are
		// skipped and the trailing "+" is dropped, so "25", "" and "75" become "25+75". Fields hidden
		// by initSpacing keep their text but are left out. Unlike getwxmd, the emptiness test here
		// does not trim, so a field holding only spaces counts as a part.
		String rString = "";
		if (ed_spacing1.getText().toString().length() > 0) {
			rString += ed_spacing1.getText().toString() + "+";
		}
		if (spacingNumber >= 2 && ed_spacing2.getText().toString().length() > 0) {
			rString += ed_spacing2.getText().toString() + "+";
		}
		if (spacingNumber >= 3 && ed_spacing3.getText().toString().length() > 0) {
			rString += ed_spacing3.getText().toString() + "+";
		}
		if (spacingNumber >= 4 && ed_spacing4.getText().toString().length() > 0) {
			rString += ed_spacing4.getText().toString() + "+";
		}
		if (spacingNumber >= 5 && ed_spacing5.getText().toString().length() > 0) {
			rString += ed_spacing5.getText().toString() + "+";
		}
		if (rString.length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * 获取纬丝密度
	 * 
	 * @return
	 */
	private String getwxmd() {
		// Joins the first weftNumber weft density fields with "+", skipping fields that are blank
		// after trimming but sending the untrimmed text of non-blank ones. For example, with
		// weftNumber 2 and fields "50" and "75" the result is "50+75". Hidden fields beyond
		// weftNumber are left out even if they still hold text.
		String rString = "";
		if (ed_weft_density1.getText().toString().trim().length() > 0) {
			rString += ed_weft_density1.getText().toString() + "+";
		}
		if (weftNumber >= 2 && ed_weft_density2.getText().toString().trim().length() > 0) {
			rString += ed_weft_density2.getText().toString() + "+";
		}
		if (weftNumber >= 3 && ed_weft_density3.getText().toString().trim().length() > 0) {
			rString += ed_weft_density3.getText().toString() + "+";
		}
		if (weftNumber >= 4 && ed_weft_density4.getText().toString().trim().length() > 0) {
			rString += ed_weft_density4.getText().toString() + "+";
		}
		if (weftNumber >= 5 && ed_weft_density5.getText().toString().trim().length() > 0) {
			rString += ed_weft_density5.getText().toString() + "+";
		}
		if (rString.length() > 0) {
			rString = rString.substring(0, rString.length() - 1);
		}
		return rString;
	}

	/**
	 * Drives the loading chain: result 1 starts task 2, result 3 starts task 3, and result 4 fills
	 * the after-treatment grid. Result 5 handles the pricing reply. The error result 2 matches no
	 * branch here, so a failure stops the chain at that step.
	 */
	@Override
	protected void notifyTaskCompleted(int taskCode) {
		super.notifyTaskCompleted(taskCode);
		if (taskCode == 1) {// 数量需求
			if (spNumberAdapter._listData.size() > 0) {
				// Uses the first loaded quantity as the initial value so that qdlSysnumber is not
				// empty before the user touches the spinner. With an empty list it stays "" and
				// isCheckData will refuse the request.
				qdlSysnumber = spNumberAdapter._listData.get(0).getKey();
			}
			spNumberAdapter.notifyDataSetChanged();
			startTask(2, R.string.loading);

		} else if (taskCode == 3) { // 汇率下拉
			// Like the quantity step, this preselects the first currency so that the name, the
			// rate and the text box hold values without a user selection. Task 3 is then started
			// whether or not any rates arrived.
			spParitiesAdapter.notifyDataSetChanged();
			if (spParitiesAdapter._listData.size() > 0) {
				ExchangeRateName = spParitiesAdapter._listData.get(0)
						.getValue();
				ExchangeRateValue = spParitiesAdapter._listData.get(0).getKey();
				ed_parities.setText(spParitiesAdapter._listData.get(0).getKey());
			}
			startTask(3, R.string.loading);

		} else if (taskCode == 4) { // 后整理型
			// Clears the adapter's list before copying so it holds exactly the loaded items, then
			// attaches the adapter to the grid for the first time.
			listDataAdapter._listData.clear();
			listDataAdapter._listData.addAll(_listAfterCure);
			gv_aftertreatment.setAdapter(listDataAdapter);
			listDataAdapter.notifyDataSetChanged();
		} else if (taskCode == 5) { // 核价查询
			// Status 1 counts as success: the reply data is passed on as a string extra named
			// jsonString. Any other status shows the reply's message in a toast and keeps the user
			// on this screen.
			if (extJsonForm.getStatus() == 1) {
				Intent intent = new Intent(NuclearPriceActivity.this,
						NuclearPriceDetailActivity.class);
				intent.putExtra("jsonString", String.valueOf(extJsonForm.getData()));
				startActivity(intent);
			} else {
				ToastUtils.showToast(abApplication, extJsonForm.getMsg());
			}
		}
	}

	/**
	 * Handles every button wired in initView. Weave and dyeing buttons only set codes. The
	 * counters clamp to 1 to 5, then update the slot views and the count text. Slot selectors open
	 * SelectNuclearPriceActivity with request codes 1 to 5 for warp and 6 to 10 for weft. The
	 * dyeing selector opens DyeingMethodActivity with request code 11 or 12. The start button runs
	 * task 4 only after isCheckData passes.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radioButton1:// 平纹
			weavingSpecies = "FL0001";
			break;
		case R.id.radioButton2:// 斜纹
			weavingSpecies = "FL0002";
			break;
		case R.id.radioButton3:// 缎纹
			weavingSpecies = "FL0003";
			break;
		case R.id.tv_number_subtract:// 起定列数[经线数量]减少数量
			// At 1 the count stays put, but initSpacing and the text still run, which leaves the
			// views unchanged.
			if (spacingNumber > 1) {
				spacingNumber--;
			}
			initSpacing(spacingNumber);
			tv_number.setText(String.valueOf(spacingNumber));
			break;
		case R.id.tv_number_add:// 起定列数[经线数量]增加数量
			if (spacingNumber < 5) {
				spacingNumber++;
			}
			initSpacing(spacingNumber);
			tv_number.setText(String.valueOf(spacingNumber));
			break;
		case R.id.tv_weft_count_subtract:// 起定列数[纬线数量]减少数量
			if (weftNumber > 1) {
				weftNumber--;
			}
			initWeftView(weftNumber);
			tv_weft_count.setText(String.valueOf(weftNumber));
			break;
		case R.id.tv_weft_count_add:// 起定列数[纬线数量]增加数量
			if (weftNumber < 5) {
				weftNumber++;
			}
			initWeftView(weftNumber);
			tv_weft_count.setText(String.valueOf(weftNumber));
			break;
		case R.id.tv_select_warp1:// 经丝成份选择1 进入原料选择第一个
			Intent intent1 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent1, 1);
			break;
		case R.id.tv_select_warp2:// 经丝成份选择2 进入原料选择第二个
			Intent intent2 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent2, 2);
			break;
		case R.id.tv_select_warp3:// 经丝成份选择3 进入原料选择第三个
			Intent intent3 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent3, 3);
			break;
		case R.id.tv_select_warp4:// 经丝成份选择4 进入原料选择第四个
			Intent intent4 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent4, 4);
			break;
		case R.id.tv_select_warp5:// 经丝成份选择5 进入原料选择第五个
			Intent intent5 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent5, 5);
			break;
		case R.id.tv_select_weft1:// 纬丝成份选择1 进入原料选择第一个
			Intent intent6 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent6, 6);
			break;
		case R.id.tv_select_weft2:// 纬丝成份选择2 进入原料选择第二个
			Intent intent7 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent7, 7);
			break;
		case R.id.tv_select_weft3:// 纬丝成份选择3 进入原料选择第三个
			Intent intent8 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent8, 8);
			break;
		case R.id.tv_select_weft4:// 纬丝成份选择4 进入原料选择第四个
			Intent intent9 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent9, 9);
			break;
		case R.id.tv_select_weft5:// 纬丝成份选择5 进入原料选择第五个
			Intent intent10 = new Intent(NuclearPriceActivity.this,
					SelectNuclearPriceActivity.class);
			startActivityForResult(intent10, 10);
			break;
		case R.id.rb_dyeing_method1:// 选择[染整类]染整工艺
			dyeingMethod = "DY0001";
			// The dyeing selector is shown for DY0001 and DY0002 and hidden for DY0003, which
			// takes no extra requirements.
			tv_select_dyeing.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_dyeing_method2:// 选择[印花类]染整工艺
			dyeingMethod = "DY0002";
			tv_select_dyeing.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_dyeing_method3:
			dyeingMethod = "DY0003";
			tv_select_dyeing.setVisibility(View.GONE);
			break;
		case R.id.tv_select_dyeing:
			Intent intent11 = new Intent(NuclearPriceActivity.this,
					DyeingMethodActivity.class);
			// The current dyeing code is passed along so the opened screen knows which requirement
			// set to offer. For DY0003 no screen is opened even if this view is clicked.
			intent11.putExtra("dyeingMethod", dyeingMethod);
			if (dyeingMethod.equals("DY0001")) {
				startActivityForResult(intent11, 11);
			} else if (dyeingMethod.equals("DY0002")) {
				startActivityForResult(intent11, 12);
			}
			break;
		case R.id.btn_start_nuclear_price:
			// Validation runs here, before the task, so that an incomplete form never reaches
			// runTask's map building.
			if (isCheckData()) {
				startTask(4, R.string.loading);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only RESULT_OK replies are handled, so a cancelled pick leaves the earlier values of that
	 * slot in place. Request codes 1 to 10 each fill the five yarn fields of one slot and show its
	 * component name and thickness. Codes 11 and 12 store the dyeing or printing requirements.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {// 返回成功
			switch (requestCode) {
			case 1:
				warpElementName1 = data.getStringExtra("ElementName");
				warpLongValue1 = data.getStringExtra("LongValue");
				warpGUXIAN1 = data.getStringExtra("GUXIAN");
				warpCHENGFEI1 = data.getStringExtra("CHENGFEI");
				warpYranName1 = data.getStringExtra("YranName");
				// Only the component name and thickness are shown on screen; ply, ratio and yarn
				// count are kept only in the fields that runTask sends.
				ed_warp_composition1.setText(warpElementName1);
				ed_warp_thickness1.setText(warpLongValue1);
				break;
			case 2:
				warpElementName2 = data.getStringExtra("ElementName");
				warpLongValue2 = data.getStringExtra("LongValue");
				warpGUXIAN2 = data.getStringExtra("GUXIAN");
				warpCHENGFEI2 = data.getStringExtra("CHENGFEI");
				warpYranName2 = data.getStringExtra("YranName");
				ed_warp_composition2.setText(warpElementName2);
				ed_warp_thickness2.setText(warpLongValue2);
				break;
			case 3:
				warpElementName3 = data.getStringExtra("ElementName");
				warpLongValue3 = data.getStringExtra("LongValue");
				warpGUXIAN3 = data.getStringExtra("GUXIAN");
				warpYranName3 = data.getStringExtra("YranName");
				warpCHENGFEI3 = data.getStringExtra("CHENGFEI");
				ed_warp_composition3.setText(warpElementName3);
				ed_warp_thickness3.setText(warpLongValue3);
				break;
			case 4:
				warpElementName4 = data.getStringExtra("ElementName");
				warpLongValue4 = data.getStringExtra("LongValue");
				warpGUXIAN4 = data.getStringExtra("GUXIAN");
				warpCHENGFEI4 = data.getStringExtra("CHENGFEI");
				warpYranName4 = data.getStringExtra("YranName");
				ed_warp_composition4.setText(warpElementName4);
				ed_warp_thickness4.setText(warpLongValue4);
				break;
			case 5:
				warpElementName5 = data.getStringExtra("ElementName");
				warpLongValue5 = data.getStringExtra("LongValue");
				warpGUXIAN5 = data.getStringExtra("GUXIAN");
				warpCHENGFEI5 = data.getStringExtra("CHENGFEI");
				warpYranName5 = data.getStringExtra("YranName");
				ed_warp_composition5.setText(warpElementName5);
				ed_warp_thickness5.setText(warpLongValue5);
				break;
			case 6:
				// Request code 6 maps to weft slot 1, and each following code moves one weft slot
				// up, up to code 10 for slot 5.
				weftElementName1 = data.getStringExtra("ElementName");
				weftLongValue1 = data.getStringExtra("LongValue");
				weftGUXIAN1 = data.getStringExtra("GUXIAN");
				weftCHENGFEI1 = data.getStringExtra("CHENGFEI");
				weftYranName1 = data.getStringExtra("YranName");
				ed_weft_composition1.setText(weftElementName1);
				ed_weft_thickness1.setText(weftLongValue1);
				break;
			case 7:
				weftElementName2 = data.getStringExtra("ElementName");
				weftLongValue2 = data.getStringExtra("LongValue");
				weftGUXIAN2 = data.getStringExtra("GUXIAN");
				weftCHENGFEI2 = data.getStringExtra("CHENGFEI");
				weftYranName2 = data.getStringExtra("YranName");
				ed_weft_composition2.setText(weftElementName2);
				ed_weft_thickness2.setText(weftLongValue2);
				break;
			case 8:
				weftElementName3 = data.getStringExtra("ElementName");
				weftLongValue3 = data.getStringExtra("LongValue");
				weftGUXIAN3 = data.getStringExtra("GUXIAN");
				weftCHENGFEI3 = data.getStringExtra("CHENGFEI");
				weftYranName3 = data.getStringExtra("YranName");
				ed_weft_composition3.setText(weftElementName3);
				ed_weft_thickness3.setText(weftLongValue3);
				break;
			case 9:
				weftElementName4 = data.getStringExtra("ElementName");
				weftLongValue4 = data.getStringExtra("LongValue");
				weftGUXIAN4 = data.getStringExtra("GUXIAN");
				weftYranName4 = data.getStringExtra("YranName");
				weftCHENGFEI4 = data.getStringExtra("CHENGFEI");
				ed_weft_composition4.setText(weftElementName4);
				ed_weft_thickness4.setText(weftLongValue4);
				break;
			case 10:
				weftElementName5 = data.getStringExtra("ElementName");
				weftLongValue5 = data.getStringExtra("LongValue");
				weftGUXIAN5 = data.getStringExtra("GUXIAN");
				weftCHENGFEI5 = data.getStringExtra("CHENGFEI");
				weftYranName5 = data.getStringExtra("YranName");
				ed_weft_composition5.setText(weftElementName5);
				ed_weft_thickness5.setText(weftLongValue5);
				break;
			case 11:
			case 12:// 返回选择的 工艺要求 与 工艺要求值
					// 当dyeingMethod.equals("DY0001"))时，表示染整类，后面的简单参数为"染色要求"的参数集合
					// 当dyeingMethod.equals("DY0002"))时，表示印花类，后面的简单参数为"印花要求"的参数集合
				if (dyeingMethod.equals("DY0001")) {
					rs_rsyq = data.getStringExtra("dyeingProperties");// 染色属性
				} else {
					yh_rlyq = data.getStringExtra("yh_rlyq");// 染料要求
					yh_gyyq = data.getStringExtra("yh_gyyq");// 工艺要求
					yh_slddj = data.getStringExtra("yh_slddj");// 色牢度等级
					ifdwh = data.getStringExtra("ifdwh");// 是否为无荧
					yh_ss = data.getStringExtra("yh_ss");// 首数
					// The flower repeat is read only for transfer printing. For other printing
					// types yh_hwxh keeps its earlier value, which runTask then leaves out of the
					// request.
					if (yh_rlyq.equals(getString(R.string.transfer_printing))) {
						yh_hwxh = data.getStringExtra("yh_hwxh");// 花位循环
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 根据所选择的经线数量动态显示经线布局框架
	 * 
	 * @param spacingNumber
	 */
	private void initSpacing(int spacingNumber) {
		// Shows the density field and the yarn row for each slot up to the given count and hides
		// the rest. Hidden EditTexts keep their text, but the getters skip those slots, so it is
		// not sent. Counts outside 1 to 5 match no branch and leave every view as it was. onClick
		// never passes such a count.
		if (spacingNumber == 1) {
			ed_spacing1.setVisibility(View.VISIBLE);
			tv_spacing2.setVisibility(View.GONE);
			ed_spacing2.setVisibility(View.GONE);
			tv_spacing3.setVisibility(View.GONE);
			ed_spacing3.setVisibility(View.GONE);
			tv_spacing4.setVisibility(View.GONE);
			ed_spacing4.setVisibility(View.GONE);
			tv_spacing5.setVisibility(View.GONE);
			ed_spacing5.setVisibility(View.GONE);

			line_warp1.setVisibility(View.VISIBLE);
			line_warp2.setVisibility(View.GONE);
			line_warp3.setVisibility(View.GONE);
			line_warp4.setVisibility(View.GONE);
			line_warp5.setVisibility(View.GONE);
		} else if (spacingNumber == 2) {
			ed_spacing1.setVisibility(View.VISIBLE);
			tv_spacing2.setVisibility(View.VISIBLE);
			ed_spacing2.setVisibility(View.VISIBLE);
			tv_spacing3.setVisibility(View.GONE);
			ed_spacing3.setVisibility(View.GONE);
			tv_spacing4.setVisibility(View.GONE);
			ed_spacing4.setVisibility(View.GONE);
			tv_spacing5.setVisibility(View.GONE);
			ed_spacing5.setVisibility(View.GONE);

			line_warp1.setVisibility(View.VISIBLE);
			line_warp2.setVisibility(View.VISIBLE);
			line_warp3.setVisibility(View.GONE);
			line_warp4.setVisibility(View.GONE);
			line_warp5.setVisibility(View.GONE);
		} else if (spacingNumber == 3) {
			ed_spacing1.setVisibility(View.VISIBLE);
			tv_spacing2.setVisibility(View.VISIBLE);
			ed_spacing2.setVisibility(View.VISIBLE);
			tv_spacing3.setVisibility(View.VISIBLE);
			ed_spacing3.setVisibility(View.VISIBLE);
			tv_spacing4.setVisibility(View.GONE);
			ed_spacing4.setVisibility(View.GONE);
			tv_spacing5.setVisibility(View.GONE);
			ed_spacing5.setVisibility(View.GONE);

			line_warp1.setVisibility(View.VISIBLE);
			line_warp2.setVisibility(View.VISIBLE);
			line_warp3.setVisibility(View.VISIBLE);
			line_warp4.setVisibility(View.GONE);
			line_warp5.setVisibility(View.GONE);
		} else if (spacingNumber == 4) {
			ed_spacing1.setVisibility(View.VISIBLE);
			tv_spacing2.setVisibility(View.VISIBLE);
			ed_spacing2.setVisibility(View.VISIBLE);
			tv_spacing3.setVisibility(View.VISIBLE);
			ed_spacing3.setVisibility(View.VISIBLE);
			tv_spacing4.setVisibility(View.VISIBLE);
			ed_spacing4.setVisibility(View.VISIBLE);
			tv_spacing5.setVisibility(View.GONE);
			ed_spacing5.setVisibility(View.GONE);

			line_warp1.setVisibility(View.VISIBLE);
			line_warp2.setVisibility(View.VISIBLE);
			line_warp3.setVisibility(View.VISIBLE);
			line_warp4.setVisibility(View.VISIBLE);
			line_warp5.setVisibility(View.GONE);
		} else if (spacingNumber == 5) {
			ed_spacing1.setVisibility(View.VISIBLE);
			tv_spacing2.setVisibility(View.VISIBLE);
			ed_spacing2.setVisibility(View.VISIBLE);
			tv_spacing3.setVisibility(View.VISIBLE);
			ed_spacing3.setVisibility(View.VISIBLE);
			tv_spacing4.setVisibility(View.VISIBLE);
			ed_spacing4.setVisibility(View.VISIBLE);
			tv_spacing5.setVisibility(View.VISIBLE);
			ed_spacing5.setVisibility(View.VISIBLE);

			line_warp1.setVisibility(View.VISIBLE);
			line_warp2.setVisibility(View.VISIBLE);
			line_warp3.setVisibility(View.VISIBLE);
			line_warp4.setVisibility(View.VISIBLE);
			line_warp5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据所选择的纬线数量动态显示纬线布局框架
	 * 
	 * @param weftNumber
	 */
	private void initWeftView(int weftNumber) {
		// Works like initSpacing for the weft side, but each weft label sits before the next
		// density field. For count 2 it shows ed_weft_density1, tv_weft_density1 and
		// ed_weft_density2, and hides the rest.
		if (weftNumber == 1) {
			ed_weft_density1.setVisibility(View.VISIBLE);
			tv_weft_density1.setVisibility(View.GONE);
			ed_weft_density2.setVisibility(View.GONE);
			tv_weft_density2.setVisibility(View.GONE);
			ed_weft_density3.setVisibility(View.GONE);
			tv_weft_density3.setVisibility(View.GONE);
			ed_weft_density4.setVisibility(View.GONE);
			tv_weft_density4.setVisibility(View.GONE);
			ed_weft_density5.setVisibility(View.GONE);

			line_weft1.setVisibility(View.VISIBLE);
			line_weft2.setVisibility(View.GONE);
			line_weft3.setVisibility(View.GONE);
			line_weft4.setVisibility(View.GONE);
			line_weft5.setVisibility(View.GONE);
		} else if (weftNumber == 2) {
			ed_weft_density1.setVisibility(View.VISIBLE);
			tv_weft_density1.setVisibility(View.VISIBLE);
			ed_weft_density2.setVisibility(View.VISIBLE);
			tv_weft_density2.setVisibility(View.GONE);
			ed_weft_density3.setVisibility(View.GONE);
			tv_weft_density3.setVisibility(View.GONE);
			ed_weft_density4.setVisibility(View.GONE);
			tv_weft_density4.setVisibility(View.GONE);
			ed_weft_density5.setVisibility(View.GONE);

			line_weft1.setVisibility(View.VISIBLE);
			line_weft2.setVisibility(View.VISIBLE);
			line_weft3.setVisibility(View.GONE);
			line_weft4.setVisibility(View.GONE);
			line_weft5.setVisibility(View.GONE);
		} else if (weftNumber == 3) {
			ed_weft_density1.setVisibility(View.VISIBLE);
			tv_weft_density1.setVisibility(View.VISIBLE);
			ed_weft_density2.setVisibility(View.VISIBLE);
			tv_weft_density2.setVisibility(View.VISIBLE);
			ed_weft_density3.setVisibility(View.VISIBLE);
			tv_weft_density3.setVisibility(View.GONE);
			ed_weft_density4.setVisibility(View.GONE);
			tv_weft_density4.setVisibility(View.GONE);
			ed_weft_density5.setVisibility(View.GONE);

			line_weft1.setVisibility(View.VISIBLE);
			line_weft2.setVisibility(View.VISIBLE);
			line_weft3.setVisibility(View.VISIBLE);
			line_weft4.setVisibility(View.GONE);
			line_weft5.setVisibility(View.GONE);
		} else if (weftNumber == 4) {
			ed_weft_density1.setVisibility(View.VISIBLE);
			tv_weft_density1.setVisibility(View.VISIBLE);
			ed_weft_density2.setVisibility(View.VISIBLE);
			tv_weft_density2.setVisibility(View.VISIBLE);
			ed_weft_density3.setVisibility(View.VISIBLE);
			tv_weft_density3.setVisibility(View.VISIBLE);
			ed_weft_density4.setVisibility(View.VISIBLE);
			tv_weft_density4.setVisibility(View.GONE);
			ed_weft_density5.setVisibility(View.GONE);

			line_weft1.setVisibility(View.VISIBLE);
			line_weft2.setVisibility(View.VISIBLE);
			line_weft3.setVisibility(View.VISIBLE);
			line_weft4.setVisibility(View.VISIBLE);
			line_weft5.setVisibility(View.GONE);
		} else if (weftNumber == 5) {
			ed_weft_density1.setVisibility(View.VISIBLE);
			tv_weft_density1.setVisibility(View.VISIBLE);
			ed_weft_density2.setVisibility(View.VISIBLE);
			tv_weft_density2.setVisibility(View.VISIBLE);
			ed_weft_density3.setVisibility(View.VISIBLE);
			tv_weft_density3.setVisibility(View.VISIBLE);
			ed_weft_density4.setVisibility(View.VISIBLE);
			tv_weft_density4.setVisibility(View.VISIBLE);
			ed_weft_density5.setVisibility(View.VISIBLE);

			line_weft1.setVisibility(View.VISIBLE);
			line_weft2.setVisibility(View.VISIBLE);
			line_weft3.setVisibility(View.VISIBLE);
			line_weft4.setVisibility(View.VISIBLE);
			line_weft5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Looks up every widget used by this screen and registers the activity as click listener
		// for the weave, counter, slot, dyeing and start buttons. It must run after setContentView
		// and before onCreate attaches adapters, since those calls use these fields.
		sp_num = (Spinner) findViewById(R.id.sp_num);
		radioButton1 = (Button) findViewById(R.id.radioButton1);
		radioButton2 = (Button) findViewById(R.id.radioButton2);
		radioButton3 = (Button) findViewById(R.id.radioButton3);
		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		ed_fabric_width = (EditText) findViewById(R.id.ed_fabric_width);
		sp_fabric_width = (Spinner) findViewById(R.id.sp_fabric_width);
		tv_number_subtract = (ImageView) findViewById(R.id.tv_number_subtract);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_number_add = (ImageView) findViewById(R.id.tv_number_add);
		tv_weft_count_subtract = (ImageView) findViewById(R.id.tv_weft_count_subtract);
		tv_weft_count = (TextView) findViewById(R.id.tv_weft_count);
		tv_weft_count_add = (ImageView) findViewById(R.id.tv_weft_count_add);
		sp_density_unit = (Spinner) findViewById(R.id.sp_density_unit);
		tv_select_dyeing = (TextView) findViewById(R.id.tv_select_dyeing);
		tv_number_subtract.setOnClickListener(this);
		tv_number_add.setOnClickListener(this);
		tv_weft_count_subtract.setOnClickListener(this);
		tv_weft_count_add.setOnClickListener(this);
		tv_select_dyeing.setOnClickListener(this);
		// 经结构输入
		ed_spacing1 = (EditText) findViewById(R.id.ed_spacing1);
		tv_spacing2 = (TextView) findViewById(R.id.tv_spacing2);
		ed_spacing2 = (EditText) findViewById(R.id.ed_spacing2);
		tv_spacing3 = (TextView) findViewById(R.id.tv_spacing3);
		ed_spacing3 = (EditText) findViewById(R.id.ed_spacing3);
		tv_spacing4 = (TextView) findViewById(R.id.tv_spacing4);
		ed_spacing4 = (EditText) findViewById(R.id.ed_spacing4);
		tv_spacing5 = (TextView) findViewById(R.id.tv_spacing5);
		ed_spacing5 = (EditText) findViewById(R.id.ed_spacing5);
		// 纬结构输入
		ed_weft_density1 = (EditText) findViewById(R.id.ed_weft_density1);
		tv_weft_density1 = (TextView) findViewById(R.id.tv_weft_density1);
		ed_weft_density2 = (EditText) findViewById(R.id.ed_weft_density2);
		tv_weft_density2 = (TextView) findViewById(R.id.tv_weft_density2);
		ed_weft_density3 = (EditText) findViewById(R.id.ed_weft_density3);
		tv_weft_density3 = (TextView) findViewById(R.id.tv_weft_density3);
		ed_weft_density4 = (EditText) findViewById(R.id.ed_weft_density4);
		tv_weft_density4 = (TextView) findViewById(R.id.tv_weft_density4);
		ed_weft_density5 = (EditText) findViewById(R.id.ed_weft_density5);
		// 经结构
		line_warp1 = (LinearLayout) findViewById(R.id.line_warp1);
		line_warp2 = (LinearLayout) findViewById(R.id.line_warp2);
		line_warp3 = (LinearLayout) findViewById(R.id.line_warp3);
		line_warp4 = (LinearLayout) findViewById(R.id.line_warp4);
		line_warp5 = (LinearLayout) findViewById(R.id.line_warp5);
		ed_warp_composition1 = (TextView) findViewById(R.id.ed_warp_composition1);
		ed_warp_composition2 = (TextView) findViewById(R.id.ed_warp_composition2);
		ed_warp_composition3 = (TextView) findViewById(R.id.ed_warp_composition3);
		ed_warp_composition4 = (TextView) findViewById(R.id.ed_warp_composition4);
		ed_warp_composition5 = (TextView) findViewById(R.id.ed_warp_composition5);
		ed_warp_thickness1 = (TextView) findViewById(R.id.ed_warp_thickness1);
		ed_warp_thickness2 = (TextView) findViewById(R.id.ed_warp_thickness2);
		ed_warp_thickness3 = (TextView) findViewById(R.id.ed_warp_thickness3);
		ed_warp_thickness4 = (TextView) findViewById(R.id.ed_warp_thickness4);
		ed_warp_thickness5 = (TextView) findViewById(R.id.ed_warp_thickness5);
		tv_select_warp1 = (TextView) findViewById(R.id.tv_select_warp1);
		tv_select_warp2 = (TextView) findViewById(R.id.tv_select_warp2);
		tv_select_warp3 = (TextView) findViewById(R.id.tv_select_warp3);
		tv_select_warp4 = (TextView) findViewById(R.id.tv_select_warp4);
		tv_select_warp5 = (TextView) findViewById(R.id.tv_select_warp5);
		tv_select_warp1.setOnClickListener(this);
		tv_select_warp2.setOnClickListener(this);
		tv_select_warp3.setOnClickListener(this);
		tv_select_warp4.setOnClickListener(this);
		tv_select_warp5.setOnClickListener(this);
		// 纬结构
		line_weft1 = (LinearLayout) findViewById(R.id.line_weft1);
		line_weft2 = (LinearLayout) findViewById(R.id.line_weft2);
		line_weft3 = (LinearLayout) findViewById(R.id.line_weft3);
		line_weft4 = (LinearLayout) findViewById(R.id.line_weft4);
		line_weft5 = (LinearLayout) findViewById(R.id.line_weft5);
		ed_weft_composition1 = (TextView) findViewById(R.id.ed_weft_composition1);
		ed_weft_composition2 = (TextView) findViewById(R.id.ed_weft_composition2);
		ed_weft_composition3 = (TextView) findViewById(R.id.ed_weft_composition3);
		ed_weft_composition4 = (TextView) findViewById(R.id.ed_weft_composition4);
		ed_weft_composition5 = (TextView) findViewById(R.id.ed_weft_composition5);
		ed_weft_thickness1 = (TextView) findViewById(R.id.ed_weft_thickness1);
		ed_weft_thickness2 = (TextView) findViewById(R.id.ed_weft_thickness2);
		ed_weft_thickness3 = (TextView) findViewById(R.id.ed_weft_thickness3);
		ed_weft_thickness4 = (TextView) findViewById(R.id.ed_weft_thickness4);
		ed_weft_thickness5 = (TextView) findViewById(R.id.ed_weft_thickness5);
		tv_select_weft1 = (TextView) findViewById(R.id.tv_select_weft1);
		tv_select_weft2 = (TextView) findViewById(R.id.tv_select_weft2);
		tv_select_weft3 = (TextView) findViewById(R.id.tv_select_weft3);
		tv_select_weft4 = (TextView) findViewById(R.id.tv_select_weft4);
		tv_select_weft5 = (TextView) findViewById(R.id.tv_select_weft5);
		tv_select_weft1.setOnClickListener(this);
		tv_select_weft2.setOnClickListener(this);
		tv_select_weft3.setOnClickListener(this);
		tv_select_weft4.setOnClickListener(this);
		tv_select_weft5.setOnClickListener(this);
		rb_dyeing_method1 = (Button) findViewById(R.id.rb_dyeing_method1);
		rb_dyeing_method2 = (Button) findViewById(R.id.rb_dyeing_method2);
		rb_dyeing_method3 = (Button) findViewById(R.id.rb_dyeing_method3);
		rb_dyeing_method1.setOnClickListener(this);
		rb_dyeing_method2.setOnClickListener(this);
		rb_dyeing_method3.setOnClickListener(this);
		sp_parities = (Spinner) findViewById(R.id.sp_parities);
		ed_parities = (EditText) findViewById(R.id.ed_parities);
		btn_start_nuclear_price = (TextView) findViewById(R.id.btn_start_nuclear_price);
		gv_aftertreatment = (MyGridView) findViewById(R.id.gv_aftertreatment);
		btn_start_nuclear_price.setOnClickListener(this);
	}

	/**
	 * 后整理选项列表
	 * 
	 */
	public class ListDataAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Created empty in the constructor and never replaced here, so the null checks in the
		 * count and item methods do not come into play in the shown code.
		 */
		private List<AfterCureView> _listData;

		public ListDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			_listData = new ArrayList<AfterCureView>();
		}

		public int getCount() {
			return _listData == null ? 0 : _listData.size();
		}

		public Object getItem(int position) {
			return _listData == null ? null : _listData.get(position);
		}

		public long getItemId(int position) {
			// The position serves as the item id.
			return _listData == null ? 0 : position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New cells are inflated once and given a ViewHolder through setTag, and recycled
			// cells reuse that holder. Both the text and the background are set on every call, so
			// a recycled cell never shows the selection state of its earlier item.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.common_select_item, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_title.setText(_listData.get(position).getNAME());
			if (_listData.get(position).isSelect()) {
				holder.tv_title.setBackgroundColor(getResources().getColor(
						R.color.item_select));
			} else {
				holder.tv_title.setBackgroundColor(getResources().getColor(
						R.color.item_nomal));
			}
			return convertView;
		}

		private final class ViewHolder {
			private TextView tv_title;
		}
	}
}
