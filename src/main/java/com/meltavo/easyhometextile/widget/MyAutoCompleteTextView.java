/*
 * A LinearLayout that builds and holds a single-line AutoCompleteTextView and exposes a few of its
 * methods by delegation; anything else goes through getAutoCompleteTextView.
 */
package com.meltavo.easyhometextile.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

/**
 * 包含一个AutoCompleteTextView的输入框
 */
public class MyAutoCompleteTextView extends LinearLayout {
	private AutoCompleteTextView autoCompleteTextView;

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		autoCompleteTextView = new AutoCompleteTextView(context);
		autoCompleteTextView.setSingleLine(true);
		addView(autoCompleteTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public AutoCompleteTextView getAutoCompleteTextView() {
		return autoCompleteTextView;
	}

	public void setHint(String hint) {
		autoCompleteTextView.setHint(hint);
	}

	/**
	 * 清空输入
	 */
	public void setText() {
		// Despite the name, this takes no argument and always clears the field.
		autoCompleteTextView.setText("");
	}

	public void setThreshold(int threshold) {
		autoCompleteTextView.setThreshold(threshold);
	}

	public void setAdapter(AutoCompleteAdapter adapter) {
		// Only AutoCompleteAdapter is accepted here.
		autoCompleteTextView.setAdapter(adapter);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		autoCompleteTextView.addTextChangedListener(watcher);
	}
}
