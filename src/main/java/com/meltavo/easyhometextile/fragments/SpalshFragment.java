/*
 * One page of the guide. newInstance stores an image resource and a last-page flag in the
 * arguments, and onCreateView shows the image plus, on the last page only, a start button. Tapping
 * the button records the guide as seen under "isSpalsh", opens MainActivity and finishes the
 * hosting activity.
 */
package com.meltavo.easyhometextile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;

/**
 * 引导页：全屏显示一张图片，最后一页显示"开始"按钮
 */
public class SpalshFragment extends Fragment {

	public static SpalshFragment newInstance(int drawableRes, boolean isLast) {
		SpalshFragment fragment = new SpalshFragment();
		// Passed as arguments, not constructor fields, so the values survive when the system
		// recreates the fragment.
		Bundle args = new Bundle();
		args.putInt("drawableRes", drawableRes);
		args.putBoolean("isLast", isLast);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spalsh, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		imageView.setImageResource(getArguments().getInt("drawableRes"));
		View start = view.findViewById(R.id.start);
		start.setVisibility(getArguments().getBoolean("isLast") ? View.VISIBLE : View.GONE);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 引导页已看过，下次启动直接进入首页
				SharedPreferencesUtils.saveBooleanValues(getActivity(), "isSpalsh", true);
				startActivity(new Intent(getActivity(), MainActivity.class));
				// Finishing the host keeps Back from returning to the guide.
				getActivity().finish();
			}
		});
		return view;
	}
}
