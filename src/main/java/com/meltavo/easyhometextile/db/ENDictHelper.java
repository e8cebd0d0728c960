/*
 * Looks up the English dictionary table ENDict by a fragment of its index word. Each distinct
 * matching entry is copied into an EndictView list holding its id, index word and detail.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.Cursor;

import com.meltavo.easyhometextile.api.model.EndictView;

import java.util.ArrayList;
import java.util.List;

/**
 * 英文字典相关操作<br>
 */
public class ENDictHelper {
    public static List<EndictView> findByDicIndex(Context context, String dicIndex) {
    	List<EndictView> _listData = new ArrayList<EndictView>();
        // The fragment matches anywhere in dicIndex, so "ab" also finds "cab"; group by dicIndex
        // returns one row for each distinct index word.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().rawQuery("SELECT * FROM ENDict WHERE dicIndex LIKE ? group by dicIndex", new String[]{"%" + dicIndex + "%"});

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
