/*
 * Runs a four-page swipeable intro. Each page is a SpalshFragment built from its own drawable, and
 * only the fourth is created with the flag set to true. One dot per page is added to the ViewGroup
 * below the pager. The page-change listener lights the dot whose index matches the selected page.
 * The back key finishes the activity while fromlogin is false, and every other key goes to the
 * base class.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.MyFragmentPagerAdapter;
import com.meltavo.easyhometextile.fragments.SpalshFragment;

import java.util.ArrayList;

public class SpalshActivity extends BaseActivity {

	private ViewPager viewPager;
	private ImageView[] imageViews;
	private ImageView imageView;
	private ArrayList<Fragment> fragmentsList;
	private ViewGroup group;
	/**
	 * Set to false in onCreate; onKeyDown finishes the activity on back only while this stays
	 * false.
	 */
	private boolean fromlogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalse);
		fromlogin = false;
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.v_view_pager);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		// 初始化viewpage 内容
		SpalshFragment spalshFragment1 = SpalshFragment.newInstance(R.drawable.spalsh1, false);
		SpalshFragment spalshFragment2 = SpalshFragment.newInstance(R.drawable.spalsh2, false);
		SpalshFragment spalshFragment3 = SpalshFragment.newInstance(R.drawable.spalsh3, false);
		SpalshFragment spalshFragment4 = SpalshFragment.newInstance(R.drawable.spalsh4, true);
		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(spalshFragment1);
		fragmentsList.add(spalshFragment2);
		fragmentsList.add(spalshFragment3);
		fragmentsList.add(spalshFragment4);
		// A limit equal to the page count keeps all four fragments alive, so swiping back does not
		// rebuild them.
		viewPager.setOffscreenPageLimit(fragmentsList.size());
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 实例化底部焦点(小圆圈)
		imageViews = new ImageView[fragmentsList.size()];
		for (int i = 0; i < fragmentsList.size(); i++) {
			// 实例化小焦点图片对象
			imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 10 px margins on each side leave 20 px between two neighbouring dots.
			lp.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(lp);
			// 将小焦点添加到数组中
			imageViews[i] = imageView;
			// The first dot starts lit because the pager was set to item 0 above.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.home_page_on);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.home_page_off);
			}
			group.addView(imageViews[i]);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 选中1张图
		 * 
		 * @param position
		 */
		@Override
		public void onPageSelected(int position) {
			// 监听到ViewPage页面改变就改变相对应的焦点小圆点
			// 遍历每一个数组，循环点亮
			for (int i = 0; i < imageViews.length; i++) {
				// This lights the selected dot on every pass, so after the loop only
				// imageViews[position] is on. For example, position 2 leaves dots 0, 1 and 3 off.
				imageViews[position].setBackgroundResource(R.drawable.home_page_on);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.home_page_off);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled, so while fromlogin is true pressing back does
		// nothing.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!fromlogin) {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
