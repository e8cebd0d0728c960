/*
 * A choice dialog that lists UserTypeView entries with checkboxes; tapping a row flips that
 * entry's select flag in place and redraws. The selection lives in the UserTypeView objects, not
 * in the adapter, so getUserTypeId reports whatever those objects hold, including flags set before
 * the dialog opened.
 */
package com.meltavo.easyhometextile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.UserTypeView;

import java.util.List;

/**
 * 多选对话框：点击行切换对应UserTypeView的select
 */
public class MultiChoicDialog extends AbstractChoickDialog {
	private ListDataAdapter listDataAdapter;

	public MultiChoicDialog(Context context, List<UserTypeView> list) {
		super(context, list);
		listDataAdapter = new ListDataAdapter(context);
		// mListView and mList come from the base class; this subclass adds only the adapter and
		// the toggle behaviour.
		mListView.setAdapter(listDataAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This changes the shared object, so anyone holding the same UserTypeView sees the
				// change.
				mList.get(position).setSelect(!mList.get(position).isSelect());
				listDataAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 已勾选项的ENTERPRISETYPEID，以逗号分隔；无勾选时为""
	 */
	public String getUserTypeId() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelect()) {
				// The comma goes before every id except the first. Example: ids 11, 12, 13 with
				// the first two selected give "11,12".
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(mList.get(i).getENTERPRISETYPEID());
			}
		}
		return ids.toString();
	}

	private class ListDataAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ListDataAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both the checkbox and the title are set on every call, which
			// stops a reused row from showing its old state.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.commom_multi_list_item, parent, false);
			}
			((CheckBox) convertView.findViewById(R.id.check_box)).setChecked(mList.get(position).isSelect());
			((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(position).getNAME());
			return convertView;
		}
	}
}
