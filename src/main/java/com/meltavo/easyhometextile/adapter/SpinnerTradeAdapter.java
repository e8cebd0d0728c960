/*
 * Behaves exactly like SpinnerDataAdapter under a separate type and adds nothing of its own.
 */
package com.meltavo.easyhometextile.adapter;

import android.content.Context;

/**
 * 外贸数据下拉框适配器，显示CodeItem的value
 */
public class SpinnerTradeAdapter extends SpinnerDataAdapter {

	public SpinnerTradeAdapter(Context context) {
		super(context);
	}
}
