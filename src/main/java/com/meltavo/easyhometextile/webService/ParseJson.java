/*
 * Turns the JSON text returned by the web service calls into lists of model objects.
 * GetEnterpriseType and getUserView expect a top-level array, while getYarnNameList and
 * getResultList expect an object that holds the array under one key. Each array element becomes
 * one model object. A field is copied only when its key is present and not JSON null, so a missing
 * field keeps the model's default. A parse failure is only printed: the list gathered so far is
 * returned, never null.
 */
package com.meltavo.easyhometextile.webService;

import android.content.Context;

import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.EnterpriseTypeView;
import com.meltavo.easyhometextile.api.model.UserView;
import com.meltavo.easyhometextile.api.model.YarnPriceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	public static List<EnterpriseTypeView> GetEnterpriseType(Context context,String json){
		List<EnterpriseTypeView> _listData = new ArrayList<EnterpriseTypeView>();
		JSONObject jsonObject = null;
		try {
			// Only JSONException is caught here, while the other methods catch every Exception;
			// text that is not a JSON array ends up in this catch, and "[]" gives an empty list.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// If an element is not an object, this throws and ends the loop, but the entries
				// added before it stay in the returned list.
				jsonObject = jsonArray.getJSONObject(i);
				EnterpriseTypeView enterpriseTypeView =  new EnterpriseTypeView();
				// The isNull check keeps a JSON null from being stored as the text "null", which
				// is what getString would give for it.
				if (jsonObject.has("ENTERPRISETYPEID")&&!jsonObject.isNull("ENTERPRISETYPEID")) {
					enterpriseTypeView.setENTERPRISETYPEID(jsonObject.getString("ENTERPRISETYPEID"));
				}
				
				if (jsonObject.has("NAME")&&!jsonObject.isNull("NAME")) {
					enterpriseTypeView.setNAME(jsonObject.getString("NAME"));
				}
				
				// An element is added even when none of its keys matched, so the list length
				// always equals the number of array elements read.
				_listData.add(enterpriseTypeView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _listData;
	}
	//返回用户信息Json解析
	public static List<UserView> getUserView(Context context,String json){
		List<UserView> _listUser = new ArrayList<UserView>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				UserView userView = new UserView();
				// getString also turns non-string values into text, so a numeric field such as
				// 1990 is stored as "1990".
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.has("HEAD_PORTRAIT")&&!jsonObject.isNull("HEAD_PORTRAIT")) {
					userView.setHEAD_PORTRAIT(jsonObject.getString("HEAD_PORTRAIT"));
				}
				
				if (jsonObject.has("NICKNAME")&&!jsonObject.isNull("NICKNAME")) {
					userView.setNICKNAME(jsonObject.getString("NICKNAME"));
				}
				
				if (jsonObject.has("SEX")&&!jsonObject.isNull("SEX")) {
					userView.setSEX(jsonObject.getString("SEX"));
				}
				
				if (jsonObject.has("BIRTHDAY")&&!jsonObject.isNull("BIRTHDAY")) {
					userView.setBIRTHDAY(jsonObject.getString("BIRTHDAY"));
				}
				
				if (jsonObject.has("COMPANY_NAME")&&!jsonObject.isNull("COMPANY_NAME")) {
					userView.setCOMPANY_NAME(jsonObject.getString("COMPANY_NAME"));
				}
				
				if (jsonObject.has("LEGALPERSON")&&!jsonObject.isNull("LEGALPERSON")) {
					userView.setLEGALPERSON(jsonObject.getString("LEGALPERSON"));
				}
				
				if (jsonObject.has("REGCAPITAL")&&!jsonObject.isNull("REGCAPITAL")) {
					userView.setREGCAPITAL(jsonObject.getString("REGCAPITAL"));
				}
				
				if (jsonObject.has("ADDRESS")&&!jsonObject.isNull("ADDRESS")) {
					userView.setADDRESS(jsonObject.getString("ADDRESS"));
				}
				
				if (jsonObject.has("BACKUP_EMAIL")&&!jsonObject.isNull("BACKUP_EMAIL")) {
					userView.setBACKUP_EMAIL(jsonObject.getString("BACKUP_EMAIL"));
				}
				
				if (jsonObject.has("MOBILE")&&!jsonObject.isNull("MOBILE")) {
					userView.setMOBILE(jsonObject.getString("MOBILE"));
				}
				
				if (jsonObject.has("TEL")&&!jsonObject.isNull("TEL")) {
					userView.setTEL(jsonObject.getString("TEL"));
				}
				
				if (jsonObject.has("EMAIL")&&!jsonObject.isNull("EMAIL")) {
					userView.setEMAIL(jsonObject.getString("EMAIL"));
				}
				
				if (jsonObject.has("MEMBER_NAME")&&!jsonObject.isNull("MEMBER_NAME")) {
					userView.setMEMBER_NAME(jsonObject.getString("MEMBER_NAME"));
				}
				
				if (jsonObject.has("POSITION")&&!jsonObject.isNull("POSITION")) {
					userView.setPOSITION(jsonObject.getString("POSITION"));
				}
				
				_listUser.add(userView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _listUser;
		
	}
	//色纺纱名称
	public static List<CodeItem> getYarnNameList(Context context,String json){
		List<CodeItem> _listData = new ArrayList<CodeItem>();
		try {
			// For input {"ListSZGGMC":[{"SZGGMC":"A"},{}]} this yields two CodeItems, the first
			// with value "A" and the second with no value set.
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("ListSZGGMC")&&!jsonObject.isNull("ListSZGGMC")) {
				// The array is rebuilt from getString, so this works both when the service nests a
				// real array and when it sends the array as an encoded string.
				JSONArray jsonArray = new JSONArray(jsonObject.getString("ListSZGGMC"));
				for (int i = 0; i < jsonArray.length(); i++) {
					CodeItem codeItem = new CodeItem();
					// jsonObject is reused for each element; this is safe only because the outer
					// key was already read above.
					jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("SZGGMC")&&!jsonObject.isNull("SZGGMC")) {
						codeItem.setValue(jsonObject.getString("SZGGMC"));
					}
				
					_listData.add(codeItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _listData;
		
	}
	
	//纱线价格
	public static List<YarnPriceView> getResultList(Context context,String json){
		List<YarnPriceView> _listData = new ArrayList<YarnPriceView>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A reply with no "list" key, or with "list": null, gives an empty list without any
			// error.
			if (jsonObject.has("list")&&!jsonObject.isNull("list")) {
				JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
				for (int i = 0; i < jsonArray.length(); i++) {
					YarnPriceView priceView = new YarnPriceView();
					jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("GXANDKS")&&!jsonObject.isNull("GXANDKS")) {
						priceView.setGxandks(jsonObject.getString("GXANDKS"));
					}
					if (jsonObject.has("PRICE")&&!jsonObject.isNull("PRICE")) {
						// PRICE is kept as text, so a number such as 12.5 arrives as "12.5" and
						// callers must parse it themselves.
						priceView.setPrice(jsonObject.getString("PRICE"));
					}
					if (jsonObject.has("SXSJ")&&!jsonObject.isNull("SXSJ")) {
						priceView.setSxsj(jsonObject.getString("SXSJ"));
					}
					_listData.add(priceView);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _listData;
		
	}
	

}
