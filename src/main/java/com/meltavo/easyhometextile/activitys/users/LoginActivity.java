/*
 * Signs a user in through a chain of background tasks and stores what the server returns in
 * preferences. A tap on login checks the two fields into username and password, which runTask then
 * reads. A successful login saves the member data and runs a remote registration; when that
 * finishes, member info and a remote login run. The codes runTask returns (1, 4, 3, 5) match the
 * notifyTaskCompleted branches that start each next step, so the two numberings must change
 * together. The login, remote login and remote registration steps share extJsonForm, while member
 * info has its own userJsonForm.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.UserInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Preference key that is set to an empty string once the remote login step succeeds. It is
     * public and not final, so other code can read or reassign it.
     */
    public static  String  SETTING_TIME = "timeBack";

    private ClearableEditText et_username;
    private ClearableEditText et_password;
    private Button btn_login;
    /**
     * Filled by isCheckData on each login tap and read by every task in runTask, so they hold the
     * last checked input, not live field text.
     */
    private String username;
    private String password;
    /**
     * Result of the login, remote login and remote registration steps; notifyTaskCompleted reads
     * it after each of them.
     */
    private ExtJsonForm extJsonForm;
    /**
     * Kept apart from extJsonForm so the member info step, started together with the remote login,
     * does not overwrite the remote login result.
     */
    private ExtJsonForm userJsonForm;
    private UserService userService = new UserServiceImpl();
    private TextView immediately_registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getTitleActionBar().setTitle(R.string.btn_login);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();

    }

    /**
     * Prefills both fields from saved preferences, which is how a name and password saved by
     * registration appear here.
     */
    private void initView() {
        et_username = (ClearableEditText) findViewById(R.id.et_username);
        et_password = (ClearableEditText) findViewById(R.id.et_password);
        et_username.setText(PreferencesUtils.getUsername(getApplicationContext()));
        et_password.setText(PreferencesUtils.getPassword(getApplicationContext()));
        btn_login = (Button) findViewById(R.id.btn_login);
        immediately_registered = (TextView) findViewById(R.id.immediately_registered);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheckData must run first because runTask sends the username and password
                // fields, not the text in the views; invalid input starts no task.
                if (isCheckData()) {
                    startTask(1,R.string.login);
                }
            }
        });

        immediately_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts from choosing a user type, not from the registration form
                // itself.
                Intent intent = new Intent(getApplicationContext(), UserTypesActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the saved credentials whenever the screen comes back, so values saved by another
        // screen in the meantime replace what was typed.
        et_username.setText(PreferencesUtils.getUsername(getApplicationContext()));
        et_password.setText(PreferencesUtils.getPassword(getApplicationContext()));
    }

    // Task ids: 1 login, 2 remote login, 3 remote register, 4 member info; 2 is returned on error
    @Override
    protected int runTask(int taskId) {
        if (taskId == 1){
            try {
                // Task 1 sends the checked name under the key "name"; success returns code 1 and
                // any exception returns 2.
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("name", username);
                _map.put("password", password);
                extJsonForm = userService.login(_map,getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
            return 1;
        }
        else if (taskId == 2) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("loginName", username);
                _map.put("password", password);
                // The member id was stored by saveLoginInfo after task 1, so this step depends on
                // that earlier success.
                _map.put("sysUserId", PreferencesUtils.getMemberId(getApplicationContext()));
                extJsonForm = userService.login_http(_map,getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
            return 3;
        }
        else if (taskId == 3) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("loginName", username);
                _map.put("password", password);
                // deviceType is filled from the company type name preference.
                _map.put("deviceType",  PreferencesUtils.getCompanyTypeName(getApplicationContext()));
                _map.put("sysUserId", PreferencesUtils.getMemberId(getApplicationContext()));
                // If getMemberType gives null, equals throws and the catch turns it into code 2.
                // Example: member type "0" sends enterpriseTypes as an empty string; any other
                // type sends the company type name. userType is the same in both branches.
                if (PreferencesUtils.getMemberType(getApplicationContext()).equals("0")) {
                    _map.put("userType", PreferencesUtils.getMemberType(getApplicationContext()));
                    _map.put("enterpriseTypes", "");
                } else {
                    _map.put("userType", PreferencesUtils.getMemberType(getApplicationContext()));
                    _map.put("enterpriseTypes", PreferencesUtils.getCompanyTypeName(getApplicationContext()));
                }
                extJsonForm = userService.register_http(_map,getApplicationContext());
            } catch (Exception e){
                e.printStackTrace();
                return 2;
            }
            return 4;
        }
        else if (taskId == 4) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
                // Sends the isPersonal flag saved by saveLoginInfo, in its text form.
                _map.put("isPersonal", String.valueOf(SharedPreferencesUtils.getBooleanValues(getApplicationContext(), "isPersonal")));
                // The result goes to userJsonForm, not extJsonForm, so it does not replace the
                // form the other steps use.
                userJsonForm = userService.GetMemberInfo(_map);
            }catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
            return 5;
        }
        // Ids this class does not handle go to BaseActivity.
        return super.runTask(taskId);
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Status 1 means success. Any other status shows the server's message and the chain
            // stops here.
            if (extJsonForm.getStatus() == 1){
                // saveLoginInfo must store the member id before task 3, which sends it as
                // sysUserId.
                saveLoginInfo(String.valueOf(extJsonForm.getData()));
                PreferencesUtils.saveUserName(getApplicationContext(), username);
                // The password is not kept; one that registration left for this form is dropped.
                PreferencesUtils.savePassword(getApplicationContext(), "");
                // Starts the remote registration step, whose code 4 is handled below.
                startTask(3,R.string.loading);
            } else {
                ToastUtils.showToast(getApplicationContext(),extJsonForm.getMsg());
            }

        } else if (taskId == 2) {

        } else if (taskId == 3) {
            if (extJsonForm.getStatus() == 1){
                // Last step of the chain: stores the userId, clears the SETTING_TIME entry and
                // closes the login screen.
                saveUserId(String.valueOf(extJsonForm.getData()));
                SharedPreferencesUtils.saveString(getApplicationContext(), SETTING_TIME,"");
                finish();
            } else{
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
            }

        } else if (taskId == 4) {
            // Both status 1 and 0 continue, so a registration that reports 0 still leads on to
            // member info and remote login. Any other status shows the message and stops.
            if (extJsonForm.getStatus() == 1 || extJsonForm.getStatus() == 0) {
                // Member info (4) is started before remote login (2). Only the remote login's code
                // 3 closes the screen; code 5 just stores the display name.
                startTask(4, R.string.loading);
                startTask(2, R.string.loading);
            } else {
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
            }

        } else if (taskId == 5) {
            // On any status other than 1 nothing is stored and no message is shown.
            if (userJsonForm.getStatus() == 1) {
                final UserInfoView userInfoView = parseJson(String.valueOf(userJsonForm.getData()));
                String nickName = userInfoView.getMEMBER_NAME();
                // Falls back to the nickname when the member name is missing or empty. Example:
                // MEMBER_NAME "" and NICKNAME "abc" store "abc" under "username".
                if (nickName == null || nickName.isEmpty()) {
                    nickName = userInfoView.getNICKNAME();
                }
                SharedPreferencesUtils.saveString(getApplicationContext(), "username", nickName);
            }
        }
    }

    /**
     * Copies each listed key that is present and not null into a new UserInfoView; absent or null
     * keys leave that setter uncalled. The object is built before parsing, so malformed JSON gives
     * an empty object rather than null.
     */
    private UserInfoView parseJson(String json){
        UserInfoView userInfoView  = null;
        try{
            userInfoView = new UserInfoView();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("MEMBER_NAME") && !jsonObject.isNull("MEMBER_NAME")) {
                userInfoView.setMEMBER_NAME(jsonObject.getString("MEMBER_NAME"));
            }
            if (jsonObject.has("NICKNAME") && !jsonObject.isNull("NICKNAME")) {
                userInfoView.setNICKNAME(jsonObject.getString("NICKNAME"));
            }
            if (jsonObject.has("TEL") && !jsonObject.isNull("TEL")) {
                userInfoView.setTEL(jsonObject.getString("TEL"));
            }
            if (jsonObject.has("MOBILE") && !jsonObject.isNull("MOBILE")) {
                userInfoView.setMOBILE(jsonObject.getString("MOBILE"));
            }
            if (jsonObject.has("QQ") && !jsonObject.isNull("QQ")) {
                userInfoView.setQQ(jsonObject.getString("QQ"));
            }
            if (jsonObject.has("EMAIL") && !jsonObject.isNull("EMAIL")) {
                userInfoView.setEMAIL(jsonObject.getString("EMAIL"));
            }
            if (jsonObject.has("BACKUP_EMAIL") && !jsonObject.isNull("BACKUP_EMAIL")) {
                userInfoView.setBACKUP_EMAIL(jsonObject.getString("BACKUP_EMAIL"));
            }
            if (jsonObject.has("ADDRESS") && !jsonObject.isNull("ADDRESS")) {
                userInfoView.setADDRESS(jsonObject.getString("ADDRESS"));
            }
            if (jsonObject.has("COMPANY_NAME") && !jsonObject.isNull("COMPANY_NAME")) {
                userInfoView.setCOMPANY_NAME(jsonObject.getString("COMPANY_NAME"));
            }
            if (jsonObject.has("REGCAPITAL") && !jsonObject.isNull("REGCAPITAL")) {
                userInfoView.setREGCAPITAL(jsonObject.getString("REGCAPITAL"));
            }
            if (jsonObject.has("LEGALPERSON") && !jsonObject.isNull("LEGALPERSON")) {
                userInfoView.setLEGALPERSON(jsonObject.getString("LEGALPERSON"));
            }
            if (jsonObject.has("POSITION") && !jsonObject.isNull("POSITION")) {
                userInfoView.setPOSITION(jsonObject.getString("POSITION"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoView;
    }

    /**
     * Stores userId only when the key exists and is not null. Malformed JSON is caught and leaves
     * any earlier saved id as it was.
     */
    private void saveUserId(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("userId") && !jsonObject.isNull("userId")) {
                PreferencesUtils.saveUserId(getApplicationContext(), jsonObject.getString("userId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes MemberId, isSupplier, HEAD_PORTRAIT and isPersonal in that order, each only when
     * present and not null. A JSONException, such as from a flag that is not a boolean or
     * "true"/"false" text, skips every key after it.
     */
    private void saveLoginInfo(String jsonData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("MemberId") && !jsonObject.isNull("MemberId")) {
                PreferencesUtils.saveMemberId(getApplicationContext(), jsonObject.getString("MemberId"));
            }
            if (jsonObject.has("isSupplier") && !jsonObject.isNull("isSupplier")) {
                SharedPreferencesUtils.saveBooleanValues(getApplicationContext(), "isSupplier",
                        jsonObject.getBoolean("isSupplier"));
            }
            if (jsonObject.has("HEAD_PORTRAIT") && !jsonObject.isNull("HEAD_PORTRAIT")) {
                SharedPreferencesUtils.saveString(getApplicationContext(), "head_portrait",
                        jsonObject.getString("HEAD_PORTRAIT"));
            }
            if (jsonObject.has("isPersonal") && !jsonObject.isNull("isPersonal")) {
                SharedPreferencesUtils.saveBooleanValues(getApplicationContext(), "isPersonal",
                        jsonObject.getBoolean("isPersonal"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查数据
     */
    private boolean isCheckData() {
        // The password is read only once a name was given. Text is not trimmed, so a name of
        // spaces passes. Returns true only when both are non-empty.
        username = et_username.getText().toString();
        if (username == null || username.equals("")){
            ToastUtils.showToast(getApplicationContext(),"请输入用户名");
        } else {
            password = et_password.getText().toString();
            if (password == null || password.equals("")){
                ToastUtils.showToast(getApplicationContext(),"请输入密码");
            } else {
                return true;
            }
        }
        return false;
    }

}
