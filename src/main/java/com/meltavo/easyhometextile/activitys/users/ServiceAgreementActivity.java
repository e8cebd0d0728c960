/*
 * Shows the service agreement layout under its own title, and the up button closes the screen.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.os.Bundle;
import android.view.View;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;

/**
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement text comes entirely from this layout; the class adds no content.
        setContentView(R.layout.activity_service_agreement);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.service_agreement_title);
    }
}
