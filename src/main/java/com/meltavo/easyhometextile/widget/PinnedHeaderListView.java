/*
 * A ListView whose click listener turns a flat row index into a section and a position inside that
 * section, using the SectionedBaseAdapter's mapping. Header rows go to onSectionClick and item
 * rows to the five-argument onItemClick.
 */
package com.meltavo.easyhometextile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 分组列表，适配器为SectionedBaseAdapter；点击按组和组内位置回调。
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			// The cast requires the list's adapter to be a SectionedBaseAdapter itself.
			SectionedBaseAdapter adapter = (SectionedBaseAdapter) adapterView.getAdapter();
			int section = adapter.getSectionForPosition(rawPosition);
			if (adapter.isSectionHeader(rawPosition)) {
				onSectionClick(adapterView, view, section, id);
			} else {
				// Example: with sections of sizes 2 and 3, raw row 5 becomes section 1, position
				// 1.
				onItemClick(adapterView, view, section, adapter.getPositionInSectionForPosition(rawPosition), id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
