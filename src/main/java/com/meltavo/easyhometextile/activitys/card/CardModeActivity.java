/*
 * Shows the available card templates as a list of images and passes the chosen template on to
 * SetCardInfoActivity. onCreate copies the card fields from the launching intent into the _card_
 * fields, then task 1 fetches the template list into extJsonForm. notifyTaskCompleted converts the
 * reply's data array into CardModel objects and appends them to the adapter. Tapping a row
 * forwards the stored card fields together with that row's image id as templateId. It then
 * finishes this screen and saves the id through PreferencesUtils.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.bitmap.AbImageDownloader;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.Json.Jackson;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.CardModel;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 名片模板
 *
 */
public class CardModeActivity extends BaseActivity{

	private NamecardService namecardService =  new NamecardServiceImpl();
	private String error ="";
	private ExtJsonForm extJsonForm;
	
	private ListView user_model_info;
	/**
	 * Stays null until a reply is parsed successfully. The completion step checks for null before
	 * appending.
	 */
	private List<CardModel> cardModels;
	
	private ListAdapter listAdapter;
	/**
	 * Overwritten on every getView call with the URL of the row being drawn.
	 */
	private String imageUrl;
	private AbImageDownloader mAbImageDownloader = null;
	
	private String _card_name ;
	private String _card_company ;
	private String _card_tel ;
	private String _card_phone ;
	private String _card_position ;
	private String _card_email ;
	/**
	 * Falls back to 0 when the intent has no "imageid" extra.
	 */
	private int _card_imageid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_model);
		
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		getTitleActionBar().setTitle(R.string.myCard_model);
		
		initView();
		// Fills the _card_ fields that the row click listener forwards. A missing string extra
		// leaves its field null.
		getData();
		startTask(1, R.string.loading);
	}
	
	private void getData() {
		Intent intent =getIntent();
		 _card_name = intent.getStringExtra("name");
		 _card_company = intent.getStringExtra("company");
		 _card_tel = intent.getStringExtra("tel");
		 _card_phone = intent.getStringExtra("phone");
		 _card_position = intent.getStringExtra("position");
		 _card_email = intent.getStringExtra("email");
		 _card_imageid = intent.getIntExtra("imageid", 0);
	}
	
	private void initView() {
		user_model_info = (ListView) this.findViewById(R.id.user_model_info);
		listAdapter = new ListAdapter(this);
		user_model_info.setAdapter(listAdapter);
		user_model_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Intent intent = new Intent(CardModeActivity.this, SetCardInfoActivity.class);
				// The values read under keys such as "name" and "company" are sent on under
				// "SetName", "SetCompany" and so on.
				intent.putExtra("SetNameTitle", getString(R.string.business_card_information));
				intent.putExtra("SetName", _card_name);
				intent.putExtra("SetCompany", _card_company);
				intent.putExtra("SetTel", _card_tel);
				intent.putExtra("SetPhone", _card_phone);
				intent.putExtra("SetPosition", _card_position);
				intent.putExtra("SetEmail", _card_email);
				intent.putExtra("SetImageid", _card_imageid);
				// The tapped template's image id is sent as templateId.
				intent.putExtra("templateId", listAdapter._listData.get(position).getImageId());
				startActivity(intent);
				// finish does not end this method, so the template id below is still saved after
				// it.
				finish();
				PreferencesUtils.saveCardId(getApplicationContext(), String.valueOf(listAdapter._listData.get(position).getImageId()));
			}
		});
	}
	
	@Override
	protected int runTask(int taskID) {
		int status = 1;
		if (taskID == 1) {
			try {
				// Returns 1 when the request completes and 2 when it throws. notifyTaskCompleted
				// acts only on id 1.
				extJsonForm = namecardService.downloadTempId(getApplicationContext());
			}catch (Exception e) {
				e.printStackTrace();
				status = 2;
			}
		}  else {
			status = super.runTask(taskID);
		}
		return status;
	}
	
	@Override
	protected void notifyTaskCompleted(int taskID) {
		super.notifyTaskCompleted(taskID);
		if(taskID == 1){
			// If the status is not 1 or parsing throws, cardModels keeps its earlier value, which
			// is null on the first load. The adapter is refreshed either way.
			if(extJsonForm.getStatus() == 1){
				try {
					JSONArray jsonArray = new JSONArray(String.valueOf(extJsonForm.getData()));
					// Each element of the data array becomes one CardModel.
					cardModels = Jackson.getList(jsonArray, CardModel.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if (cardModels != null) {
				listAdapter._listData.addAll(cardModels);
			}
			listAdapter.notifyDataSetChanged();
		}
	}
	
	public class ListAdapter extends BaseAdapter{
		
	private LayoutInflater inflater;
	private List<CardModel> _listData; 

    /**
     * Adapter over the templates. Each row shows one image, looked up by the template's image id.
     */
    public ListAdapter(Context context) {
         this.inflater = LayoutInflater.from(context);
         _listData = new ArrayList<CardModel>();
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
  
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.activity_my_card_model_item, null);
			viewHolder.user_images = (ImageView) convertView.findViewById(R.id.card_model_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The URL is HttpHelper.IMAGE_URL followed by the image id's digits. For example, id 12
		// gives IMAGE_URL + "12".
		imageUrl = HttpHelper.IMAGE_URL+ String.valueOf(_listData.get(position).getImageId());
		// A new downloader is created on every getView call and stored in the shared field.
		mAbImageDownloader = new AbImageDownloader(CardModeActivity.this);
		/**设置图片处理类型**/
		mAbImageDownloader.setType(2);
		mAbImageDownloader.display(viewHolder.user_images, imageUrl);
		
		return convertView;
	}
  
  /**
   * Caches the ImageView of one inflated row so that getView can reuse it for recycled rows.
   */
  public final class ViewHolder {
	  private ImageView user_images;
  }
}

}
