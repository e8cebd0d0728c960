/*
 * Runs a local database query chosen by the intent extras and lists the resulting rows in a single
 * ListView. When the boolean extra "flag" is true or absent, it searches ChengPingView rows by
 * name (optionally with textures), falling back to hsNumber. When "flag" is false, it searches
 * MianLiaoView rows either by the hsNumber code or by a combination of the other extras. Rows are
 * copied from the cursor into the matching adapter's list before that adapter is attached, and the
 * cursor is closed afterwards. The MianLiao adapter also reads the activity's methodData and
 * dipdye fields, so those extras change what its rows display.
 */
package com.meltavo.easyhometextile.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.ChengPingView;
import com.meltavo.easyhometextile.api.model.MianLiaoView;
import com.meltavo.easyhometextile.db.CustomsQueryHelper;
import com.meltavo.easyhometextile.db.MianliaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * 海关详情
 * </p>
 */
@SuppressLint("InflateParams")
public class CustomsQueryDetailsActivity extends BaseActivity {

	/**
	 * 成品列表
	 */
	private ListChengPingAdapter listChengPingAdapter;

	/**
	 * 面料列表
	 */
	private ListMianLiaoAdapter listMianLiaoAdapter;

	private ListView listview;

	/**
	 * True selects the ChengPingView search and false selects the MianLiaoView search; it stays
	 * true unless the intent carries "flag".
	 */
	private boolean isFlag = true;

	/**
	 * The search terms default to empty strings so the trim().length() tests work when an extra is
	 * missing; a missing or blank name therefore leads to a search by hsNumber.
	 */
	private String name = "";
	private String hsNumber = "";
	private String textures = "";

