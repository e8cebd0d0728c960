/*
 * Home screen built on a DrawerLayout. onCreate inflates the layout and wires the title bar's menu
 * button to toggle the drawer that holds menu_frame. On first creation it also puts
 * MainContentFragment in content_frame and MainMenuFragment in the drawer. onStart reruns
 * initRightButton so the right-hand icon follows the stored cookie, and switchContent lets other
 * code swap the content fragment and optionally close the drawer.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.users.LoginActivity;
import com.meltavo.easyhometextile.fragments.MainContentFragment;
import com.meltavo.easyhometextile.fragments.MainMenuFragment;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

/**
 * 主界面：内容区（content_frame）显示首页，侧滑菜单（menu_frame）显示个人菜单
 */
public class MainActivity extends BaseActivity {
	private DrawerLayout mDrawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand instead of by layout id so that the DrawerLayout reference is kept for
		// the toggle and for switchContent.
		mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
		setContentView(mDrawerLayout);
		getTitleActionBar().setTitle(R.string.app_name);
		// 左上角按钮打开/关闭侧滑菜单
		getTitleActionBar().setUpListener(R.drawable.menu_n, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View menu = findViewById(R.id.menu_frame);
				if (mDrawerLayout.isDrawerOpen(menu)) {
					mDrawerLayout.closeDrawer(menu);
				} else {
					mDrawerLayout.openDrawer(menu);
				}
			}
		});
		// After recreation the fragment manager restores both fragments itself; adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new MainContentFragment())
					.replace(R.id.menu_frame, new MainMenuFragment())
					.commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 登录或注销后回到主界面时刷新右上角按钮
		initRightButton();
	}

	/**
	 * 切换内容区
	 * 
	 * @param fragment
	 * @param backcall 切换后是否关闭侧滑菜单
	 */
	public void switchContent(MainContentFragment fragment, boolean backcall) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		if (backcall) {
			mDrawerLayout.closeDrawers();
		}
	}

	/**
	 * 右上角按钮：未登录时显示登录按钮，点击进入登录界面；已登录时隐藏
	 */
	public void initRightButton() {
		// A null, empty or all-whitespace cookie counts as logged out and shows the login icon;
		// any other value hides the right-hand icon.
		String cookie = PreferencesUtils.getCookie(this);
		if (cookie == null || cookie.trim().length() <= 0) {
			getTitleActionBar().setImagesRight(R.drawable.app_user, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
				}
			});
		} else {
			getTitleActionBar().getivRight().setVisibility(View.GONE);
		}
	}
}
