/*
 * Shows the welcome layout while a background task prepares data. When the stored database version
 * is not 3, the task copies the bundled database from assets. It then loads all English and
 * textile dictionary entries into static lists on Easyhometextile and waits until at least 3
 * seconds have passed. It then opens MainActivity when the isSpalsh flag reads true, otherwise
 * SpalshActivity, and finishes. Back finishes the activity at any time.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.db.DataBaseHelper;
import com.meltavo.easyhometextile.db.ENDictHelper;
import com.meltavo.easyhometextile.db.MCDictHelper;
import com.meltavo.easyhometextile.main.Easyhometextile;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 欢迎页面 初始化数据库内容
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The "" argument is passed in but doInBackground never reads its params.
		new WelcomeInitAsyncTask().execute("");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so no key event, back included, is reported as handled.
		return false;
	}

	/**
	 * 异步加载 数据库相关信息
	 */
	public class WelcomeInitAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			long time1 = System.currentTimeMillis();
			// The bundled database is copied only when the stored version differs from 3. The
			// version is saved after a whole copy so that later starts skip it; a failed copy is
			// made again at the next start.
			if (PreferencesUtils.getDatabaseVersion(getApplicationContext()) != 3 && initDataBase()) {
				PreferencesUtils.saveDatabaseVersion(getApplicationContext(), 3);
			}
			// 电子词典的联想词：英文词库、纺织词库的全部词条
			Easyhometextile._listENDData = ENDictHelper.findByDicIndex(getApplicationContext(), "");
			Easyhometextile._listMCDData = MCDictHelper.findByDicIndex(getApplicationContext(), "");
			long time2 = System.currentTimeMillis();
			// keep the welcome screen visible for at least 3 seconds
			if (time2 - time1 < 3000) {
				try {
					// Sleeps the rest of the 3 s. For example, if setup took 1200 ms it sleeps
					// 1800 ms, and if setup took 3000 ms or more there is no sleep.
					Thread.sleep(3000 - (time2 - time1));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Intent intent;
			// When the flag reads true the intro pages are skipped; otherwise SpalshActivity is
			// shown.
			if (SharedPreferencesUtils.getBooleanValues(getApplicationContext(), "isSpalsh")) {
				intent = new Intent(getApplicationContext(), MainActivity.class);
			} else {
				intent = new Intent(getApplicationContext(), SpalshActivity.class);
			}
			startActivity(intent);
			// Finishing removes the welcome screen so it is not returned to from the next screen.
			finish();
			super.onPostExecute(result);
		}

	}

	/**
	 * Returns true only after the whole asset has been written out. A missing asset or an I/O
	 * error returns false. FileOutputStream truncates the target, so a partial file from a failed
	 * run is overwritten on the next copy.
	 */
	public boolean initDataBase() {
		OutputStream _myOutput;
		try {
			getApplicationContext().getDatabasePath("\\").mkdirs();
			getApplicationContext().getDatabasePath(DataBaseHelper.DB_NAME).createNewFile();
			_myOutput = new FileOutputStream(getApplicationContext().getDatabasePath(DataBaseHelper.DB_NAME));
			InputStream _myInput = getApplicationContext().getAssets().open("db/" + DataBaseHelper.DB_NAME);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
			while ((length = _myInput.read(buffer)) > 0) {
				_myOutput.write(buffer, 0, length);
			}
			// Close the streams
			_myOutput.flush();
			_myInput.close();
			_myOutput.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		return false;
	}
}
