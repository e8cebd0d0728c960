/*
 * Shows the details of one fabric price quote, which arrives as a JSON string in the intent extra
 * "jsonString". onCreate builds the layout and makes the back control finish the screen. It then
 * binds every view field in initView, and only after that reads the extra and calls initData,
 * which writes into those fields. initData copies scalar values such as weave, dyeing, width,
 * density, weight and prices into labels with unit suffixes. It then splits the warp and weft yarn
 * strings on '+' and shows one to five yarn rows per direction, hiding unused rows and their
 * dividers. All parsing runs inside one try block, so a failure stops filling at that point and
 * leaves the rest of the screen as the layout defines it.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;

import org.json.JSONObject;

/**
 * 织物核价详情
 */
public class NuclearPriceDetailActivity extends BaseActivity {
	
	/**
	 * Raw JSON taken from the intent. When the extra is absent it keeps its initial value, parsing
	 * in initData then fails, and the catch leaves every view as laid out.
	 */
	private String jsonString="";
	private TextView tv_weaving_type;//获取织造方式
	private TextView tv_dyeing_method;//染整方式
	private TextView tv_effective_width;//有效门幅
	private TextView tv_WarpWeft_density;//经纬密度
	private TextView tv_Tnumber;//密度编号
	private TextView tv_fabric_gram_weight;//织物克重
	private TextView tv_fabric_content;//织物成分
	private TextView tv_post_processing_way;//后整理方式
	private TextView tv_fabric_price;//织物报价
	private TextView tv_effective_width_left;//有效门幅 左名称
	private TextView tv_WarpWeft_density_left;//经纬密度 左名称
	private TextView tv_fabric_price_other;//織物報價其他报价内容
	private TextView tv_fabric_price_other_title;//織物報價其他报价标题
	
	
	private View view_warp1,view_warp2,view_warp3,view_warp4;//经纱的多个分割线
	/**
	 * Containers for warp rows 2 to 5: line_warpN holds row N+1. It is shown, together with
	 * view_warpN, only when the warp composition has more than N parts. Row 1 has no container and
	 * is never hidden.
	 */
	private LinearLayout line_warp1,line_warp2,line_warp3,line_warp4;
	private TextView tv_warp_composition1,tv_warp_composition2,tv_warp_composition3,
					 tv_warp_composition4,tv_warp_composition5;//经纱成分
	private TextView tv_warp_thickness1,tv_warp_thickness2,tv_warp_thickness3,
		 			 tv_warp_thickness4,tv_warp_thickness5;//经纱规格
	private TextView tv_strands_wire1,tv_strands_wire2,tv_strands_wire3,
		 			tv_strands_wire4,tv_strands_wire5;//股线
	private TextView tv_ingredients_than1,tv_ingredients_than2,tv_ingredients_than3,
		 			 tv_ingredients_than4,tv_ingredients_than5;//成分比
	
