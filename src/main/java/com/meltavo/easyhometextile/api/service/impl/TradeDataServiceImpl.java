/*
 * Fetches trade statistics from the DataPlatformForApp.asmx web service and turns each JSON reply
 * into the app's model objects. Each method makes one WebServiceHelper.PostMethod call with the
 * caller's parameter map, or null when the web method takes none. It treats a reply of "-1" as a
 * failed call and otherwise parses the reply with org.json. A failed call gives an empty list, a
 * placeholder-only list or an object with unset fields, while JSON that cannot be parsed surfaces
 * as an exception to the caller. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.meltavo.easyhometextile.api.service.impl;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.EuropeDataView;
import com.meltavo.easyhometextile.api.model.ProNameView;
import com.meltavo.easyhometextile.api.model.PurchaserAndSupplierNumberView;
import com.meltavo.easyhometextile.api.model.SaBuyerDataView;
import com.meltavo.easyhometextile.api.model.StatisticsView;
import com.meltavo.easyhometextile.api.model.SupplierView;
import com.meltavo.easyhometextile.api.model.UsaBuyerDataView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, and every method builds new result objects on each call; every method compares
 * the reply with "-1" before parsing it.
 */
public class TradeDataServiceImpl implements TradeDataService {

    @Override
    public ExtJsonForm GetCantonAndCountryList() throws Exception {
        String jsonData = WebServiceHelper.PostMethod(null, "GetCantonAndCountryList", "DataPlatformForApp.asmx");
        ExtJsonForm mExtJsonForm = new ExtJsonForm();
        // When the reply is "-1", neither status nor data is set, so the caller gets a form
        // holding whatever defaults ExtJsonForm starts with.
        if (!jsonData.equals("-1")) {//访问成功
            // trim() makes a reply of only spaces or newlines count as empty.
            if (jsonData.trim().length() > 0) {
                mExtJsonForm.setStatus(1);
                mExtJsonForm.setData(jsonData);
            } else {//数据为空
                mExtJsonForm.setStatus(0);
                mExtJsonForm.setData("");
            }
        }
        return mExtJsonForm;
    }

    @Override
    public List<CodeItem> GetSaYearList(Map<String, String> _map, Context _mContext) throws Exception {
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        // The empty key marks the placeholder so a caller can tell "no selection" from a real
        // year; its label comes from the please_select string resource, which is why a Context is
        // required.
        CodeItem _mPlaceholderItem = new CodeItem();
        _mPlaceholderItem.setKey("");
        _mPlaceholderItem.setValue(_mContext.getResources().getString(R.string.please_select));
        // Inserting at index 0 of an empty list is the same as appending, and it pins the
        // placeholder ahead of the years added below.
        _listData.add(0, _mPlaceholderItem);

        String jsonData = WebServiceHelper.PostMethod(_map, "GetSaYearList", "DataPlatformForApp.asmx");
        if (!jsonData.equals("-1")) {//访问成功
            // The blank check keeps an empty string away from the JSONObject constructor, which
            // would throw on it.
            if (jsonData.trim().length() > 0) {
                JSONObject _mJSONObject = new JSONObject(jsonData);
                if (_mJSONObject.has("Sild") && !_mJSONObject.isNull("Sild")) {
                    // The "Sild" value is read as text with getString and then parsed again as a
                    // JSONArray.
                    JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Sild"));
                    for (int i = 0; i < _mJSONArray.length(); i++) {
                        CodeItem _mCodeItem = new CodeItem();
                        // Key and value hold the same string, e.g. {"Sild":["2016","2017"]} gives
                        // ("", please select), ("2016","2016"), ("2017","2017").
                        _mCodeItem.setKey(_mJSONArray.getString(i));
                        _mCodeItem.setValue(_mJSONArray.getString(i));
                        _listData.add(_mCodeItem);
                    }
                }
            }
        }
        return _listData;
    }


