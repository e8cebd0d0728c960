/*
 * Shows the business cards of one client type in a list and lets the user switch type, add, edit,
 * group, delete, call, text or e-mail the cards. Service calls go through the base class's task
 * hooks: runTask makes the call for a numeric code and stores the response in extJsonForm, and the
 * code it returns picks the branch in notifyTaskCompleted that updates the screen. Startup loads
 * the client types (code 2, completing as 6), which selects the first type and then loads its
 * cards (code 1). CheckedAdapter owns the card rows, and its checkboxes fill returnValues, which
 * the mass-SMS path reads.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.ab.global.AbMenuItem;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.adapter.ListPopAdapter;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.api.service.impl.ParseJson;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.FileManagerUtils;
import com.meltavo.easyhometextile.utils.LogUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户管理页 CustomerInfoActivity
 *
 */
public class CustomerInfoActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Owns the card rows; the activity reads and replaces its _listData directly.
	 */
	private CheckedAdapter listAdapter;
	/**
	 * Holds the client types shown in the title popup; the code-6 completion fills it.
	 */
	private ListPopAdapter listPopAdapter;
	/**
	 * Response of the latest service call; runTask writes it and notifyTaskCompleted reads it, so
	 * a completion sees whatever the last call stored.
	 */
	private ExtJsonForm extJsonForm;
	/**
	 * Set when a service call throws, and shown by the code-2 completion.
	 */
	private String error = "";// 自定义的消息
	/**
	 * Card id of the last long-pressed row; task 5 sends it as the id to delete.
	 */
	private int oppId;
	private NamecardService namecardService = new NamecardServiceImpl();
	/** 保存选中的值 */
	private List<CardView> returnValues = new ArrayList<CardView>();
	/**
	 * Currently selected client type; sent with task 1 and handed to the add and edit screens.
	 * Stays 0 until the type list arrives.
	 */
	private int clientTypeId = 0;
	private String imageUrl;
	private AbImageDownloader mAbImageDownloader;
	/**
	 * Row index for the single SMS and e-mail paths, recorded at long press and read when task 3
	 * completes.
	 */
	private int selectPosition = 0;
	/**
	 * Together with massTexting, picks the branch the task-3 completion takes: SMS to the checked
	 * cards, SMS to one row, or e-mail to one row.
	 */
	private boolean isSMS = true;
	private boolean massTexting = false;
	/**
	 * Last number used by the mass-SMS loop.
	 */
	private String cellPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info);
		getTitleActionBar().setUpListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 关闭当前页
			}
		});
		// Created before the title click handler is set, so the popup has an adapter even before
		// any types have arrived.
		listPopAdapter = new ListPopAdapter(getApplicationContext());
		getTitleActionBar().setTitle(R.string.customer);
		initView();
		initRightButton();
		startTask(2, R.string.loading);// 访问网络获取客户分类
	}

	private void initRightButton() {
		getTitleActionBar().setImagesRight(R.drawable.common_setting_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerInfoActivity.this);
				builder.setTitle(R.string.please_select);
				builder.setItems(R.array.thread_type, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Toggles the checkbox column; every tick and returnValues are cleared
						// first, so showing or hiding the column always starts from an empty
						// selection.
						case 0:
							for (int i = 0; i < listAdapter._listData.size(); i++) {
								listAdapter._listData.get(i).isCheck = false;
							}
							returnValues.clear();
							if (listAdapter.isView) {
								listAdapter.isView = false;
							} else {
								listAdapter.isView = true;
							}
							listAdapter.notifyDataSetChanged();
							listView.invalidate();
							break;
						case 1:
							// Mass SMS first fetches a card through task 3; its name goes into the
							// message body, and the checked cards are texted only once that call
							// completes.
							isSMS = true;
							massTexting = true;
							startTask(3, R.string.loading);
							break;
						case 2:
							// Opens the contacts picker with startActivity, so a pick is not
							// returned to this screen.
							startActivity(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI));
							break;
						case 3:
							Intent intent = new Intent(CustomerInfoActivity.this, SetCardInfoActivity.class);
							intent.putExtra("SetNameTitle", getString(R.string.add_card));
							intent.putExtra("SetNameCardType", clientTypeId);
							// Request code 2: a RESULT_OK return reloads the current type's cards.
							startActivityForResult(intent, 2);
							break;
						case 4:
							Intent intents = new Intent(CustomerInfoActivity.this, AddClientTypeActivity.class);
							// Request code 3: a RESULT_OK return reloads the type list, which also
							// resets the title to the first type.
							startActivityForResult(intents, 3);
							break;
						default:
							break;
						}
					}
				});
				builder.create().show();
			}
		});
		// 点击上方标题
		getTitleActionBar().getTitle().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop();
			}
		});
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.user_info);
		listAdapter = new CheckedAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The id goes into a field because the delete runs later on task 5, which reads
				// oppId rather than the position.
				oppId = listAdapter._listData.get(position).getId();
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerInfoActivity.this);
				builder.setTitle(R.string.please_select);
				builder.setItems(R.array.thread_menu, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							startTask(5, R.string.loading);// 删除
							break;
						case 1:
							// The edit screen gets the row's current values as extras; request
							// code 2 reloads the list on RESULT_OK.
							Intent intentUpdate = new Intent(CustomerInfoActivity.this, UpdateNameCardActivity.class);
							intentUpdate.putExtra("cardId", listAdapter._listData.get(position).getId());
							intentUpdate.putExtra("carType", clientTypeId);
							intentUpdate.putExtra("name", listAdapter._listData.get(position).getName());
							intentUpdate.putExtra("company", listAdapter._listData.get(position).getCompany());
							intentUpdate.putExtra("tel", listAdapter._listData.get(position).getTelphone());
							intentUpdate.putExtra("phone", listAdapter._listData.get(position).getCellphone());
							intentUpdate.putExtra("position", listAdapter._listData.get(position).getPosition());
							intentUpdate.putExtra("email", listAdapter._listData.get(position).getEmail());
							intentUpdate.putExtra("imagesId", listAdapter._listData.get(position).getImage_id());
							intentUpdate.putExtra("templateId", listAdapter._listData.get(position).getTemplateId());
							startActivityForResult(intentUpdate, 2);
							break;
						case 2:
							// Request code 1: a RESULT_OK return after grouping reloads the
							// current type's cards.
							Intent intent = new Intent(CustomerInfoActivity.this, CustomerGroup.class);
							intent.putExtra("namecardId", listAdapter._listData.get(position).getId());
							intent.putExtra("clickType", listAdapter._listData.get(position).getClientType_id());
							startActivityForResult(intent, 1);
							break;
						case 3:// 发送短信
							isSMS = true;
							massTexting = false;
							// The position is kept because the SMS intent is built only after task
							// 3 returns.
							selectPosition = position;
							startTask(3, R.string.loading);
							break;
						case 4:// 拨打电话
							// Dials at once with ACTION_CALL, using the row's cell phone rather
							// than its landline.
							startActivity(new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + listAdapter._listData.get(position).getCellphone())));
							break;
						case 5:// 发送邮件
							selectPosition = position;
							isSMS = false;
							massTexting = false;
							startTask(3, R.string.loading);
							break;
						default:
							break;
						}
					}
				});
				builder.create().show();
				return false;
			}
		});
	}

	// 弹出框
	private void showPop() {
		// A fresh popup is inflated on every title tap; its list shares listPopAdapter, so it
		// shows the types from the latest code-6 completion.
		View popView = mInflater.inflate(R.layout.activity_customer_info_item, null);
		ListView popListView = (ListView) popView.findViewById(R.id.userinfo);
		popListView.setAdapter(listPopAdapter);

		final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 绑定布局文件
		// A background drawable is set because PopupWindow relies on one to react to outside
		// touches and dismiss itself.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(getTitleActionBar().getTitle(), 0, 0);
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
		// Focus and outside-touch settings were changed after showAsDropDown, so update() applies
		// them to the window already on screen.
		popupWindow.update();

		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The title and clientTypeId change before task 1 starts, since task 1 reads
				// clientTypeId for its request.
				getTitleActionBar().getTitle().setText(listPopAdapter.list.get(position).getText());
				clientTypeId = listPopAdapter.list.get(position).getId();
				startTask(1, R.string.loading);// 弹出对话框，并且开启网络线程 执行run方法
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected int runTask(int what) {
		// Each branch calls one service method and rewrites what into the code notifyTaskCompleted
		// handles; an exception turns it into 2, the error-toast code.
		if (what == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("clientTypeId", String.valueOf(clientTypeId));
				_map.put("type", "1");
				extJsonForm = namecardService.getManagementCard(_map, getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				error = getString(R.string.Network_delay_please_try_again);
				what = 2;// 交给 notifyTaskCompleted() 里处理
			}
		} else if (what == 5) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				_map.put("id", String.valueOf(oppId));
				extJsonForm = namecardService.delCard(_map, getApplicationContext());
				what = 5;
			} catch (Exception e) {
				e.printStackTrace();
				error = getString(R.string.Network_delay_please_try_again);
				what = 2;// 交给 notifyTaskCompleted() 里处理
			}
		} else if (what == 2) {// 获取客户类型列表
			try {
				extJsonForm = namecardService.allClientType(getApplicationContext());
				// Success reports 6 rather than 2, because completion code 2 means an error in
				// notifyTaskCompleted.
				what = 6;
			} catch (Exception e) {
				e.printStackTrace();
				error = getString(R.string.Network_delay_please_try_again);
				what = 2;
			}
		} else {
			// A failing task 3 gets no error code; the exception is only printed and code 3 is
			// passed on to the base runTask like any other code.
			if (what == 3) {
				try {
					extJsonForm = namecardService.getNameCard(getApplicationContext());
					return 3;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Codes other than 1, 2 and 5, and a failed 3, are left to the base class.
			what = super.runTask(what);
		}
		return what;
	}

	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);

		if (what == 1) {// 获取分类中的人员
			// Status 1 is treated as success; any other status shows the response's own message.
			if (extJsonForm.getStatus() == 1) {
				try {
					// The list is replaced, not appended, so reloading a type shows no duplicates,
					// and its new rows start unticked.
					listAdapter._listData.clear();
					returnValues.clear();
					listAdapter._listData.addAll(ParseJson.getListClubs(String.valueOf(extJsonForm.getData())));
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		} else if (what == 2) {
			// Reached for a failure in task 1, 2 or 5, showing the text stored in error.
			ToastUtils.showToast(getApplicationContext(), error);
		} else if (what == 5) { // 删除回调
			if (extJsonForm.getStatus() == 1) {
				// 刷新界面
				try {
					// The list is replaced from the delete response, then the activity restarts
					// itself; the new instance runs onCreate again and so comes back on the first
					// client type, not the one shown before.
					listAdapter._listData.clear();
					listAdapter._listData.addAll(ParseJson.getListClubs(String.valueOf(extJsonForm.getData())));
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtils.showToast(getApplicationContext(), getString(R.string.delete_sucees));
				// 刷新当前Activity
				this.finish();
				startActivity(new Intent(this, CustomerInfoActivity.class));
			} else {
				ToastUtils.showToast(getApplicationContext(), getString(R.string.delete_error));
			}
		} else if (what == 6) {// 获取客户分类列表
			// A non-success status is ignored here, leaving the popup list unchanged; an empty
			// type list leaves the title and the card list as they were.
			if (extJsonForm.getStatus() == 1) {
				try {
					listPopAdapter.list.clear();
					listPopAdapter.list.addAll(getListData(String.valueOf(extJsonForm.getData())));
					listPopAdapter.notifyDataSetChanged();
					if (listPopAdapter.list.size() > 0) {
						getTitleActionBar().setTitle(listPopAdapter.list.get(0).getText());
						clientTypeId = listPopAdapter.list.get(0).getId();
						startTask(1, R.string.loading);// 弹出对话框，并且开启网络线程 执行run方法
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (what == 3) {
			if (extJsonForm.getStatus() == 1) {
				try {
					// The response data is parsed into one CardView; only its name is used, as the
					// argument of the shareData text in every branch.
					CardView cardView = (CardView) ParseJson.parseClass(String.valueOf(extJsonForm.getData()),
							CardView.class);
					if (isSMS) {// 发短信
						if (massTexting) {// 群发短信
							// Mass texting needs the checkbox column to be shown. It then opens
							// one SMS screen per checked card in returnValues. No branch in
							// onActivityResult handles request code 10.
							if (listAdapter.isView) {
								for (int i = 0; i < returnValues.size(); i++) {
									cellPhone = returnValues.get(i).getCellphone();
									LogUtils.i("syso", cellPhone);
									Uri uri = Uri.parse("smsto:" + cellPhone);
									Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
									intent.putExtra("sms_body", getString(R.string.shareData, cardView.getName()));
									startActivityForResult(intent, 10);
								}
							} else {
								ToastUtils.showToast(getApplicationContext(), getString(R.string.please_select_contact));
							}
						} else {// 单独发送
							// Single SMS targets the row saved at long press through
							// selectPosition.
							Uri uri = Uri.parse("smsto:"
									+ listAdapter._listData.get(selectPosition).getCellphone());
							Intent smsintent = new Intent(Intent.ACTION_SENDTO, uri);
							smsintent.putExtra("sms_body", getString(R.string.shareData, cardView.getName()));
							startActivityForResult(smsintent, 10);
						}
					} else {// 发邮箱
						// The mail starts as a generic binary send; if the file named by the
						// stored fileName preference exists under the app path, it is attached and
						// the type becomes image/png.
						Intent intentEmail = new Intent(Intent.ACTION_SEND);
						intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { listAdapter._listData
								.get(selectPosition).getEmail() });
						intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.personal_card));
						intentEmail.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareData, cardView.getName()));
						intentEmail.setType("application/octet-stream");
						File file = new File(FileManagerUtils.getAppPath(getApplicationContext())
								+ SharedPreferencesUtils.getStringValues(getApplicationContext(), "fileName"));
						if (file.exists()) {
							intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
							intentEmail.setType("image/png");
						}
						// A chooser is shown so the user picks the mail app.
						startActivity(Intent.createChooser(intentEmail, "Mail Chooser"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Turns the clientTypeList array of the response into menu items for the popup. A missing or
	 * null list gives an empty list, and missing fields default to id 0 and an empty name; for
	 * example [{"id":3,"name":"VIP"},{"name":null}] yields (3, "VIP") and (0, empty name).
	 */
	private List<AbMenuItem> getListData(String json) throws Exception {
		List<AbMenuItem> listItem = new ArrayList<AbMenuItem>();
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("clientTypeList") && !jsonObject.isNull("clientTypeList")) {
			// The array is read as a string and parsed again into its own JSONArray.
			JSONArray array = new JSONArray(jsonObject.getString("clientTypeList"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				int id = 0;
				String name = "";
				if (object.has("id") && !object.isNull("id")) {
					id = object.getInt("id");
				}
				if (object.has("name") && !object.isNull("name")) {
					name = object.getString("name");
				}
				listItem.add(new AbMenuItem(id, name));
			}
			return listItem;
		}
		return listItem;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK returns refresh anything; a cancelled screen leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				startTask(1, R.string.loading);// 添加到组后 刷新人员列表
				break;
			case 2:// 添加名片或者修改之后 刷新列表
				startTask(1, R.string.loading);
				break;
			case 3:
				startTask(2, R.string.loading);// 获取客户类型列表
				break;
			default:
				break;
			}
		}
	}

	/**
	 * List adapter for the cards of the current type. The activity reads and writes _listData and
	 * isView directly, and each row's checkbox updates both the row's isCheck and the activity's
	 * returnValues.
	 */
	class CheckedAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CardView> _listData;
		/**
		 * Shows the checkbox column when true; the settings menu toggles it.
		 */
		private boolean isView = false;

		public CheckedAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			_listData = new ArrayList<CardView>();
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
			// The position is used as the row id.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when none is offered, and its child
			// views are cached in a ViewHolder tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_customer_info_item, null);
				holder.selected = (CheckBox) convertView.findViewById(R.id.user_checkbox);
				holder.user_images = (ImageView) convertView.findViewById(R.id.user_images);
				holder.username = (TextView) convertView.findViewById(R.id.username);
				holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
				holder.position = (TextView) convertView.findViewById(R.id.position);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.email = (TextView) convertView.findViewById(R.id.email);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility and checked state are set on every bind, because a recycled view still
			// shows the previous row's state.
			if (isView) {
				holder.selected.setVisibility(View.VISIBLE);
			} else {
				holder.selected.setVisibility(View.GONE);
			}
			if (_listData.get(position).isCheck) {
				holder.selected.setChecked(true);
			} else {
				holder.selected.setChecked(false);
			}
			// The listener is replaced on each bind so that it captures this row's position; a
			// recycled checkbox would otherwise change another row.
			holder.selected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) v;
					if (check.isChecked()) {
						_listData.get(position).isCheck = true;
						// returnValues keeps the checked cards in the order they were ticked, and
						// the mass-SMS loop texts them in that order.
						returnValues.add(_listData.get(position));
					} else {
						_listData.get(position).isCheck = false;
						returnValues.remove(_listData.get(position));
					}

					listAdapter.notifyDataSetChanged();
					listView.invalidate();
				}
			});
			holder.username.setText(_listData.get(position).getName());
			holder.company_name.setText(_listData.get(position).getCompany());
			holder.position.setText(_listData.get(position).getPosition());
			holder.phone.setText(_listData.get(position).getCellphone());
			holder.email.setText(_listData.get(position).getEmail());
			holder.tel.setText(_listData.get(position).getTelphone());
			// The avatar URL is the image host plus the row's image id; the imageUrl and
			// mAbImageDownloader fields are overwritten by each bind.
			imageUrl = HttpHelper.IMAGE_URL
					+ _listData.get(position).getImage_id();
			mAbImageDownloader = new AbImageDownloader(CustomerInfoActivity.this);
			// 设置正在加载的图片
			mAbImageDownloader.setLoadingImage(R.drawable.ic_launcher);
			// 设置图片加载失败的图片
			mAbImageDownloader.setErrorImage(R.drawable.ic_launcher);
			// 设置没在SDCard中的图片
			mAbImageDownloader.setNoImage(R.drawable.ic_launcher);
			// 设置显示图片类型
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(holder.user_images, imageUrl);
			// The row background loads the same way from the row's template id, with the card
			// background drawable as the placeholder in every state.
			AbImageDownloader mAbImageDownloaderBg = new AbImageDownloader(CustomerInfoActivity.this);
			mAbImageDownloaderBg.setLoadingImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setErrorImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setNoImage(R.drawable.my_card_item_bg);
			mAbImageDownloaderBg.setType(2);
			mAbImageDownloaderBg.display(holder.iv_bg,
					HttpHelper.IMAGE_URL
							+ _listData.get(position).getTemplateId());
			return convertView;
		}

		/**
		 * Caches a row's child views so that getView looks them up only once per inflated view.
		 */
		public final class ViewHolder {
			public CheckBox selected;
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
