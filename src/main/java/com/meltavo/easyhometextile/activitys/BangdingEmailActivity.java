/*
 * Screen that binds an email account. The user enters an address and a password, the input is
 * checked locally, and a background task sends both to UserService.emailContacts. The task stores
 * the reply in extJsonForm and returns a result code. BaseActivity delivers that code on the main
 * thread to notifyTaskCompleted, which shows a success or an error toast.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.CheckDataUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BangdingEmailActivity extends BaseActivity {
    private Button btn_bangding;
    private EditText et_password;
    private EditText et_username;
    /**
     * Written on the worker thread by runTask, and read in notifyTaskCompleted only after result
     * code 1.
     */
    private ExtJsonForm extJsonForm;
    private UserService userService = new UserServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding_email);
        getTitleActionBar().setTitle(R.string.bangdinemaile);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BangdingEmailActivity.this.finish();
            }
        });
        this.et_username = (EditText) findViewById(R.id.et_username);
        this.et_password = (EditText) findViewById(R.id.et_password);
        this.btn_bangding = (Button) findViewById(R.id.btn_bangding);
        this.btn_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BangdingEmailActivity.this.isCheckData()) {
                    // Task id 1 also shows the loading dialog, which BaseActivity hides when the
                    // result arrives.
                    BangdingEmailActivity.this.startTask(1, R.string.loading);
                }
            }
        });
    }

    @Override
    protected int runTask(int taskId) {
        if (taskId == 1) {
            try {
                Map<String, String> _map = new HashMap<>();
                // Values are sent as typed, without the trim that isCheckData applies, so
                // surrounding spaces reach the server.
                _map.put("account", this.et_username.getText().toString());
                _map.put("password", this.et_password.getText().toString());
                this.extJsonForm = this.userService.emailContacts(getApplicationContext(), _map);
                // Returned codes arrive in notifyTaskCompleted as its taskId, so 1 here means the
                // request completed and a reply is ready.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                // 2 shows a failure toast and never reads extJsonForm.
                return 2;
            }
        }
        return super.runTask(taskId);
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Status 0 counts as a successful binding; any other status shows the server's Msg
            // text.
            if (this.extJsonForm.getStatus() == 0) {
                ToastUtils.showToast(getApplicationContext(), R.string.bangding_sucees);
            } else {
                ToastUtils.showToast(getApplicationContext(), this.extJsonForm.getMsg());
            }
        } else if (taskId == 2) {
            ToastUtils.showToast(getApplicationContext(), R.string.System_busy_please_try_again_later);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty email, then malformed
     * email, then empty password. Emptiness is judged on the trimmed text, while the format check
     * gets the raw text.
     */
    private boolean isCheckData() {
        if (this.et_username.getText().toString().trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), "请输入邮箱");
            return false;
        } else if (!CheckDataUtils.checkEmail(this.et_username.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "邮箱格式有误");
            return false;
        } else if (this.et_password.getText().toString().trim().length() <= 0) {
            ToastUtils.showToast(getApplicationContext(), "请输入密码");
            return false;
        } else {
            return true;
        }
    }
}
