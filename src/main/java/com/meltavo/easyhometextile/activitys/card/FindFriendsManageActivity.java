/*
 * Menu screen with two tappable layouts: one opens FindFriendsActivity and the other opens
 * NewFriendsActivity. Each tap starts a new activity with no extras and does not wait for a
 * result. The up control closes the screen.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;

public class FindFriendsManageActivity extends BaseActivity {

	private LinearLayout find_button;
	private LinearLayout new_button;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friends_manage);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.find_friends);
		initView();
	}

	private void initView() {
		// Both views are looked up by id in activity_find_friends_manage and cast to LinearLayout.
		// A missing id leaves a null, and setting its listener then fails.
		find_button = (LinearLayout)findViewById(R.id.linear_find_button);
		new_button = (LinearLayout)findViewById(R.id.linear_new_button);
		find_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(getApplicationContext(),FindFriendsActivity.class);
				startActivity(newIntent);
			}
		});
		new_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(getApplicationContext(),NewFriendsActivity.class);
				startActivity(newIntent);
			}
		});

	}

}
