/*
 * Shows a menu of four card and friend screens, and a badge with the number of pending reminders.
 * onCreate starts task 1, which asks userService for that number. Opening the friend request
 * screen also starts task 2, which clears the reminders on the server. Both tasks write the shared
 * extJsonForm. notifyTaskCompleted reads it for task 1 to set the badge, and for task 3 to hide
 * the badge after a successful clear.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;

/**
 * 我的名片
 */
public class MyBusinessCardActivity extends BaseActivity {

    private LinearLayout linear_my_card;//我的名片

    private LinearLayout linear_card_manage;//客户名片管理

    private LinearLayout linear_add_friend;//查找好友列表

    private LinearLayout linear_friend_request;//好友申请管理

    private TextView tv_messages;//通知

    /**
     * Last reply from userService, written by whichever task ran last and read in
     * notifyTaskCompleted.
     */
    private ExtJsonForm extJsonForm;

    private UserService userService = new UserServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_card);

        getTitleActionBar().setTitle(R.string.myCard);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        startTask(1, R.string.loading);

    }

    /**
     * 初始化
     */
    private void initView() {
        //我的名片
        linear_my_card = (LinearLayout) findViewById(R.id.linear_my_card);
        //客户名片管理
        linear_card_manage = (LinearLayout) findViewById(R.id.linear_card_manage);
        //查找好友列表
        linear_add_friend = (LinearLayout) findViewById(R.id.linear_add_friend);
        //好友申请管理
        linear_friend_request = (LinearLayout) findViewById(R.id.linear_friend_request);

        tv_messages = (TextView) findViewById(R.id.tv_messages);

        //我的名片
        linear_my_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyCardInfoActivity.class);
                startActivity(intent);
            }
        });
        //客户名片管理
        linear_card_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CustomerInfoActivity.class);
                startActivity(intent);
            }
        });
        //查找好友列表
        linear_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FindFriendsManageActivity.class);
                startActivity(intent);
            }
        });

        //好友申请管理
        linear_friend_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FriendRequestManageActivity.class);
                // Request code 1 marks this launch. The reminders are cleared as soon as the
                // request screen opens, without waiting for it to return.
                startActivityForResult(intent, 1);
                startTask(2, R.string.loading);
            }
        });
    }

    @Override
    protected int runTask(int taskId) {
        switch (taskId) {

            case 1: // 获取提醒数量
                try {
                    extJsonForm = userService.remindcount(getApplicationContext());

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed count returns 2, which notifyTaskCompleted does not handle, so the
                    // badge stays as it was.
                    taskId = 2;
                }
                break;

            case 2: // 清除提醒
                try {
                    extJsonForm = userService.clearremind(abApplication);
                    // Only a clear that did not throw reaches 3, the id notifyTaskCompleted uses
                    // to hide the badge.
                    taskId = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                    taskId = 2;
                }
                break;
            default:
                // Any other id is left to BaseActivity.
                taskId = super.runTask(taskId);
                break;
        }

        return taskId;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // A status other than 1 leaves the badge untouched.
            if (extJsonForm.getStatus() == 1) {
                // The data must read as a whole number. For example, 3 shows the badge with "3",
                // while 0, a negative count or no data hides it.
                if (extJsonForm.getData() != null && Integer.valueOf(String.valueOf(extJsonForm.getData())) > 0) {
                    tv_messages.setText(String.valueOf(extJsonForm.getData()));
                    tv_messages.setVisibility(View.VISIBLE);
                } else {
                    tv_messages.setVisibility(View.GONE);
                }
            }
        } else if (taskId == 3) {
            // The badge is hidden only when the server reports that the clear succeeded.
            if (extJsonForm.getStatus() == 1) {
                tv_messages.setVisibility(View.GONE);
            }
        }
    }

}
