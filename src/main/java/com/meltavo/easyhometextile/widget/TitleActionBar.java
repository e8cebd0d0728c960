/*
 * Wraps the title bar views of a window: the left back image, the title text and the right image.
 * Each view is looked up once, when it is first needed, and then cached. The setters show the
 * image and attach the click handler, so images that start hidden appear only when a listener is
 * set. The window must have these ids, and it must not be null, because the setters call methods
 * on the looked-up views with no null check.
 */
package com.meltavo.easyhometextile.widget;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;

public class TitleActionBar {
	private Window window;
	private ImageView back;
	private TextView title;
	private ImageView ivRight;


	public TitleActionBar(Window window) {
		this.window = window;
	}

	public ImageView getBack() {
		// The view is looked up only while the cache is empty, so a view that was not found is
		// looked up again on the next call.
		if ((back == null) && (window != null)) {
			back = (ImageView) window.findViewById(R.id.iv_left);
		}
		return back;
	}

	public TextView getTitle() {
		if ((title == null) && (window != null)) {
			title = (TextView) window.findViewById(R.id.tv_title);
		}
		return title;

	}

	public ImageView getivRight() {
		if ((ivRight == null) && (window != null)) {
			ivRight = (ImageView) window.findViewById(R.id.iv_right);
		}
		return ivRight;

	}

	public void setTitle(CharSequence title) {
		getTitle().setText(title);
	}

	public void setTitle(int titleId) {
		getTitle().setText(titleId);
	}

	public void setUpListener(View.OnClickListener onClickListener) {
		// Setting a listener is the only path that makes the back image visible.
		getBack().setVisibility(View.VISIBLE);
		getBack().setOnClickListener(onClickListener);
	}

	public void setUpListener(int rid, View.OnClickListener onClickListener) {
		getBack().setVisibility(View.VISIBLE);
		// The image is replaced before the listener is attached, so the icon and the action change
		// together.
		getBack().setImageResource(rid);
		getBack().setOnClickListener(onClickListener);
	}
	
	public void setImagesRight(int rid, View.OnClickListener onClickListener) {
		getivRight().setVisibility(View.VISIBLE);
		getivRight().setImageResource(rid);
		getivRight().setOnClickListener(onClickListener);
	}
}
