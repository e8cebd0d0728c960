/*
 * Returns the app-specific external files directory as a path string, falling back to internal
 * files storage when external storage is unavailable.
 */
package com.meltavo.easyhometextile.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件目录
 */
public class FileManagerUtils {
    /**
     * The app's writable directory (external files dir, else internal), ending in "/".
     */
    public static String getAppPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getPath() + "/";
    }
}
