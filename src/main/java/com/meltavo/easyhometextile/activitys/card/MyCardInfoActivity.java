/*
 * Shows the user's own business card and its QR code, and opens the card editor. Task 1 fetches
 * the card. Its completion parses the card into cardView, fills the text views, starts task 3 for
 * the avatar and downloads a QR image of the card fields into the app folder. Task 4 loads the
 * card background by the id kept in preferences. The image loads run in notifyTaskCompleted, and
 * task 3 must wait for task 1 because it reads cardView. onResume restarts tasks 1 and 4, so the
 * card is reloaded each time the screen comes back to the front.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.api.service.impl.ParseJson;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.FileManagerUtils;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 *我的名片 详情
 */
public class MyCardInfoActivity extends BaseActivity {

    private RelativeLayout linear_button;//点击编辑

    private ImageView card_bag;//名片背景

    private ImageView user_images;//头像

    private TextView username;//用户名

    private TextView company_name;

    private TextView position;//职位

    private TextView phone;//电话

    private TextView email;

    private TextView tel;

    private ImageView iv_code;//二维码图标

    private ExtJsonForm extJsonForm;

    private NamecardService namecardService = new NamecardServiceImpl();

    private String error = "";

    /**
     * Card parsed by task 1. It stays null until that reply succeeds, and it decides what the edit
     * button sends.
     */
    private CardView cardView;//名片詳情

    private List<CardView> cardViewList = new ArrayList<CardView>();

    private AbImageDownloader mAbImageDownloader = null;

