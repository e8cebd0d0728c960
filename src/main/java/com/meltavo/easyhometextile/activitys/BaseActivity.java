/*
 * Common base for the app's screens. It adds slide transitions to starting and finishing, reports
 * resume and pause to MobclickAgent, lazily builds a TitleActionBar, and runs background tasks.
 * startTask optionally shows a progress dialog and starts a BaseThread. That thread calls runTask
 * off the main thread and posts the int result through handler, whose handleMessage passes it to
 * notifyTaskCompleted on the main thread. Subclasses override runTask and notifyTaskCompleted, and
 * must call super in the latter so the dialog is hidden.
 */
package com.meltavo.easyhometextile.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ab.activity.AbActivity;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.widget.ProgressDialog;
import com.meltavo.easyhometextile.widget.TitleActionBar;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"HandlerLeak"})
public class BaseActivity extends AbActivity {
    private Dialog progressDlg;
    private TitleActionBar titleActionBar;
    // Created on the thread that constructs the activity, normally the main thread, so
    // handleMessage and notifyTaskCompleted run there and may touch views.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.notifyTaskCompleted(msg.what);
        }
    };

    public TitleActionBar getTitleActionBar() {
        if (this.titleActionBar == null) {
            this.titleActionBar = new TitleActionBar(getWindow());
        }
        return this.titleActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_in_from_right, R.anim.hold);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_in_from_right, R.anim.hold);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.push_out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes through the overridden finish, so the exit animation plays.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showProgressDialog(int titleresid, boolean flagCancelable, SearchManager.OnCancelListener listener) {
        // The dialog is created once and reused, so the title passed on the first call sticks for
        // all later calls.
        if (this.progressDlg == null) {
            this.progressDlg = new ProgressDialog(this, titleresid);
        }
        this.progressDlg.show();
    }

    protected void hideProgressDialog() {
        if (this.progressDlg != null) {
            this.progressDlg.dismiss();
        }
    }

    protected void startTask(int taskId) {
        startTask(taskId, 0, false, null);
    }

    protected void startTask(int taskId, int message) {
        startTask(taskId, message, false, null);
    }

    protected void startTask(int taskId, int message, boolean flagCancelable, SearchManager.OnCancelListener listener) {
        // A message of 0 or less starts the task without showing any dialog.
        if (message > 0) {
            showProgressDialog(message, flagCancelable, listener);
        }
        Thread _thread = new BaseThread();
        // The task id travels as the thread's name and is parsed back in BaseThread.run.
        _thread.setName("" + taskId);
        _thread.start();
    }

    protected int runTask(int taskId) {
        // The default result 0 reaches notifyTaskCompleted, which then only hides the dialog.
        return 0;
    }

    protected void notifyTaskCompleted(int taskId) {
        synchronized (this) {
            hideProgressDialog();
        }
    }

    // Runs the task whose id is carried in the thread name and posts the result to the handler.
    class BaseThread extends Thread {
        @Override
        public void run() {
            int taskId = Integer.parseInt(getName());
            BaseActivity.this.handler.sendEmptyMessage(BaseActivity.this.runTask(taskId));
        }
    }
}
