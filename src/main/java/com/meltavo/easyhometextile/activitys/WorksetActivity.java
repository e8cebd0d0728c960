/*
 * Loads the member's work history and shows it as a list of jobs. onCreate sets up the title bar
 * and the list, then starts task 1. runTask sends the member id stored in preferences to the user
 * service and keeps the reply in extJsonForm, returning 2 if the call throws. notifyTaskCompleted
 * turns the reply's data into JobSInfoView rows through parseJson and appends them to the adapter.
 * The list is hidden when the reply fails, holds no rows, or the task ends with id 2.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.JobSInfoView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经历
 *
 */
public class WorksetActivity extends BaseActivity{
	
	private UserService userService =  new UserServiceImpl();
	private String error ="";
	/**
	 * Reply from the last task 1 run. runTask writes it and notifyTaskCompleted reads it. It is
	 * left unchanged when the service call throws.
	 */
	private ExtJsonForm extJsonForm;
	/**
	 * Owns the rows shown in listView. notifyTaskCompleted appends to its _listData directly,
	 * which the nesting of the class allows.
	 */
	private ListDataAdapter listDataAdapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workset);
		
		getTitleActionBar().setTitle(R.string.left_menu_workset);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Must run before startTask, because notifyTaskCompleted uses both listView and
		// listDataAdapter.
		initView();
		startTask(1, R.string.loading);
	}
	
	private void initView() {
		listView = (ListView) this.findViewById(R.id.listView);
		listDataAdapter = new ListDataAdapter(this);
		listView.setAdapter(listDataAdapter);
	}
	
	@Override
	protected int runTask(int taskID) {
		// Returns 1 when the request completes and 2 when it throws. notifyTaskCompleted has a
		// branch for each of these ids.
		int status = 1;
		if (taskID == 1) {
			try {
				Map<String,String> _map = new HashMap<String, String>();
				// The service receives a single "memberId" entry taken from preferences.
				_map.put("memberId",PreferencesUtils.getMemberId(getApplicationContext()));
				extJsonForm = userService.getJobSInfo(_map);
			}catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		} else {
			status = super.runTask(taskID);
		}
		return status;
	}
	
	@Override
	protected void notifyTaskCompleted(int taskID) {
		super.notifyTaskCompleted(taskID);
		if(taskID == 1){
			// A reply status of 1 marks success. Any other status shows the reply's message as a
			// toast.
			if(extJsonForm.getStatus() == 1){
				// The data is turned into a string with String.valueOf and then parsed as a JSON
				// array of job objects.
				List<JobSInfoView> _listData = parseJson(String.valueOf(extJsonForm.getData()));
				if(_listData.size() > 0){
					listView.setVisibility(View.VISIBLE);
					// addAll appends to the rows already held. Task 1 is started only from
					// onCreate, so it loads once per activity instance.
					listDataAdapter._listData.addAll(_listData);
					listDataAdapter.notifyDataSetChanged();
				}else{
					listView.setVisibility(View.GONE);
				}
			}else{
				listView.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		}else if(taskID == 2){//error
			listView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 解析JSON
	 * @param jsonStrData
	 */
	private List<JobSInfoView> parseJson(String jsonStrData){
		// Builds one JobSInfoView per array element. A field is set only when its key is present
		// and not JSON null, so any other field keeps the model's default. On a JSONException the
		// message is shown as a toast and the rows parsed so far are returned. For example, if the
		// element at index 2 of 5 is not an object, rows 0 and 1 come back.
		List<JobSInfoView> _listData = new ArrayList<JobSInfoView>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStrData);
			for (int i = 0; i< jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JobSInfoView jobSInfoView = new JobSInfoView();
				if(jsonObject.has("MEMBER_ID"))
					if(!jsonObject.isNull("MEMBER_ID"))
						jobSInfoView.setMEMBER_ID(jsonObject.getString("MEMBER_ID"));
				if(jsonObject.has("COMPANY_NAME"))
					if(!jsonObject.isNull("COMPANY_NAME"))
						jobSInfoView.setCOMPANY_NAME(jsonObject.getString("COMPANY_NAME"));
				if(jsonObject.has("POST"))
					if(!jsonObject.isNull("POST"))
						jobSInfoView.setPOST(jsonObject.getString("POST"));
				if(jsonObject.has("JOBBEGIN_DATE"))
					if(!jsonObject.isNull("JOBBEGIN_DATE"))
						jobSInfoView.setJOBBEGIN_DATE(jsonObject.getString("JOBBEGIN_DATE"));
				if(jsonObject.has("JOBEND_DATE"))
					if(!jsonObject.isNull("JOBEND_DATE"))
						jobSInfoView.setJOBEND_DATE(jsonObject.getString("JOBEND_DATE"));
				_listData.add(jobSInfoView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(getApplicationContext(), e.getMessage());
		}
		return _listData;
	}
	
	/**
	 * Adapter over the job rows, which live in _listData. The constructor starts it with an empty
	 * list.
	 */
	public class ListDataAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<JobSInfoView> _listData; 

	    public ListDataAdapter(Context context) {
	         this.inflater = LayoutInflater.from(context);
	         _listData = new ArrayList<JobSInfoView>();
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
	            // The row id is simply the position in _listData.
	            return this._listData == null ? 0 : position; 
	     }
	  
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	ViewHolder viewHolder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.common_work_item, null);
				viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
				viewHolder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
				viewHolder.tv_jobbegin_date = (TextView) convertView.findViewById(R.id.tv_jobbegin_date);
				viewHolder.tv_jobend_date = (TextView) convertView.findViewById(R.id.tv_jobend_date);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_company_name.setText(_listData.get(position).getCOMPANY_NAME());
			viewHolder.tv_post.setText(_listData.get(position).getPOST());
			// Only the text before the first "T" is shown, so a date-time value is displayed as
			// its date part. A value with no "T" is shown whole; a current job has no end date.
			viewHolder.tv_jobbegin_date.setText(_listData.get(position).getJOBBEGIN_DATE().split("T")[0]);
			viewHolder.tv_jobend_date.setText(_listData.get(position).getJOBEND_DATE()==null?"":_listData.get(position).getJOBEND_DATE().split("T")[0]);
			
			return convertView;
		}
	  
	  /**
	   * Caches the four TextViews of one inflated row so that getView can fill them without
	   * looking them up again.
	   */
	  public final class ViewHolder {
		  private TextView tv_company_name;
		  private TextView tv_post;
		  private TextView tv_jobbegin_date;
		  private TextView tv_jobend_date;
	  }
	}
}
