/*
 * Searches the type dictionary table MCDict for index words containing a given fragment. Each
 * distinct match is returned as an EndictView holding its id, index word and detail text.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.Cursor;

import com.meltavo.easyhometextile.api.model.EndictView;

import java.util.ArrayList;
import java.util.List;

/**
 * 型体字典相关操作<br>
 */
public class MCDictHelper {
    private static String TABLE_NAME = "MCDict";
    public static List<EndictView> findByDicIndex(Context context, String dicIndex) {
    	List<EndictView> _listData = new ArrayList<EndictView>();
        // Written inside the selection, group by dicIndex gives one row per distinct index word.
        // The fragment matches anywhere, and an empty fragment matches every non-null dicIndex.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, "dicIndex like ? group by dicIndex",
                        new String[]{"%" + dicIndex + "%"}, null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        
        _myCursor.moveToFirst();
        while(!_myCursor.isAfterLast()){
        	EndictView item = new EndictView();
        	item.setId(_myCursor.getInt(_myCursor.getColumnIndex("id")));
        	item.setDicIndex(_myCursor.getString(_myCursor.getColumnIndex("dicIndex")));
        	item.setDicDetail(_myCursor.getString(_myCursor.getColumnIndex("dicDetail")));
            _listData.add(item);
            _myCursor.moveToNext();
        }
        _myCursor.close();
        
        return _listData;
	}
}
