/*
 * Turns a Uri into a filesystem path. A file Uri gives its own path; any other Uri is queried
 * through the ContentResolver for the MediaStore DATA column of the first row.
 */
package com.meltavo.easyhometextile.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由 Uri 取文件路径
 */
public class FilesUtils {
    /**
     * file: gives its path; content: gives the MediaStore DATA column (null if there is none).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        // A null cursor or an empty result leaves path null, so callers must handle a null return.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
