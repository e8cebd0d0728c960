/*
 * Lets the user pick personal or company registration and passes the choice on to the next screen.
 * The two type buttons only set userTypes, and nothing is sent until the next step button puts it
 * into the intent.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;

/**
 * 用户类型
 */
public class UserTypesActivity extends BaseActivity {
    private Button btn_personal_user, btn_enterprise_user;
    private Button btn_next_step;
    /**
     * Defaults to personal, so tapping next without choosing sends 0; the last type button tapped
     * wins.
     */
    private int userTypes = 0;//0:个人用户1：企业用户

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_types);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.choose_name_type);
        initView();
    }

    private void initView() {
        btn_personal_user = (Button) findViewById(R.id.personal_user);
        btn_enterprise_user = (Button) findViewById(R.id.enterprise_user);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);

        btn_personal_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              userTypes = 0;
            }
        });

        btn_enterprise_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypes = 1;
            }
        });

        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),UserTypesListActivity.class);
                // Sent as an int extra named "userTypes", so the receiving screen must read it as
                // an int.
                intent.putExtra("userTypes",userTypes);
                startActivity(intent);
            }
        });
    }


}
