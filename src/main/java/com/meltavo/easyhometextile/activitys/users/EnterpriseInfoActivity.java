/*
 * Shows details of the member whose id is stored in preferences, fetched once when the screen
 * opens. onCreate binds the text views and then starts task 1. runTask calls GetMemberInfo with
 * that id and keeps the reply in extJsonForm. notifyTaskCompleted parses the reply's data into
 * users and writes their non-null fields into the views.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.UserView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.webService.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业信息的类
 */
public class EnterpriseInfoActivity extends BaseActivity {

	/**
	 * Filled by runTask and read by notifyTaskCompleted, and only for result code 1.
	 */
	private ExtJsonForm extJsonForm;

	private UserService userService = new UserServiceImpl();
	
	// 企业名称
	private TextView tv_company_name;
	// 企业法人
	private TextView tv_legal_person;
	// 注册资金
	private TextView tv_registered_capital;
	// 企业邮箱
	private TextView tv_email_info;
	// 联系人
	private TextView tv_name;
	private TextView tv_post;
	// 详细地址
	private TextView tv_detailed_address;
	// 备用邮箱
	private TextView tv_backup_account;
	// 手机号码
	private TextView tv_phone;
	// 固定号码
	private TextView tv_fixed_telephone;

	private String error = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_info);
		getTitleActionBar().setTitle(R.string.enterprise_info);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnterpriseInfoActivity.this.finish();
			}
		});
		
		// The views are bound before the task starts so that the completion has fields to write
		// into.
		initView();
		startTask(1, R.string.loading);
	}

	private void initView() {
		
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_legal_person = (TextView) findViewById(R.id.tv_legal_person);
		tv_registered_capital = (TextView) findViewById(R.id.tv_registered_capital);
		tv_email_info = (TextView) findViewById(R.id.tv_email_info);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_post = (TextView) findViewById(R.id.tv_post);
		tv_detailed_address = (TextView) findViewById(R.id.tv_detailed_address);
		tv_backup_account = (TextView) findViewById(R.id.tv_backup_account);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_fixed_telephone = (TextView) findViewById(R.id.tv_fixed_telephone);
		
	}
	
	@Override
	protected int runTask(int taskId) {
		
		if(taskId == 1){
			try {
				Map<String, String> _map = new HashMap<String, String>();
				// The stored member id selects whose information the service returns.
				_map.put("memberid", PreferencesUtils.getMemberId(getApplicationContext()));
				extJsonForm = userService.GetMemberInfo(_map);
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
			// Reached only when the call did not throw; an exception returns 2 instead.
			return 1;
		}else{
			return super.runTask(taskId);
		}
	}
	
	@Override
	protected void notifyTaskCompleted(int taskId) {
		
		super.notifyTaskCompleted(taskId);
		
		// Code 2 has no branch here, so after a failure the views keep their layout text.
		if(taskId == 1){
			// A reply whose status is not 1 leaves every view unchanged.
			if (extJsonForm.getStatus() == 1) {// 当json的status为1时为成功
				List<UserView> _listUser = ParseJson.getUserView(getApplicationContext(), String.valueOf(extJsonForm.getData()));//获取用户基本数据
				if(_listUser.size() > 0){
					// Each user's non-null values overwrite the previous ones, so with several
					// users the last non-null value of each field wins; a null value leaves the
					// earlier text in place.
					for(int i=0; i<_listUser.size(); i++){
						
						if(_listUser.get(i).getNICKNAME() != null){
							tv_name.setText(_listUser.get(i).getNICKNAME());
						}
						if(_listUser.get(i).getEMAIL() != null){
							tv_email_info.setText(_listUser.get(i).getEMAIL());
						}
						if(_listUser.get(i).getADDRESS() != null){
							tv_detailed_address.setText(_listUser.get(i).getADDRESS());
						}
						if(_listUser.get(i).getBACKUP_EMAIL() != null){
							tv_backup_account.setText(_listUser.get(i).getBACKUP_EMAIL());
						}
						if(_listUser.get(i).getMOBILE() != null){
							tv_phone.setText(_listUser.get(i).getMOBILE());
						}
						if(_listUser.get(i).getTEL() != null){
							tv_fixed_telephone.setText(_listUser.get(i).getTEL());
						}
						
					}
				}
			}
		}
		
	}

}
