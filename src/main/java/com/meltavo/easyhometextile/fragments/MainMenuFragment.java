/*
 * Builds the side menu for MainActivity: a header with the avatar, the user name and a logout
 * link, and a list of entries whose set depends on the stored isPersonal flag. Login state comes
 * from the stored cookie, and the header is refreshed from stored values in onActivityCreated and
 * again in onStart, which also rebuilds the list. onCreateView must run first, since it finds the
 * header views and creates the adapter that the later callbacks fill. Tapping an entry either
 * opens an activity or, for position 0, runs SwitchHomeTask, which swaps in MainContentFragment;
 * the logout link clears the stored login data after a confirmation dialog.
 */
package com.meltavo.easyhometextile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.ContactInformationActivity;
import com.meltavo.easyhometextile.activitys.EduCationalSetActivity;
import com.meltavo.easyhometextile.activitys.EnterpriseClassificationActivity;
import com.meltavo.easyhometextile.activitys.IdBoundActivity;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.PersonalSpecializesActivity;
import com.meltavo.easyhometextile.activitys.SupplieContactInformationActivity;
import com.meltavo.easyhometextile.activitys.SupplieInfoActivity;
import com.meltavo.easyhometextile.activitys.WorksetActivity;
import com.meltavo.easyhometextile.activitys.users.UserInfoDetailsActivity;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for both the avatar and the logout link, but only the logout id has an action in
 * onClick.
 */
