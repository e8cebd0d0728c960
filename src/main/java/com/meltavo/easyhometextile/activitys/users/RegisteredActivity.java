/*
 * Collects a user name and password, checks them, and registers a new member with the member type
 * and company type ids handed in by the calling screen. A tap on register needs the agreement box
 * checked; then isCheckData fills the username and password fields that runTask sends in task 1.
 * On success the name and password are saved to preferences and the login screen is brought back,
 * where they prefill its fields. On failure the server message is shown and the form stays open.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.CheckDataUtils;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisteredActivity extends BaseActivity {
    private ClearableEditText et_username;
    private ClearableEditText et_password;
    private ClearableEditText et_password_confirm;
    private CheckBox radioButton;
    private Button btn_registered;
    private TextView service_agreement;
    private String username;
    private String password;
    private String password_confirm;
    private String error;
    private ExtJsonForm extJsonForm;
    private UserService userService = new UserServiceImpl();
    /**
     * Both default to an empty string and are replaced by intent extras in onCreate; if the caller
     * passes neither, registration sends empty values.
     */
    private String memberType = "";
    private String companyTypeIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.registered);
        initView();
        if (getIntent().hasExtra("memberType")) {
            memberType = getIntent().getStringExtra("memberType");
        }
        if (getIntent().hasExtra("companyTypeIds")) {
            companyTypeIds = getIntent().getStringExtra("companyTypeIds");
        }
    }

    private void initView() {
        et_username = (ClearableEditText) findViewById(R.id.et_username);
        et_password = (ClearableEditText) findViewById(R.id.et_password);
        et_password_confirm = (ClearableEditText) findViewById(R.id.et_password_confirm);
        radioButton = (CheckBox) findViewById(R.id.radioButton);
        service_agreement = (TextView) findViewById(R.id.service_agreement);
        btn_registered = (Button) findViewById(R.id.btn_registered);
        btn_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is tested before the input, so an unchecked box shows its
                // message even when the fields are invalid.
                if (radioButton.isChecked()) {
                    if (isCheckData()) {
                        startTask(1, R.string.registered_loading);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(),R.string.Please_agree_easy_home_textile_service_agreement);
                }
            }
        });

        service_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement on top of this screen, so returning from it keeps the typed
                // fields.
                Intent intent = new Intent(RegisteredActivity.this, ServiceAgreementActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int runTask(int taskId) {
        // Success returns 1 and any exception from register returns 2; other ids go to
        // BaseActivity.
        if (taskId == 1) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("memberType", memberType);
                _map.put("companyTypeIds", companyTypeIds);
                _map.put("userName", username);
                _map.put("password", password);
                extJsonForm = userService.register(_map,getApplicationContext());
                Log.d("DEVTAG", "extJsonForm:" + extJsonForm);
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
        } else {
            return super.runTask(taskId);
        }

        return 1;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Status 1 shows the server message as a success notice; any other status shows it as
            // the reason and stays on this screen.
            if (extJsonForm.getStatus() == 1){
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
                // Saved so LoginActivity prefills both fields when it is shown again.
                PreferencesUtils.saveUserName(getApplicationContext(), username);
                PreferencesUtils.savePassword(getApplicationContext(), password);
                Intent intent = new Intent(this, LoginActivity.class);
                // If a LoginActivity is already in the task, every screen above it, this one and
                // the type screen included, is closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                ToastUtils.showToast(getApplicationContext(),extJsonForm.getMsg());
            }
      }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false.
     * Order: name not empty, name is an email or mobile number, password not empty, checkPassword
     * rule, confirmation not empty, confirmation equal. Example: name "abc" is neither email nor
     * mobile, so the second message shows and the password is never checked.
     */
    private boolean isCheckData() {
        Log.d("DEVTAG", "start isCheckData");
        username = et_username.getText().toString();
        password = et_password.getText().toString();
        password_confirm = et_password_confirm.getText().toString();
        // Emptiness is tested after trim, so a name of spaces fails here, but the untrimmed text
        // is what later checks see and what is sent.
        if (username.trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), R.string.Please_enter_your_user_name);
        }
        else if (!(CheckDataUtils.checkEmail(username) || (CheckDataUtils.isMobileNO(username)))) {
            ToastUtils.showToast(getApplicationContext(), R.string.User_name_cant_for_the_email);
        }
        else if (password.trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), R.string.Please_enter_password);

        }
        else if (!CheckDataUtils.checkPassword(password)) {
            ToastUtils.showToast(getApplicationContext(), R.string.password_length);

        }
        else if (password_confirm.trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), R.string.plesae_confirm_password);
        }
        else if (!password.equals(password_confirm)) {
            ToastUtils.showToast(getApplicationContext(), R.string.Two_input_password_is_not_same);
        }
        else {
            Log.d("DEVTAG", "end isCheckData");
            return true;
        }

     return false;
    }

}
