/*
 * Manages client types: it lists them, adds one typed into the text field and deletes one picked
 * from the list. Task 1 adds the typed name, task 2 loads every type into clientTypeList, and task
 * 3 deletes the type whose id is in clientTypeId. runTask stores each reply in extJsonForm and
 * returns a status on which notifyTaskCompleted branches. After a successful add or delete, the
 * list is cleared, task 2 runs again and RESULT_OK is set. Tapping a row offers modify, which
 * opens a dialog prefilled with that row's name, or delete.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.ClientTypeView;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改客户类型
 *
 */
public class AddClientTypeActivity extends BaseActivity {
	private NamecardService namecardService = new NamecardServiceImpl();

	private EditText edAddClientType;
	private TextView tv_add;
	private ListView listview;
	private ExtJsonForm extJsonForm;
	private ListDataAdapter listPopAdapter;
	/**
	 * Id of the type chosen for deletion. The item-click handler sets it just before starting task
	 * 3, and runTask reads it.
	 */
	private int clientTypeId=0;
	private int curSelIndex=0;
	/**
	 * Holds the text from the modify dialog's field when OK is pressed.
	 */
	private String curTypeName="";
	/**
	 * Rebuilt from scratch on every successful task 2 run and appended to the adapter under id 3.
	 */
	private List<ClientTypeView> clientTypeList;
	final static private int DIALOG_MODIFY=102;
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_MODIFY:
			final TextView textView;
			// The field with id edit_typename in this layout is where the new type name is
			// entered.
			View v = getLayoutInflater().inflate(R.layout.fragment_dialog_password, null);
			textView = (TextView) v.findViewById(R.id.edit_typename);
			// The edit field is prefilled from the row at curSelIndex. The item-click handler sets
			// curSelIndex and removes the old dialog before it calls showDialog.
			textView.setText(listPopAdapter._listData.get(curSelIndex).getName());
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.card_start_typename)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						curTypeName = textView.getText().toString();
						// An empty name shows a toast. The dialog still closes, because this is a
						// standard positive button.
						if(curTypeName.isEmpty()){
							ToastUtils.showToast(getApplicationContext(), R.string.card_start_typename_notnull);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {    
				    public void onClick(DialogInterface dialog, int whichButton) { 
				    } 
				})
				.setView(v).create();
			break;
		}
		return dialog;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_client_type);
		edAddClientType = (EditText) this.findViewById(R.id.ed_addclient_type);
		getTitleActionBar().setTitle(R.string.category_management);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		tv_add = (TextView) this.findViewById(R.id.tv_add);
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The text is trimmed for this check, so a name made only of spaces is rejected.
				// Task 1 still sends the untrimmed text.
				if (edAddClientType.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(abApplication, getString(R.string.please_enter_category_name));
				} else {
					startTask(1, R.string.loading);
				}
			}
		});
		listview = (ListView) this.findViewById(R.id.listview);
		listPopAdapter = new ListDataAdapter(this);
		listview.setAdapter(listPopAdapter);
		// Task 2 fills the list when the screen opens. The adapter has just been created empty, so
		// the append in the id 3 branch does not duplicate rows.
		startTask(2, R.string.loading);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				final String[] typeActions = {getText(R.string.card_type_modify).toString(),
											getText(R.string.card_type_del).toString()};
				new AlertDialog.Builder(AddClientTypeActivity.this)
				.setTitle(getText(R.string.card_type_mgr).toString())
				.setItems(typeActions, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 0 is modify and item 1 is delete, matching the order of
						// typeActions.
						if(which==1){
							// The id is read from the row at the tapped position, which is
							// captured by the final position parameter.
							clientTypeId = listPopAdapter._listData.get(position).getId();
							startTask(3, R.string.loading);
						}else{
							curSelIndex=position;
							// Built anew each time, so that it shows this row's name.
							removeDialog(DIALOG_MODIFY);
							showDialog(DIALOG_MODIFY);
						}
					}
				})
				.show();
			}
	});
	}
	
	@Override
	protected int runTask(int taskID) {
		int status = 1;
		if (taskID == 1) {
			try {
				Map<String,String> _map = new HashMap<String, String>();
				// The add request carries a single "name" entry taken from the edit field.
				_map.put("name",edAddClientType.getText().toString());
				extJsonForm = namecardService.addClientType(_map, abApplication);
			}catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		} else if (taskID == 2) {
			try {
				extJsonForm = namecardService.allClientType(getApplicationContext());
				if(extJsonForm.getStatus() == 1){
					// Rows are collected in clientTypeList here. This branch returns 3, and 3 is
					// the id under which notifyTaskCompleted adds them to the list and refreshes it.
					clientTypeList = new ArrayList<ClientTypeView>();
					// The data is a JSON object. If it lacks "clientTypeList", or that entry is
					// null, the list stays empty and status is still 3, so nothing is appended.
					JSONObject jsonObject = new JSONObject(String.valueOf(extJsonForm.getData()));
					if(jsonObject.has("clientTypeList")){
						if(!jsonObject.isNull("clientTypeList")){
							// The array is read as a string and then parsed again as a JSONArray.
							JSONArray jsonArray = new JSONArray(jsonObject.getString("clientTypeList"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonData = jsonArray.getJSONObject(i);
								ClientTypeView clientTypeView = new ClientTypeView();
								if(jsonData.has("id")){
									if(!jsonData.isNull("id"))
										clientTypeView.setId(jsonData.getInt("id"));
								}
								if(jsonData.has("userId")){
									if(!jsonData.isNull("userId"))
										clientTypeView.setUserId(jsonData.getInt("userId"));
								}
								if(jsonData.has("name")){
									if(!jsonData.isNull("name"))
										clientTypeView.setName(jsonData.getString("name"));
								}
								if(jsonData.has("type")){
									if(!jsonData.isNull("type"))
										clientTypeView.setType(jsonData.getInt("type"));
								}
								if(jsonData.has("deleted")){
									if(!jsonData.isNull("deleted"))
										clientTypeView.setDeleted(jsonData.getBoolean("deleted"));
								}
								clientTypeList.add(clientTypeView);
							}
						}
					}
					status = 3;
				}else{
					// Status 4 is returned when the reply reports failure. notifyTaskCompleted has
					// no branch for 4, so the list stays as it was.
					status = 4;
				}
			}catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a JSON parse error, returns 2. The partly built
				// clientTypeList is then not appended, because id 3 is not returned.
				status = 2;
			}
		}else if(taskID == 3){
			try {
				Map<String,String> _map = new HashMap<String, String>();
				_map.put("clientTypeId", String.valueOf(clientTypeId));
				extJsonForm = namecardService.namecardDelClientType(_map, abApplication);
				// Returns 5 whatever the reply says. The branch for id 5 checks the reply status
				// itself.
				status = 5;
			}catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		}
		else {
			status = super.runTask(taskID);
		}
		return status;
	}
	
	@Override
	protected void notifyTaskCompleted(int taskID) {
		super.notifyTaskCompleted(taskID);
		if(taskID == 1){
			if(extJsonForm.getStatus() == 1){
				setResult(Activity.RESULT_OK);
				// The field is cleared for the next entry, and the list is emptied before task 2
				// reloads it. Without this, the id 3 branch would append the types again after the
				// old rows.
				edAddClientType.setText("");
				listPopAdapter._listData.clear();
				listPopAdapter.notifyDataSetChanged();
				
				startTask(2, R.string.loading);
			}else{
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		}
		else if(taskID == 3){
			// Appends without clearing. Every path that reloads the list either empties it first
			// or starts with an empty list.
			listPopAdapter._listData.addAll(clientTypeList);
			listPopAdapter.notifyDataSetChanged();
		}
		
		else if(taskID == 5){
			if(extJsonForm.getStatus() == 1){
				setResult(Activity.RESULT_OK);
				ToastUtils.showToast(abApplication, R.string.delete_sucees);
				listPopAdapter._listData.clear();
				listPopAdapter.notifyDataSetChanged();
				
				startTask(2, R.string.loading);
			}else{
				ToastUtils.showToast(abApplication, R.string.delete_error);
			}
		}
	}
	
	/**
	 * Adapter over the client types. Its _listData is also read by onCreateDialog and by the
	 * item-click handler to find the tapped row.
	 */
	private class ListDataAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ClientTypeView> _listData; 
	    public ListDataAdapter(Context context) {
	         this.inflater = LayoutInflater.from(context);
	         _listData = new ArrayList<ClientTypeView>();
	    }
	  
	    @Override
	    public int getCount() {
	                  return this._listData == null ? 0 : this._listData.size();  
	     }
	    
	    @Override
	    public Object getItem(int position) {
	            return this._listData == null ? null : this._listData.get(position);
	     }
	  
	    @Override
	    public long getItemId(int position) {
	            return this._listData == null ? 0 : position; 
	     }
	  
	    private final class ViewHolder {
	    	TextView itemText;
		}
		
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.common_client_type_item, null);
				viewHolder.itemText = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.itemText.setText(this._listData.get(position).getName());
			
			return convertView;
		}
	}
}