    @Override
    public List<CodeItem> GetStatisticsYearList(Map<String, String> _map, Context _mContext) throws Exception {
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        CodeItem _mPlaceholderItem = new CodeItem();
        _mPlaceholderItem.setKey("");
        _mPlaceholderItem.setValue(_mContext.getResources().getString(R.string.please_select));
        _listData.add(_mPlaceholderItem);

        String jsonData = WebServiceHelper.PostMethod(_map, "GetStatisticsYearList", "DataPlatformForApp.asmx");
        if (!jsonData.equals("-1")) {//访问成功
            if (jsonData.trim().length() > 0) {
                JSONObject _mJSONObject = new JSONObject(jsonData);
                if (_mJSONObject.has("Sild") && !_mJSONObject.isNull("Sild")) {
                    JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Sild"));
                    // Each entry of the "Sild" array becomes one CodeItem whose key and value both
                    // hold that entry's text, in array order.
                    for (int i = 0; i < _mJSONArray.length(); i++) {
                        CodeItem _mCodeItem = new CodeItem();
                        _mCodeItem.setKey(_mJSONArray.getString(i));
                        _mCodeItem.setValue(_mJSONArray.getString(i));
                        _listData.add(_mCodeItem);
                    }
                }
            }
        }
        return _listData;
    }

