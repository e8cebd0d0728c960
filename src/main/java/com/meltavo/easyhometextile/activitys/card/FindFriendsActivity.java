/*
 * Lets the user list other users' cards, narrow the list by a user type picked in a spinner, and
 * send their own card to a tapped entry. The work runs as numbered tasks. initView starts task 1,
 * which loads the list, and task 3, which fills the spinner. The search button clears the list and
 * reruns task 1 with the current filter, and confirming the tap dialog starts task 2, which sends
 * the card. runTask stores each service reply in extJsonForm, and notifyTaskCompleted reads it to
 * fill the adapters. The listeners write userType and userid, and the tasks read those fields
 * later.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.UserType;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.api.service.impl.ParseJson;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.DialogUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFriendsActivity extends BaseActivity {

	private ListView mListView;
	private Spinner et_seek;
	private Button button_seek;
	private ListAdapter listAdapter;
	private SpinnerDataAdapter spinnerAdapter;
	/**
	 * Holds the reply of the latest service call. Every task assigns it, so each call replaces
	 * what the previous task left. A task that throws leaves the older reply in place.
	 */
	private ExtJsonForm extJsonForm;
	private String error = "";
	private NamecardService namecardService = new NamecardServiceImpl();
	/**
	 * Value of the selected spinner item. While it is blank, task 1 sends no filter map at all.
	 */
	private String userType = "";
	/**
	 * Id of the last tapped row. It is captured before the confirm dialog appears, and task 2
	 * reads it afterwards.
	 */
	private String userid = "";
	private String imageUrl;
	/**
	 * Reassigned on every getView call, so it only ever refers to the avatar downloader of the row
	 * bound last.
	 */
	private AbImageDownloader mAbImageDownloader = null;
	private UserService userService = new UserServiceImpl();// 用户
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friends);
		getTitleActionBar().setTitle(R.string.find_friends);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		et_seek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the item's value is kept. Nothing reloads until the search button is
				// pressed.
				userType = spinnerAdapter._listData.get(position).getValue();

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		button_seek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is cleared first because task 1's completion appends parsed items
				// instead of replacing them. Without this, old and new results would be mixed.
				listAdapter._listData.clear();
				listAdapter.notifyDataSetChanged();
				startTask(1, R.string.loading);

			}
		});
		
	}

	private void initView() {
		et_seek = (Spinner) findViewById(R.id.et_seek);
		button_seek = (Button) findViewById(R.id.button_seek);
		mListView = (ListView) findViewById(R.id.mListView);
		listAdapter = new ListAdapter(this);
		mListView.setAdapter(listAdapter);
		// Task 1 is started before any spinner item is chosen, so the first load uses the empty
		// userType and fetches without a filter.
		startTask(1, R.string.loading);
		spinnerAdapter = new SpinnerDataAdapter(this);
		et_seek.setAdapter(spinnerAdapter);
		// Task 3 adds to the spinner's list directly. The spinner is only redrawn in the
		// completion branch for id 4.
		startTask(3, R.string.loading);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The id goes into a field, not into the dialog, because task 2 reads it later
				// inside runTask.
				userid=String.valueOf(listAdapter._listData.get(position).getUserId());
				DialogUtils.showDialog(FindFriendsActivity.this, getString(R.string.hint), 
						getString(R.string.is_send_card), getString(R.string.cancel), getString(R.string.determine), false, new DialogUtils.OnClickLeftListener() {
							@Override
							public void onClick() {
							}
						}, new DialogUtils.OnClickRightListener() {
							@Override
							public void onClick() {
								// Only the right-hand (determine) button sends the card. The left
								// one does nothing.
								startTask(2, R.string.loading);
							}
						});
			}
		});

	}

	@Override
	protected int runTask(int taskId) {
		int status = 1;
		if (taskId == 1) {
			Map<String, String> _map = null;
			try {
				// trim makes whitespace-only values count as no filter. In that case _map stays
				// null and listFriend gets no parameters.
				if (userType.trim().length() > 0) {
					_map = new HashMap<String, String>();
					_map.put("userType", userType);
				}
				extJsonForm = namecardService.listFriend(_map,
						getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				// Status 2 marks a failed call, and extJsonForm keeps whatever an earlier task
				// stored.
				status = 2;
			}
		} else if (taskId == 2) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				// Only the one id captured on item click is sent.
				_map.put("userIds", userid);
				extJsonForm = namecardService.sendCard(_map,
						getApplicationContext());
				status = 3;
			} catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		}else if (taskId ==3){
			try {
				// Two fixed entries head the spinner. Each uses the same resource text for both
				// key and value, so userType becomes that display text.
				CodeItem suppliersItem=new CodeItem();
				suppliersItem.setKey(getString(R.string.individual_suppliers));
				suppliersItem.setValue(getString(R.string.individual_suppliers));
				CodeItem buyersItem=new CodeItem();
				buyersItem.setKey(getString(R.string.individual_buyers));
			    buyersItem.setValue(getString(R.string.individual_buyers));
			    spinnerAdapter._listData.add(suppliersItem);
			    spinnerAdapter._listData.add(buyersItem);
			    List<UserType> _listData	=	new ArrayList<UserType>();
				// Only the children of each user type become spinner entries. The top-level type
				// names are never added.
				_listData.addAll(userService.getUserTypes());
				List<CodeItem> _listSpinnerData=new ArrayList<CodeItem>();
				for (int i = 0; i < _listData.size(); i++) {
					for(int j=0;j<_listData.get(i).getChildren().size();j++){
						CodeItem codeItem = new CodeItem();
						codeItem.setValue(_listData.get(i).getChildren().get(j).getNAME());
						codeItem.setKey(_listData.get(i).getChildren().get(j).getNAME());
						_listSpinnerData.add(codeItem);
					}
				}
				// Removes duplicates by value, keeping the last occurrence. For values [A, B, A],
				// the check at t=0 matches index 2, removes index 0 and steps t back to -1. The
				// loop then resumes at t=0 on [B, A] and finds no more matches, giving [B, A].
				for(int t=0;t<_listSpinnerData.size();t++){
						for (int j= t+1;j<_listSpinnerData.size();j++){
							if(_listSpinnerData.get(t).getValue().equals(_listSpinnerData.get(j).getValue())){
								 _listSpinnerData.remove(t);
								 t--;
								 break;
							}
						}
				}
				spinnerAdapter._listData.addAll(_listSpinnerData);
			 // Success here returns 4 rather than the default 1.
			 status=4;
			} catch (Exception e) {
				e.printStackTrace();
				status=2;
			}
		}else {
			status = super.runTask(taskId);
		}
		return status;
	}

	@Override
	protected void notifyTaskCompleted(int taskId) {
		if (taskId == 1) {
			// The list is parsed only when the reply status is 1, and the parsed cards are
			// appended. Any other status, or a parse error, leaves the list as it was, with no
			// message.
			if (extJsonForm.getStatus()==1) {
				try {
					List<CardView> _listData=ParseJson.getFindFriends(String.valueOf(extJsonForm.getData()));
					listAdapter._listData.addAll(_listData);
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (taskId == 2) {
		}else if (taskId ==3){
			// Shows the server message whenever the stored reply status is not 1.
			if (extJsonForm.getStatus() == 1) {
				
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		}else if (taskId ==4){
			// This refresh is needed because task 3 wrote into the spinner's list directly,
			// without notifying it.
			spinnerAdapter.notifyDataSetChanged();
		}
		super.notifyTaskCompleted(taskId);
	}

	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 动态布局映射
		/**
		 * The outer activity reads, clears and appends to this list directly. It is created empty
		 * in the constructor, so the null checks below only matter if it is later set to null.
		 */
		private List<CardView> _listData; // 数据列表

		/**
		 * 构造函数
		 * 
		 */
		public ListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this._listData = new ArrayList<CardView>();
		}

		@Override
		public int getCount() {
			return _listData == null ? 0 : _listData.size();
		}

		@Override
		public Object getItem(int position) {
			return _listData == null ? null : _listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id. No server id is used.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the root layout parameters of the row layout are
				// not applied.
				convertView = inflater.inflate(R.layout.common_customer_info_item, null);
				holder.user_images = (ImageView) convertView.findViewById(R.id.user_images);
				holder.username = (TextView) convertView.findViewById(R.id.username);
				holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
				holder.position = (TextView) convertView.findViewById(R.id.position);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.email = (TextView) convertView.findViewById(R.id.email);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.iv_bg=(ImageView) convertView.findViewById(R.id.iv_bg);
				// 设置控件集到convertView
				convertView.setTag(holder);
			} else {
				// A recycled row reuses the holder saved in its tag, which skips the findViewById
				// calls.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.username.setText(_listData.get(position).getName());
			holder.company_name.setText(_listData.get(position).getCompany());
			holder.position.setText(_listData.get(position).getPosition());
			holder.phone.setText(_listData.get(position).getCellphone());
			holder.email.setText(_listData.get(position).getEmail());
			holder.tel.setText(_listData.get(position).getTelphone());
			// The avatar URL is the base image URL with the card's image id appended, stored in
			// the activity-level field.
			imageUrl = HttpHelper.IMAGE_URL+_listData.get(position).getImage_id();
			// A new downloader is built on every bind, sized 50 by 50 and falling back to the
			// launcher icon while loading, on error or with no image.
			mAbImageDownloader = new AbImageDownloader(FindFriendsActivity.this);
			mAbImageDownloader.setWidth(50);
			mAbImageDownloader.setHeight(50);
			mAbImageDownloader.setLoadingImage(R.drawable.ic_launcher);
			mAbImageDownloader.setErrorImage(R.drawable.ic_launcher);
			mAbImageDownloader.setNoImage(R.drawable.ic_launcher);
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(holder.user_images, imageUrl);
			AbImageDownloader mAbImageDownloaderBg = new AbImageDownloader(FindFriendsActivity.this);
			mAbImageDownloaderBg.setLoadingImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setErrorImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setNoImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setType(2);
			// The background uses the card's template id on the same base URL, with a card
			// background drawable as every fallback.
			mAbImageDownloaderBg.display(holder.iv_bg, HttpHelper.IMAGE_URL+_listData.get(position).getTemplateId());
			return convertView;
		}

		// 内部类
		public final class ViewHolder {
			private ImageView user_images;
			private TextView username;
			private TextView company_name;
			private TextView position;
			private TextView phone;
			private TextView email;
			private TextView tel;
			private ImageView iv_bg; //名片背景
		}
	}
}
