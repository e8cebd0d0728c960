/*
 * Shows the signed-in member's education record. onCreate starts background task 1, which asks the
 * user service for education info using the memberId stored in preferences. When the task
 * completes, a status of 1 leads to the response data being parsed into an EducationInfoView and
 * displayed; any other status hides the info block. Fields missing or null in the JSON are left
 * unset in the view object rather than failing the parse.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.EducationInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EduCationalSetActivity extends BaseActivity {
    private ExtJsonForm extJsonForm;
    private UserService userService=new UserServiceImpl();
    private TextView tv_education,tv_school,tv_professional,sp_school_year,sp_school_year_end;
    private LinearLayout user_info;

    private String error = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationalset);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.left_menu_educationalset);
        initView();
        // Task id 1 is the education lookup that runTask handles; the string resource is the
        // loading message passed with it.
        startTask(1,R.string.loading);
    }

    private void initView(){
        tv_education= (TextView) findViewById(R.id.tv_education);
        tv_school= (TextView) findViewById(R.id.tv_school);
        tv_professional= (TextView) findViewById(R.id.tv_professional);
        sp_school_year= (TextView) findViewById(R.id.sp_school_year);
        user_info= (LinearLayout) findViewById(R.id.user_info);
        sp_school_year_end= (TextView) findViewById(R.id.sp_school_year_end);
    }

    @Override
    protected int runTask(int taskId) {
        // Returns 1 when the lookup finishes and 2 when it throws; other task ids go to the base
        // class.
        int result = 1;
        if(taskId == 1){
            try{
                Map<String, String> _map=new HashMap<String, String>();
                _map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
                extJsonForm=userService.getEducationInfo(_map);
            }catch (Exception e){
                e.printStackTrace();
                // After a failure extJsonForm keeps its earlier value, which is null if no lookup
                // has succeeded before.
                result=2;
            }
        }else{
            result=super.runTask(taskId);
        }

        return result;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if(taskId==1){

            // Status 1 is treated as success; any other status hides the block.
            if(extJsonForm.getStatus()==1){
                // The data object is turned into text with String.valueOf and parsed again, so it
                // is expected to print as JSON object text.
                EducationInfoView educationInfoView=parseJson(String.valueOf(extJsonForm.getData()));
                if (educationInfoView!=null){
                    user_info.setVisibility(View.VISIBLE);
                    tv_education.setText(educationInfoView.getEDUCATIONAL());
                    tv_school.setText(educationInfoView.getSCHOOL_NAME());
                    tv_professional.setText(educationInfoView.getFACULTIES());
                    // Keeps only the part before the first "T", so "2010-09-01T00:00:00" shows as
                    // "2010-09-01"; a value without "T" is shown whole.
                    sp_school_year.setText(educationInfoView.getBEGIN_DATE().split("T")[0]);
                    sp_school_year_end.setText(educationInfoView.getEND_DATE().split("T")[0]);
                }
            }else {
                user_info.setVisibility(View.GONE);
            }
        }else if(taskId==2){
            user_info.setVisibility(View.GONE);
        }

    }

    /**
     * Returns null only when the text is not a JSON object, because the view object is created
     * just after parsing. A later getString failure is caught and returns a partly filled object.
     */
    private EducationInfoView parseJson(String json){
        EducationInfoView educationInfoView=null;
        try {
            JSONObject jsonObject=new JSONObject(json);
            educationInfoView=new EducationInfoView();
            // has plus isNull skips both absent keys and explicit JSON nulls, so such a field
            // keeps its unset value.
            if(jsonObject.has("EDUCATIONAL") && !jsonObject.isNull("EDUCATIONAL")){
                educationInfoView.setEDUCATIONAL(jsonObject.getString("EDUCATIONAL"));
            }
            if(jsonObject.has("SCHOOL_NAME") && !jsonObject.isNull("SCHOOL_NAME")){
                educationInfoView.setSCHOOL_NAME(jsonObject.getString("SCHOOL_NAME"));
            }
            if(jsonObject.has("FACULTIES") && !jsonObject.isNull("FACULTIES")){
                educationInfoView.setFACULTIES(jsonObject.getString("FACULTIES"));
            }
            if(jsonObject.has("BEGIN_DATE") && !jsonObject.isNull("BEGIN_DATE")){
                educationInfoView.setBEGIN_DATE(jsonObject.getString("BEGIN_DATE"));
            }
            if(jsonObject.has("END_DATE") && !jsonObject.isNull("END_DATE")){
                educationInfoView.setEND_DATE(jsonObject.getString("END_DATE"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return educationInfoView;
    }
}
