/*
 * Gives fragments a shared way to run numbered background jobs and to swap the main screen's
 * content. startTask can first show a progress dialog, then starts a BaseThread that carries the
 * task number in its name. The thread calls runTask off the UI thread and posts the returned int
 * to the handler, which calls notifyTaskCompleted with it and so hides the dialog. Subclasses
 * override runTask to do the work and notifyTaskCompleted to react, calling super so the dialog is
 * dismissed. switchFragment hands a new content fragment, optionally with string arguments, to
 * MainActivity.
 */
package com.meltavo.easyhometextile.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.widget.ProgressDialog;

import java.util.Iterator;
import java.util.Map;

public class BaseFragment extends Fragment {
    private Dialog progressDlg;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is whatever runTask returned, which is not necessarily the task number that
            // was started.
            notifyTaskCompleted(msg.what);
        }

    };
    
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from these fragments slides in from the right while the current
        // screen holds; getActivity() must be non-null, so the fragment has to be attached.
        getActivity().overridePendingTransition(R.anim.push_in_from_right, R.anim.hold);
    }

    
    protected void showProgressDialog(int messageId, boolean cancelable, SearchManager.OnCancelListener onCancelListener) {
        // The dialog is built once and reused, so later calls show it with the message from the
        // first call.
        if(progressDlg == null) {
            progressDlg = new ProgressDialog(getActivity(), messageId);
        }
        progressDlg.show();
    }

    
    protected void hideProgressDialog() {
        if(progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    
    /**
     * 启动任务
     * 
     * @param task
     */
    protected void startTask(int task) {
        // A dialog message of 0 means no progress dialog is shown.
        startTask(task, 0, false, null);
    }

    
    /**
     * 启动任务
     * 
     * @param task
     * @param progressDialogMsg
     *            启动线程后显示进度框，如果小于等于0则不显示进度框
     */
    protected void startTask(int task, int progressDialogMsg) {
        startTask(task, progressDialogMsg, false, null);
    }

    
    /**
     * 启动任务
     * 
     * @param task
     * @param progressDialogMsg
     *            启动线程后显示进度框，如果小于等于0则不显示进度框
     * @param cancelable
     * @param onCancelListener
     */
    protected void startTask(int task, int progressDialogMsg, boolean cancelable, SearchManager.OnCancelListener onCancelListener) {
        if(progressDialogMsg > 0) {
            this.showProgressDialog(progressDialogMsg, cancelable, onCancelListener);
        }

        // The task number travels to the worker as the thread name, e.g. task 3 becomes "3" and is
        // parsed back to 3 in run().
        Thread thread = new BaseThread();
        thread.setName("" + task);
        thread.start();
    }

    
    class BaseThread extends Thread {

        @Override
        public void run() {
            int task = Integer.parseInt(this.getName());
            // runTask executes on this worker thread, so it must not touch views; its result
            // becomes msg.what on the handler side.
            handler.sendEmptyMessage(runTask(task));
        }
    }

    
    /**
     * 执行任务
     * 
     * @param task
     * @return 返回Message.what
     */
    protected int runTask(int task) {
        // Default does no work and reports 0.
        return 0;
    }

    
    /**
     * 通知任务已完成
     * 
     * @param task
     *            任务编号
     */
    protected void notifyTaskCompleted(int task) {
        // Locks on the fragment instance, so this is serialized with any other code synchronized
        // on it.
        synchronized(BaseFragment.this) {
            hideProgressDialog();
        }
    }

    
    /**
     * 切换内容
     * 
     * @param fragment
     * @param backcall
     */
    protected void switchFragment(MainContentFragment fragment, boolean backcall) {
        // Does nothing when the fragment is detached or hosted by any activity other than
        // MainActivity.
        if(getActivity() != null) {
            if(getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity)getActivity();
                mainActivity.switchContent(fragment, backcall);
            }
        }

    }

    
    /**
     * 切换内容
     * 
     * @param fragment
     * @param backcall
     * @param arguments
     */
    protected void switchFragment(MainContentFragment fragment, boolean backcall, Map<String, String> arguments) {
        if(getActivity() != null) {
            if(getActivity() instanceof MainActivity) {
                // A null or empty map leaves the fragment's existing arguments untouched;
                // otherwise each entry is copied as a string extra.
                if(arguments != null && !arguments.isEmpty()) {
                    Bundle b = new Bundle();
                    Iterator it = arguments.keySet().iterator();
                    while(it.hasNext()) {
                        String key = (String)it.next();
                        b.putString(key, arguments.get(key));
                    }
                    fragment.setArguments(b);
                }

                MainActivity mainActivity = (MainActivity)getActivity();
                mainActivity.switchContent(fragment, backcall);
            }
        }

    }
}