    @Override
    public List<ProNameView> GetCHNProName(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetCHNProName", "DataPlatformForApp.asmx");
        List<ProNameView> _listData = new ArrayList<ProNameView>();
        // There is no blank-reply check here, so an empty reply reaches the JSONObject
        // constructor, which throws a JSONException out to the caller.
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            // Entries are added in the order that keys() yields them.
            Iterator<String> keys = _mJSONObject.keys();
            while (keys.hasNext()) {
                ProNameView mProNameView = new ProNameView();
                String key = keys.next();
                // The name is set before the value is inspected, so a key whose value is JSON null
                // still produces an entry with a name and no child list.
                mProNameView.setName(key);
                if (_mJSONObject.has(key) && !_mJSONObject.isNull(key)) {
                    // Example: {"Towels":{"ChildrenList":["Bath","Hand"]}} yields one view named
                    // Towels with children [Bath, Hand].
                    JSONObject pTreeNodeInfoObject = new JSONObject(_mJSONObject.getString(key));
                    if (pTreeNodeInfoObject.has("ChildrenList") && !pTreeNodeInfoObject.isNull("ChildrenList")) {
                        JSONArray mJSONArray = new JSONArray(pTreeNodeInfoObject.getString("ChildrenList"));
                        List<String> mList = new ArrayList<String>();
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            mList.add(mJSONArray.getString(i));
                        }
                        // set_listData is called only when ChildrenList is present and non-null;
                        // otherwise the view keeps whatever list ProNameView starts with.
                        mProNameView.set_listData(mList);
                    }
                }
                _listData.add(mProNameView);
            }
        }
        return _listData;
    }

    @Override
    public List<ProNameView> GetUsaProName(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetUsaProName", "DataPlatformForApp.asmx");
        List<ProNameView> _listData = new ArrayList<ProNameView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            Iterator<String> keys = _mJSONObject.keys();
            while (keys.hasNext()) {
                ProNameView mProNameView = new ProNameView();
                String key = keys.next();
                mProNameView.setName(key);
                if (_mJSONObject.has(key) && !_mJSONObject.isNull(key)) {
                    JSONObject pTreeNodeInfoObject = new JSONObject(_mJSONObject.getString(key));
                    if (pTreeNodeInfoObject.has("ChildrenList") && !pTreeNodeInfoObject.isNull("ChildrenList")) {
                        JSONArray mJSONArray = new JSONArray(pTreeNodeInfoObject.getString("ChildrenList"));
                        List<String> mList = new ArrayList<String>();
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            mList.add(mJSONArray.getString(i));
                        }
                        mProNameView.set_listData(mList);
                    }
                }
                _listData.add(mProNameView);
            }
        }
        return _listData;
    }

    @Override
    public List<ProNameView> GetSaProName(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetSaProName", "DataPlatformForApp.asmx");
        List<ProNameView> _listData = new ArrayList<ProNameView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            Iterator<String> keys = _mJSONObject.keys();
            while (keys.hasNext()) {
                ProNameView mProNameView = new ProNameView();
                String key = keys.next();
                mProNameView.setName(key);
                if (_mJSONObject.has(key) && !_mJSONObject.isNull(key)) {
                    JSONObject pTreeNodeInfoObject = new JSONObject(_mJSONObject.getString(key));
                    if (pTreeNodeInfoObject.has("ChildrenList") && !pTreeNodeInfoObject.isNull("ChildrenList")) {
                        JSONArray mJSONArray = new JSONArray(pTreeNodeInfoObject.getString("ChildrenList"));
                        List<String> mList = new ArrayList<String>();
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            mList.add(mJSONArray.getString(i));
                        }
                        mProNameView.set_listData(mList);
                    }
                }
                _listData.add(mProNameView);
            }
        }
        return _listData;
    }

    @Override
    public List<StatisticsView> GetStatisticsData(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetStatisticsData", "DataPlatformForApp.asmx");
        List<StatisticsView> _listData = new ArrayList<StatisticsView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            if (_mJSONObject.has("Data") && !_mJSONObject.isNull("Data")) {
                JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Data"));
                for (int i = 0; i < _mJSONArray.length(); i++) {
                    StatisticsView mStatisticsView = new StatisticsView();
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // call rather than skipping that row.
                    JSONObject mStatisticsViewObject = _mJSONArray.getJSONObject(i);
                    // Each field is copied only when present and non-null, so a row missing YEAR,
                    // for example, still appears with YEAR left unset.
                    if (mStatisticsViewObject.has("PROMIACNNAME") && !mStatisticsViewObject.isNull("PROMIACNNAME")) {
                        mStatisticsView.setPROMIACNNAME(mStatisticsViewObject.getString("PROMIACNNAME"));
                    }
                    if (mStatisticsViewObject.has("PROMINENAME") && !mStatisticsViewObject.isNull("PROMINENAME")) {
                        mStatisticsView.setPROMINENAME(mStatisticsViewObject.getString("PROMINENAME"));
                    }
                    if (mStatisticsViewObject.has("TOTLEWEIGHT") && !mStatisticsViewObject.isNull("TOTLEWEIGHT")) {
                        mStatisticsView.setTOTLEWEIGHT(mStatisticsViewObject.getString("TOTLEWEIGHT"));
                    }
                    if (mStatisticsViewObject.has("TOTLEMONEY") && !mStatisticsViewObject.isNull("TOTLEMONEY")) {
                        mStatisticsView.setTOTLEMONEY(mStatisticsViewObject.getString("TOTLEMONEY"));
                    }
                    if (mStatisticsViewObject.has("YEAR") && !mStatisticsViewObject.isNull("YEAR")) {
                        mStatisticsView.setYEAR(mStatisticsViewObject.getString("YEAR"));
                    }
                    _listData.add(mStatisticsView);
                }
            }
        }
        return _listData;
    }

    @Override
    public List<SupplierView> GetCHNSupplierData(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetCHNSupplierData", "DataPlatformForApp.asmx");
        List<SupplierView> _listData = new ArrayList<SupplierView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            if (_mJSONObject.has("Data") && !_mJSONObject.isNull("Data")) {
                JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Data"));
                for (int i = 0; i < _mJSONArray.length(); i++) {
                    SupplierView mSupplierView= new SupplierView();
                    JSONObject mSupplierViewObject = _mJSONArray.getJSONObject(i);
                    // An absent or null key leaves the matching setter uncalled, so a row holding
                    // only SFHQYMC and PRONAME yields a view whose other four fields stay at their
                    // defaults.
                    if (mSupplierViewObject.has("SFHQYMC") && !mSupplierViewObject.isNull("SFHQYMC")) {
                        mSupplierView.setSFHQYMC(mSupplierViewObject.getString("SFHQYMC"));
                    }
                    if (mSupplierViewObject.has("PRONAME") && !mSupplierViewObject.isNull("PRONAME")) {
                        mSupplierView.setPRONAME(mSupplierViewObject.getString("PRONAME"));
                    }
                    if (mSupplierViewObject.has("TOTALMONEY") && !mSupplierViewObject.isNull("TOTALMONEY")) {
                        mSupplierView.setTOTALMONEY(mSupplierViewObject.getString("TOTALMONEY"));
                    }
                    if (mSupplierViewObject.has("TOTALBATCH") && !mSupplierViewObject.isNull("TOTALBATCH")) {
                        mSupplierView.setTOTALBATCH(mSupplierViewObject.getString("TOTALBATCH"));
                    }
                    if (mSupplierViewObject.has("AVGPRICE") && !mSupplierViewObject.isNull("AVGPRICE")) {
                        mSupplierView.setAVGPRICE(mSupplierViewObject.getString("AVGPRICE"));
                    }
                    if (mSupplierViewObject.has("MINPRICE") && !mSupplierViewObject.isNull("MINPRICE")) {
                        mSupplierView.setMINPRICE(mSupplierViewObject.getString("MINPRICE"));
                    }
                    _listData.add(mSupplierView);
                }
            }
        }


        return _listData;
    }

    @Override
    public List<UsaBuyerDataView> GetUsaBuyerData(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetUsaBuyerData", "DataPlatformForApp.asmx");
        List<UsaBuyerDataView> _listData = new ArrayList<UsaBuyerDataView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            if (_mJSONObject.has("Data") && !_mJSONObject.isNull("Data")) {
                JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Data"));
                for (int i = 0; i < _mJSONArray.length(); i++) {
                    UsaBuyerDataView mBuyerDataView= new UsaBuyerDataView();
                    JSONObject mBuyerDataViewObject = _mJSONArray.getJSONObject(i);
                    if (mBuyerDataViewObject.has("SFHQYMC") && !mBuyerDataViewObject.isNull("SFHQYMC")) {
                        mBuyerDataView.setSFHQYMC(mBuyerDataViewObject.getString("SFHQYMC"));
                    }
                    if (mBuyerDataViewObject.has("TOTALBATCH") && !mBuyerDataViewObject.isNull("TOTALBATCH")) {
                        mBuyerDataView.setTOTALBATCH(mBuyerDataViewObject.getString("TOTALBATCH"));
                    }
                    if (mBuyerDataViewObject.has("TOTALWEIGHT") && !mBuyerDataViewObject.isNull("TOTALWEIGHT")) {
                        mBuyerDataView.setTOTALWEIGHT(mBuyerDataViewObject.getString("TOTALWEIGHT"));
                    }
                    if (mBuyerDataViewObject.has("PRONAME") && !mBuyerDataViewObject.isNull("PRONAME")) {
                        mBuyerDataView.setPRONAME(mBuyerDataViewObject.getString("PRONAME"));
                    }
                    _listData.add(mBuyerDataView);
                }
            }
        }


        return _listData;
    }

    @Override
    public List<SaBuyerDataView> GetSaBuyerData(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetSaBuyerData", "DataPlatformForApp.asmx");
        List<SaBuyerDataView> _listData = new ArrayList<SaBuyerDataView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            if (_mJSONObject.has("Data") && !_mJSONObject.isNull("Data")) {
                JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Data"));
                for (int i = 0; i < _mJSONArray.length(); i++) {
                    SaBuyerDataView mSaBuyerDataView= new SaBuyerDataView();
                    JSONObject mSaBuyerDataViewObject = _mJSONArray.getJSONObject(i);
                    if (mSaBuyerDataViewObject.has("SFHQYMC") && !mSaBuyerDataViewObject.isNull("SFHQYMC")) {
                        mSaBuyerDataView.setSFHQYMC(mSaBuyerDataViewObject.getString("SFHQYMC"));
                    }
                    if (mSaBuyerDataViewObject.has("YEARS") && !mSaBuyerDataViewObject.isNull("YEARS")) {
                        mSaBuyerDataView.setYEARS(mSaBuyerDataViewObject.getString("YEARS"));
                    }
                    if (mSaBuyerDataViewObject.has("TOTALMONEY") && !mSaBuyerDataViewObject.isNull("TOTALMONEY")) {
                        mSaBuyerDataView.setTOTALMONEY(mSaBuyerDataViewObject.getString("TOTALMONEY"));
                    }
                    if (mSaBuyerDataViewObject.has("TOTALWEIGHT") && !mSaBuyerDataViewObject.isNull("TOTALWEIGHT")) {
                        mSaBuyerDataView.setTOTALWEIGHT(mSaBuyerDataViewObject.getString("TOTALWEIGHT"));
                    }
                    if (mSaBuyerDataViewObject.has("PRONAME") && !mSaBuyerDataViewObject.isNull("PRONAME")) {
                        mSaBuyerDataView.setPRONAME(mSaBuyerDataViewObject.getString("PRONAME"));
                    }
                    _listData.add(mSaBuyerDataView);
                }
            }
        }
        return _listData;
    }


    @Override
    public PurchaserAndSupplierNumberView GetPurchaserAndSupplierNumber() throws Exception {
        String jsonData = WebServiceHelper.PostMethod(null, "GetPurchaserAndSupplierNumber", "DataPlatformForApp.asmx");
        PurchaserAndSupplierNumberView mPurchaserAndSupplierNumberView = new PurchaserAndSupplierNumberView();
        if (!jsonData.equals("-1")) {
            JSONObject mJSONObject = new JSONObject(jsonData);
            if (mJSONObject.has("Purchaser") && !mJSONObject.isNull("Purchaser")) {
                // getInt reads a number, or a string that parses as one; any other value throws.
                mPurchaserAndSupplierNumberView.setPurchaser(mJSONObject.getInt("Purchaser"));
            }
            // Each count is checked on its own, so a reply holding only Purchaser sets just that
            // field.
            if (mJSONObject.has("Supplier") && !mJSONObject.isNull("Supplier")) {
                mPurchaserAndSupplierNumberView.setSupplier(mJSONObject.getInt("Supplier"));
            }
        }
        return mPurchaserAndSupplierNumberView;
    }

    @Override
    public List<EuropeDataView> getEuropeData(Map<String, String> _map) throws Exception {
        String jsonData = WebServiceHelper.PostMethod(_map, "GetRusData", "DataPlatformForApp.asmx");
        List<EuropeDataView> _listData = new ArrayList<EuropeDataView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            if (_mJSONObject.has("Data") && !_mJSONObject.isNull("Data")) {
                JSONArray _mJSONArray = new JSONArray(_mJSONObject.getString("Data"));
                for (int i = 0; i < _mJSONArray.length(); i++) {
                    // Unlike the other row loops, this one fetches the JSON row before creating
                    // the view; the order has no effect on the result.
                    JSONObject mEuropeDataObject = _mJSONArray.getJSONObject(i);
                    EuropeDataView mEuropeDataView = new EuropeDataView();
                    if (mEuropeDataObject.has("SFHQYMC") && !mEuropeDataObject.isNull("SFHQYMC")) {
                        mEuropeDataView.setSFHQYMC(mEuropeDataObject.getString("SFHQYMC"));
                    }
                    if (mEuropeDataObject.has("TOTALMONEY") && !mEuropeDataObject.isNull("TOTALMONEY")) {
                        mEuropeDataView.setTOTALMONEY(mEuropeDataObject.getString("TOTALMONEY"));
                    }
                    if (mEuropeDataObject.has("TOTALWEIGHT") && !mEuropeDataObject.isNull("TOTALWEIGHT")) {
                        mEuropeDataView.setTOTALWEIGHT(mEuropeDataObject.getString("TOTALWEIGHT"));
                    }
                    if (mEuropeDataObject.has("BUYERINCHINA") && !mEuropeDataObject.isNull("BUYERINCHINA")) {
                        mEuropeDataView.setBUYERINCHINA(mEuropeDataObject.getString("BUYERINCHINA"));
                    }
                    if (mEuropeDataObject.has("PRONAME") && !mEuropeDataObject.isNull("PRONAME")) {
                        mEuropeDataView.setPRONAME(mEuropeDataObject.getString("PRONAME"));
                    }
                    _listData.add(mEuropeDataView);
                }
            }
        }
        return _listData;
    }

    @Override
    public List<ProNameView> GetRusProName() throws Exception {
        String jsonData = WebServiceHelper.PostMethod(null, "GetRusProName", "DataPlatformForApp.asmx");
        List<ProNameView> _listData = new ArrayList<ProNameView>();
        if (!jsonData.equals("-1")) {//访问成功
            JSONObject _mJSONObject = new JSONObject(jsonData);
            Iterator<String> keys = _mJSONObject.keys();
            while (keys.hasNext()) {
                ProNameView mProNameView = new ProNameView();
                String key = keys.next();
                // A key with a null value still becomes an entry carrying only its name.
                mProNameView.setName(key);
                if (_mJSONObject.has(key) && !_mJSONObject.isNull(key)) {
                    JSONObject pTreeNodeInfoObject = new JSONObject(_mJSONObject.getString(key));
                    if (pTreeNodeInfoObject.has("ChildrenList") && !pTreeNodeInfoObject.isNull("ChildrenList")) {
                        JSONArray mJSONArray = new JSONArray(pTreeNodeInfoObject.getString("ChildrenList"));
                        List<String> mList = new ArrayList<String>();
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            mList.add(mJSONArray.getString(i));
                        }
                        mProNameView.set_listData(mList);
                    }
                }
                _listData.add(mProNameView);
            }
        }
        return _listData;
    }
}
