/*
 * Queries the customs fabric table haikwanMianliao with substring matches, either on the code
 * alone or on fabric, weaving and dyeing together. The cursor is moved to its first row when it
 * has one, and the caller must close it.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.Cursor;

/**
 * 海关面料查询表相关操作<br>
 */
public class MianliaoHelper {
    private static String TABLE_NAME = "haikwanMianliao";
    /**
     * 商品编码查找
     * @param context
     * @param code
     * @return
     */
    public static Cursor findByCode(Context context, String code) {
        // The code may appear anywhere in the column, so "52" matches both "5208" and "1152".
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, "code like ?",
                        new String[]{"%" + code + "%"}, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 根据面料,织造,印染查询面料表
     * @param context
     * @param miaoliao
     * @param zhizao
     * @param yinran
     * @return
     */
    public static Cursor findByMiaoLiaoAndZhiZaoAndYinRan(Context context, String miaoliao, String zhizao, String yinran) {
        // All three fragments must be found in their columns. An empty string for one of them
        // leaves that column unfiltered except for rows where it is null.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(
        								TABLE_NAME, null, 
        								"miaoliao like ?"
        								+ " and zhizao like ?"
        								+ " and yinran like ?",
                                        new String[]{"%" + miaoliao + "%", "%" + zhizao + "%", "%" + yinran + "%"}, 
                                        null, 
                                        null, 
                                        null);

        if (_myCursor != null && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }
        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
}
