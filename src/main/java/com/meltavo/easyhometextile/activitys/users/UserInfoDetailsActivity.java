/*
 * Shows the signed-in member's nickname, sex and birthday, loaded by one background task when the
 * screen opens. The request uses the member id and isPersonal flag saved at login.
 * notifyTaskCompleted parses the returned data as JSON and fills only the views whose keys are
 * present and not null, so the others keep their layout text.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDetailsActivity extends BaseActivity {
    private TextView tv_nickname, tv_sex, tv_birthday;
    private ExtJsonForm extJsonForm;
    private UserService userService = new UserServiceImpl();
    private String error = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_details);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.basic_information);

        // Must come before startTask so the text views exist when the result is applied.
        initView();

        startTask(1, R.string.loading);
    }

    private void initView() {
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

    }

    @Override
    protected int runTask(int taskId) {
        if (taskId == 1) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                // Member id and isPersonal come from what the login flow saved, so this screen
                // needs a completed login to get data.
                _map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
                _map.put("isPersonal", String.valueOf(SharedPreferencesUtils.getBooleanValues(getApplicationContext(), "isPersonal")));
                extJsonForm = userService.GetMemberInfo(_map);
            } catch (final Exception e) {
                e.printStackTrace();
                return 2;
            }

        } else {
            return super.runTask(taskId);
        }
        // Success returns 1 and any exception returns 2, which has no branch below, so a failed
        // request shows nothing.
        return 1;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        JSONObject jsonObject;
        if (taskId == 1) {
            try {
                // Any status other than 1 shows the server message and leaves all three views
                // unchanged.
                if (extJsonForm.getStatus() == 1) {
                    jsonObject = new JSONObject(String.valueOf(extJsonForm.getData()));
                    if (jsonObject.has("NICKNAME") && !jsonObject.isNull("NICKNAME")) {
                        tv_nickname.setText(jsonObject.getString("NICKNAME"));
                    }
                    if (jsonObject.has("SEX") && !jsonObject.isNull("SEX")) {
                        tv_sex.setText(jsonObject.getString("SEX"));
                    }
                    if (jsonObject.has("BIRTHDAY") && !jsonObject.isNull("BIRTHDAY")) {
                        // Keeps only the text before the first space, so a value with a time part
                        // shows just its date part; a value without a space is shown whole.
                        tv_birthday.setText(jsonObject.getString("BIRTHDAY").split(" ")[0]);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
