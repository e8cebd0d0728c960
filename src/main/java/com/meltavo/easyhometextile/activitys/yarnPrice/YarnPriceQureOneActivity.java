/*
 * Runs a yarn price query screen whose choices cascade, then opens YarnPriceQureThreeActivity with
 * what the user picked. Picking an ingredient loads its specification list (task 1), and picking a
 * specification loads the name list (task 2). When that list arrives, initNextView records the
 * chosen pair and starts tasks 3 and 4, which fill the ingredient spinner and the ply radio
 * buttons. Each background call returns a code that the branches of notifyTaskCompleted act on,
 * and 2 stands for a failed call. The ingredient spinner position, kept in nIndex, decides which
 * optional rows are visible.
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

public class YarnPriceQureOneActivity extends BaseActivity{

    private Spinner sp_ingredient_name;
    private Spinner sp_specifications;
    private Button btn_next;

    /**
     * Each of these holds a selected spinner value. An empty string means nothing is chosen, and
     * picking the placeholder at position 0 sets it back to empty.
     */
    private String ingredient_name = "";
    private String specifications = "";
    private String name = "";
    private String ingredients = "";
    /**
     * Copied from ingredient_name and specifications in initNextView. Tasks 3 and 4 and the Next
     * button use these copies, not the live selections.
     */
    private String elementName="";
    private String longvale="";

    private SpinnerDataAdapter ingredientNameAdapter;
    private SpinnerDataAdapter specificationsAdapter;
    private SpinnerDataAdapter ingredientsSpinnerData;
    private SpinnerDataAdapter nameSpinnerData;

    /**
     * Holds the latest result of tasks 1, 2 and 4. Task 3 writes to chengJsonForm instead, so it
     * never overwrites the name list that task 2 stored here.
     */
    private ExtJsonForm extJsonForm;
    private ExtJsonForm chengJsonForm;

    private Spinner sp_name;
    private Spinner sp_ingredients;
    private LinearLayout line_shares;
    private RadioButton rb_shares_one;
    private RadioButton rb_shares_two;
    /**
     * Position in the ingredient spinner. changeView and initNextView use it to choose the visible
     * rows; values 1 to 7 each get a layout, and any other value hides every optional row.
     */
    private int nIndex=0;

    private PriceCalculationService priceCalculationService = new PriceCalculationServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yarn_price_query_one);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.yarn_price_query);
        sp_ingredient_name = (Spinner)findViewById(R.id.sp_ingredient_name);
        sp_specifications = (Spinner)findViewById(R.id.sp_specifications);
        btn_next = (Button)findViewById(R.id.btn_next);

        ingredientNameAdapter = new SpinnerDataAdapter(abApplication);
        // Fills the ingredient list from a string array resource before the adapter is attached.
        getData();
        sp_ingredient_name.setAdapter(ingredientNameAdapter);

        specificationsAdapter = new SpinnerDataAdapter(abApplication);
        // Placeholder entry at position 0. The listeners treat position 0 as no choice.
        CodeItem codeItem = new CodeItem();
        codeItem.setValue(getString(R.string.please_select));
        specificationsAdapter._listData.add(codeItem);
        sp_specifications.setAdapter(specificationsAdapter);


        sp_name = (Spinner) findViewById(R.id.sp_name);
        sp_ingredients = (Spinner) findViewById(R.id.sp_ingredients);
        btn_next = (Button) findViewById(R.id.btn_next);

        line_shares = (LinearLayout) findViewById(R.id.line_shares);
        rb_shares_one = (RadioButton) findViewById(R.id.rb_shares_one);
        rb_shares_two = (RadioButton) findViewById(R.id.rb_shares_two);

        nameSpinnerData = new SpinnerDataAdapter(this);
        sp_name.setAdapter(nameSpinnerData);
        ingredientsSpinnerData = new SpinnerDataAdapter(this);
        // The same placeholder object sits in both the specifications and ingredients lists.
        ingredientsSpinnerData._listData.add(codeItem);
        sp_ingredients.setAdapter(ingredientsSpinnerData);


        sp_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position !=0){
                    name = nameSpinnerData._listData.get(position).getValue();
                }else{
                    name ="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_ingredients.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position!=0){
                    ingredients = ingredientsSpinnerData._listData.get(position).getValue();
                }else{
                    ingredients ="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_ingredient_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // nIndex is set before changeView runs, because changeView reads it.
                nIndex = position;
                changeView();
                CodeItem codeItem = new CodeItem();
                codeItem.setValue(getString(R.string.please_select));
                // A new ingredient makes the earlier names and ingredients invalid, so both lists
                // go back to only the placeholder. The same codeItem is reused in each list.
                nameSpinnerData._listData.clear();
                nameSpinnerData._listData.add(codeItem);
                nameSpinnerData.notifyDataSetChanged();

                ingredientsSpinnerData._listData.clear();
                ingredientsSpinnerData._listData.add(codeItem);
                ingredientsSpinnerData.notifyDataSetChanged();
                codeItem.setValue(getString(R.string.please_select));
                if(position!=0) {
                    ingredient_name = ingredientNameAdapter._listData.get(position).getValue();
                    // Task 1 loads the specifications for the chosen ingredient; its result
                    // arrives in branch 1 of notifyTaskCompleted.
                    sp_specifications.setSelection(0);
                    startTask(1,R.string.loading);
                }else{
                    ingredient_name = "";
                    // With no ingredient chosen, the specifications list is cut back to the
                    // placeholder only.
                    specificationsAdapter._listData.clear();
                    specificationsAdapter._listData.add(codeItem);
                    specificationsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_specifications.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of specification empties the name and ingredient lists until task 2's
                // result arrives.
                CodeItem codeItem = new CodeItem();
                codeItem.setValue(getString(R.string.please_select));
                nameSpinnerData._listData.clear();
                nameSpinnerData._listData.add(codeItem);
                nameSpinnerData.notifyDataSetChanged();
                ingredientsSpinnerData._listData.clear();
                ingredientsSpinnerData._listData.add(codeItem);
                ingredientsSpinnerData.notifyDataSetChanged();
                if(position!=0) {
                    specifications = specificationsAdapter._listData.get(position).getValue();
                    // isCheckData shows a toast and returns false unless both an ingredient and a
                    // specification are chosen, so task 2 runs only with both values set.
                    if (isCheckData())
                        startTask(2,R.string.loading);
                }else{
                    specifications ="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name has to be set. When nIndex is 3, 6 or 7, initNextView fills it in
                // without a user choice.
                if(isCheckDataNext()){

                    Intent intent = new Intent(YarnPriceQureOneActivity.this,YarnPriceQureThreeActivity.class);
                    Log.d("YarnPriceQureOneActivity","elementName:"+elementName+" name:"+name+" chengfen:"+ingredients+" longvale:"+longvale);

                    intent.putExtra("elementName",elementName);
                    // The receiving screen reads the extras under these keys: szggmc carries the
                    // selected name and chengfen carries the selected ingredient.
                    intent.putExtra("szggmc",name);
                    intent.putExtra("longvale",longvale);
                    // guXian is added only if the ply row shows and a radio button is checked.
                    // Otherwise the next screen receives no such extra.
                    if (line_shares.getVisibility() == View.VISIBLE && rb_shares_one.isChecked()) {
                        intent.putExtra("guXian",rb_shares_one.getText().toString());
                    } else if (line_shares.getVisibility() == View.VISIBLE && rb_shares_two.isChecked()) {
                        intent.putExtra("guXian", rb_shares_two.getText().toString());
                    }
                    intent.putExtra("chengfen",ingredients);

                    startActivity(intent);

                }
            }
        });

    }
    private boolean isCheckDataNext(){
        boolean isCheck = true;
        // Whitespace-only names count as empty.
        if(name.trim().length()<=0){
            isCheck = false;
            ToastUtils.showToast(abApplication,getString(R.string.Please_select_specification_name));
        }
        return isCheck;
    }

    // 判断数据是否有效
    private boolean isCheckData() {
        // Starts false and turns true only when both values pass. The first missing value decides
        // which toast is shown.
        boolean isCheck = false;
        if (ingredient_name.trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.Please_select_yarn_composition_name));
        } else if (specifications.trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.Please_select_yarn_specifications));
        } else {
            isCheck = true;
        }

        return isCheck;
    }

    // The returned value is the step handled in notifyTaskCompleted; 2 marks a failure.
    @Override
    protected int runTask(int what) {

        // Task 1 keeps the default of 1, so on success it is handled by branch 1 of
        // notifyTaskCompleted.
        int taskResult = 1;
        if(what==1){
            try{
                Map<String,String> _map = new HashMap<String,String>();
                _map.put("elementName",ingredient_name);
                extJsonForm = priceCalculationService.GetLongvalueList(_map);
            }catch(Exception e){
                e.printStackTrace();
                taskResult = 2;
            }
        }else if(what==2){
            try{
                Map<String,String> _map = new HashMap<String,String>();
                _map.put("elementName",ingredient_name);
                _map.put("yarn",specifications);
                extJsonForm = priceCalculationService.GetYarnNameList(_map);
                // 3 leads to initNextView in notifyTaskCompleted.
                taskResult = 3;
            }catch(Exception e){
                e.printStackTrace();
                taskResult = 2;
            }
        }else if(what==3){
            try{
                Map<String,String> _map = new HashMap<String,String>();
                _map.put("elementName",elementName);
                // Stored apart from extJsonForm; branch 4 of notifyTaskCompleted reads
                // chengJsonForm.
                chengJsonForm = priceCalculationService.GetChengFeiList(_map);
                // 4 makes notifyTaskCompleted fill the ingredient spinner.
                taskResult = 4;
            }catch(Exception e){
                e.printStackTrace();
                taskResult = 2;
            }
        }else if(what==4){
            try{
                Map<String,String> _map = new HashMap<String,String>();
                _map.put("elementName",elementName);
                // Overwrites extJsonForm; by this time initNextView has already read the name list
                // from it.
                extJsonForm = priceCalculationService.GetGuXiangList(_map);
                // 5 makes notifyTaskCompleted set the ply radio buttons.
                taskResult = 5;
            }catch(Exception e){
                e.printStackTrace();
                taskResult = 2;
            }
        }else{
            // Other codes are passed to BaseActivity.
            taskResult = super.runTask(what);
        }
        return taskResult;
    }

    @Override
    protected void notifyTaskCompleted(int what) {
        super.notifyTaskCompleted(what);
        if (what == 1) {
            // A status of 1 is treated as success. Any other status leaves the spinner as it was.
            if (extJsonForm.getStatus() == 1) {

                specificationsAdapter._listData.clear();
                // getData() is turned into its string form and parsed as a JSON array; parseJson
                // puts the placeholder first.
                specificationsAdapter._listData.addAll(parseJson(String.valueOf(extJsonForm.getData())));
                specificationsAdapter.notifyDataSetChanged();
            }
        } else if (what == 2) {

        } else if (what == 3) {
            // Checks the status of the name list fetched by task 2.
            if(extJsonForm.getStatus()==1){
                initNextView();
            }
        }
        if(what==4){
            if(chengJsonForm.getStatus()==1){
                ingredientsSpinnerData._listData.clear();
                ingredientsSpinnerData._listData.addAll(ParseCheng(String.valueOf(chengJsonForm.getData())));
                // A size of 2 means the placeholder plus exactly one real ingredient, so that
                // entry is picked automatically. For example, [placeholder, A] selects A at
                // position 1.
                if(ingredientsSpinnerData._listData.size()==2){
                    sp_ingredients.setSelection(1);
                }
                ingredientsSpinnerData.notifyDataSetChanged();
            }
        }else if(what==5){
            if(extJsonForm.getStatus()==1){
                List<CodeItem> _listData = parseGuXian(String.valueOf(extJsonForm.getData()));
                // The loop only compares values and changes nothing.
                for(int i=0;i<_listData.size();i++){
                    if(_listData.get(i).getValue().equals("-")){

                    }
                }
                // One value shows a single radio button with that text and hides the second. Two
                // values show both. Any other count leaves the buttons as they were.
                if(_listData.size()==1){
                    rb_shares_one.setText(_listData.get(0).getValue());
                    rb_shares_two.setVisibility(View.GONE);
                }else if(_listData.size()==2){
                    rb_shares_one.setText(_listData.get(0).getValue());
                    rb_shares_two.setText(_listData.get(1).getValue());
                    rb_shares_two.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Resets name and ingredients, then saves the current specification and ingredient as longvale
     * and elementName. Tasks 3 and 4 send that saved elementName.
     */
    private  void initNextView(){
        name = "";
        ingredients="";
        longvale = specifications;
        nameSpinnerData._listData.clear();
        // extJsonForm holds task 2's name list here; it must be read before task 4 overwrites it.
        nameSpinnerData._listData.addAll(parseJsonData(String.valueOf(extJsonForm.getData())));
        elementName = ingredient_name;
        // Placeholder plus one name, so the single name is selected.
        if(nameSpinnerData._listData.size()==2){
            sp_name.setSelection(1);
        }
        nameSpinnerData.notifyDataSetChanged();
        // This only makes rows visible; changeView has already hidden the ones not needed for this
        // nIndex.
        if(nIndex==1||nIndex==2){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
        }else if(nIndex==3||nIndex==6||nIndex==7){
            // For these positions the name is taken from the ingredient itself, so Next passes
            // without a name being chosen.
            name = elementName;
            line_shares.setVisibility(View.VISIBLE);
        }else if(nIndex==4){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
            findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
        }else if(nIndex==5){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
            line_shares.setVisibility(View.VISIBLE);
            findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
        }
        // Task 4 fetches the ingredient list (finishing as step 4) and task 3 fetches the GUXIANG
        // list (finishing as step 5). They fill chengJsonForm and extJsonForm, so the ingredient
        // result is kept apart from the shared form.
        startTask(4,R.string.loading);
        // In runTask, task 4 calls GetGuXiangList into extJsonForm and returns 5, and task 3 calls
        // GetChengFeiList into chengJsonForm and returns 4.
        startTask(3,R.string.loading);

    }
    /**
     * Clears name and ingredients and sets all three optional rows, showing or hiding each one, so
     * a layout from the previous ingredient never stays on screen.
     */
    private void changeView(){
        name = "";
        ingredients="";
        if(nIndex==1||nIndex==2){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
            line_shares.setVisibility(View.GONE);
            findViewById(R.id.id_view_bottom).setVisibility(View.GONE);
        }else if(nIndex==3||nIndex==6||nIndex==7){
            line_shares.setVisibility(View.VISIBLE);
            findViewById(R.id.id_view_top).setVisibility(View.GONE);
            findViewById(R.id.id_view_bottom).setVisibility(View.GONE);
        }else if(nIndex==4){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
            findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
            line_shares.setVisibility(View.GONE);
        }else if(nIndex==5){
            findViewById(R.id.id_view_top).setVisibility(View.VISIBLE);
            line_shares.setVisibility(View.VISIBLE);
            findViewById(R.id.id_view_bottom).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.id_view_top).setVisibility(View.GONE);
            line_shares.setVisibility(View.GONE);
            findViewById(R.id.id_view_bottom).setVisibility(View.GONE);
        }

    }


    /**
     * 解析json 成CodeItem
     */
    private  List<CodeItem> parseGuXian(String json){
        // No placeholder is added, so each entry maps to one radio button. An entry without
        // GUXIANG still adds an item with no value, and a JSONException returns the items parsed
        // so far.
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        try{
            JSONArray jsonArray  = new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CodeItem codeItem = new CodeItem();
                if (jsonObject.has("GUXIANG") && !jsonObject.isNull("GUXIANG")) {
                    codeItem.setValue(jsonObject.getString("GUXIANG"));
                }
                _listData.add(codeItem);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return _listData;
    }

    /**
     * 解析json 成CodeItem
     */
    private  List<CodeItem> ParseCheng(String json){
        List<CodeItem> _listData = new ArrayList<CodeItem>();

        // Placeholder first, so list positions match the spinner positions whose position 0 the
        // listener treats as no choice.
        CodeItem codeItems = new CodeItem();
        codeItems.setValue("请选择");
        _listData.add(codeItems);
        try{
            JSONArray jsonArray  = new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CodeItem codeItem = new CodeItem();
                // An entry without CHENGFEI still adds an item, so its position stays filled even
                // with no value.
                if (jsonObject.has("CHENGFEI") && !jsonObject.isNull("CHENGFEI")) {
                    codeItem.setValue(jsonObject.getString("CHENGFEI"));
                }
                _listData.add(codeItem);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return _listData;
    }

    private List<CodeItem> parseJson(String json){
        // Unlike the other parsers, this one skips entries without LONGVALUE. For example, three
        // entries where one has no LONGVALUE give the placeholder plus two items.
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        CodeItem codeItem = new CodeItem();
        codeItem.setValue("请选择");
        _listData.add(codeItem);
        try{
            JSONArray array = new JSONArray(json);
            for(int i=0;i<array.length();i++){
                JSONObject jsonObject =  array.getJSONObject(i);
                if(jsonObject.has("LONGVALUE")&&!jsonObject.isNull("LONGVALUE")){
                    CodeItem codeItems = new CodeItem();
                    codeItems.setValue(jsonObject.getString("LONGVALUE"));
                    _listData.add(codeItems);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return  _listData;
    }

    private void getData(){
        // Adds the array entries in order with no extra placeholder, so the first array entry
        // takes position 0 and counts as no choice.
        String[] stringArray = getResources().getStringArray(R.array.ingredient_name_array_new);
        for(int i=0;i<stringArray.length;i++){
            CodeItem codeItem = new CodeItem();
            codeItem.setValue(stringArray[i]);
            ingredientNameAdapter._listData.add(codeItem);
        }
    }

    private List<CodeItem> parseJsonData(String json){
        // Placeholder first, then one item per array entry. Entries without NAME are kept, so a
        // one-entry array always makes a size of 2 and triggers the automatic selection in
        // initNextView.
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        CodeItem codeItems = new CodeItem();
        codeItems.setValue("请选择");
        _listData.add(codeItems);
        try{
            JSONArray jsonArray  = new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CodeItem codeItem = new CodeItem();
                if (jsonObject.has("NAME") && !jsonObject.isNull("NAME")) {
                    codeItem.setValue(jsonObject.getString("NAME"));
                }
                _listData.add(codeItem);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return _listData;
    }



}