public class MainMenuFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreateView by casting the host activity, so the fragment can only be hosted by
	 * MainActivity; used for its dialog and initRightButton.
	 */
	private MainActivity mActivity = null;
	private CircleImageView img_user;
	private TextView user_name,user_style,tv_logout;
	/**
	 * Created afresh on each header refresh that finds a stored avatar; stays null while none is
	 * stored.
	 */
	private AbImageDownloader mAbImageDownloader = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A non-empty stored head_portrait value is handed to the downloader as the image source;
		// an empty one falls back to the bundled default picture.
		if(SharedPreferencesUtils.getStringValues(getActivity(), "head_portrait").length()>0){
			mAbImageDownloader = new AbImageDownloader(getActivity());
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(img_user, SharedPreferencesUtils.getStringValues(getActivity(), "head_portrait"));
		}else{
			img_user.setImageResource(R.drawable.user_img_default);
		}
		// A cookie counts as logged in only if it is non-null and not blank after trimming, so a
		// cookie of only spaces shows the logged-out header.
		if(PreferencesUtils.getCookie(getActivity()) != null && PreferencesUtils.getCookie(getActivity()).trim().length()>0){
			tv_logout.setVisibility(View.VISIBLE);
			user_style.setVisibility(View.GONE);
			// A logged-in user sees the stored username, which may be empty; user_style is hidden
			// in both branches.
			user_name.setText(SharedPreferencesUtils.getStringValues(getActivity(), "username").length()<=0?"":SharedPreferencesUtils.getStringValues(getActivity(), "username"));
		}else{
			tv_logout.setVisibility(View.GONE);
			user_style.setVisibility(View.GONE);
			user_name.setText(getString(R.string.username));
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Repeats the header refresh on every start, so values saved while the fragment was
		// stopped show when it starts again.
		if(SharedPreferencesUtils.getStringValues(getActivity(), "head_portrait").length()>0){
			mAbImageDownloader = new AbImageDownloader(getActivity());
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(img_user, SharedPreferencesUtils.getStringValues(getActivity(), "head_portrait"));
		}else{
			img_user.setImageResource(R.drawable.user_img_default);
		}
		if(PreferencesUtils.getCookie(getActivity()) != null && PreferencesUtils.getCookie(getActivity()).trim().length()>0){
			tv_logout.setVisibility(View.VISIBLE);
			user_style.setVisibility(View.GONE);
			user_name.setText(SharedPreferencesUtils.getStringValues(getActivity(), "username").length()<=0?"":SharedPreferencesUtils.getStringValues(getActivity(), "username"));
		}else{
			tv_logout.setVisibility(View.GONE);
			user_style.setVisibility(View.GONE);
			user_name.setText(getString(R.string.username));
		}
		
		// The list is rebuilt on each start to match the current isPersonal flag; row i holds the
		// icon at index i of the logo array and the name at the same index of the name array. The
		// loop runs over the name array, so each logo array must be at least as long as its name
		// array: 7 entries for the personal set, 5 otherwise.
		if(SharedPreferencesUtils.getBooleanValues(getActivity(), "isPersonal")){
			listDataAdapter._listData.clear();
			for (int i = 0; i < leftPersonage.length; i++) { 
				Map<String, Object> _map =new HashMap<String, Object>();
				_map.put("icon", leftLogo[i]);
				_map.put("name", leftPersonage[i]);
				listDataAdapter._listData.add(_map);
			}
		}else{ 
			listDataAdapter._listData.clear();
			for (int i = 0; i < leftNoPersonage.length; i++) { 
				Map<String, Object> _map =new HashMap<String, Object>();
				_map.put("icon", leftLogoNo[i]);
				_map.put("name", leftNoPersonage[i]);
				listDataAdapter._listData.add(_map);
			}
		}
		// The adapter's list was changed in place, so the ListView has to be told to redraw it.
		listDataAdapter.notifyDataSetInvalidated();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		View view = inflater.inflate(R.layout.fragment_menu, null);
		mActivity = (MainActivity) getActivity();
		
		img_user = (CircleImageView)view.findViewById(R.id.img_user);
		user_name = (TextView)view.findViewById(R.id.user_name);
		user_style = (TextView)view.findViewById(R.id.user_style);
		tv_logout = (TextView)view.findViewById(R.id.tv_logout);
		tv_logout.setOnClickListener(this);
		img_user.setOnClickListener(this);
        mMenuListView = (ListView) view.findViewById(R.id.menu_list);
        // Created here, before onStart runs, since onStart fills this adapter and expects it to
        // exist.
        listDataAdapter = new ListDataAdapter(mActivity);  
		
		listDataAdapter._listData.clear();
		// Fills the initial list the same way onStart does, so the menu already has rows before
		// the first start.
		if(SharedPreferencesUtils.getBooleanValues(getActivity(), "isPersonal")){
			for (int i = 0; i < leftPersonage.length; i++) { 
				Map<String, Object> _map =new HashMap<String, Object>();
				_map.put("icon", leftLogo[i]);
				_map.put("name", leftPersonage[i]);
				listDataAdapter._listData.add(_map);
			}
		}else{ 
			for (int i = 0; i < leftNoPersonage.length; i++) { 
				Map<String, Object> _map =new HashMap<String, Object>();
				_map.put("icon", leftLogoNo[i]);
				_map.put("name", leftNoPersonage[i]);
				listDataAdapter._listData.add(_map);
			}
		}
        mMenuListView.setAdapter(listDataAdapter);  
        mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag is read again at click time, so the case table matches the rows only
				// while the stored flag is unchanged since the list was last built. Example: with
				// isPersonal set, position 3 is Education_situation and opens
				// EduCationalSetActivity; without it, position 3 is enterprise_classification and
				// opens EnterpriseClassificationActivity.
				if(SharedPreferencesUtils.getBooleanValues(getActivity(), "isPersonal")){
					// Positions follow the order of leftPersonage, so reordering that array means
					// reordering these cases. Position 0 is the home entry and goes through
					// SwitchHomeTask to switch back to the main content.
					switch(position){
					case 0:
						new SwitchHomeTask().execute(0);
						break;
					case 1:
						startActivity(new Intent(getActivity(), UserInfoDetailsActivity.class));
						break;
					case 2:
						startActivity(new Intent(getActivity(), SupplieContactInformationActivity.class));
						break;
					case 3:
						startActivity(new Intent(getActivity(), EduCationalSetActivity.class));
						break;
					case 4:
						startActivity(new Intent(getActivity(), WorksetActivity.class));
						break;
					case 5:
						startActivity(new Intent(getActivity(), PersonalSpecializesActivity.class));
						break;
					case 6:
						startActivity(new Intent(getActivity(), IdBoundActivity.class));
						break;
					}
				}else{
					// Cases 0 to 4 follow the order of leftNoPersonage, and each of its five rows
					// has a case.
					switch(position){
					case 0:
						new SwitchHomeTask().execute(0);
						break;
					case 1:
						startActivity(new Intent(getActivity(), SupplieInfoActivity.class));
						break;
					case 2:
						startActivity(new Intent(getActivity(), ContactInformationActivity.class));
						break;
					case 3:
						startActivity(new Intent(getActivity(), EnterpriseClassificationActivity.class));
						break;
					case 4:
						startActivity(new Intent(getActivity(), IdBoundActivity.class));
						break;
					}
				}
				
			}});
		return view;
	} 
	
	private ListView mMenuListView;
	private ListDataAdapter listDataAdapter; 
	
	/**
	 * String resource ids for the row labels, one array per menu set; the position of a label here
	 * is the position handled in onItemClick.
	 */
	private Integer[] leftPersonage = {R.string.home,R.string.basic_information,
			R.string.contact,R.string.Education_situation,
            R.string.Work_experience,R.string.Personal_expertise,R.string.left_menu_idbound};
	private Integer[] leftNoPersonage = {R.string.home,R.string.basic_information,
			R.string.contact
            ,R.string.enterprise_classification,R.string.left_menu_idbound};
	
	/**
	 * Icons paired by index with leftPersonage, as leftLogoNo is with leftNoPersonage; moving an
	 * entry in one array needs the same move in its partner.
	 */
	private Integer[] leftLogo = {R.drawable.recommend,R.drawable.education,
			R.drawable.education,R.drawable.education,
			R.drawable.work_status,
            R.drawable.personal, R.drawable.zone_account};
	private Integer[] leftLogoNo = {R.drawable.recommend,R.drawable.education,
			R.drawable.education,R.drawable.education, R.drawable.zone_account};
	
	/**
	 * Serves rows from _listData, a list of maps whose icon and name entries are Integer resource
	 * ids; the fragment fills that list directly, since an outer class can reach its inner class's
	 * private field.
	 */
	public class ListDataAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;  
		private List<Map<String, Object>> _listData;
		
		@SuppressWarnings("static-access")
		public ListDataAdapter(Context context){
		 	this.inflater = LayoutInflater.from(context);  
	        _listData = new ArrayList<Map<String, Object>>();
	    }  

		@Override
		public int getCount() {
			// A null list reads as empty; getItem and getItemId use the same guard, and a row's
			// position serves as its id.
			return _listData == null ? 0 : _listData.size();
		}

		@Override
		public Object getItem(int position) {
			return _listData == null ? null : _listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused: a new row is inflated and its child views cached in a ViewHolder
			// tag only when there is no recycled view to update.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_menu_item, null);
				holder.icon_item = (ImageView)convertView.findViewById(R.id.icon_item);
				holder.tv_text = (TextView)convertView.findViewById(R.id.tv_text);
				convertView.setTag(holder); 
			}else{
				holder = (ViewHolder)convertView.getTag();
			}	
			// Both values are cast back to Integer and used as resource ids, so each map must hold
			// Integer values under these two keys.
			holder.icon_item.setImageResource((Integer)_listData.get(position).get("icon"));
			holder.tv_text.setText((Integer)_listData.get(position).get("name"));
			return convertView;
		}

		private final class ViewHolder{
			private ImageView icon_item;
			private TextView tv_text;
		}
	}
	
	// Switches back to the main content page once the task completes
	class SwitchHomeTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPostExecute(Integer result) {
			switchFragment(new MainContentFragment(),true);
			super.onPostExecute(result);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			return params[0];
		}
		
	}
		@Override
		public void onClick(View v) {
			// Only the logout link has an action; other ids, including the avatar, reach the
			// default branch and do nothing.
			switch (v.getId()) {
			case  R.id.tv_logout:
				// The confirmation dialog is offered only while a non-null, non-empty cookie is
				// stored; otherwise the tap does nothing.
				if(PreferencesUtils.getCookie(getActivity()) != null && !"".equals(PreferencesUtils.getCookie(getActivity()))){
					mActivity.showDialog(getString(R.string.cancellation), getString(R.string.cancellation_user), new DialogInterface.OnClickListener() {
						// Clearing the cookie, the stored username and avatar makes the checks in
						// onStart and onActivityCreated treat the user as logged out. The header is
						// then reset to the same state those methods show for a logged-out user.
						public void onClick(DialogInterface dialog, int which) {
							PreferencesUtils.saveCookie(getActivity(), "");
							SharedPreferencesUtils.saveString(getActivity(), "username", "");
							SharedPreferencesUtils.saveString(getActivity(), "head_portrait", "");
							new SwitchHomeTask().execute(0);
							user_name.setText(getString(R.string.username));
							img_user.setImageResource(R.drawable.user_img_default);
							tv_logout.setVisibility(View.GONE);
							user_style.setVisibility(View.GONE);
							new SwitchHomeTask().execute(0);
							ToastUtils.showToast(getActivity(), getString(R.string.cancellation_susess));
							// Called last, once the stored login values are cleared and the header
							// has been reset.
							mActivity.initRightButton();
						}});
				}
				break;
			 
			default:
				break;
			}
		}
}
