/*
 * Edits an existing business card: the form is prefilled from launch extras, checked, and sent to
 * the name card service's update call together with the card id, client type and template id. The
 * portrait shown comes from the stored image id. A camera or gallery pick replaces it, and the
 * save then sends the new file path in place of the id. onCreate creates the image downloader,
 * builds the views and then loads the extras. The title bar's right button runs task 1, whose
 * result code notifyTaskCompleted turns into either closing with RESULT_OK or showing a message.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ab.bitmap.AbImageDownloader;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.Bimp;
import com.meltavo.easyhometextile.utils.CheckDataUtils;
import com.meltavo.easyhometextile.utils.FileManagerUtils;
import com.meltavo.easyhometextile.utils.FilesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateNameCardActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_company;
	private EditText et_tel;
	private EditText et_phone;
	private EditText et_position;
	private EditText et_email;
	private CircleImageView iv_head_portrait;
	/**
	 * 图片
	 */
	private String imagesPath = "";
	/**
	 * The file the camera is asked to write. It becomes imagesPath only once a photo is taken.
	 */
	private String cameraPath = "";
	/**
	 * Server id of the stored portrait, sent as "imageId" whenever imagesPath is still blank.
	 */
	private int imageId = 0;
	public static final int IMAGES_ACTION_CAMERA = 1;
	public static final int IMAGES_ACTION_SELECT_IMAGES = 2;

	private PickPhotoView mPickPhotoView;

	private AbImageDownloader mAbImageDownloader = null;
	/**
	 * 获取名片编号
	 */
	private int cardId = 0;
	/**
	 * The card's client type, read from the "carType" extra and sent to the server as clientTypeId.
	 */
	private int clientTypeId = 0;
	private int templateId = 0;

	private NamecardService namecardService = new NamecardServiceImpl();
	/**
	 * Reply written by runTask and read by notifyTaskCompleted when the code is 1.
	 */
	private ExtJsonForm extJsonForm;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card_info);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateNameCardActivity.this.finish();
			}
		});
		// The downloader has to exist before initViewData, which uses it to display the stored
		// portrait.
		mAbImageDownloader = new AbImageDownloader(this);
		mAbImageDownloader.setType(2);
		initView();
		initViewData();
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.name);
		et_company = (EditText) findViewById(R.id.company);
		et_tel = (EditText) findViewById(R.id.tel);
		et_phone = (EditText) findViewById(R.id.phone);
		et_position = (EditText) findViewById(R.id.position);
		et_email = (EditText) findViewById(R.id.email);
		iv_head_portrait = (CircleImageView) findViewById(R.id.iv_head_portrait);
		iv_head_portrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPickPhotoView = new PickPhotoView(UpdateNameCardActivity.this);
				mPickPhotoView.showAtLocation(
						(View) UpdateNameCardActivity.this.findViewById(R.id.pop_root),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// The title is always the update title here, and the right button always runs task 1 once
		// validation passes.
		getTitleActionBar().setTitle(R.string.update_card);
		getTitleActionBar().setImagesRight(R.drawable.user_login_button,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isCheckData()) {
							startTask(1, R.string.loading);
						}
					}
				});
	}

	@Override
	protected int runTask(int what) {
		int i = 1;
		if (what == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				// cardId stays 0 when the launch intent had no "cardId" extra.
				_map.put("id", String.valueOf(cardId));
				// without a newly picked image the existing one is kept by id
				if (imagesPath.trim().length() <= 0) {
					_map.put("imageId", String.valueOf(imageId));
				} else {
					_map.put("image", imagesPath);
				}
				_map.put("clientTypeId", String.valueOf(clientTypeId));
				_map.put("templateId", String.valueOf(templateId));
				// The values are read straight from the EditTexts when the task runs, not from
				// copies saved during validation.
				_map.put("name", et_name.getText().toString());
				_map.put("company", et_company.getText().toString());
				_map.put("telphone", et_tel.getText().toString());
				_map.put("cellphone", et_phone.getText().toString());
				_map.put("position", et_position.getText().toString());
				_map.put("email", et_email.getText().toString());
				extJsonForm = namecardService.updateNameCard(_map,
						abApplication);
				return i;
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
		}
		i = super.runTask(what);
		return i;
	}

	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if (what == 1) {
			if (extJsonForm.getStatus() == 1) {
				setResult(RESULT_OK);
				UpdateNameCardActivity.this.finish();
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		} else if (what == 2) {
			ToastUtils.showToast(getApplicationContext(), R.string.Network_delay_please_try_again);
		}
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first failure. It reads local copies
	 * and stores nothing for runTask.
	 */
	private boolean isCheckData() {
		boolean isCheckOut = false;
		String name = et_name.getText().toString();
		String company = et_company.getText().toString();
		String tel = et_tel.getText().toString();
		String phone = et_phone.getText().toString();
		String position = et_position.getText().toString();
		String email = et_email.getText().toString();
		if (name.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.name_null);
		} else if (company.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.company_null);
		} else if (tel.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.tel_null);
		} else if (!CheckDataUtils.checkPhoneNr(tel)) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.tel_error_null);
		} else if (phone.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.phone_null);
		} else if (!CheckDataUtils.checkCellPhone(phone)) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.phone_error_null);
		} else if (position.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.position_null);
		} else if (email.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.email_null);
		} else if (!CheckDataUtils.checkEmailWithSuffix(email)) {
			ToastUtils.showToast(this.getApplicationContext(),
					R.string.email_error_null);
		} else {
			isCheckOut = true;
		}
		return isCheckOut;
	}

	/**
	 * Each value is applied only when its extra is present. An absent extra leaves the id at 0 or
	 * the field blank, and an absent "imagesId" leaves the default portrait in place.
	 */
	private void initViewData() {
		if (this.getIntent().hasExtra("templateId")) {
			templateId = this.getIntent().getIntExtra("templateId", 0);
		}
		if (this.getIntent().hasExtra("carType")) {
			clientTypeId = this.getIntent().getIntExtra("carType", 0);
		}
		if (this.getIntent().hasExtra("cardId")) {
			cardId = this.getIntent().getIntExtra("cardId", 0);
		}
		if (this.getIntent().hasExtra("name")) {
			et_name.setText(this.getIntent().getStringExtra("name"));
		}
		if (this.getIntent().hasExtra("company")) {
			et_company.setText(this.getIntent().getStringExtra("company"));
		}
		if (this.getIntent().hasExtra("tel")) {
			et_tel.setText(this.getIntent().getStringExtra("tel"));
		}
		if (this.getIntent().hasExtra("phone")) {
			et_phone.setText(this.getIntent().getStringExtra("phone"));
		}
		if (this.getIntent().hasExtra("position")) {
			et_position.setText(this.getIntent().getStringExtra("position"));
		}
		if (this.getIntent().hasExtra("email")) {
			et_email.setText(this.getIntent().getStringExtra("email"));
		}
		if (this.getIntent().hasExtra("imagesId")) {
			imageId = this.getIntent().getIntExtra("imagesId", 0);
			// The portrait URL is IMAGE_URL with the id appended; id 12, for example, gives
			// IMAGE_URL + "12".
			String url = HttpHelper.IMAGE_URL + imageId;
			mAbImageDownloader.display(iv_head_portrait, url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGES_ACTION_CAMERA:
				// The camera wrote to the cameraPath set in letCamera, which now becomes imagesPath.
				// A non-empty path makes the save send the file instead of imageId.
				try {
					imagesPath = cameraPath;
					iv_head_portrait.setImageBitmap(Bimp
							.revitionImageSize(imagesPath));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case IMAGES_ACTION_SELECT_IMAGES:
				try {
					// The gallery's content URI is turned into a file path. If that throws, the
					// previous path is kept.
					String fileName = FilesUtils.getPath(getApplicationContext(),
							data.getData());
					// The path is stored before decoding, so a decode failure still leaves the new
					// file to be sent.
					imagesPath = fileName;
					iv_head_portrait.setImageBitmap(Bimp
							.revitionImageSize(fileName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * cameraPath is set before launching because an EXTRA_OUTPUT capture returns no path. The
	 * millisecond-time file name normally keeps captures apart, and the directory is created first
	 * so the camera can write.
	 */
	protected void letCamera() {
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		String strImgPath = FileManagerUtils.getAppPath(this
				.getApplicationContext()) + "/";
		String fileName = System.currentTimeMillis() + ".jpg";
		File out = new File(strImgPath);
		if (!out.exists()) {
			out.mkdirs();
		}
		out = new File(strImgPath, fileName);
		strImgPath = strImgPath + fileName;
		cameraPath = strImgPath;
		Uri uri = Uri.fromFile(out);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(imageCaptureIntent, IMAGES_ACTION_CAMERA);
	}

	/**
	 * Asks for one openable image; the reply comes back under IMAGES_ACTION_SELECT_IMAGES.
	 */
	protected void selectImages() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, IMAGES_ACTION_SELECT_IMAGES);
	}

	/**
	 * Bottom popup offering album, camera or cancel, with a black backdrop at alpha 0xb0; each
	 * button dismisses it first.
	 */
	class PickPhotoView extends PopupWindow {

		private View mPickPhotoView;

		private Button mFromMediaStore;
		private Button mFromCamera;
		private Button mCancel;

		public PickPhotoView(Context context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mPickPhotoView = inflater.inflate(
					R.layout.activity_select_pic_popup_window, null);
			setContentView(mPickPhotoView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setAnimationStyle(R.style.AnimBottom);
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);

			mFromMediaStore = (Button) mPickPhotoView
					.findViewById(R.id.btn_choose_album);
			mFromCamera = (Button) mPickPhotoView
					.findViewById(R.id.btn_choose_cam);
			mCancel = (Button) mPickPhotoView.findViewById(R.id.btn_cancel);
			mFromCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing before the camera starts keeps the popup from still being open
					// when the user returns.
					dismiss();
					letCamera();
				}
			});
			mFromMediaStore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					selectImages();
				}
			});
			mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