	private View view_weft1,view_weft2,view_weft3,view_weft4;//纬纱的多个分割线
	/**
	 * Containers for weft rows 2 to 5, numbered by the row itself, unlike the warp set. line_weftN
	 * is shown together with divider view_weft(N-1).
	 */
	private LinearLayout line_weft2,line_weft3,line_weft4,line_weft5;
	private TextView tv_weft_composition1,tv_weft_composition2,tv_weft_composition3,
					 tv_weft_composition4,tv_weft_composition5;//纬纱成分
	private TextView tv_weft_thickness1,tv_weft_thickness2,tv_weft_thickness3,
		 			 tv_weft_thickness4,tv_weft_thickness5;//纬纱规格
	private TextView tv_weft_strands_wire1,tv_weft_strands_wire2,tv_weft_strands_wire3,
		 			tv_weft_strands_wire4,tv_weft_strands_wire5;//股线
	private TextView tv_weft_ingredients_than1,tv_weft_ingredients_than2,tv_weft_ingredients_than3,
		 			 tv_weft_ingredients_than4,tv_weft_ingredients_than5;//成分比
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nuclear_price_detail);
		// The up control only closes this screen; no result is set for the caller.
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.nuclear_price_details);
		// Must run before initData, which writes into the fields bound here. With the order
		// reversed, the first setText would throw NullPointerException inside initData's catch and
		// the screen would stay unfilled.
		initView();
		if(getIntent().hasExtra("jsonString")){
			jsonString=getIntent().getStringExtra("jsonString");
		}
		// Runs even when the extra was missing; the parse failure is then absorbed by initData's
		// catch.
		initData();		
	}
	
	/**
	 * Fills the screen from jsonString. Each scalar key is written only when it is present and
	 * non-null, so an absent key leaves the layout's text. Each yarn direction reads four
	 * '+'-separated strings: the composition string fixes the row count, and the other three are
	 * indexed at the same positions.
	 */
	private void initData(){
		// One try covers the whole method. A parse error or an out-of-range split index skips
		// every later assignment, including the whole weft section if the warp section fails.
		// Views set before the failure keep their new text.
		try {
			JSONObject mJson=new JSONObject(jsonString);
			if(mJson.has("FL_NAME") &&!mJson.isNull("FL_NAME")){
				tv_weaving_type.setText(mJson.getString("FL_NAME"));
			}
			if(mJson.has("DY_NAME") &&!mJson.isNull("DY_NAME")){
				tv_dyeing_method.setText(mJson.getString("DY_NAME"));
			}
			// The width label and value both follow this unit flag. When INCH_CM is absent neither
			// is touched, even if WIDTH_CM or WIDTH_INCH exists.
			if(mJson.has("INCH_CM") &&!mJson.isNull("INCH_CM")){
				// Only the exact, case-sensitive text "CM" selects centimetres; any other value,
				// such as "cm" or "INCH", takes the inch branch. Example: INCH_CM "CM" with
				// WIDTH_CM 150 shows "150T/CM".
				if(mJson.getString("INCH_CM").equals("CM")){//CM
					tv_effective_width_left.setText(R.string.effective_width_CM);
					if(mJson.has("WIDTH_CM") &&!mJson.isNull("WIDTH_CM")){
						tv_effective_width.setText(mJson.getString("WIDTH_CM")+"T/CM");
					}
				}else{//INCH
					tv_effective_width_left.setText(R.string.effective_width_INCH);
					if(mJson.has("WIDTH_INCH") &&!mJson.isNull("WIDTH_INCH")){
						tv_effective_width.setText(mJson.getString("WIDTH_INCH")+"T/INCH");
					}
				}
			}
			// INIUNIT only switches the density label, using the same exact "CM" test; the density
			// value built below carries no unit. When INIUNIT is absent the layout label stays.
			if(mJson.has("INIUNIT") &&!mJson.isNull("INIUNIT")){
				if(mJson.getString("INIUNIT").equals("CM")){//CM
					tv_WarpWeft_density_left.setText(R.string.warp_weft_density_CM);
				}else{//INCH
					tv_WarpWeft_density_left.setText(R.string.warp_weft_density_INCH);
				}
			}
			//经纬密度
			String WarpWeft_density="";
			// Warp and weft densities are joined as warp*weft. JXMD 133 and WXMD 72 give "133*72",
			// JXMD alone gives "133*", and WXMD alone gives "72".
			if(mJson.has("JXMD") &&!mJson.isNull("JXMD")){
				WarpWeft_density+=mJson.getString("JXMD")+"*";
			}
			if(mJson.has("WXMD") &&!mJson.isNull("WXMD")){
				WarpWeft_density+=mJson.getString("WXMD");
			}
			// Unlike the other scalar fields this one is always written, so with neither key
			// present the layout text is replaced by an empty string.
			tv_WarpWeft_density.setText(WarpWeft_density);
			
			// The T value always gets the "T/INCH" suffix, whatever INCH_CM or INIUNIT hold.
			if(mJson.has("TVALUE") &&!mJson.isNull("TVALUE")){
				tv_Tnumber.setText(mJson.getString("TVALUE")+"T/INCH");
			}
			// Weight and price append unit text from string resources (R.string.g_m2 here,
			// R.string.yuan_m below) directly after the value, with no separator.
			if(mJson.has("MLGZ") &&!mJson.isNull("MLGZ")){
				tv_fabric_gram_weight.setText(mJson.getString("MLGZ")+getString(R.string.g_m2));
			}
			if(mJson.has("MLCOMPONENT") &&!mJson.isNull("MLCOMPONENT")){
				tv_fabric_content.setText(mJson.getString("MLCOMPONENT"));
			}
			if(mJson.has("HCLFNAME") &&!mJson.isNull("HCLFNAME")){
				tv_post_processing_way.setText(mJson.getString("HCLFNAME"));
			}
			if(mJson.has("PRICE") &&!mJson.isNull("PRICE")){
				tv_fabric_price.setText(mJson.getString("PRICE")+getString(R.string.yuan_m));
			}
			//织物报价的其他显示
			if(mJson.has("EXCHANGERATENAME") &&!mJson.isNull("EXCHANGERATENAME")){
				// The title is the R.string.fabric_price text, then the rate name in parentheses,
				// then a full-width colon. Example: rate name "USD" gives that text followed by
				// "(USD)：". Without the key the layout title stays.
				tv_fabric_price_other_title.setText(getString(R.string.fabric_price)+"("+mJson.getString("EXCHANGERATENAME")+")：");
			}
			//织物报价的其他显示
			if(mJson.has("FOBPRICE") &&!mJson.isNull("FOBPRICE")){
				// A missing or null EXCHANGERATENAME leaves the price without a currency name.
				// Example: FOBPRICE 2.5 with rate name "USD" shows "2.5USD/" followed by the
				// R.string.mi text.
				tv_fabric_price_other.setText(mJson.getString("FOBPRICE")+(mJson.isNull("EXCHANGERATENAME")?"":mJson.getString("EXCHANGERATENAME"))+"/"+getString(R.string.mi));
			}
			//经纱的成分
			String jxcf="";
			if(mJson.has("JXCF") &&!mJson.isNull("JXCF")){
				jxcf=mJson.getString("JXCF");
			}
			//经纱的规格
			String jsgg="";
			if(mJson.has("JSGG") &&!mJson.isNull("JSGG")){
				jsgg=mJson.getString("JSGG");
			}
			//经纱的股线
			String jxguxian="";
			if(mJson.has("JX_GUXIAN") &&!mJson.isNull("JX_GUXIAN")){
				jxguxian=mJson.getString("JX_GUXIAN");
			}
			//经纱成分比
			String jxcfbl="";
			if(mJson.has("JX_CFBL") &&!mJson.isNull("JX_CFBL")){
				jxcfbl=mJson.getString("JX_CFBL");
			}
			// Only the part count of jxcf picks the branch, and String.split drops trailing empty
			// parts. So "A+B+" counts as 2, "+A" counts as 2 with an empty first part, and a
			// missing JXCF (empty string) counts as 1. Six or more parts match no branch, leaving
			// visibility and texts as the layout defines them.
			if(jxcf.split("\\+").length==1){
				view_warp1.setVisibility(View.GONE);
				view_warp2.setVisibility(View.GONE);
				view_warp3.setVisibility(View.GONE);
				view_warp4.setVisibility(View.GONE);
				
				line_warp1.setVisibility(View.GONE);
				line_warp2.setVisibility(View.GONE);
				line_warp3.setVisibility(View.GONE);
				line_warp4.setVisibility(View.GONE);
				
				// With one part the four strings are shown whole rather than split, so a '+'
				// inside jsgg, jxguxian or jxcfbl appears literally; for example jsgg "40S+40S" is
				// displayed as is.
				tv_warp_composition1.setText(jxcf);
				tv_warp_thickness1.setText(jsgg);
				tv_strands_wire1.setText(jxguxian);
				tv_ingredients_than1.setText(jxcfbl);
				
			}else if(jxcf.split("\\+").length==2){
				// Every branch sets all four dividers and containers explicitly: for n parts the
				// first n-1 of each are shown and the rest hidden. So the result does not depend
				// on the layout defaults.
				view_warp1.setVisibility(View.VISIBLE);
				view_warp2.setVisibility(View.GONE);
				view_warp3.setVisibility(View.GONE);
				view_warp4.setVisibility(View.GONE);
				
				line_warp1.setVisibility(View.VISIBLE);
				line_warp2.setVisibility(View.GONE);
				line_warp3.setVisibility(View.GONE);
				line_warp4.setVisibility(View.GONE);
				
				tv_warp_composition1.setText(jxcf.split("\\+")[0]);//经纱成分1
				tv_warp_thickness1.setText(jsgg.split("\\+")[0]);//经纱规格1
				tv_strands_wire1.setText(jxguxian.split("\\+")[0]);//经纱股线1
				tv_ingredients_than1.setText(jxcfbl.split("\\+")[0]);//经纱成分比1
				
				tv_warp_composition2.setText(jxcf.split("\\+")[1]);//经纱成分2
				tv_warp_thickness2.setText(jsgg.split("\\+")[1]);//经纱规格2
				tv_strands_wire2.setText(jxguxian.split("\\+")[1]);//经纱股线2
				tv_ingredients_than2.setText(jxcfbl.split("\\+")[1]);//经纱成分比2
			}else if(jxcf.split("\\+").length==3){
				view_warp1.setVisibility(View.VISIBLE);
				view_warp2.setVisibility(View.VISIBLE);
				view_warp3.setVisibility(View.GONE);
				view_warp4.setVisibility(View.GONE);
				
				line_warp1.setVisibility(View.VISIBLE);
				line_warp2.setVisibility(View.VISIBLE);
				line_warp3.setVisibility(View.GONE);
				line_warp4.setVisibility(View.GONE);
				
				tv_warp_composition1.setText(jxcf.split("\\+")[0]);//经纱成分1
				tv_warp_thickness1.setText(jsgg.split("\\+")[0]);//经纱规格1
				tv_strands_wire1.setText(jxguxian.split("\\+")[0]);//经纱股线1
				tv_ingredients_than1.setText(jxcfbl.split("\\+")[0]);//经纱成分比1
				
				tv_warp_composition2.setText(jxcf.split("\\+")[1]);//经纱成分2
				tv_warp_thickness2.setText(jsgg.split("\\+")[1]);//经纱规格2
				tv_strands_wire2.setText(jxguxian.split("\\+")[1]);//经纱股线2
				tv_ingredients_than2.setText(jxcfbl.split("\\+")[1]);//经纱成分比2
				
				tv_warp_composition3.setText(jxcf.split("\\+")[2]);//经纱成分3
				tv_warp_thickness3.setText(jsgg.split("\\+")[2]);//经纱规格3
				tv_strands_wire3.setText(jxguxian.split("\\+")[2]);//经纱股线3
				tv_ingredients_than3.setText(jxcfbl.split("\\+")[2]);//经纱成分比3
				
			}else if(jxcf.split("\\+").length==4){
				view_warp1.setVisibility(View.VISIBLE);
				view_warp2.setVisibility(View.VISIBLE);
				view_warp3.setVisibility(View.VISIBLE);
				view_warp4.setVisibility(View.GONE);
				
				line_warp1.setVisibility(View.VISIBLE);
				line_warp2.setVisibility(View.VISIBLE);
				line_warp3.setVisibility(View.VISIBLE);
				line_warp4.setVisibility(View.GONE);
				
				tv_warp_composition1.setText(jxcf.split("\\+")[0]);//经纱成分1
				tv_warp_thickness1.setText(jsgg.split("\\+")[0]);//经纱规格1
				tv_strands_wire1.setText(jxguxian.split("\\+")[0]);//经纱股线1
				tv_ingredients_than1.setText(jxcfbl.split("\\+")[0]);//经纱成分比1
				
				tv_warp_composition2.setText(jxcf.split("\\+")[1]);//经纱成分2
				tv_warp_thickness2.setText(jsgg.split("\\+")[1]);//经纱规格2
				tv_strands_wire2.setText(jxguxian.split("\\+")[1]);//经纱股线2
				tv_ingredients_than2.setText(jxcfbl.split("\\+")[1]);//经纱成分比2
				
				tv_warp_composition3.setText(jxcf.split("\\+")[2]);//经纱成分3
				tv_warp_thickness3.setText(jsgg.split("\\+")[2]);//经纱规格3
				tv_strands_wire3.setText(jxguxian.split("\\+")[2]);//经纱股线3
				tv_ingredients_than3.setText(jxcfbl.split("\\+")[2]);//经纱成分比3
				
				tv_warp_composition4.setText(jxcf.split("\\+")[3]);//经纱成分4
				tv_warp_thickness4.setText(jsgg.split("\\+")[3]);//经纱规格4
				tv_strands_wire4.setText(jxguxian.split("\\+")[3]);//经纱股线4
				tv_ingredients_than4.setText(jxcfbl.split("\\+")[3]);//经纱成分比4
				
			}else if(jxcf.split("\\+").length==5){
				view_warp1.setVisibility(View.VISIBLE);
				view_warp2.setVisibility(View.VISIBLE);
				view_warp3.setVisibility(View.VISIBLE);
				view_warp4.setVisibility(View.VISIBLE);
				
				line_warp1.setVisibility(View.VISIBLE);
				line_warp2.setVisibility(View.VISIBLE);
				line_warp3.setVisibility(View.VISIBLE);
				line_warp4.setVisibility(View.VISIBLE);
				
				tv_warp_composition1.setText(jxcf.split("\\+")[0]);//经纱成分1
				tv_warp_thickness1.setText(jsgg.split("\\+")[0]);//经纱规格1
				tv_strands_wire1.setText(jxguxian.split("\\+")[0]);//经纱股线1
				tv_ingredients_than1.setText(jxcfbl.split("\\+")[0]);//经纱成分比1
				
				tv_warp_composition2.setText(jxcf.split("\\+")[1]);//经纱成分2
				tv_warp_thickness2.setText(jsgg.split("\\+")[1]);//经纱规格2
				tv_strands_wire2.setText(jxguxian.split("\\+")[1]);//经纱股线2
				tv_ingredients_than2.setText(jxcfbl.split("\\+")[1]);//经纱成分比2
				
				tv_warp_composition3.setText(jxcf.split("\\+")[2]);//经纱成分3
				tv_warp_thickness3.setText(jsgg.split("\\+")[2]);//经纱规格3
				tv_strands_wire3.setText(jxguxian.split("\\+")[2]);//经纱股线3
				tv_ingredients_than3.setText(jxcfbl.split("\\+")[2]);//经纱成分比3
				
				tv_warp_composition4.setText(jxcf.split("\\+")[3]);//经纱成分4
				tv_warp_thickness4.setText(jsgg.split("\\+")[3]);//经纱规格4
				tv_strands_wire4.setText(jxguxian.split("\\+")[3]);//经纱股线4
				tv_ingredients_than4.setText(jxcfbl.split("\\+")[3]);//经纱成分比4
				
				tv_warp_composition5.setText(jxcf.split("\\+")[4]);//经纱成分5
				tv_warp_thickness5.setText(jsgg.split("\\+")[4]);//经纱规格5
				tv_strands_wire5.setText(jxguxian.split("\\+")[4]);//经纱股线5
				tv_ingredients_than5.setText(jxcfbl.split("\\+")[4]);//经纱成分比5
				
			}
			
			//纬纱的成分
			String wxcf="";
			// The weft section repeats the warp logic with the keys WXCF, WSGG, WX_GUXIAN and
			// WX_CFBL. It is reached only if the warp section finished without an exception.
			if(mJson.has("WXCF") &&!mJson.isNull("WXCF")){
				wxcf=mJson.getString("WXCF");
			}
			//纬纱的规格
			String wsgg="";
			if(mJson.has("WSGG") &&!mJson.isNull("WSGG")){
				wsgg=mJson.getString("WSGG");
			}
			//纬纱的股线
			String wxguxian="";
			if(mJson.has("WX_GUXIAN") &&!mJson.isNull("WX_GUXIAN")){
				wxguxian=mJson.getString("WX_GUXIAN");
			}
			//纬纱成分比
			String wxcfbl="";
			if(mJson.has("WX_CFBL") &&!mJson.isNull("WX_CFBL")){
				wxcfbl=mJson.getString("WX_CFBL");
			}
			// The warp count rule applies here too: the composition string decides the branch, and
			// each other weft string needs at least that many '+' parts.
			if(wxcf.split("\\+").length==1){
				view_weft1.setVisibility(View.GONE);
				view_weft2.setVisibility(View.GONE);
				view_weft3.setVisibility(View.GONE);
				view_weft4.setVisibility(View.GONE);
				
				// Weft containers are numbered by row, so line_weft2 is hidden here alongside
				// divider view_weft1, whereas the warp section pairs line_warp1 with view_warp1.
				line_weft2.setVisibility(View.GONE);
				line_weft3.setVisibility(View.GONE);
				line_weft4.setVisibility(View.GONE);
				line_weft5.setVisibility(View.GONE);
				
				tv_weft_composition1.setText(wxcf);
				tv_weft_thickness1.setText(wsgg);
				tv_weft_strands_wire1.setText(wxguxian);
				tv_weft_ingredients_than1.setText(wxcfbl);
				
			}else if(wxcf.split("\\+").length==2){
				view_weft1.setVisibility(View.VISIBLE);
				view_weft2.setVisibility(View.GONE);
				view_weft3.setVisibility(View.GONE);
				view_weft4.setVisibility(View.GONE);
				
				line_weft2.setVisibility(View.VISIBLE);
				line_weft3.setVisibility(View.GONE);
				line_weft4.setVisibility(View.GONE);
				line_weft5.setVisibility(View.GONE);
				
				tv_weft_composition1.setText(wxcf.split("\\+")[0]);//纬纱成分1
				tv_weft_thickness1.setText(wsgg.split("\\+")[0]);//纬纱规格1
				tv_weft_strands_wire1.setText(wxguxian.split("\\+")[0]);//纬纱股线1
				tv_weft_ingredients_than1.setText(wxcfbl.split("\\+")[0]);//纬纱成分比1
				
				tv_weft_composition2.setText(wxcf.split("\\+")[1]);//纬纱成分2
				tv_weft_thickness2.setText(wsgg.split("\\+")[1]);//纬纱规格2
				tv_weft_strands_wire2.setText(wxguxian.split("\\+")[1]);//纬纱股线2
				tv_weft_ingredients_than2.setText(wxcfbl.split("\\+")[1]);//纬纱成分比2
			}else if(wxcf.split("\\+").length==3){
				view_weft1.setVisibility(View.VISIBLE);
				view_weft2.setVisibility(View.VISIBLE);
				view_weft3.setVisibility(View.GONE);
				view_weft4.setVisibility(View.GONE);
				
				line_weft2.setVisibility(View.VISIBLE);
				line_weft3.setVisibility(View.VISIBLE);
				line_weft4.setVisibility(View.GONE);
				line_weft5.setVisibility(View.GONE);
				
				tv_weft_composition1.setText(wxcf.split("\\+")[0]);//纬纱成分1
				tv_weft_thickness1.setText(wsgg.split("\\+")[0]);//纬纱规格1
				tv_weft_strands_wire1.setText(wxguxian.split("\\+")[0]);//纬纱股线1
				tv_weft_ingredients_than1.setText(wxcfbl.split("\\+")[0]);//纬纱成分比1
				
				tv_weft_composition2.setText(wxcf.split("\\+")[1]);//纬纱成分2
				tv_weft_thickness2.setText(wsgg.split("\\+")[1]);//纬纱规格2
				tv_weft_strands_wire2.setText(wxguxian.split("\\+")[1]);//纬纱股线2
				tv_weft_ingredients_than2.setText(wxcfbl.split("\\+")[1]);//纬纱成分比2
				
				tv_weft_composition3.setText(wxcf.split("\\+")[2]);//纬纱成分3
				tv_weft_thickness3.setText(wsgg.split("\\+")[2]);//纬纱规格3
				tv_weft_strands_wire3.setText(wxguxian.split("\\+")[2]);//纬纱股线3
				tv_weft_ingredients_than3.setText(wxcfbl.split("\\+")[2]);//纬纱成分比3
			}else if(wxcf.split("\\+").length==4){
				view_weft1.setVisibility(View.VISIBLE);
				view_weft2.setVisibility(View.VISIBLE);
				view_weft3.setVisibility(View.VISIBLE);
				view_weft4.setVisibility(View.GONE);
				
				line_weft2.setVisibility(View.VISIBLE);
				line_weft3.setVisibility(View.VISIBLE);
				line_weft4.setVisibility(View.VISIBLE);
				line_weft5.setVisibility(View.GONE);
				
				tv_weft_composition1.setText(wxcf.split("\\+")[0]);//纬纱成分1
				tv_weft_thickness1.setText(wsgg.split("\\+")[0]);//纬纱规格1
				tv_weft_strands_wire1.setText(wxguxian.split("\\+")[0]);//纬纱股线1
				tv_weft_ingredients_than1.setText(wxcfbl.split("\\+")[0]);//纬纱成分比1
				
				tv_weft_composition2.setText(wxcf.split("\\+")[1]);//纬纱成分2
				tv_weft_thickness2.setText(wsgg.split("\\+")[1]);//纬纱规格2
				tv_weft_strands_wire2.setText(wxguxian.split("\\+")[1]);//纬纱股线2
				tv_weft_ingredients_than2.setText(wxcfbl.split("\\+")[1]);//纬纱成分比2
				
				tv_weft_composition3.setText(wxcf.split("\\+")[2]);//纬纱成分3
				tv_weft_thickness3.setText(wsgg.split("\\+")[2]);//纬纱规格3
				tv_weft_strands_wire3.setText(wxguxian.split("\\+")[2]);//纬纱股线3
				tv_weft_ingredients_than3.setText(wxcfbl.split("\\+")[2]);//纬纱成分比3
				
				tv_weft_composition4.setText(wxcf.split("\\+")[3]);//纬纱成分4
				tv_weft_thickness4.setText(wsgg.split("\\+")[3]);//纬纱规格4
				tv_weft_strands_wire4.setText(wxguxian.split("\\+")[3]);//纬纱股线4
				tv_weft_ingredients_than4.setText(wxcfbl.split("\\+")[3]);//纬纱成分比4
				
			}else if(wxcf.split("\\+").length==5){
				view_weft1.setVisibility(View.VISIBLE);
				view_weft2.setVisibility(View.VISIBLE);
				view_weft3.setVisibility(View.VISIBLE);
				view_weft4.setVisibility(View.VISIBLE);
				
				line_weft2.setVisibility(View.VISIBLE);
				line_weft3.setVisibility(View.VISIBLE);
				line_weft4.setVisibility(View.VISIBLE);
				line_weft5.setVisibility(View.VISIBLE);
				
				tv_weft_composition1.setText(wxcf.split("\\+")[0]);//纬纱成分1
				tv_weft_thickness1.setText(wsgg.split("\\+")[0]);//纬纱规格1
				tv_weft_strands_wire1.setText(wxguxian.split("\\+")[0]);//纬纱股线1
				tv_weft_ingredients_than1.setText(wxcfbl.split("\\+")[0]);//纬纱成分比1
				
				tv_weft_composition2.setText(wxcf.split("\\+")[1]);//纬纱成分2
				tv_weft_thickness2.setText(wsgg.split("\\+")[1]);//纬纱规格2
				tv_weft_strands_wire2.setText(wxguxian.split("\\+")[1]);//纬纱股线2
				tv_weft_ingredients_than2.setText(wxcfbl.split("\\+")[1]);//纬纱成分比2
				
				tv_weft_composition3.setText(wxcf.split("\\+")[2]);//纬纱成分3
				tv_weft_thickness3.setText(wsgg.split("\\+")[2]);//纬纱规格3
				tv_weft_strands_wire3.setText(wxguxian.split("\\+")[2]);//纬纱股线3
				tv_weft_ingredients_than3.setText(wxcfbl.split("\\+")[2]);//纬纱成分比3
				
				tv_weft_composition4.setText(wxcf.split("\\+")[3]);//纬纱成分4
				tv_weft_thickness4.setText(wsgg.split("\\+")[3]);//纬纱规格4
				tv_weft_strands_wire4.setText(wxguxian.split("\\+")[3]);//纬纱股线4
				tv_weft_ingredients_than4.setText(wxcfbl.split("\\+")[3]);//纬纱成分比4
				
				tv_weft_composition5.setText(wxcf.split("\\+")[4]);//纬纱成分5
				tv_weft_thickness5.setText(wsgg.split("\\+")[4]);//纬纱规格5
				tv_weft_strands_wire5.setText(wxguxian.split("\\+")[4]);//纬纱股线5
				tv_weft_ingredients_than5.setText(wxcfbl.split("\\+")[4]);//纬纱成分比5
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Binds each field to its id in activity_nuclear_price_detail. initData uses these fields
	 * without null checks, so an id missing from the layout ends filling through initData's catch
	 * at the first use.
	 */
	private void initView(){
		tv_weaving_type=(TextView) findViewById(R.id.tv_weaving_type);
		tv_dyeing_method=(TextView) findViewById(R.id.tv_dyeing_method);
		tv_effective_width=(TextView) findViewById(R.id.tv_effective_width);
		tv_WarpWeft_density=(TextView) findViewById(R.id.tv_WarpWeft_density);
		tv_Tnumber=(TextView) findViewById(R.id.tv_Tnumber);
		tv_fabric_gram_weight=(TextView) findViewById(R.id.tv_fabric_gram_weight);
		tv_fabric_content=(TextView) findViewById(R.id.tv_fabric_content);
		tv_post_processing_way=(TextView) findViewById(R.id.tv_post_processing_way);
		tv_fabric_price=(TextView) findViewById(R.id.tv_fabric_price);
		
		tv_effective_width_left=(TextView) findViewById(R.id.tv_effective_width_left);
		tv_WarpWeft_density_left=(TextView) findViewById(R.id.tv_WarpWeft_density_left);
		
		tv_fabric_price_other=(TextView) findViewById(R.id.tv_fabric_price_other);
		tv_fabric_price_other_title=(TextView) findViewById(R.id.tv_fabric_price_other_title);
		
		// Dividers are kept as plain View, without a cast, because only their visibility is
		// changed.
		view_warp1=findViewById(R.id.view_warp1);
		view_warp2=findViewById(R.id.view_warp2);
		view_warp3=findViewById(R.id.view_warp3);
		view_warp4=findViewById(R.id.view_warp4);
		// Warp containers use id suffixes 1 to 4, while the weft ones below use 2 to 5; each field
		// must match its id suffix.
		line_warp1=(LinearLayout) findViewById(R.id.line_warp1);
		line_warp2=(LinearLayout) findViewById(R.id.line_warp2);
		line_warp3=(LinearLayout) findViewById(R.id.line_warp3);
		line_warp4=(LinearLayout) findViewById(R.id.line_warp4);
		tv_warp_composition1=(TextView) findViewById(R.id.tv_warp_composition1);
		tv_warp_thickness1=(TextView) findViewById(R.id.tv_warp_thickness1);
		tv_strands_wire1=(TextView) findViewById(R.id.tv_strands_wire1);
		tv_ingredients_than1=(TextView) findViewById(R.id.tv_ingredients_than1);
		tv_warp_composition2=(TextView) findViewById(R.id.tv_warp_composition2);
		tv_warp_thickness2=(TextView) findViewById(R.id.tv_warp_thickness2);
		tv_strands_wire2=(TextView) findViewById(R.id.tv_strands_wire2);
		tv_ingredients_than2=(TextView) findViewById(R.id.tv_ingredients_than2);
		tv_warp_composition3=(TextView) findViewById(R.id.tv_warp_composition3);
		tv_warp_thickness3=(TextView) findViewById(R.id.tv_warp_thickness3);
		tv_strands_wire3=(TextView) findViewById(R.id.tv_strands_wire3);
		tv_ingredients_than3=(TextView) findViewById(R.id.tv_ingredients_than3);
		tv_warp_composition4=(TextView) findViewById(R.id.tv_warp_composition4);
		tv_warp_thickness4=(TextView) findViewById(R.id.tv_warp_thickness4);
		tv_strands_wire4=(TextView) findViewById(R.id.tv_strands_wire4);
		tv_ingredients_than4=(TextView) findViewById(R.id.tv_ingredients_than4);
		tv_warp_composition5=(TextView) findViewById(R.id.tv_warp_composition5);
		tv_warp_thickness5=(TextView) findViewById(R.id.tv_warp_thickness5);
		tv_strands_wire5=(TextView) findViewById(R.id.tv_strands_wire5);
		tv_ingredients_than5=(TextView) findViewById(R.id.tv_ingredients_than5);
		
		view_weft1=findViewById(R.id.view_weft1);
		view_weft2=findViewById(R.id.view_weft2);
		view_weft3=findViewById(R.id.view_weft3);
		view_weft4=findViewById(R.id.view_weft4);
		// Weft containers start at suffix 2, matching the row they hold, so there is no line_weft1
		// field or lookup.
		line_weft2=(LinearLayout) findViewById(R.id.line_weft2);
		line_weft3=(LinearLayout) findViewById(R.id.line_weft3);
		line_weft4=(LinearLayout) findViewById(R.id.line_weft4);
		line_weft5=(LinearLayout) findViewById(R.id.line_weft5);
		tv_weft_composition1=(TextView) findViewById(R.id.tv_weft_composition1);
		tv_weft_thickness1=(TextView) findViewById(R.id.tv_weft_thickness1);
		tv_weft_strands_wire1=(TextView) findViewById(R.id.tv_weft_strands_wire1);
		tv_weft_ingredients_than1=(TextView) findViewById(R.id.tv_weft_ingredients_than1);
		tv_weft_composition2=(TextView) findViewById(R.id.tv_weft_composition2);
		tv_weft_thickness2=(TextView) findViewById(R.id.tv_weft_thickness2);
		tv_weft_strands_wire2=(TextView) findViewById(R.id.tv_weft_strands_wire2);
		tv_weft_ingredients_than2=(TextView) findViewById(R.id.tv_weft_ingredients_than2);
		tv_weft_composition3=(TextView) findViewById(R.id.tv_weft_composition3);
		tv_weft_thickness3=(TextView) findViewById(R.id.tv_weft_thickness3);
		tv_weft_strands_wire3=(TextView) findViewById(R.id.tv_weft_strands_wire3);
		tv_weft_ingredients_than3=(TextView) findViewById(R.id.tv_weft_ingredients_than3);
		tv_weft_composition4=(TextView) findViewById(R.id.tv_weft_composition4);
		tv_weft_thickness4=(TextView) findViewById(R.id.tv_weft_thickness4);
		tv_weft_strands_wire4=(TextView) findViewById(R.id.tv_weft_strands_wire4);
		tv_weft_ingredients_than4=(TextView) findViewById(R.id.tv_weft_ingredients_than4);
		tv_weft_composition5=(TextView) findViewById(R.id.tv_weft_composition5);
		tv_weft_thickness5=(TextView) findViewById(R.id.tv_weft_thickness5);
		tv_weft_strands_wire5=(TextView) findViewById(R.id.tv_weft_strands_wire5);
		tv_weft_ingredients_than5=(TextView) findViewById(R.id.tv_weft_ingredients_than5);
		
	}

}