    /**
     * Avatar URL, written by task 3 in runTask and read by its completion branch.
     */
    private String imageUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_info);

        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.myCard);
        initView();
        startTask(1, R.string.loading);
    }

    /**
     * 初始化
     */
    private void initView() {
        //名片背景
        card_bag = (ImageView) findViewById(R.id.card_bag);
        //头像
        user_images = (ImageView) findViewById(R.id.user_images);
        //用户名
        username = (TextView) findViewById(R.id.username);
        //公司名称
        company_name = (TextView) findViewById(R.id.company_name);
        //职位
        position = (TextView) findViewById(R.id.position);
        //联系电话
        phone = (TextView) findViewById(R.id.phone);
        //邮箱
        email = (TextView) findViewById(R.id.email);

        iv_code = (ImageView) findViewById(R.id.iv_code);
        //点击编辑名片
        linear_button = (RelativeLayout) findViewById(R.id.linear_button);
        //电话
        tel = (TextView) findViewById(R.id.tel);

        linear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded card, its fields travel as extras under these keys. Otherwise the
                // editor opens with no extras.
                if (cardView != null) {
                    Intent intent = new Intent(MyCardInfoActivity.this, CardModeActivity.class);
                    intent.putExtra("name", cardView.getName());
                    intent.putExtra("company", cardView.getCompany());
                    intent.putExtra("tel", cardView.getTelphone());
                    intent.putExtra("phone", cardView.getCellphone());
                    intent.putExtra("position", cardView.getPosition());
                    intent.putExtra("email", cardView.getEmail());
                    intent.putExtra("imageid", cardView.getImage_id());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MyCardInfoActivity.this, CardModeActivity.class));

                }

            }
        });

    }


    @Override
    protected int runTask(int taskId) {
        // Cases 3 and 4 do no network work (case 3 builds the avatar URL). The images are
        // fetched in notifyTaskCompleted.
        switch (taskId) {
            case 1: // 获取名片信息
                try {
                    extJsonForm = namecardService.getNameCard(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown error returns 2, whose completion branch is empty, so the views
                    // keep what they showed.
                    taskId = 2;
                }
                break;

            case 3:
                //获取头像
                imageUrl = HttpHelper.IMAGE_URL + String.valueOf(cardView.getImage_id());
                taskId = 3;
                break;
            case 4:
                //获取背景图
                // imageUrl belongs to task 3, which may run at the same time, so the completion
                // handler builds the background URL itself.
                taskId = 4;
                break;

            default:
                taskId = super.runTask(taskId);
                break;
        }

        return taskId;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            if (extJsonForm.getStatus() == 1) {
                if (extJsonForm.getData() != null) {
                    try {
                        // Any exception in this block skips the remaining steps, including the
                        // avatar and QR code, and shows the fill-all-information toast from the
                        // catch.
                        cardView = (CardView) ParseJson.parseClass(String.valueOf(extJsonForm.getData()), CardView.class);
                        username.setText(cardView.getName());
                        company_name.setText(cardView.getCompany());
                        position.setText(cardView.getPosition());
                        phone.setText(cardView.getCellphone());
                        email.setText(cardView.getEmail());
                        tel.setText(cardView.getTelphone());
                        startTask(3);
                        // xUtils HttpUtils performs the download and calls back the methods of the
                        // callback below.
                        HttpUtils http = new HttpUtils();
                        // The timestamp gives every load its own file instead of overwriting one.
                        // For example, 123456_code.png. The latest name is kept in preferences, and
                        // the file of the load before is deleted.
                        String oldFileName = SharedPreferencesUtils.getStringValues(getApplicationContext(), "fileName");
                        // Only a non-empty stored name is deleted, so a first load deletes
                        // nothing.
                        if (oldFileName.length() > 0) {
                            new File(FileManagerUtils.getAppPath(getApplicationContext()) + oldFileName).delete();
                        }
                        final String fileName = System.currentTimeMillis() + "_code.png";
                        SharedPreferencesUtils.saveString(getApplicationContext(), "fileName", fileName);
                        // The base address can be overridden with the easyhometextile.qr system
                        // property. The query asks for a 350x350 image whose text is a MECARD
                        // built from the five fields, with its colons and semicolons sent
                        // percent-encoded as %3A and %3B.
                        String url = System.getProperty("easyhometextile.qr", "http://api.kuaipai.cn/qr") + "?chs=350x350&chl=MECARD%3AN%3A" + encodeQrValue(cardView.getName()) + "%3BORG%3A" + encodeQrValue(cardView.getCompany()) + "%3BTIL%3A" + encodeQrValue(cardView.getPosition()) + "%3BTEL%3A" + encodeQrValue(cardView.getCellphone()) + "%3BEMAIL%3A" + encodeQrValue(cardView.getEmail()) + "%3B%3B";
                        // The file is written into the app folder under the new name. On success
                        // it is shown in iv_code, while a failed download leaves iv_code
                        // unchanged.
                        http.download(url, FileManagerUtils.getAppPath(getApplicationContext()) + fileName, new RequestCallBack<File>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                super.onLoading(total, current, isUploading);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                BitmapUtils bitmapUtils = new BitmapUtils(abApplication);
                                bitmapUtils.display(iv_code, FileManagerUtils.getAppPath(getApplicationContext()) + fileName);
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.please_fill_all_information));
                    }
                }
            }
        } else if (taskId == 2) {
        } else if (taskId == 3) {
            mAbImageDownloader = new AbImageDownloader(this);
            mAbImageDownloader.setType(2);
            // Shows the avatar from the URL that task 3 stored in imageUrl.
            mAbImageDownloader.display(user_images, imageUrl);
        } else if (taskId == 4) {
            mAbImageDownloader = new AbImageDownloader(this);
            mAbImageDownloader.setType(2);
            // The background URL is built from the card id in preferences, not from cardView, so
            // this branch does not wait for task 1.
            mAbImageDownloader.display(card_bag, HttpHelper.IMAGE_URL + PreferencesUtils.getCardId(getApplicationContext()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate as well as on each return, so on first opening task 1 is
        // started both here and in onCreate.
        startTask(1, R.string.loading);
        startTask(4, R.string.loading);
    }

    /**
     * Encodes one card field for the QR query as UTF-8 form data. String.valueOf turns null into
     * the text "null", and a space becomes "+", so Li Wei goes in as Li+Wei.
     */
    private static String encodeQrValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
