/*
 * Currency conversion screen. The button checks that an amount was typed, stores the two selected
 * currency codes and starts background task 1. runTask asks the web service for the rate and saves
 * a positive result with a timestamp to the local rate table; otherwise it falls back to the rate
 * stored for the same pair. notifyTaskCompleted then shows the rate and amount times rate. The
 * fields fromCurrency, toCurrency and rate are shared by the click handler, the background task
 * and the completion callback, so they are set before startTask and read only afterwards.
 */
package com.meltavo.easyhometextile.activitys;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.ExchangeRateView;
import com.meltavo.easyhometextile.db.ExchangeRateHelper;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.webService.WebServiceCheckmethods;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 汇率换算：从服务取得汇率并保存到本地，取不到时使用本地保存的汇率
 */
public class ExchangeActivity extends BaseActivity {
	/** 原币种 */
	private Spinner sp_primitive_money;
	/** 目标币种 */
	private Spinner sp_target_currency;
	/** 金额 */
	private EditText et_currency_amount;
	private Button btn_seek;
	/** 汇率 */
	private TextView tv_exchange_rate;
	/** 换算结果 */
	private TextView tv_exchange_rate_result;
	private String fromCurrency = "";
	private String toCurrency = "";
	private double rate = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		getTitleActionBar().setTitle(R.string.home_menu_exchange_rates);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExchangeActivity.this.finish();
			}
		});
		sp_primitive_money = (Spinner) findViewById(R.id.sp_primitive_money);
		sp_target_currency = (Spinner) findViewById(R.id.sp_target_currency);
		et_currency_amount = (EditText) findViewById(R.id.et_currency_amount);
		btn_seek = (Button) findViewById(R.id.btn_seek);
		tv_exchange_rate = (TextView) findViewById(R.id.tv_exchange_rate);
		tv_exchange_rate_result = (TextView) findViewById(R.id.tv_exchange_rate_result);
		btn_seek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; the trimmed text is parsed as a number later, in
				// notifyTaskCompleted.
				if (et_currency_amount.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), R.string.please_fill_the_quantity_money);
				} else {
					// 币种列表项即为币种代码，如CNY
					fromCurrency = sp_primitive_money.getSelectedItem().toString();
					toCurrency = sp_target_currency.getSelectedItem().toString();
					startTask(1, R.string.loading);
				}
			}
		});
	}

	@Override
	protected int runTask(int taskId) {
		if (taskId == 1) {
			// Reset so that a failed call or an unparsable reply leaves 0, which sends the code to
			// the local fallback below instead of reusing the previous pair's rate.
			rate = 0;
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("FromCurrency", fromCurrency);
				_map.put("ToCurrency", toCurrency);
				// Any exception, whether from the network or from a reply Double.valueOf cannot
				// parse, is printed and swallowed; rate then stays 0.
				rate = Double.valueOf(WebServiceHelper.PostMethod(_map,
						WebServiceCheckmethods.CONVERSIONRATE_METHODS, WebServiceCheckmethods.EXCHARGERATE_ACTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 服务返回-1或调用失败时，使用本地保存的汇率
			if (rate > 0) {
				// Records, to the minute, when this rate was fetched, stored together with the
				// pair and the rate.
				String updateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
				ExchangeRateHelper.updateExchangeRate(abApplication,
						new ExchangeRateView(fromCurrency, toCurrency, rate, updateDate));
			} else {
				Cursor cursor = ExchangeRateHelper.findByFromRateAndToRate(abApplication, fromCurrency, toCurrency);
				// No stored row for this pair either: return 2 instead of 1, the only outcome of
				// this task with no usable rate.
				if (cursor.getCount() <= 0) {
					return 2;
				}
				rate = cursor.getDouble(cursor.getColumnIndex("rate"));
			}
			return 1;
		}
		return super.runTask(taskId);
	}

	@Override
	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if (taskId == 1) {
			// Example: amount 100 and rate 6.5 show 6.5 as the rate and 650.00 as the result; the
			// product is always formatted with two decimals.
			double amount = Double.valueOf(et_currency_amount.getText().toString().trim());
			tv_exchange_rate.setText(String.valueOf(rate));
			tv_exchange_rate_result.setText(String.format(Locale.CHINA, "%.2f", amount * rate));
		} else if (taskId == 2) {
			ToastUtils.showToast(getApplicationContext(), R.string.Network_delay_please_try_again);
		}
	}
}
