/*
 * Home screen that routes taps on its tiles to the matching feature screens and shows a count of
 * reminders fetched from the user service. onCreateView binds every tile to this fragment as the
 * single click listener, and onClick switches on the view id. Three tiles require a stored cookie
 * and otherwise send the user to the login screen. Task 1 is started from onActivityCreated and
 * again on each onStart; its runTask stores the service reply in extJsonForm, and
 * notifyTaskCompleted reads that field to show or hide the badge.
 */
package com.meltavo.easyhometextile.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.CartonCostCalcuActivity;
import com.meltavo.easyhometextile.activitys.CartonsMeasureActivity;
import com.meltavo.easyhometextile.activitys.CustomsQueryActivity;
import com.meltavo.easyhometextile.activitys.ElectronicDictionaryActivity;
import com.meltavo.easyhometextile.activitys.ExchangeActivity;
import com.meltavo.easyhometextile.activitys.FabricInquiryActivity;
import com.meltavo.easyhometextile.activitys.NuclearPriceActivity;
import com.meltavo.easyhometextile.activitys.SeaFreightShareActivity;
import com.meltavo.easyhometextile.activitys.UnitMeasureActivity;
import com.meltavo.easyhometextile.activitys.card.MyBusinessCardActivity;
import com.meltavo.easyhometextile.activitys.trade.EnterpriseTypeActivity;
import com.meltavo.easyhometextile.activitys.users.LoginActivity;
import com.meltavo.easyhometextile.activitys.yarnPrice.YarnPriceQureOneActivity;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

/**
 * 首页
 */
