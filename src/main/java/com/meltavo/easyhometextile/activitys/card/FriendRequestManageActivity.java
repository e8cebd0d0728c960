/*
 * Shows incoming card requests and lets the user accept or refuse each one. onCreate starts task
 * 1, which fetches the requests. A long press opens a dialog that stores the row's oppId,
 * clientTypeId and an accept flag in fields, then starts task 2. runTask reads those fields, calls
 * receivecard and stores the reply in extJsonForm. The completion branch for id 3 clears and
 * reloads the list on success, so handled requests are fetched again from the server.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.Json.Jackson;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.DialogUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FriendRequestManageActivity extends BaseActivity {

	private ListView frend_request_listView;
	private ListAdapter listAdapter;
	private ExtJsonForm extJsonForm;
	private String error = "";
	private String imageUrl;
	private AbImageDownloader mAbImageDownloader = null;
	private NamecardService namecardService = new NamecardServiceImpl();
	/**
	 * The three request fields are written by the dialog buttons just before task 2 starts, and
	 * read there as map values.
	 */
	private String oppId = "";
	private String accept = "";//1为同意 2为拒绝
	private String clientTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_request_manage);
		// The result is set to OK up front, so the launching screen receives RESULT_OK whenever
		// this screen finishes normally.
		setResult(RESULT_OK);
		getTitleActionBar().setTitle(R.string.friend_request);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		startTask(1, R.string.loading);
		frend_request_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The left (add) button accepts with "1" and the right (refused) button refuses
				// with "2". Both capture the same row fields from the pressed position.
				DialogUtils.showDialog(FriendRequestManageActivity.this,getString(R.string.prompt_dilaog), 
						getString(R.string.agree_add_good_friend), getString(R.string.add), getString(R.string.refused), false, new DialogUtils.OnClickLeftListener() {
					@Override
					public void onClick() {
						oppId = String.valueOf(listAdapter._listData.get(position).getOppId());
						accept = "1";
						clientTypeId = String.valueOf(listAdapter._listData.get(position).getClientType_id());
						startTask(2, R.string.loading);
					}
				}, new DialogUtils.OnClickRightListener() {
					@Override
					public void onClick() {
						oppId = String.valueOf(listAdapter._listData.get(position).getOppId());
						accept = "2";
						clientTypeId = String.valueOf(listAdapter._listData.get(position).getClientType_id());
						startTask(2, R.string.loading);
					}
				});
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		 });
	}

	private void initView() {
		frend_request_listView = (ListView)findViewById(R.id.frend_request_listView);
		listAdapter = new ListAdapter(this);
		frend_request_listView.setAdapter(listAdapter);
	}

	@Override
	protected int runTask(int taskId) {
		int status = 1;
		if (taskId == 1) {
			try {
				// The requests are fetched without parameters. A failure marks status 2 and keeps
				// the previous reply.
				extJsonForm = namecardService.friendRequestManage(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		} else if (taskId == 2) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("oppId", oppId);
				_map.put("accept", accept);
				_map.put("clientTypeId", clientTypeId);
				extJsonForm = namecardService.receivecard(_map,getApplicationContext());
				status = 3;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, task 2 takes whatever status the base class returns for this id,
				// instead of a fixed 2.
				status = super.runTask(taskId);
			}
		} else {
			status = super.runTask(taskId);
		}
		return status;
	}

	@Override
	protected void notifyTaskCompleted(int taskId) {
		// The base class is notified first, before the list is updated, unlike the order in the
		// find-friends screen.
		super.notifyTaskCompleted(taskId);
		if (taskId == 1) {
			if (extJsonForm.getStatus() == 1) {
				try {
					// The data is read as a JSON array and mapped item by item to CardView. The
					// cards are appended, so any reload must clear the list beforehand.
					List<CardView> _listData = Jackson.getList(new JSONArray(String.valueOf(extJsonForm.getData())), CardView.class);
					listAdapter._listData.addAll(_listData);
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A non-1 status shows the server message instead of changing the list.
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		} else if (taskId == 2) {

		} else if (taskId == 3) {
			if (extJsonForm.getStatus()==1) {
				// Clearing before task 1 keeps the append in the completion step from duplicating
				// rows that were already shown.
				listAdapter._listData.clear();
				listAdapter.notifyDataSetChanged();
				startTask(1, R.string.loading);
			}
		}
	}

	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 动态布局映射
		/**
		 * The activity reads rows from this list by position and clears it directly. It starts as
		 * an empty list.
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
			// The row position doubles as its id.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_customer_info_item, null);
				holder.user_images = (ImageView) convertView.findViewById(R.id.user_images);
				holder.username = (TextView) convertView.findViewById(R.id.username);
				holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
				holder.position = (TextView) convertView.findViewById(R.id.position);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.email = (TextView) convertView.findViewById(R.id.email);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.iv_bg =(ImageView) convertView.findViewById(R.id.iv_bg);
				// 设置控件集到convertView
				convertView.setTag(holder);
			} else {
				// A recycled row reuses the holder saved in its tag.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.username.setText(_listData.get(position).getName());
			holder.company_name.setText(_listData.get(position).getCompany());
			holder.position.setText(_listData.get(position).getPosition());
			holder.phone.setText(_listData.get(position).getCellphone());
			holder.email.setText(_listData.get(position).getEmail());
			holder.tel.setText(_listData.get(position).getTelphone());
			// The avatar URL is the base image URL followed by the card's image id.
			imageUrl = HttpHelper.IMAGE_URL
					+ _listData.get(position).getImage_id();
			// A new 50 by 50 downloader is built for each bound row, using the launcher icon as
			// the loading, error and no-image placeholder.
			mAbImageDownloader = new AbImageDownloader(
					FriendRequestManageActivity.this);
			mAbImageDownloader.setWidth(50);
			mAbImageDownloader.setHeight(50);
			mAbImageDownloader.setLoadingImage(R.drawable.ic_launcher);
			mAbImageDownloader.setErrorImage(R.drawable.ic_launcher);
			mAbImageDownloader.setNoImage(R.drawable.ic_launcher);
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(holder.user_images, imageUrl);
			AbImageDownloader mAbImageDownloaderBg = new AbImageDownloader(FriendRequestManageActivity.this);
			mAbImageDownloaderBg.setLoadingImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setErrorImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setNoImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setType(2);
			// The background image comes from the card's template id, with the card background
			// drawable as every fallback.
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
			private ImageView iv_bg;
		}
	}
}
