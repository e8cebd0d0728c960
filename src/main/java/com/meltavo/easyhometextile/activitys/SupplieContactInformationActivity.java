/*
 * Loads the logged-in member's contact details and shows address, backup account, mobile, fixed
 * telephone and QQ. onCreate binds the views and calls startTask with id 1. runTask(1) sends the
 * member id and the isPersonal flag to UserService.GetMemberInfo and keeps the reply in the
 * extJsonForm field. notifyTaskCompleted(1) reads that same field, turns its data into a
 * UserInfoView through parseJson and fills each view. Any missing value shows the info_null text,
 * and a status other than 1 shows the server message as a toast instead.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.UserInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应-- 联系方式
 */
public class SupplieContactInformationActivity extends BaseActivity {

	/**
	 * These five views are filled only by notifyTaskCompleted from the parsed member info.
	 */
	private TextView tv_detailed_address, tv_backup_account, tv_qq, tv_phone, tv_fixed_telephone;

	private UserService userService = new UserServiceImpl();
	private ExtJsonForm extJsonForm;
	private String error = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplie_contact_information);
		getTitleActionBar().setTitle(R.string.contact);
		getTitleActionBar().setUpListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_fixed_telephone = (TextView) findViewById(R.id.tv_fixed_telephone);
		tv_detailed_address = (TextView) findViewById(R.id.tv_detailed_address);
		tv_backup_account = (TextView) findViewById(R.id.tv_backup_account);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// Task id 1 is the one that runTask and notifyTaskCompleted below act on.
		startTask(1, R.string.loading);
	}

	@Override
	protected int runTask(int what) {
		// Gives 1 when the request returned without an exception and 2 when it threw. Other task
		// ids are passed on to BaseActivity.
		int result = 1;
		if (what == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
				// The stored boolean is sent as the text "true" or "false" through String.valueOf.
				_map.put("isPersonal", String.valueOf(SharedPreferencesUtils.getBooleanValues(getApplicationContext(), "isPersonal")));
				extJsonForm = userService.GetMemberInfo(_map);
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}
		} else {
			result = super.runTask(what);
		}
		return result;
	}

	@Override
	protected void notifyTaskCompleted(int action) {
		super.notifyTaskCompleted(action);
		if (action == 1) {
			// Status 1 counts as success; any other status only shows extJsonForm's message.
			if (extJsonForm.getStatus() == 1) {
				String info_null = getString(R.string.info_null);
				// parseJson still returns an object when the data is not valid JSON, keeping only
				// the fields set before the failure.
				UserInfoView userInfoView = parseJson(String.valueOf(extJsonForm.getData()));
				// Each field that parseJson left unset is shown as the info_null text.
				tv_detailed_address.setText(userInfoView.getADDRESS() == null ? info_null : userInfoView.getADDRESS());
				tv_backup_account.setText(userInfoView.getBACKUP_EMAIL() == null ? info_null : userInfoView.getBACKUP_EMAIL());
				// The mobile value comes from the CONTACTPHONE key, which parseJson stores as
				// MOBILE.
				tv_phone.setText(userInfoView.getMOBILE() == null ? info_null : userInfoView.getMOBILE());
				tv_fixed_telephone.setText(userInfoView.getTEL() == null ? info_null : userInfoView.getTEL());
				tv_qq.setText(userInfoView.getQQ() == null ? info_null : userInfoView.getQQ());
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		}
	}

	/**
	 * Creates the UserInfoView before parsing, so the result is non-null even when the JSON
	 * constructor throws. Each key is copied only when it is present and not JSON null. An absent
	 * key or a null key leaves that field untouched.
	 */
	private UserInfoView parseJson(String json) {
		UserInfoView userInfoView = null;
		try {
			userInfoView = new UserInfoView();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("MEMBER_NAME") && !jsonObject.isNull("MEMBER_NAME")) {
				userInfoView.setMEMBER_NAME(jsonObject.getString("MEMBER_NAME"));
			}
			if (jsonObject.has("TEL") && !jsonObject.isNull("TEL")) {
				userInfoView.setTEL(jsonObject.getString("TEL"));
			}
			if (jsonObject.has("CONTACTPHONE") && !jsonObject.isNull("CONTACTPHONE")) {
				// The JSON key CONTACTPHONE is stored as the MOBILE field.
				userInfoView.setMOBILE(jsonObject.getString("CONTACTPHONE"));
			}
			if (jsonObject.has("QQ") && !jsonObject.isNull("QQ")) {
				userInfoView.setQQ(jsonObject.getString("QQ"));
			}
			if (jsonObject.has("EMAIL") && !jsonObject.isNull("EMAIL")) {
				userInfoView.setEMAIL(jsonObject.getString("EMAIL"));
			}
			if (jsonObject.has("BACKUP_EMAIL") && !jsonObject.isNull("BACKUP_EMAIL")) {
				userInfoView.setBACKUP_EMAIL(jsonObject.getString("BACKUP_EMAIL"));
			}
			if (jsonObject.has("ADDRESS") && !jsonObject.isNull("ADDRESS")) {
				userInfoView.setADDRESS(jsonObject.getString("ADDRESS"));
			}
			if (jsonObject.has("COMPANY_NAME") && !jsonObject.isNull("COMPANY_NAME")) {
				userInfoView.setCOMPANY_NAME(jsonObject.getString("COMPANY_NAME"));
			}
			if (jsonObject.has("REGCAPITAL") && !jsonObject.isNull("REGCAPITAL")) {
				userInfoView.setREGCAPITAL(jsonObject.getString("REGCAPITAL"));
			}
			if (jsonObject.has("LEGALPERSON") && !jsonObject.isNull("LEGALPERSON")) {
				userInfoView.setLEGALPERSON(jsonObject.getString("LEGALPERSON"));
			}
			if (jsonObject.has("POSITION") && !jsonObject.isNull("POSITION")) {
				userInfoView.setPOSITION(jsonObject.getString("POSITION"));
			}
		} catch (JSONException e) {
			// The object is returned with whatever fields were copied before the exception.
			e.printStackTrace();
		}
		return userInfoView;
	}
}
