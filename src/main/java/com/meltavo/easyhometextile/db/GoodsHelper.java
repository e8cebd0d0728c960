/*
 * Serves product calculation from three tables: goods, filtered by good, kind, size and count;
 * goodstitle, the main product types; and goodscontent, the detail rows under each type. The
 * singleton from getInstance holds two lists as shared state. findGoodsName fills the main-type
 * list once and later calls reuse it, while findDetailByGood rebuilds the sub-detail list for one
 * product. findGoodsDetailItem matches goodscontent on whichever subtitles are given and returns
 * the first hit. The Cursor methods return a cursor moved to its first row when not empty, and the
 * caller must close it.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.meltavo.easyhometextile.api.model.ProductCaluateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相关操作<br>
 */
public class GoodsHelper {
    private static final String TAG = "GoodsHelper";
    private static String TABLE_NAME = "goods";
    private static String TABLE_NAME_GOODS_TITLE = "goodstitle";
    private static String TABLE_NAME_GOODS_CONTENT = "goodscontent";
  
    /**
     * Created by the first getInstance call; the static finders read and fill its lists through
     * it, so cached data lasts as long as the loaded class.
     */
    private static GoodsHelper instance = null;
    /**
     * Main product types built from goodstitle rows; findGoodsName loads it from the database only
     * while it is empty.
     */
    private List<ProductCaluateItem> productMainTypeList = null;
    /**
     * Detail items for the product last loaded by findDetailByGood; each database load clears and
     * refills it.
     */
    private List<ProductCaluateItem> productSubDetailList = null;
	
    /**
     * Both lists start empty, so the getters return a usable list unless a setter has been given
     * null.
     */
    public GoodsHelper(){
    	productSubDetailList = new ArrayList<ProductCaluateItem>();
    	productMainTypeList = new ArrayList<ProductCaluateItem>();
    }
    public List<ProductCaluateItem> getProductMainTypeList(){
    	return productMainTypeList;
    }
    /**
     * Replaces the list reference; findGoodsName treats a non-empty list as already loaded and
     * skips the database.
     */
    public void setProductMainTypeList(List<ProductCaluateItem> list){
    	productMainTypeList = list;
    }
    public List<ProductCaluateItem> getProductSubDetailList(){
    	return productSubDetailList;
    }
    public void setProductSubDetailList(List<ProductCaluateItem> list){
    	productSubDetailList = list;
    }
    /**
     * 获取单例
     * 
     * @return
     */
    public static GoodsHelper getInstance() {
        if (instance == null) {
            instance = new GoodsHelper();
        }
        return instance;
    }
    
