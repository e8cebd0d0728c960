/*
 * A base class for a choice dialog that shows a title-less window with a list and OK and Cancel
 * buttons taken from the common_multiple_choice layout. Subclasses are expected to fill mListView
 * from mList. Pressing OK dismisses the dialog and then notifies the listener set through
 * setOnOKButtonListener, while Cancel only dismisses it.
 */
package com.meltavo.easyhometextile.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.UserTypeView;

import java.util.List;

public abstract class AbstractChoickDialog extends Dialog implements
		View.OnClickListener {
	protected Context mContext;
	protected TextView mButtonOK;
	protected TextView mButtonCancel;
	protected ListView mListView;
	protected List<UserTypeView> mList;
	protected DialogInterface.OnClickListener mOkClickListener;

	public AbstractChoickDialog(Context context,List<UserTypeView> list) {
		super(context);
		mContext = context;
		mList = list;
		// initView runs inside the superclass constructor, so a subclass override runs before that
		// subclass's own field initializers have been applied.
		initView(mContext);
	}

	protected void initView(Context context) {
		// This has to come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.common_multiple_choice);

		// The layout must contain btn_determine, btn_cancel and listView, or the calls below fail
		// with a null view.
		mButtonOK = (TextView) findViewById(R.id.btn_determine);
		mButtonOK.setOnClickListener(this);
		mButtonCancel = (TextView) findViewById(R.id.btn_cancel);
		mButtonCancel.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listView);
	}

	/**
	 * 点击确定后执行的处理。
	 * 
	 * @param listener
	 *            Listener
	 */
	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		this.mOkClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_determine:
			onButtonOK();
			break;

		case R.id.btn_cancel:
			onButtonCancel();
			break;
		}
	}

	/**
	 * 点击OK按钮
	 */
	protected void onButtonOK() {
		// The dialog is dismissed before the listener runs, and the listener always gets 0 as the
		// which argument, not a selected position.
		dismiss();
		if (this.mOkClickListener != null) {
			this.mOkClickListener.onClick(this, 0);
		}
	}

	/**
	 * 点击Cancel按钮
	 */
	protected void onButtonCancel() {
		dismiss();
	}
}
