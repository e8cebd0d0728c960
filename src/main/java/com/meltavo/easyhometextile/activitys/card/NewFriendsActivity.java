/*
 * Shows a paged, pull-to-refresh list of new friends' cards and lets the user exchange cards with
 * one of them. Task 1 fetches the page held in page. Refresh resets it to 1, load-more raises it,
 * and a failed fetch lowers it again. A long press asks for confirmation, stores that row's user
 * id in userid and starts task 2, which sends the cards. Both tasks fill the shared extJsonForm
 * and return 2 on an exception, and notifyTaskCompleted then shows the error text and stops the
 * list's indicators. ListAdapter keeps the rows and draws each one with its avatar and template
 * background.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.api.service.impl.ParseJson;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.utils.DialogUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新好友列表
 */
public class NewFriendsActivity extends BaseActivity {

    private AbPullListView mListView;

    private ExtJsonForm extJsonForm;

    private NamecardService namecardService = new NamecardServiceImpl();

    /**
     * Message shown by the failure branch, set in runTask before it returns 2.
     */
    private String error = "";

    /**
     * Page requested by task 1. It starts at 1, the page that replaces the rows instead of being
     * appended.
     */
    private int page = 1;

    private ListAdapter listAdapter;

    /**
     * Avatar URL of the row drawn last. getView overwrites this and mAbImageDownloader for every
     * row, so all rows share the two fields.
     */
    private String imageUrl;

