/*
 * Shows enterprise names grouped under their enterprise type in a list with pinned section
 * headers. onCreate attaches an empty adapter and starts task 1, which fetches the groups through
 * userService for the member id stored in preferences. When code 1 completes, the groups are
 * appended to the adapter's list and the view refreshes. Each group is one section: its header
 * shows the type name and its rows show the names in its enterprise list.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.CompanyEnterpriseTypeView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.widget.PinnedHeaderListView;
import com.meltavo.easyhometextile.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseClassificationActivity extends BaseActivity {


	/**
	 * 企业列表
	 */
	private PinnedHeaderListView listview;

	
	private EnterpriseClassificationAdapter listDataAdapter;

	private UserService userService = new UserServiceImpl();
	
	private String error = "";
	private List<CompanyEnterpriseTypeView> enterpriseTypeList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_classification);
		
		getTitleActionBar().setUpListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						EnterpriseClassificationActivity.this.finish();
					}
				});
		getTitleActionBar().setTitle(R.string.enterprise_classification);
		listview = (PinnedHeaderListView)findViewById(R.id.pinned_header_listview);
		listDataAdapter = new EnterpriseClassificationAdapter(this);
		listview.setAdapter(listDataAdapter);
		
		startTask(1, R.string.loading);
	}

	@Override
	protected int runTask(int task) {
		int code = 1;
		// A thrown exception turns the result into code 2, which has no branch in this class's
		// notifyTaskCompleted.
		if (task == 1) {//企业分类获取
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("memberId", PreferencesUtils.getMemberId(getApplicationContext()));
				enterpriseTypeList = userService.getCompanyEnterpriseTypeView(map);
			} catch (Exception e) {
				e.printStackTrace();
				code = 2;
			}
		} else {
			code = super.runTask(task);
		}
		return code;
	}
	
	@Override
	protected void notifyTaskCompleted(int taskCode) {
		super.notifyTaskCompleted(taskCode);
		if (taskCode == 1) {
			// Appends to whatever the adapter already holds instead of replacing it.
			listDataAdapter._listData.addAll(enterpriseTypeList);
			listDataAdapter.notifyDataSetChanged();
		} 
	}
	
	/**
	 * 企业分类适配器
	 */
	public class EnterpriseClassificationAdapter extends SectionedBaseAdapter {
		private List<CompanyEnterpriseTypeView> _listData = new ArrayList<CompanyEnterpriseTypeView>();
		private LayoutInflater inflater;

		public EnterpriseClassificationAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int section, int position) {
			// section indexes the list of types and position indexes that type's enterprise names.
			return _listData == null ? null : _listData.get(section).getEnterprise().get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			// Every item reports the same id, 0.
			return 0;
		}

		@Override
		public int getSectionCount() {
			return _listData == null ? 0 :_listData.size();
		}

		@Override
		public int getCountForSection(int section) {
			// A type whose enterprise list is null counts as zero rows. For example, three types
			// holding 2 names, null and 4 names give 6 rows under 3 sections.
			return _listData == null ? 0 :(_listData.get(section).getEnterprise() == null ? 0 : _listData.get(section).getEnterprise().size());
		}

		@Override
		public View getItemView(int section, int position, View convertView,
				ViewGroup parent) {
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.common_enterprise_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.tvName.setText(_listData.get(section).getEnterprise().get(position));
			return convertView;
		}


		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			ItemViewHolder holder;
			// Headers and rows share one holder class, since both layouts contain a tvName view.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.common_enterprise_header_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.tvName.setText(_listData.get(section).getEnterpriseType());
			return convertView;
		}
		
		private final class ItemViewHolder { 
		    private TextView tvName;  
		}
	}
}
