/*
 * Wraps AlertDialog.Builder so callers can show a two- or three-button message dialog with plain
 * no-argument callbacks. Each method builds, configures and shows the dialog in one chain and
 * returns nothing, so callers cannot dismiss or inspect it later. Each button calls only its own
 * listener.
 */
package com.meltavo.easyhometextile.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具<br>
 * Every button dismisses the dialog after calling its listener.
 */
public class DialogUtils {
    /**
     * Because each button has its own interface type, an anonymous listener written for one button
     * will not compile in another button's parameter.
     */
    public interface OnClickLeftListener {
        void onClick();
    }

    public interface OnClickRightListener {
        void onClick();
    }

    public interface OnClickCenterListener {
        void onClick();
    }

    /**
     * Two buttons: leftText calls left, rightText calls right.
     */
    public static void showDialog(Context context, String title, String msg, String leftText, String rightText,
            boolean cancelable, final OnClickLeftListener left, final OnClickRightListener right) {
        // leftText goes on the positive button and rightText on the negative one; their order on
        // screen comes from the platform theme. With cancelable true, back or an outside tap
        // closes the dialog and calls neither listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is only dereferenced here, so a null listener fails when
                        // its button is tapped, not when the dialog is built.
                        left.onClick();
                    }
                })
                .setNegativeButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        right.onClick();
                    }
                })
                .show();
    }

    /**
     * Three buttons: text1 calls left, text2 calls center, text3 calls right.
     */
    public static void showIphoneDialog(Context context, String title, String msg, String text1, String text2,
            String text3, final OnClickLeftListener left, final OnClickRightListener right,
            final OnClickCenterListener center) {
        // setCancelable is not called, so the Builder default applies and back closes the dialog
        // without any callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(text1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        left.onClick();
                    }
                })
                .setNeutralButton(text2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        center.onClick();
                    }
                })
                .setNegativeButton(text3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        right.onClick();
                    }
                })
                .show();
    }
}
