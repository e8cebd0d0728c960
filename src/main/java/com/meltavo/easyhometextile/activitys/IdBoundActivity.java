/*
 * Account-binding screen whose title-bar up button closes it and whose single button opens
 * BangdingEmailActivity; it keeps no state beyond that button reference.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltavo.easyhometextile.R;

/**
 * 账号绑定：进入绑定邮箱
 */
public class IdBoundActivity extends BaseActivity {
	private Button btn_bangdinemaile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idbound);
		getTitleActionBar().setTitle(R.string.left_menu_idbound);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdBoundActivity.this.finish();
			}
		});
		btn_bangdinemaile = (Button) findViewById(R.id.btn_bangdinemaile);
		btn_bangdinemaile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is not finished here, so leaving the email screen returns to it.
				startActivity(new Intent(IdBoundActivity.this, BangdingEmailActivity.class));
			}
		});
	}
}
