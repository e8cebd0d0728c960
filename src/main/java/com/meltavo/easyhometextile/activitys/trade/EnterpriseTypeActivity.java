/*
 * Shows the trade-data entry screen, whose option rows and summary text depend on the stored
 * isSupplier flag. onCreate sets up the title bar, binds the views in initView, then starts task
 * 1. runTask fetches purchaser and supplier counts from TradeDataService, and notifyTaskCompleted
 * writes one of them into tv_info. The purchase row opens EnterpriseTypePurchaseZoneActivity, and
 * the other two rows open SupplierActivity.
 */
package com.meltavo.easyhometextile.activitys.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.PurchaserAndSupplierNumberView;
import com.meltavo.easyhometextile.api.service.TradeDataService;
import com.meltavo.easyhometextile.api.service.impl.TradeDataServiceImpl;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;

public class EnterpriseTypeActivity extends BaseActivity{
	
	
	private LinearLayout enterprise_type_purchase;
	private LinearLayout enterprise_type_supply;
	private LinearLayout looking_supplier;
	private PurchaserAndSupplierNumberView purchaserAndSupplierNumberView;
	private TextView tv_info;
	private TradeDataService tradeDataService=new TradeDataServiceImpl();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_type);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.trade_data);
		initView();
		// Task id 1 is the one runTask and notifyTaskCompleted handle here; initView runs first so
		// tv_info is already bound when the result is written.
		startTask(1 , R.string.loading);		
	}
	@Override
	protected int runTask(int taskId) {
		if(taskId==1){
			try {
				purchaserAndSupplierNumberView = tradeDataService.GetPurchaserAndSupplierNumber();
			} catch (Exception e) {
				e.printStackTrace();
				// A result of 2 marks a failed fetch and 1 a successful one; the fetched counts
				// stay in the field for notifyTaskCompleted to read.
				return 2;
			}
			return 1;
		}
		return super.runTask(taskId);
	}
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if (taskId == 1) {
			// Reads the same isSupplier flag as initView, so the text matches the visible rows: a
			// supplier sees the purchaser count placed between gys_top and gys_btn, anyone else
			// sees the supplier count between cgs_top and cgs_btn.
			if(SharedPreferencesUtils.getBooleanValues(abApplication, "isSupplier")){
			tv_info.setText(getString(R.string.gys_top)
					+purchaserAndSupplierNumberView.getPurchaser()+getString(R.string.gys_btn));
			}else{
			tv_info.setText(getString(R.string.cgs_top)
			+purchaserAndSupplierNumberView.getSupplier()+getString(R.string.cgs_btn));
			}
		}
	}
	private void initView(){
		
		enterprise_type_purchase=(LinearLayout)findViewById(R.id.enterprise_type_purchase);
		enterprise_type_supply=(LinearLayout)findViewById(R.id.enterprise_type_supply);
		looking_supplier=(LinearLayout)findViewById(R.id.looking_supplier);
		tv_info=(TextView)findViewById(R.id.tv_info);
		
		
		// Exactly one group is shown: suppliers get the purchase and supply rows, others only the
		// looking_supplier row.
		if(SharedPreferencesUtils.getBooleanValues(abApplication, "isSupplier")){
			//供应商
			enterprise_type_purchase.setVisibility(View.VISIBLE);
			enterprise_type_supply.setVisibility(View.VISIBLE);
			looking_supplier.setVisibility(View.GONE);
		}else{
			//采购商
			enterprise_type_purchase.setVisibility(View.GONE);
			enterprise_type_supply.setVisibility(View.GONE);
			looking_supplier.setVisibility(View.VISIBLE);
		}
		
		enterprise_type_purchase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EnterpriseTypeActivity.this,EnterpriseTypePurchaseZoneActivity.class);
				startActivity(intent);
			}
		});
		
		
		enterprise_type_supply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EnterpriseTypeActivity.this,SupplierActivity.class);
				startActivity(intent);
			}
		});
		
		looking_supplier.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EnterpriseTypeActivity.this,SupplierActivity.class);
				startActivity(intent);
			}
		});
	}
}