    /**
     * 查询所有的商品
     * @param context
     * @return
     */
    public static Cursor findGoods(Context context) {
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,null,
                        null, null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 根据唯一性得到唯一一条记录
     * @param context
     * @param title1
     * @param title2
     * @param title3
     * @param title4
     * @param title5
     * @param title6
     * @param title7
     * @param title8
     * @return
     */
    public static ProductCaluateItem findGoodsDetailItem(Context context, String title1, String title2, String title3
    		, String title4, String title5, String title6, String title7, String title8) {
    	// Stays null when no row matches, so callers must test the result for null.
    	ProductCaluateItem item = null;
    	String where = "";
    	List<String> args = new ArrayList<String>();
    	// Only this clause has no leading " and"; when it is left out, the " and" then leading is cut below.
    	if(title1 != null && !title1.isEmpty()){
    		where += "subtitle1=?";
    		args.add(title1);
    	}
    	if(title2 != null && !title2.isEmpty()){
    		where += " and subtitle2=?";
    		args.add(title2);
    	}
    	if(title3 != null && !title3.isEmpty()){
    		where += " and subtitle3=?";
    		args.add(title3);
    	}
    	if(title4 != null && !title4.isEmpty()){
    		where += " and subtitle4=?";
    		args.add(title4);
    	}
    	if(title5 != null && !title5.isEmpty()){
    		where += " and subtitle5=?";
    		args.add(title5);
    	}
    	if(title6 != null && !title6.isEmpty()){
    		where += " and subtitle6=?";
    		args.add(title6);
    	}
    	if(title7 != null && !title7.isEmpty()){
    		where += " and subtitle7=?";
    		args.add(title7);
    	}
    	if(title8 != null && !title8.isEmpty()){
    		where += " and subtitle8=?";
    		args.add(title8);
    	}
    	// Example: with title1 empty, title2 "A" and title3 "B", the loop builds " and subtitle2=?
    	// and subtitle3=?", which becomes "subtitle2=? and subtitle3=?"; args stay in placeholder
    	// order because each is added with its clause. If every title is empty, where stays empty,
    	// the query has no filter, and the first row of goodscontent, if any, is returned.
    	if(where.startsWith(" and ")){
    		where = where.substring(5);
    	}
    	Log.d(TAG, where);
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME_GOODS_CONTENT, null,where,
                        args.toArray(new String[0]), null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }
        Log.d(TAG, "count:" + _myCursor.getCount());
        DataBaseHelper.getInstance(context).close();
        // Only the first matching row is read; subtitle1 to subtitle9 fill the first nine
        // constructor arguments and the tenth is empty.
        if( _myCursor.getCount() > 0 ){
        	item = new ProductCaluateItem(_myCursor.getString(_myCursor.getColumnIndex("subtitle1"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle2"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle3"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle4"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle5"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle6"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle7"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle8"))
        			, _myCursor.getString(_myCursor.getColumnIndex("subtitle9")), "");
        	Log.d(TAG, item.toString());
        }
        _myCursor.close();
        return item;
	}
    /**
     * 所有商品名
     * @param context
     * @return
     */
    public static boolean findGoodsName(Context context) {
    	if(GoodsHelper.getInstance().getProductMainTypeList().size() == 0){
	        Cursor _myCursor =
	                DataBaseHelper.getInstance(context).open().query(TABLE_NAME_GOODS_TITLE, null,null,
	                        null, null, null, null);
	
	        if (_myCursor != null
	                && _myCursor.getCount() > 0) {
	            _myCursor.moveToFirst();
	        }
	
	        DataBaseHelper.getInstance(context).close();
	    	
	    	// A row is skipped while its goodtitle equals the title of the item added last. The
	    	// query has no ordering, so equal titles are merged only when their rows come next to
	    	// each other.
	    	String typeName = "";
	        _myCursor.moveToFirst();
	        while(!_myCursor.isAfterLast()){
	        	if(!typeName.equals(_myCursor.getString(_myCursor.getColumnIndex("goodtitle")))){
	        		ProductCaluateItem item = new ProductCaluateItem(
	        				_myCursor.getString(_myCursor.getColumnIndex("goodtitle"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle1"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle2"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle3"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle4"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle5"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle6"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle7"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle8"))
		        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle9")));
	        		typeName = item.getTitle();
	            	GoodsHelper.getInstance().getProductMainTypeList().add(item);
	        	}
	        	_myCursor.moveToNext();
	        }
	        _myCursor.close();
    	}
    	return (GoodsHelper.getInstance().getProductMainTypeList().size() > 0);
	}
    
    /**
     * 根据商品名查找详情
     * @param context
     * @param good
     * @param fromDB
     * @return
     */
    public static boolean findDetailByGood(Context context, String good,boolean fromDB) {
    	if(fromDB){
	        Cursor _myCursor =
	                DataBaseHelper.getInstance(context).open().query(TABLE_NAME_GOODS_CONTENT, null,"subtitle1=?",
	                        new String[]{String.valueOf(good)}, null, null, null);
	
	        if (_myCursor != null
	                && _myCursor.getCount() > 0) {
	            _myCursor.moveToFirst();
	        }
	
	        DataBaseHelper.getInstance(context).close();
	        // The list is cleared before filling even when nothing matches, so a product with no
	        // detail rows leaves it empty and the method returns false.
	        GoodsHelper.getInstance().getProductSubDetailList().clear();
	        _myCursor.moveToFirst();
	        
	        // Each row becomes an item built from an empty first argument, then subtitle2 to
	        // subtitle9, then an empty last argument. subtitle1 is left out because every row here
	        // has it equal to good.
	        while(!_myCursor.isAfterLast()){
	        	//每行都要建立新的对象
	        	ProductCaluateItem item = new ProductCaluateItem(
	        			"",_myCursor.getString(_myCursor.getColumnIndex("subtitle2"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle3"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle4"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle5"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle6"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle7"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle8"))
	        			,_myCursor.getString(_myCursor.getColumnIndex("subtitle9")), "");
	            GoodsHelper.getInstance().getProductSubDetailList().add(item);
	        	_myCursor.moveToNext();
	        }
	        _myCursor.close();
    	}
    	return (GoodsHelper.getInstance().getProductSubDetailList().size() > 0);
	}
    /**
     * 查找实际类别
     * @param context
     * @param good
     * @return
     */
    public static Cursor findKindsByGood(Context context, String good) {
        // Returns rows of goods whose good column equals the value exactly; a null good is bound
        // as the text "null" by String.valueOf.
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,"good=?",
                        new String[]{String.valueOf(good)}, null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 查找规格实际类别,
     * @param context
     * @param good 商品值
     * @param kind 型体类别
     * @return
     */
    public static Cursor findSizeByGoodAndKind(Context context, String good, String kind) {
        // Narrows findKindsByGood to one kind as well; both values must match exactly.
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,"good=? and kind=?",
                        new String[]{String.valueOf(good), String.valueOf(kind)}, null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
    /**
     * 根据商品,型体,规格,支数查询符合的商品
     * @param context
     * @param good
     * @param kind
     * @param size
     * @param count
     * @return
     */
    public static Cursor findGoods(Context context, String good, String kind, String size, String count) {
        // Good, kind, size and count must all match exactly. This overload differs from the
        // no-argument findGoods, which returns the whole table.
        Cursor _myCursor =
                DataBaseHelper.getInstance(context).open().query(TABLE_NAME, null,"good=? and kind=? and size=? and count=?",
                        new String[]{String.valueOf(good), String.valueOf(kind), String.valueOf(size), String.valueOf(count)},
                        null, null, null);

        if (_myCursor != null
                && _myCursor.getCount() > 0) {
            _myCursor.moveToFirst();
        }

        DataBaseHelper.getInstance(context).close();
        return _myCursor;
	}
}