public class MainContentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 外贸单证
	 */
	private LinearLayout trade;
	/**
	 * 网络名片
	 */
	private LinearLayout card;
	/**
	 * 核价技巧
	 */
	private LinearLayout price;
	/**
	 * 电子词典
	 */
	private LinearLayout jiafang;
	/**
	 * 提醒个数
	 */
	private TextView tv_messages;
	/**
	 * 箱体计算
	 */
	private LinearLayout ll_caculate;
	/**
	 * 成本计算
	 */
	private LinearLayout ll_chengben;
	/**
	 * 纱线行情
	 */
	private LinearLayout ll_charge;
	/**
	 * 面料查询
	 */
	private LinearLayout ll_lining;
	/**
	 * 海关编码
	 */
	private LinearLayout ll_code;
	/**
	 * 海运行情
	 */
	private LinearLayout ll_ocean_price;
	/**
	 * 汇率换算
	 */
	private LinearLayout ll_excharge_rate;
	/**
	 * 单位换算
	 */
	private LinearLayout ll_units;
	/**
	 * 更多
	 */
	private LinearLayout ll_more;
	
	/**
	 * Last reply of the reminder-count call, written by runTask(1) and read by
	 * notifyTaskCompleted(1).
	 */
	private ExtJsonForm extJsonForm;
	private UserService userService = new UserServiceImpl();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startTask(1);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so no parent supplies layout parameters for the root of
		// fragment_home; the lint warning for that is suppressed above.
		View view = inflater.inflate(R.layout.fragment_home, null);
		trade = (LinearLayout) view.findViewById(R.id.iv_trade);
		card = (LinearLayout) view.findViewById(R.id.iv_card);
		price = (LinearLayout) view.findViewById(R.id.iv_price);
		jiafang = (LinearLayout) view.findViewById(R.id.iv_jiafang);
		tv_messages = (TextView) view.findViewById(R.id.tv_messages);
		// Every tile shares this fragment as listener, so a new tile needs both a
		// setOnClickListener call here and a case in onClick.
		trade.setOnClickListener(this);
		card.setOnClickListener(this);
		price.setOnClickListener(this);
		jiafang.setOnClickListener(this);
		
		ll_caculate = (LinearLayout) view.findViewById(R.id.ll_caculate);
		ll_lining = (LinearLayout) view.findViewById(R.id.ll_lining);
		ll_charge = (LinearLayout) view.findViewById(R.id.ll_charge);
		ll_ocean_price = (LinearLayout) view.findViewById(R.id.ll_ocean_price);
		ll_code = (LinearLayout) view.findViewById(R.id.ll_code);
		ll_excharge_rate = (LinearLayout) view.findViewById(R.id.ll_excharge_rate);
		ll_units = (LinearLayout) view.findViewById(R.id.ll_units);
		ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
		ll_chengben = (LinearLayout) view.findViewById(R.id.ll_chengben);
		
		ll_caculate.setOnClickListener(this);
		ll_lining.setOnClickListener(this);
		ll_charge.setOnClickListener(this);
		ll_ocean_price.setOnClickListener(this);
		ll_code.setOnClickListener(this);
		ll_excharge_rate.setOnClickListener(this);
		ll_units.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_chengben.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Requests the reminder count again each time the fragment starts, so the badge is
		// refreshed when the user returns to this screen.
		startTask(1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_trade:
			// A cookie counts as a login only when it is neither null nor empty; the same test
			// guards the iv_card and iv_price tiles, while every other tile opens without it.
			if (PreferencesUtils.getCookie(getActivity()) != null
					&& !"".equals(PreferencesUtils.getCookie(getActivity()))) {
				Intent intent = new Intent(getActivity(),
						EnterpriseTypeActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.iv_card:
			if (PreferencesUtils.getCookie(getActivity()) != null
					&& !"".equals(PreferencesUtils.getCookie(getActivity()))) {
				startActivity(new Intent(getActivity(),
						MyBusinessCardActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.iv_price:
			if (PreferencesUtils.getCookie(getActivity()) != null
					&& !"".equals(PreferencesUtils.getCookie(getActivity()))) {
				startActivity(new Intent(getActivity(),
						NuclearPriceActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.iv_jiafang:
			startActivity(new Intent(getActivity(),
					ElectronicDictionaryActivity.class));
			break;
		case R.id.ll_caculate:
			startActivity(new Intent(getActivity(),
					CartonsMeasureActivity.class));
			break;
		case R.id.ll_chengben:
			startActivity(new Intent(getActivity(),
					CartonCostCalcuActivity.class));
			break;
		case R.id.ll_charge:
			startActivity(new Intent(getActivity(),
					YarnPriceQureOneActivity.class));
			break;
		case R.id.ll_lining:
			startActivity(new Intent(getActivity(),
					FabricInquiryActivity.class));
			break;
		case R.id.ll_code:
			startActivity(new Intent(getActivity(),
					CustomsQueryActivity.class));
			break;
		case R.id.ll_ocean_price:
			startActivity(new Intent(getActivity(),
					SeaFreightShareActivity.class));
			break;
		case R.id.ll_units:
			startActivity(new Intent(getActivity(),
					UnitMeasureActivity.class));
			break;
		case R.id.ll_excharge_rate:
			startActivity(new Intent(getActivity(),
					ExchangeActivity.class));
			break;
		case R.id.ll_more:
			// Opens the address in whichever app handles ACTION_VIEW for it, usually a browser;
			// startActivity throws ActivityNotFoundException if no app can handle it.
			Uri uri = Uri.parse("http://www.fabric-hub.example/");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int runTask(int taskId) {
		if(taskId == 1){
			// Any exception from the service is caught so the task returns 2 instead of 1; since
			// the assignment never completes, extJsonForm keeps whatever it held before.
			try {
				extJsonForm = userService.remindcount(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
			return 1;
		} else {
			return super.runTask(taskId);
		}
	}
	
	@Override
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if(taskId == 1){
			// The badge is changed only for status 1; for any other status it keeps its current
			// visibility and text.
			if (extJsonForm.getStatus() == 1) {
				// getData is turned into text and parsed as an int, so it must print as a whole
				// number; for data 3 the badge shows "3", and for 0 it is hidden.
				if (Integer.valueOf(String.valueOf(extJsonForm.getData())) > 0) {
					tv_messages.setVisibility(View.VISIBLE);
					tv_messages.setText(String.valueOf(extJsonForm.getData()));
				} else {
					tv_messages.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
