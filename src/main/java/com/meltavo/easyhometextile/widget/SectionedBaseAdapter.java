/*
 * Flattens sections into one list for a ListView, with each section giving one header row followed
 * by its items. Subclasses supply the sections through the two-argument methods, and the final
 * overrides map a flat position back to a section and an index by walking the sections from the
 * start. Each lookup therefore costs time linear in the section count. Headers give a null item
 * and id 0.
 */
package com.meltavo.easyhometextile.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器：把各组的组头和组内项目依次展开成一个列表，组头在前。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 is the header row: sizes 2 and 3 give 3 + 4 = 7 rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		if (isSectionHeader(position)) {
			return null;
		}
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(int position) {
		if (isSectionHeader(position)) {
			return 0;
		}
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
		}
		return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position),
				convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types let ListView hand recycled header views only to headers and item views
		// only to items.
		return 2;
	}

	/**
	 * 该位置是否为组头
	 */
	public boolean isSectionHeader(int position) {
		// With sizes 2 and 3, rows 0 and 3 are headers.
		return getPositionInSectionForPosition(position) == -1;
	}

	/**
	 * 该位置所在的组
	 */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				return i;
			}
			start = end;
		}
		// A position past the end lands in section 0 here and gets -1 below, so it reads as
		// section 0's header.
		return 0;
	}

	/**
	 * 该位置在组内的序号，组头为-1
	 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				// Subtracting 1 skips the header: with sizes 2 and 3, row 3 gives 3-3-1 = -1 (a
				// header) and row 5 gives 1.
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}
}
