/*
 * Collects a business card's name, company, landline, mobile number, position, email and an
 * optional portrait, then sends them to the name card service either as the user's own card or as
 * another person's card. The "SetNameTitle" extra picks the mode. onCreate reads the extras and
 * fills the form, and the title bar's right button validates the form before starting task 1
 * (save) or task 3 (add). runTask builds the request map and stores the reply in extJsonForm;
 * notifyTaskCompleted reads that reply for codes 1 and 3 and shows the stored error for code 2.
 * Tapping the portrait opens a bottom popup that leads to the camera or gallery, and
 * onActivityResult records the chosen file path.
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

/**
 * 设置个人名片信息
 */
public class SetCardInfoActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_company;
	private EditText et_tel;
	private EditText et_phone;
	private EditText et_position;
	private EditText et_email;
	private CircleImageView iv_head_portrait;

	/**
	 * Rebuilt on every portrait tap, so it holds only the popup shown most recently.
	 */
	private PickPhotoView mPickPhotoView;

	/**
	 * Copies of the form text, filled by isCheckData and read by runTask, so validation has to run
	 * before a task starts.
	 */
	private String name;
	private String company;
	private String tel;
	private String phone;
	private String position;
	private String email;
	/**
	 * Message shown by notifyTaskCompleted for code 2; runTask sets it whenever a service call
	 * throws.
	 */
	private String error = "";
	/**
	 * These are the request codes for the picture intents.
	 */
	public static final int IMAGES_ACTION_CAMERA = 1;
	public static final int IMAGES_ACTION_SELECT_IMAGES = 2;

	/**
	 * The launch title; comparing it with the two title strings selects save or add mode for the
	 * whole screen.
	 */
	private String _SetNameTitle = "";
	private String _SetName = "";
	private String _SetCompany = "";
	private String _SetTel = "";
	private String _SetPhone = "";
	private String _SetPosition = "";
	private String _SetEmail = "";

	private NamecardService namecardService = new NamecardServiceImpl();

	/**
	 * Service reply that runTask writes and notifyTaskCompleted reads to decide between finishing
	 * and showing the server message.
	 */
	private ExtJsonForm extJsonForm;
	private AbImageDownloader mAbImageDownloader = null;
	private int templateId = 0;
	/**
	 * Local file path sent as "image"; it stays empty until a camera or gallery pick succeeds.
	 */
	private String imagesPath = "";
	/** The file the camera is asked to write. It becomes imagesPath only once a photo is taken. */
	private String cameraPath = "";
	/**
	 * Server id of the portrait already stored. Any positive value makes the save send "imageId"
	 * instead of a path, and a new pick resets it to 0.
	 */
	private int imagesId = 0;

	/**
	 * Sent only in add mode, as "clientTypeId".
	 */
	private int _clientTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card_info);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetCardInfoActivity.this.finish();
			}
		});
		// If the title matches neither string, the title bar is left unchanged and the right
		// button does nothing.
		_SetNameTitle = getIntent().getStringExtra("SetNameTitle");
		if (_SetNameTitle.equals(getString(R.string.business_card_information))) {
			getTitleActionBar().setTitle(
					getString(R.string.business_card_information));
		} else if (_SetNameTitle.equals(getString(R.string.add_card))) {
			getTitleActionBar().setTitle(getString(R.string.add_card));
		}
		getTitleActionBar().setImagesRight(R.drawable.common_add_subment,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // The same title check runs again on each tap, so save mode runs task 1
                        // and add mode runs task 3.
                        if (_SetNameTitle.equals(getString(R.string.business_card_information))) {
                            if (isCheckData()) {
                                startTask(1, R.string.loading);
                            }
                        } else if (_SetNameTitle.equals(getString(R.string.add_card))) {
                            if (isCheckData()) {
                                startTask(3, R.string.loading);
                            }
                        }
					}
				});
		// initView has to come first because getData draws the downloaded portrait into
		// iv_head_portrait, and initViewData writes into the EditTexts.
		initView();
		getData();
		initViewData();
	}

	/**
	 * Reads the prefill values and ids from the launch intent. The integer extras default to 0,
	 * which here means no stored image, no template and no client type.
	 */
	private void getData() {
		_SetName = this.getIntent().getStringExtra("SetName");
		_SetCompany = this.getIntent().getStringExtra("SetCompany");
		_SetTel = this.getIntent().getStringExtra("SetTel");
		_SetPhone = this.getIntent().getStringExtra("SetPhone");
		_SetPosition = this.getIntent().getStringExtra("SetPosition");
		_SetEmail = this.getIntent().getStringExtra("SetEmail");
		imagesId = this.getIntent().getIntExtra("SetImageid", 0);
		templateId = this.getIntent().getIntExtra("templateId", 0);
		//客户类型
		_clientTypeId = this.getIntent().getIntExtra("SetNameCardType", 0);

		// The portrait URL is IMAGE_URL with the id appended; an id of 57, for example, gives
		// IMAGE_URL + "57".
		if (imagesId != 0) {
			String url = HttpHelper.IMAGE_URL + imagesId;
			mAbImageDownloader = new AbImageDownloader(this);
			mAbImageDownloader.setType(2);
			mAbImageDownloader.display(iv_head_portrait, url);
		}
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
				mPickPhotoView = new PickPhotoView(SetCardInfoActivity.this);
				mPickPhotoView.showAtLocation(
						(View) SetCardInfoActivity.this.findViewById(R.id.pop_root),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * A missing string extra arrives as null and leaves its field blank instead of writing "null".
	 */
	private void initViewData() {
		if (_SetName != null) {
			et_name.setText(_SetName);
		}
		if (_SetCompany != null) {
			et_company.setText(_SetCompany);
		}
		if (_SetTel != null) {
			et_tel.setText(_SetTel);
		}
		if (_SetPhone != null) {
			et_phone.setText(_SetPhone);
		}
		if (_SetPosition != null) {
			et_position.setText(_SetPosition);
		}
		if (_SetEmail != null) {
			et_email.setText(_SetEmail);
		}
	}

	/**
	 * Checks each field in a fixed order and toasts only the first failure, so the user fixes one
	 * field at a time. It returns true only when every check passes.
	 */
	private boolean isCheckData() {
		boolean isCheckOut = false;
		name = et_name.getText().toString();
		company = et_company.getText().toString();
		tel = et_tel.getText().toString();
		phone = et_phone.getText().toString();
		position = et_position.getText().toString();
		email = et_email.getText().toString();
		if (name.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.name_null);
		} else if (company.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.company_null);
		} else if (tel.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.tel_null);
		} else if (tel.trim().length() >= 20) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.tel_error_null);
		} else if (phone.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.phone_null);
		} else if (!CheckDataUtils.checkCellPhone(phone)) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.phone_error_null);
		} else if (position.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.position_null);
		} else if (email.trim().length() <= 0) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.email_null);
		} else if (!CheckDataUtils.checkEmailWithSuffix(email)) {
			ToastUtils.showToast(this.getApplicationContext(), R.string.email_error_null);
		} else {
			isCheckOut = true;
		}
		return isCheckOut;
	}

	@Override
	protected int runTask(int what) {
		int i = 1;
		if (what == 1) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				// The save uses the template id from the intent, which is 0 when the extra was
				// absent.
				_map.put("templateId", "" + templateId);
				_map.put("name", name);
				_map.put("company", company);
				_map.put("cellphone", phone);
				_map.put("telphone", tel);
				_map.put("position", position);
				_map.put("email", email);
				// an already uploaded image is sent by id, a new one by path
				if(imagesId>0){
					_map.put("imageId", String.valueOf(imagesId));
				} else {
					_map.put("image", imagesPath);
				}
				
				extJsonForm = namecardService.saveNameCard(_map,
						getApplicationContext());
			} catch (Exception e) {
				error = getString(R.string.Network_delay_please_try_again);
				i = 2;
				e.printStackTrace();
			}
		} else if (what == 3) {
			try {
				Map<String, String> _map = new HashMap<String, String>();
				// Add mode always sends template "2" and ignores the intent's templateId.
				_map.put("templateId", "2");
				_map.put("name", name);
				_map.put("company", company);
				_map.put("cellphone", phone);
				_map.put("telphone", tel);
				_map.put("position", position);
				_map.put("email", email);
				_map.put("clientTypeId", String.valueOf(_clientTypeId));
				// Add mode always sends the path, even when it is still the empty initial value,
				// and never sends imagesId.
				_map.put("image", imagesPath);
				extJsonForm = namecardService.addFriends(_map,
						getApplicationContext());
				// This is reached only if addFriends returns without throwing; otherwise the catch
				// replaces it with 2.
				i = 3;
			} catch (Exception e) {
				error = getString(R.string.Network_delay_please_try_again);
				i = 2;
				e.printStackTrace();
			}
		} else {
			i = super.runTask(what);
		}
		return i;
	}
	
	@Override
	protected void notifyTaskCompleted(int what) {
		super.notifyTaskCompleted(what);
		if (what == 1) {
			if (extJsonForm.getStatus() == 1) {
				setResult(RESULT_OK);
				this.finish();
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		} else if (what == 2) {
			ToastUtils.showToast(getApplicationContext(), error);
		} else if (what == 3) {
			if (extJsonForm.getStatus() == 1) {
				setResult(RESULT_OK);
				this.finish();
			} else {
				ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks leave imagesPath and imagesId exactly as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGES_ACTION_CAMERA:
				try {
					// The camera wrote to the cameraPath chosen in letCamera, so the result intent
					// is not read. Clearing imagesId makes the save send the new path instead of
					// the old id.
					imagesPath = cameraPath;
					imagesId = 0;
					iv_head_portrait.setImageBitmap(Bimp.revitionImageSize(imagesPath));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case IMAGES_ACTION_SELECT_IMAGES:
				try {
					// The gallery returns a content URI, which FilesUtils.getPath turns into a
					// file path before it is stored. If that call throws, the earlier path and id
					// stay.
					String fileName = FilesUtils.getPath(getApplicationContext(),
							data.getData());
					// The path and id are set before the bitmap is decoded, so a decode failure
					// still leaves the new file to be uploaded.
					imagesPath = fileName;
					imagesId = 0;
					iv_head_portrait.setImageBitmap(Bimp.revitionImageSize(fileName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * cameraPath is set before launching because a capture with EXTRA_OUTPUT returns no path. The
	 * file is named by the current time in milliseconds, so each capture normally gets a new file.
	 */
	protected void letCamera() {
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		String strImgPath = FileManagerUtils.getAppPath(this
				.getApplicationContext()) + "/";
		String fileName = System.currentTimeMillis() + ".jpg";
		File out = new File(strImgPath);
		// The app directory is created first so the camera has somewhere to write the file.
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
	 * Asks any app that can open image content for one picture; the reply comes back under
	 * IMAGES_ACTION_SELECT_IMAGES.
	 */
	protected void selectImages() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, IMAGES_ACTION_SELECT_IMAGES);
	}

	/**
	 * Full-width bottom popup with album, camera and cancel buttons; each button closes the popup
	 * first.
	 */
	private class PickPhotoView extends PopupWindow {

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
			// The ARGB value gives a black backdrop at alpha 0xb0, about 69% opacity.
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
					// The popup is dismissed before the other activity starts, so it is gone when
					// the user comes back.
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
