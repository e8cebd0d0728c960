/*
 * A modal loading dialog that shows a message and a spinning image. It cannot be closed with the
 * back key, so the code that shows it must dismiss it itself.
 */
package com.meltavo.easyhometextile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;

public class ProgressDialog extends  Dialog {
	private Context context; 
	/**
	 * A string resource id rather than text, so it is resolved through setText(int) in onCreate.
	 */
	private int msg;
	 
	public ProgressDialog(Context context,int msg) {
		super(context,R.style.MyDialog); 
		this.context = context;
		this.msg = msg;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_progress);
		TextView tipTextView = (TextView) findViewById(R.id.progress_title);
		tipTextView.setText(msg);
		ImageView imageView1 = (ImageView)findViewById(R.id.imageView1);
		 //加载动画
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.rotate_action);
		// A linear interpolator keeps the rotation at a constant speed, so each repeat shows no
		// slowdown at its ends.
		LinearInterpolator lir = new LinearInterpolator();//不停顿
        anim.setInterpolator(lir);
        //使用ImageView显示动画
        imageView1.startAnimation(anim);
		 
		//按返回键是否取消（true：取消，false：不取消）
		setCancelable(false);  
	}
}
