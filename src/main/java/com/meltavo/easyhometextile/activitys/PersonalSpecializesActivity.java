/*
 * Loads the signed-in member's specialty groups and shows them in a pinned-header list, with one
 * section per group and its specialty strings as rows. onCreate builds the list and starts task 1.
 * runTask fetches the data with the member id from preferences. notifyTaskCompleted then parses
 * the returned data with parseJson and appends it to the adapter. A failed fetch makes runTask
 * return 2, and the branch for that code shows the stored error message.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.HobbyInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.PinnedHeaderListView;
import com.meltavo.easyhometextile.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalSpecializesActivity extends BaseActivity {
	private UserService userService = new UserServiceImpl();
	/**
	 * Set by runTask when the request throws, and shown by the code 2 branch of
	 * notifyTaskCompleted.
	 */
	private String error = "";
	private PinnedHeaderListView listview;
	private ListDataAdapter listDataAdapter;
	/**
	 * Written by runTask; its status and msg decide what notifyTaskCompleted shows.
	 */
	private ExtJsonForm extJsonForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalpossible);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleActionBar().setTitle(R.string.left_menu_personalpossible);
		initView();
		startTask(1, R.string.loading);
	}

	private void initView() {
		listview = (PinnedHeaderListView) findViewById(R.id.pinned_header_listview);
		listDataAdapter = new ListDataAdapter(this);
		listview.setAdapter(listDataAdapter);
	}

	@Override
	protected int runTask(int taskId) {
		// Defaults to 1, the success code. An exception switches it to 2, and the code 2 branch of
		// notifyTaskCompleted shows the busy message without touching extJsonForm.
		int result = 1;
		if (taskId == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("memberId",
						PreferencesUtils.getMemberId(getApplicationContext()));
				extJsonForm = userService.getHobbyInfo(_map);
			} catch (Exception e) {
				e.printStackTrace();
				error = getString(R.string.System_busy_please_try_again_later);
				result = 2;
			}
		} else {
			return super.runTask(taskId);
		}
		return result;
	};

	protected void notifyTaskCompleted(int taskId) {
		super.notifyTaskCompleted(taskId);
		if (taskId == 1) {
			// Status 1 means the data is parsed as a JSON array of groups. Any other status hides
			// the list and toasts the message from the response.
			if (extJsonForm.getStatus() == 1) {
				List<HobbyInfoView> listData = parseJson(String
						.valueOf(extJsonForm.getData()));
				if (listData.size() > 0) {
					listview.setVisibility(View.VISIBLE);
					// New groups are appended to whatever the adapter already holds, then the list
					// redraws; an empty parse result hides the list instead.
					listDataAdapter._listData.addAll(listData);
					listDataAdapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.GONE);
				}
			} else {
				listview.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(),
						extJsonForm.getMsg());
			}
		} else if (taskId == 2) {
			ToastUtils.showToast(getApplicationContext(), error);
		}
	}

	/**
	 * Maps each HobbyInfoView to a section, with its specialty type as the header and its
	 * specialty strings as the rows. For example, two groups with 3 and 1 specialties give 2
	 * sections and 4 rows.
	 */
	public class ListDataAdapter extends SectionedBaseAdapter {
		private LayoutInflater inflater;
		private List<HobbyInfoView> _listData = new ArrayList<HobbyInfoView>();

		public ListDataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int section, int position) {
			// Indexes the section's specialty list directly, so section and position must stay
			// within getSectionCount and getCountForSection.
			return _listData == null ? null : _listData.get(section)
					.getSpecialty().get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			return _listData == null ? 0 : _listData.size();
		}

		@Override
		public int getCountForSection(int section) {
			return _listData == null ? 0 : _listData.get(section)
					.getSpecialty().size();
		}

		@Override
		public View getItemView(int section, int position, View convertView,
				ViewGroup parent) {
			// Row views are recycled: a view is inflated and tagged with a new holder only when
			// convertView is null; otherwise the holder stored on the tag is reused.
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.common_enterprise_item, null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.tvName.setText(_listData.get(section).getSpecialty()
					.get(position));
			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			// Headers use their own layout but the same holder type, so only the tvName text is
			// rebound.
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.common_enterprise_header_item, null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.tvName.setText(_listData.get(section).getSpecialtyType());
			return convertView;
		}

		private final class ItemViewHolder {
			private TextView tvName;
		}
	}

	/**
	 * Builds one HobbyInfoView per array element, even when both keys are missing or null.
	 * Specialty is read as text and parsed again as an array of strings. A parse error is printed
	 * and ends the loop, returning the groups built so far, so text that is not a JSON array
	 * yields an empty list.
	 */
	private List<HobbyInfoView> parseJson(String json) {
		List<HobbyInfoView> _listData = new ArrayList<HobbyInfoView>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				HobbyInfoView hobbyInfoView = new HobbyInfoView();
				if (jsonObject.has("Specialty")
						&& !jsonObject.isNull("Specialty")) {
					JSONArray specialty = new JSONArray(
							jsonObject.getString("Specialty"));
					List<String> _listSpecialty = new ArrayList<String>();
					for (int j = 0; j < specialty.length(); j++) {
						_listSpecialty.add(specialty.getString(j));
					}
					hobbyInfoView.setSpecialty(_listSpecialty);
				}
				if (jsonObject.has("SpecialtyType")
						&& !jsonObject.isNull("SpecialtyType")) {
					hobbyInfoView.setSpecialtyType(jsonObject
							.getString("SpecialtyType"));
				}
				_listData.add(hobbyInfoView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _listData;
	}
}
