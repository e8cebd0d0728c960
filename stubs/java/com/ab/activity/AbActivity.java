// Stand-in for com.ab.activity.AbActivity from the AndBase library (not served by any registry):
// only the members this app calls.
package com.ab.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Window;

public class AbActivity extends FragmentActivity {
    public Application abApplication;
    public LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        abApplication = getApplication();
        mInflater = getLayoutInflater();
    }

    /** Confirm dialog: OK calls ok, Cancel just closes. */
    public void showDialog(String title, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
