/*
 * An EditText that shows a clear icon at its right edge while it holds text and empties itself
 * when that icon is tapped. It watches its own text, so the icon follows every change, including
 * the clearing itself.
 */
package com.meltavo.easyhometextile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavo.easyhometextile.R;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击清空
 */
public class ClearableEditText extends EditText implements TextWatcher {
	private Drawable clearDrawable;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(R.drawable.ic_clearable);
		int size = (int) getTextSize();
		// Sized to the text size in pixels so the icon scales with the font.
		clearDrawable.setBounds(0, 0, size, size);
		addTextChangedListener(this);
		// Set once here because any text from XML is applied in the super constructor, before the
		// listener is added.
		showClear(length() > 0);
	}

	private void showClear(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The start, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a release inside an icon-wide strip left of the right padding clears the text.
		// Example: width 300, padding 10, icon 40 → x must exceed 250. Other touches go to normal
		// editing.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		showClear(s.length() > 0);
	}
}
