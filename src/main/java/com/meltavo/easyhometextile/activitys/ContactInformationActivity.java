/*
 * Screen that loads and shows the member's contact details. onCreate binds the text views and at
 * once starts task 1, which calls UserService.GetMemberInfo on a worker thread with the member id
 * and the isPersonal flag from preferences. On result code 1, notifyTaskCompleted parses the
 * reply's Data text with parseJson into a UserInfoView and fills each view, showing the info_null
 * string for any field left null. Any other status shows the server's Msg, and code 2 shows a busy
 * message.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.UserInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInformationActivity extends BaseActivity {
    private String error = "";
    /**
     * Set by runTask on the worker thread, and read in notifyTaskCompleted only after result code
     * 1.
     */
    private ExtJsonForm extJsonForm;
    private TextView tv_backup_account;
    private TextView tv_detailed_address;
    private TextView tv_fixed_telephone;
    private TextView tv_phone;
    private TextView tv_position;
    private TextView tv_qq;
    private TextView tv_username;
    private UserService userService = new UserServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_information);
        getTitleActionBar().setTitle(R.string.contact_way);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInformationActivity.this.finish();
            }
        });
        initView();
        // Runs after initView, since the result handler writes into the views that initView finds.
        startTask(1, R.string.loading);
    }

    private void initView() {
        this.tv_detailed_address = (TextView) findViewById(R.id.tv_detailed_address);
        this.tv_backup_account = (TextView) findViewById(R.id.tv_backup_account);
        this.tv_phone = (TextView) findViewById(R.id.tv_phone);
        this.tv_fixed_telephone = (TextView) findViewById(R.id.tv_fixed_telephone);
        this.tv_username = (TextView) findViewById(R.id.tv_username);
        this.tv_position = (TextView) findViewById(R.id.tv_position);
        this.tv_qq = (TextView) findViewById(R.id.tv_qq);
    }

    @Override
    protected int runTask(int taskId) {
        if (taskId == 1) {
            try {
                Map<String, String> _map = new HashMap<>();
                _map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
                // The stored boolean is sent as the text true or false.
                _map.put("isPersonal", String.valueOf(SharedPreferencesUtils.getBooleanValues(getApplicationContext(), "isPersonal")));
                this.extJsonForm = this.userService.GetMemberInfo(_map);
                // Returning 1 routes the result to notifyTaskCompleted(1); the 2 below shows a
                // failure toast.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
        }
        return super.runTask(taskId);
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Status 1 marks success; any other status falls through to the Msg toast below.
            if (this.extJsonForm.getStatus() == 1) {
                String info_null = getString(R.string.info_null);
                // String.valueOf turns a null Data value into the text null. That text fails to
                // parse, so parseJson yields an empty view and every field shows info_null.
                UserInfoView userInfoView = parseJson(String.valueOf(this.extJsonForm.getData()));
                this.tv_detailed_address.setText(userInfoView.getADDRESS() == null ? info_null : userInfoView.getADDRESS());
                this.tv_backup_account.setText(userInfoView.getBACKUP_EMAIL() == null ? info_null : userInfoView.getBACKUP_EMAIL());
                this.tv_phone.setText(userInfoView.getMOBILE() == null ? info_null : userInfoView.getMOBILE());
                this.tv_fixed_telephone.setText(userInfoView.getTEL() == null ? info_null : userInfoView.getTEL());
                this.tv_username.setText(userInfoView.getMEMBER_NAME() == null ? info_null : userInfoView.getMEMBER_NAME());
                this.tv_position.setText(userInfoView.getPOSITION() == null ? info_null : userInfoView.getPOSITION());
                this.tv_qq.setText(userInfoView.getQQ() == null ? info_null : userInfoView.getQQ());
                // This return skips the Msg toast below, which runs only when the status is not 1.
                return;
            }
            ToastUtils.showToast(getApplicationContext(), this.extJsonForm.getMsg());
        } else if (taskId == 2) {
            // Code 2 means the request threw, so no reply is read.
            ToastUtils.showToast(getApplicationContext(), R.string.System_busy_please_try_again_later);
        }
    }

    /**
     * Copies each known key into the matching UserInfoView field only when the key is present and
     * not JSON null, so absent keys stay null. The result is never null: the view is created
     * before parsing, so invalid JSON returns it with every field still null.
     */
    private UserInfoView parseJson(String json) {
        UserInfoView userInfoView = null;
        try {
            userInfoView = new UserInfoView();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("MEMBER_NAME") && !jsonObject.isNull("MEMBER_NAME")) {
                userInfoView.setMEMBER_NAME(jsonObject.getString("MEMBER_NAME"));
            }
            if (jsonObject.has("TEL") && !jsonObject.isNull("TEL")) {
                userInfoView.setTEL(jsonObject.getString("TEL"));
            }
            // Stored under MOBILE, the field that fills tv_phone.
            if (jsonObject.has("CONTACTPHONE") && !jsonObject.isNull("CONTACTPHONE")) {
                userInfoView.setMOBILE(jsonObject.getString("CONTACTPHONE"));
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
            return userInfoView;
        } catch (JSONException e) {
            e.printStackTrace();
            return userInfoView;
        }
    }
}
