/*
 * Stores and reads currency exchange rates in the ExchangeRate table, keyed by a from/to currency
 * pair. updateExchangeRate first looks for a row for the pair, then either updates that row or
 * inserts a new one. findByFromRateAndToRate returns the pair's rows as a cursor that the caller
 * must close.
 */
package com.meltavo.easyhometextile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavo.easyhometextile.api.model.ExchangeRateView;

/**
 * 外汇汇率相关操作<br>
 */
public class ExchangeRateHelper {
    private static String TABLE_NAME = "ExchangeRate";
    /**
     * 更新汇率
     * 
     * @return
     */
    public static boolean updateExchangeRate(Context context, ExchangeRateView exchangeRate) {
        boolean ret = true;
        ContentValues values = new ContentValues();
        values.put("fromRate", exchangeRate.getFromRate());
        values.put("toRate", exchangeRate.getToRate());
        values.put("rate", exchangeRate.getRate());
        values.put("updateDate", exchangeRate.getUpdateDate());
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,
                        "fromRate=? and toRate=?",
                        new String[]{String.valueOf(exchangeRate.getFromRate()), String.valueOf(exchangeRate.getToRate())}, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
            // Only the first matching row is updated, addressed by its id; any other rows for the
            // same pair keep their old values.
            int id = _myCursor.getInt(_myCursor.getColumnIndex("id"));

            if (DataBaseHelper.getInstance(context).open().update(TABLE_NAME, values, "id=" + id, null) <= 0) {
                ret = false;
            }
        } else {// insert
            if (DataBaseHelper.getInstance(context).open().insert(TABLE_NAME, null, values) <= 0) {
                ret = false;
            }
        }
        _myCursor.close();
        DataBaseHelper.getInstance(context).close();
        return ret;
    }
    /**
     * 根据两个币别查询汇率
     * @param fromRate
     * @param toRate
     * @return
     */
    public static Cursor findByFromRateAndToRate(Context context, String fromRate, String toRate){
        // The cursor is left on its first row when the pair exists. With no match it is empty, so
        // test getCount before reading a column.
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,
                        "fromRate=? and toRate=?",
                        new String[]{String.valueOf(fromRate), String.valueOf(toRate)},
                        null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
    }

}
