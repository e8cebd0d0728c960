/*
 * Reads the customs goods-name table (haikwan) from the shared database held by DataBaseHelper.
 * The list methods gather one column of each row into CodeItem values: either the distinct
 * descriptions, or the distinct textures for one description. The Cursor methods filter by
 * description text, by description plus texture, or by goods number. When the cursor has rows it
 * is moved to the first one, and the caller owns it and must close it.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.Cursor;

import com.meltavo.easyhometextile.api.model.CodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 海关商品品名查询表相关操作<br>
 */
public class CustomsQueryHelper {
    private static String TABLE_NAME = "haikwan";
    /**
     * Passing "describe" as the groupBy argument yields one row per distinct description, so each
     * description appears once in the list.
     */
    public static List<CodeItem> findHaiKwan(Context context) {
    	List<CodeItem> _listData = new ArrayList<CodeItem>();
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, null, null, "describe",
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        
        _myCursor.moveToFirst();
        while(!_myCursor.isAfterLast()){
        	CodeItem item = new CodeItem();
        	item.setValue(_myCursor.getString(_myCursor.getColumnIndex("describe")));
            _listData.add(item);
            _myCursor.moveToNext();
        }
        _myCursor.close();
        return _listData;
	}
    /**
     * 根据品名描述查找当中的商品
     * @param context
     * @param name
     * @return
     */
    public static List<CodeItem> findByName(Context context, String name) {
    	List<CodeItem> _listData = new ArrayList<CodeItem>();
        // The group by is written inside the selection, so SQLite runs WHERE describe=? group by
        // textures: one row per distinct texture among rows with this exact description. A null
        // name is bound as the text "null" by String.valueOf.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, "describe=? group by textures",
                		new String[]{String.valueOf(name)}, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        
        _myCursor.moveToFirst();
        while(!_myCursor.isAfterLast()){
        	CodeItem item = new CodeItem();
        	item.setValue(_myCursor.getString(_myCursor.getColumnIndex("textures")));
            _listData.add(item);
            _myCursor.moveToNext();
        }
        _myCursor.close();
        return _listData;
	}
    /**
     * 根据品名描述查找当中的商品
     * @param context
     * @param name
     * @return
     */
    public static Cursor findDataByName(Context context, String name) {
        // The name is wrapped in % on both sides, so it matches anywhere in the description. A %
        // or _ in the name also acts as a LIKE wildcard, and an empty name matches every non-null
        // description.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, "describe like ?",
                        new String[]{"%" + name + "%"}, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 根据品名描述,材质,查找当中的商品
     * @param context
     * @param name 品名描述
     * @param textures 材质
     * @return
     */
    public static Cursor findDataByNameAndTextures(Context context, String name, String textures) {
        // The description is a substring match while the texture must match exactly; grouping by
        // describe keeps one row per distinct description.
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, "describe like ? and textures = ? group by describe",
                        new String[]{"%" + name + "%", String.valueOf(textures)}, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 根据商品编号查找品名,
     *  编号超过8位只查8位前面的编码，通过附加编码查商品描述
     * @param context
     * @param number
     * @return
     */
    public static Cursor findDataByNumber(Context context, String number) {
    	String sqlStr = "";
    	String[] args;
    	// Codes longer than eight characters are split: the first eight must equal number, the
    	// rest is searched for inside additnum, and one row is kept per description. For
    	// "6302601090" that gives number="63026010" and additnum like "%90%". A short code such as
    	// "6302" becomes number like "%6302%".
    	if(number.trim().length() > 8){
    		sqlStr = "number=? and additnum like ? group by describe";
    		args = new String[]{number.substring(0, 8), "%" + number.substring(8, number.length()) + "%"};
    	}else{
    		sqlStr = "number like ?";
    		args = new String[]{"%" + number + "%"};
    	}
        Cursor _myCursor =
        		DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null, sqlStr,
                        args, null,
                        null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
        	_myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
}
