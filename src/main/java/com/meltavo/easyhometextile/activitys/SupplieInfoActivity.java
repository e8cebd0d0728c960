/*
 * Shows the member's company basics: company name, legal person and registered capital. It sends
 * the same member-info request as the contact page, with the member id and the isPersonal flag.
 * runTask(1) stores the reply in extJsonForm, and notifyTaskCompleted(1) parses its data with
 * parseJson and fills three views. Unset values show the info_null text. A reply whose status is
 * not 1 leaves the views unchanged and shows no message.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业-- 基本信息
 */
public class SupplieInfoActivity extends BaseActivity {

	private TextView tv_name, tv_nickname, tv_mobile;
	/**
	 * The UserService instance that runTask calls to fetch the member info.
	 */
	private UserService userService = new UserServiceImpl();
	private ExtJsonForm extJsonForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplie_info);
		getTitleActionBar().setUpListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.basic_information);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		startTask(1, R.string.loading);
	}

	@Override
	protected int runTask(int what) {
		// On success the method returns 1 at once. If the request throws, control falls through to
		// super.runTask(what), and that result is returned, just as for any other task id.
		int result = 1;
		if (what == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
				_map.put("isPersonal", String.valueOf(SharedPreferencesUtils.getBooleanValues(abApplication, "isPersonal")));
				extJsonForm = userService.GetMemberInfo(_map);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		result = super.runTask(what);
		return result;
	}

	@Override
	protected void notifyTaskCompleted(int action) {
		super.notifyTaskCompleted(action);
		if (action == 1) {
			// Only status 1 fills the views; any other status changes nothing on screen.
			if (extJsonForm.getStatus() == 1) {
				String info_null = getString(R.string.info_null);
				UserInfoView userInfoView = parseJson(String.valueOf(extJsonForm.getData()));
				// tv_name shows COMPANY_NAME, and tv_nickname below shows LEGALPERSON.
				tv_name.setText(userInfoView.getCOMPANY_NAME() == null ? info_null : userInfoView.getCOMPANY_NAME());
				tv_nickname.setText(userInfoView.getLEGALPERSON() == null ? info_null : userInfoView.getLEGALPERSON());
				// The capital gets the unit 万 (ten thousand) added, so "500" is shown as "500万".
				tv_mobile.setText(userInfoView.getREGCAPITAL() == null ? info_null : (userInfoView.getREGCAPITAL() + "万"));
			}
		}
	}

	/**
	 * Returns a UserInfoView even when the JSON is invalid, keeping fields copied before the
	 * failure. Keys that are absent or JSON null leave their field unset, which the caller shows
	 * as info_null.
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
			e.printStackTrace();
		}
		return userInfoView;
	}
}
