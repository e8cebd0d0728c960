/*
 * Shows short toasts from either a string or a string resource id; only the string form skips
 * null.
 */
package com.meltavo.easyhometextile.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {
    /**
     * msg may be null (a SOAP failure leaves ExtJsonForm's msg unset); then nothing is shown.
     */
    public static void showToast(Context context, String msg) {
        if (msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing any int picks this overload, so the value must be a valid string resource id.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