	/**
	 * miaoliao
	 */
	private String dipdye = "";
	/**
	 * Besides feeding the query, a non-blank methodData replaces the zhizao text of every row
	 * shown by ListMianLiaoAdapter.
	 */
	private String methodData = "";
	private String methodData1 = "";
	private String elementData1 = "";
	private String elementData2 = "";
	private String elementData3 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customs_query_details);

		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getTitleActionBar().setTitle(R.string.customs_query_details);

		listview = (ListView) findViewById(R.id.listview);

		// Both adapters are built up front, but only the one matching isFlag is filled and
		// attached.
		listChengPingAdapter = new ListChengPingAdapter(CustomsQueryDetailsActivity.this);
		listMianLiaoAdapter = new ListMianLiaoAdapter(CustomsQueryDetailsActivity.this);

		// 默认表示进入的是海关查询页面，falg值为false，表示进入的是海关面料查询页面
		if (getIntent().hasExtra("flag")) {
			// The default true applies only when the extra is present with a non-boolean value,
			// because a missing key is already handled by hasExtra.
			isFlag = getIntent().getBooleanExtra("flag", true);
		}
		// Every branch below assigns cursor, so the close at the end always has a cursor to close.
		Cursor cursor = null;
		if (isFlag) {
			if (getIntent().hasExtra("name")) {
				name = getIntent().getStringExtra("name");
			}

			if (getIntent().hasExtra("hsNumber")) {
				hsNumber = getIntent().getStringExtra("hsNumber");
			}

			if (getIntent().hasExtra("textures")) {
				textures = getIntent().getStringExtra("textures");
			}

			// 优先按照名称搜索，如果没有传递名称过来，就按照hsNumber搜索
			if (name.trim().length() > 0) {
				// 首先判断textures是否有值，如果有的话，应该结合textures和name搜索，否则只按照name搜索
				if (textures.trim().length() > 0) {
					// This searches by name plus textures. On an empty result, moveToFirst leaves
					// isAfterLast true, so the loop adds nothing and the list stays empty.
					cursor = CustomsQueryHelper.findDataByNameAndTextures(getApplicationContext(), name, textures);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChengPingView chengPingView = new ChengPingView();
						chengPingView.setId(cursor.getInt(cursor.getColumnIndex("id")));
						chengPingView.setAdditnum(cursor.getString(cursor.getColumnIndex("additnum")));
						chengPingView.setTextures(cursor.getString(cursor.getColumnIndex("textures")));
						chengPingView.setNumber(cursor.getString(cursor.getColumnIndex("number")));
						chengPingView.setDescribe(cursor.getString(cursor.getColumnIndex("describe")));

						// Rows go straight into the adapter's private list, which is reachable
						// here because the adapter is an inner class. Filling the list before
						// setAdapter means no change notification is needed.
						listChengPingAdapter._listData.add(chengPingView);
						cursor.moveToNext();
					}
				}
				// 只按照name搜索
				else {
					cursor = CustomsQueryHelper.findDataByName(getApplicationContext(), name);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ChengPingView chengPingView = new ChengPingView();
						chengPingView.setId(cursor.getInt(cursor.getColumnIndex("id")));
						chengPingView.setAdditnum(cursor.getString(cursor.getColumnIndex("additnum")));
						chengPingView.setTextures(cursor.getString(cursor.getColumnIndex("textures")));
						chengPingView.setNumber(cursor.getString(cursor.getColumnIndex("number")));
						chengPingView.setDescribe(cursor.getString(cursor.getColumnIndex("describe")));

						listChengPingAdapter._listData.add(chengPingView);
						cursor.moveToNext();
					}
				}

			} else {
				// Reached when name is empty or only spaces, for example "  ", which trims to
				// length 0; hsNumber may itself still be the empty default.
				cursor = CustomsQueryHelper.findDataByNumber(getApplicationContext(), hsNumber);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ChengPingView chengPingView = new ChengPingView();
					chengPingView.setId(cursor.getInt(cursor.getColumnIndex("id")));
					chengPingView.setAdditnum(cursor.getString(cursor.getColumnIndex("additnum")));
					chengPingView.setTextures(cursor.getString(cursor.getColumnIndex("textures")));
					chengPingView.setNumber(cursor.getString(cursor.getColumnIndex("number")));
					chengPingView.setDescribe(cursor.getString(cursor.getColumnIndex("describe")));

					listChengPingAdapter._listData.add(chengPingView);
					cursor.moveToNext();
				}
			}

			// The adapter is set after filling, so the ListView shows the full list on its first
			// layout.
			listview.setAdapter(listChengPingAdapter);

		} else {

			if (getIntent().hasExtra("hsNumber")) {
				// When a hsNumber extra is present, the other MianLiao extras are not read.
				// methodData and dipdye then stay empty, so each row shows its own zhizao and
				// yinran.
				cursor = MianliaoHelper.findByCode(abApplication, getIntent().getStringExtra("hsNumber"));
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					MianLiaoView mianLiaoView = new MianLiaoView();

					mianLiaoView.setCode(cursor.getString(cursor.getColumnIndex("code")));
					mianLiaoView.setId(cursor.getInt(cursor.getColumnIndex("id")));
					mianLiaoView.setMiaoliao(cursor.getString(cursor.getColumnIndex("miaoliao")));
					mianLiaoView.setYinran(cursor.getString(cursor.getColumnIndex("yinran")));
					mianLiaoView.setZhizao(cursor.getString(cursor.getColumnIndex("zhizao")));
					mianLiaoView.setContent(cursor.getString(cursor.getColumnIndex("content")));

					listMianLiaoAdapter._listData.add(mianLiaoView);
					cursor.moveToNext();
				}
			} else {
				// 获取传递的值
				if (getIntent().hasExtra("dipdye")) {
					dipdye = getIntent().getStringExtra("dipdye");
				}
				if (getIntent().hasExtra("methodData")) {
					methodData = getIntent().getStringExtra("methodData");
				}
				if (getIntent().hasExtra("methodData1")) {
					methodData1 = getIntent().getStringExtra("methodData1");
				}
				if (getIntent().hasExtra("elementData1")) {
					elementData1 = getIntent().getStringExtra("elementData1");
				}

				if (getIntent().hasExtra("elementData2")) {
					elementData2 = getIntent().getStringExtra("elementData2");
				}

				if (getIntent().hasExtra("elementData3")) {
					elementData3 = getIntent().getStringExtra("elementData3");
				}

				// The query arguments are elementData1, methodData and dipdye, in that order.
				cursor = MianliaoHelper.findByMiaoLiaoAndZhiZaoAndYinRan(getApplicationContext(), elementData1,
						methodData, dipdye);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					MianLiaoView mianLiaoView = new MianLiaoView();
					mianLiaoView.setCode(cursor.getString(cursor.getColumnIndex("code")));
					mianLiaoView.setId(cursor.getInt(cursor.getColumnIndex("id")));
					mianLiaoView.setMiaoliao(cursor.getString(cursor.getColumnIndex("miaoliao")));
					mianLiaoView.setYinran(cursor.getString(cursor.getColumnIndex("yinran")));
					mianLiaoView.setZhizao(cursor.getString(cursor.getColumnIndex("zhizao")));
					mianLiaoView.setContent(cursor.getString(cursor.getColumnIndex("content")));

					listMianLiaoAdapter._listData.add(mianLiaoView);
					cursor.moveToNext();
				}
			}
			listview.setAdapter(listMianLiaoAdapter);
		}
		// The cursor is closed only after every row has been copied into plain objects; the
		// adapters never read the cursor.
		cursor.close();
	}

	/**
	 * 成品列表
	 * 
	 */
	public class ListChengPingAdapter extends BaseAdapter {
		/**
		 * Filled by onCreate before the adapter is set and never reassigned, so the null checks
		 * below always see a list.
		 */
		private List<ChengPingView> _listData = new ArrayList<ChengPingView>();
		private LayoutInflater inflater;

		public ListChengPingAdapter(Context context) {
			inflater = LayoutInflater.from(context);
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
			// The row position is used as the item id.
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. The ViewHolder stored as
			// the tag avoids repeating the findViewById calls when a row is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.common_chengping_item, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.line_bg = (LinearLayout) convertView.findViewById(R.id.line_bg);
				holder.tv_textures = (TextView) convertView.findViewById(R.id.tv_textures);
				holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows alternate shades: even positions such as 0 and 2 get rgb(221,221,221), odd
			// positions get rgb(200,200,200). Both branches set a color, which matters because a
			// recycled row keeps its last background.
			if (position % 2 == 0) {
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			} else {
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}

			// The tv_name view shows the describe value.
			holder.tv_name.setText(_listData.get(position).getDescribe());
			holder.tv_textures.setText(_listData.get(position).getTextures());
			// Shows number followed directly by additnum, and a null additnum adds nothing. For
			// example, number "X" with additnum "Y" shows "XY", and with a null additnum shows
			// "X".
			holder.tv_number.setText(new StringBuilder().append(_listData.get(position).getNumber())
					.append(_listData.get(position).getAdditnum() == null ? "" : _listData.get(position).getAdditnum())
					.toString());
			return convertView;
		}

		private final class ViewHolder {
			private LinearLayout line_bg;
			private TextView tv_name;
			private TextView tv_textures;
			private TextView tv_number;
		}
	}

	/**
	 * 面料列表
	 * 
	 */
	public class ListMianLiaoAdapter extends BaseAdapter {
		/**
		 * Like the ChengPing list, this is filled by onCreate before the adapter is attached.
		 */
		private List<MianLiaoView> _listData = new ArrayList<MianLiaoView>();

		private LayoutInflater inflater;

		public ListMianLiaoAdapter(Context context) {
			inflater = LayoutInflater.from(context);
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
			return _listData == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The row is inflated with no parent, which the class-level InflateParams
				// suppression covers.
				convertView = inflater.inflate(R.layout.common_mianliao_item, null);

				holder.line_bg = (LinearLayout) convertView.findViewById(R.id.line_bg);
				holder.tv_mianliao = (TextView) convertView.findViewById(R.id.tv_mianliao);
				holder.tv_zhizhao = (TextView) convertView.findViewById(R.id.tv_zhizhao);
				holder.tv_yinran = (TextView) convertView.findViewById(R.id.tv_yinran);
				holder.tv_hs = (TextView) convertView.findViewById(R.id.tv_hs);
				holder.tv_bianma = (TextView) convertView.findViewById(R.id.tv_bianma);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The same alternating shades apply as in the ChengPing rows, set on both branches so
			// recycled rows are recolored.
			if (position % 2 == 0) {
				holder.line_bg.setBackgroundColor(Color.rgb(221, 221, 221));
			} else {
				holder.line_bg.setBackgroundColor(Color.rgb(200, 200, 200));
			}

			holder.tv_mianliao.setText(_listData.get(position).getMiaoliao());
			// A non-blank methodData from the intent overrides every row's own zhizao, so all rows
			// show the same value. This can only happen in the search without hsNumber, because
			// the hsNumber path leaves methodData empty.
			if (methodData.trim().length() > 0) {
				holder.tv_zhizhao.setText(methodData);
			} else {
				holder.tv_zhizhao.setText(_listData.get(position).getZhizao());
			}

			// In the same way, a non-blank dipdye (the dyeing the query matched) replaces every row's yinran value.
			if (dipdye.trim().length() > 0) {
				holder.tv_yinran.setText(dipdye);
			} else {
				holder.tv_yinran.setText(_listData.get(position).getYinran());
			}
			// tv_hs shows the code value and tv_bianma shows the content value, both taken from
			// the row unchanged.
			holder.tv_hs.setText(_listData.get(position).getCode());
			holder.tv_bianma.setText(_listData.get(position).getContent());
			return convertView;
		}

		private final class ViewHolder {
			private LinearLayout line_bg;
			private TextView tv_mianliao;
			private TextView tv_zhizhao;
			private TextView tv_yinran;
			private TextView tv_hs;
			private TextView tv_bianma;
		}
	}
}