    private AbImageDownloader mAbImageDownloader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);

        getTitleActionBar().setTitle(R.string.new_friends);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        startTask(1, R.string.loading);

    }

    /**
     * 初始化
     */
    private void initView() {
        mListView = (AbPullListView) findViewById(R.id.mListView);
        //设置可下拉刷新
        mListView.setPullRefreshEnable(true);
        //设置可上拉加载
        mListView.setPullLoadEnable(true);
        //设置进度条的样式
        mListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        listAdapter = new ListAdapter(this);
        mListView.setAdapter(listAdapter);

        //刷新操作
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The completion handler replaces the rows when page 1 comes back, so the list
                // keeps its rows until then, and after a failed refresh.
                startTask(1);
            }

            @Override
            public void onLoadMore() {
                // For example, with pages 1 and 2 shown this asks for page 3. If that fails,
                // runTask sets page back to 2.
                page++;
                startTask(1);
            }
        });
        //长按弹出对话框
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The left-button listener sends the cards, and the right-button listener does
                // nothing.
                DialogUtils.showDialog(NewFriendsActivity.this, getString(R.string.prompt_dilaog), getString(R.string.sending_their_CARDS_each_other), getString(R.string.determine), getString(R.string.cancel), false, new DialogUtils.OnClickLeftListener() {
                    @Override
                    public void onClick() {
                        // position 包含列表头部，需减一
                        userid = String.valueOf(listAdapter._listData.get(position - 1).getUserId());
                        startTask(2, R.string.loading);
                    }
                }, new DialogUtils.OnClickRightListener() {
                    @Override
                    public void onClick() {

                    }
                });
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });


    }

    /**
     * User id chosen in the dialog, read by task 2 on its next run.
     */
    private String userid = "";

    @Override
    protected int runTask(int taskId) {
        switch (taskId) {
            case 1: // 获取新好友列表
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("page", String.valueOf(page));
                    // The reply is only stored here. Rows are parsed and merged in
                    // notifyTaskCompleted.
                    extJsonForm = namecardService.newuserremind(params, getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    error = getString(R.string.Network_delay_please_try_again);
                    // A failed load-more asks for the same page again next time.
                    if (page > 1) {
                        page--;
                    }
                    taskId = 2;
                }
                break;

            case 2: // 互发名片
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    // One user id, sent as the userIds parameter.
                    params.put("userIds", userid);
                    extJsonForm = namecardService.sendCard(params, getApplicationContext());
                    // Only a send that did not throw reaches 3. Its completion shows the server
                    // message only when the status is not 1, so a success is silent.
                    taskId = 3;

                } catch (Exception e) {
                    e.printStackTrace();
                    error = getString(R.string.Network_delay_please_try_again);
                    // This shares id 2 with a failed list fetch, so the same error toast appears
                    // and the list indicators are stopped as well.
                    taskId = 2;
                }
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
                try {
                    // The parsed page is appended, or replaces the rows when it is page 1. A parse
                    // error leaves the list unchanged, but the indicators below are still stopped.
                    List<CardView> rows = ParseJson.getNewFriends(String.valueOf(extJsonForm.getData()));
                    if (page == 1) {
                        listAdapter._listData.clear();
                    }
                    // The rows are appended after the clear, so a page-1 reply of 10 friends
                    // leaves exactly those 10 rows.
                    listAdapter._listData.addAll(rows);
                    listAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A status other than 1 shows the server message and leaves the rows as they were.
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
            }
            // Both indicators are stopped because this branch does not know whether a refresh or a
            // load-more started the task.
            mListView.stopRefresh();
            mListView.stopLoadMore();

        } else if (taskId == 2) {
            ToastUtils.showToast(getApplicationContext(), error);
            mListView.stopRefresh();
            mListView.stopLoadMore();

        } else if (taskId == 3) {
            if (extJsonForm.getStatus() != 1) {
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
            }
        }
    }


    /**
     * Holds the rows in _listData, which starts empty. The activity adds to, clears and indexes
     * into that list directly.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 动态布局映射

        private List<CardView> _listData;

        public ListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this._listData = new ArrayList<CardView>();
        }

        @Override
        public int getCount() {
            // _listData is set in the constructor, so the count is its size, and an empty list
            // shows no rows.
            return _listData == null ? 0 : _listData.size();
        }

        @Override
        public Object getItem(int position) {
            return _listData == null ? null : _listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself.
            return _listData == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated only when there is no view to recycle. A recycled row brings its
            // ViewHolder back in its tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.common_customer_info_item, null);
                holder.user_images = (ImageView) convertView.findViewById(R.id.user_images);
                holder.username = (TextView) convertView.findViewById(R.id.username);
                holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.email = (TextView) convertView.findViewById(R.id.email);
                holder.tel = (TextView) convertView.findViewById(R.id.tel);
                //背景图
                holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //用户名
            holder.username.setText(_listData.get(position).getName());
            //公司名称
            holder.company_name.setText(_listData.get(position).getCompany());
            //职位
            holder.position.setText(_listData.get(position).getPosition());
            //联系电话
            holder.phone.setText(_listData.get(position).getCellphone());
            //邮箱
            holder.email.setText(_listData.get(position).getEmail());
            //电话
            holder.tel.setText(_listData.get(position).getTelphone());

            // For example, an image id of 7 gives HttpHelper.IMAGE_URL followed by 7.
            imageUrl = HttpHelper.IMAGE_URL + _listData.get(position).getImage_id();

            mAbImageDownloader = new AbImageDownloader(NewFriendsActivity.this);
            // The avatar loads at 50 by 50, with the launcher icon while loading, on error and
            // when there is no image.
            mAbImageDownloader.setWidth(50);
            mAbImageDownloader.setHeight(50);
            mAbImageDownloader.setLoadingImage(R.drawable.ic_launcher);
            mAbImageDownloader.setErrorImage(R.drawable.ic_launcher);
            mAbImageDownloader.setNoImage(R.drawable.ic_launcher);
            mAbImageDownloader.setType(2);
            mAbImageDownloader.display(holder.user_images, imageUrl);

            //获取背景图
            final AbImageDownloader mAbImageDownloaderBg = new AbImageDownloader(NewFriendsActivity.this);
            mAbImageDownloaderBg.setLoadingImage(R.drawable.my_card_item_bg);
            mAbImageDownloaderBg.setErrorImage(R.drawable.my_card_item_bg);
            mAbImageDownloaderBg.setNoImage(R.drawable.my_card_item_bg);
            mAbImageDownloaderBg.setType(2);
            mAbImageDownloaderBg.display(holder.iv_bg, HttpHelper.IMAGE_URL + _listData.get(position).getTemplateId());
            return convertView;
        }

        /**
         * Keeps one row's views so that recycled rows skip the findViewById lookups.
         */
        public final class ViewHolder {

            //用户头像
            private ImageView user_images;
            //用户名
            private TextView username;
            //公司名称
            private TextView company_name;
            //职位
            private TextView position;
            //联系方式
            private TextView phone;
            //邮箱
            private TextView email;
            //电话
            private TextView tel;
            //背景
            private ImageView iv_bg;

        }
    }

}
