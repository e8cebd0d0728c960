/*
 * Lets the user pick one client type for a name card from a single-choice list and saves that
 * choice through NamecardService. onCreate reads namecardId and clickType from the intent and
 * starts task 1, which loads every client type in the background. notifyTaskCompleted then fills
 * the adapter and checks the row whose id equals clickType. Tapping a row stores that row's id in
 * clickType and starts task 2, which sends nameCardId and clientTypeId. runTask returns 3 after
 * that call, and the completion branch for 3 closes the screen with RESULT_OK when the status is
 * 1. The fields extJsonForm, clickType and selectPosition carry state between these steps.
 */
package com.meltavo.easyhometextile.activitys.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.global.AbMenuItem;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerGroup extends BaseActivity {

    private NamecardService namecardService = new NamecardServiceImpl();;
    private ListView listView;
    private ListDataAdapter listDataAdapter;
    private ExtJsonForm extJsonForm;
    private String error = "";
    /**
     * Stays 0 when the intent has no namecardId extra, and 0 is then sent as nameCardId.
     */
    private int namecardId = 0;
    /**
     * Index of the checked row. getView reads it, so it must change before notifyDataSetChanged
     * for the check mark to move.
     */
    private int selectPosition = 0;
    /**
     * Holds a client type id, not a row index. It starts as the intent's preselected type and is
     * overwritten by the tapped row's id, which task 2 then sends as clientTypeId.
     */
    private int clickType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_group);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleActionBar().setTitle(R.string.customer_group);

        listView = (ListView)findViewById(R.id.listView);
        listDataAdapter = new ListDataAdapter(abApplication);
        listView.setAdapter(listDataAdapter);

        if(getIntent().hasExtra("namecardId"))
        {
            namecardId = getIntent().getIntExtra("namecardId",0);
        }
        if(getIntent().hasExtra("clickType"))
        {
            clickType = getIntent().getIntExtra("clickType",0);
        }
        startTask(1,R.string.loading);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check moves and the list is redrawn right away, before the save request
                // starts.
                selectPosition = position;
                listDataAdapter.notifyDataSetChanged();
                clickType = listDataAdapter._listData.get(position).getId();
                startTask(2, R.string.loading);
            }
        });

    }

    @Override
    protected int runTask(int taskId) {
        // Result codes: 1 when task 1 succeeds, 2 when either request throws, and 3 when the save
        // call returns.
        int result = 1;
        if (taskId == 1) {
            try {
                extJsonForm = namecardService.allClientType(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                result = 2;
            }
        } else if (taskId == 2) {
            try {
                Map<String, String> _map = new HashMap<String, String>();
                _map.put("nameCardId", String.valueOf(namecardId));
                _map.put("clientTypeId", String.valueOf(clickType));
                extJsonForm = namecardService.getYiDongHaoYou(_map,getApplicationContext());
                // Only reached if getYiDongHaoYou does not throw, so a failed save reports 2 and
                // not 3.
                result = 3;
            } catch (Exception e) {
                e.printStackTrace();
                result = 2;
            }
        } else {
            result = super.runTask(taskId);
        }
        return result;

    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Status 1 means success. For task 1 any other status leaves the list as it was and
            // shows no message.
            if (extJsonForm.getStatus() == 1) {
                try {
                    listDataAdapter._listData.clear();
                    listDataAdapter._listData.addAll(getListData(String.valueOf(extJsonForm.getData())));
                    // The last matching id wins. If no id matches, selectPosition keeps its
                    // earlier value, so on first load row 0 is checked. For example, clickType 5
                    // with ids [3,5,7] gives selectPosition 1.
                    for(int i=0;i<listDataAdapter._listData.size();i++)
                    {
                        if(clickType == listDataAdapter._listData.get(i).getId())
                            selectPosition = i;
                    }
                    listDataAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(taskId == 3)
        {
            if (extJsonForm.getStatus() == 1)
            {
                this.setResult(RESULT_OK);
                this.finish();
            }
            else
            {
                // Shows the server's message, and the screen stays open so the user can pick
                // again.
                ToastUtils.showToast(getApplicationContext(), extJsonForm.getMsg());
            }
        }
    }



    /**
     * Expects an object holding a clientTypeList array. A missing or null list gives an empty
     * result. An entry with no id gets id 0, and one with no name gets an empty name. Malformed
     * JSON throws, and the caller catches it.
     */
    private List<AbMenuItem> getListData(String data) throws Exception {
        List<AbMenuItem> listItem = new ArrayList<AbMenuItem>();
        JSONObject jsonObject = new JSONObject(data);
        if(jsonObject.has("clientTypeList") && !jsonObject.isNull("clientTypeList")) {
            // The array is read as a string and parsed a second time into a JSONArray.
            JSONArray array = new JSONArray(jsonObject.getString("clientTypeList"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = 0;
                String name="";
                if(object.has("id") && !object.isNull("id")) {
                    id = object.getInt("id");
                }
                if(object.has("name") && !object.isNull("name")) {
                    name = object.getString("name");
                }
                listItem.add(new AbMenuItem(id, name));
            }
        }
        return listItem;
    }


    public class ListDataAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        // 元素数据集
        private List<AbMenuItem> _listData = null;
        public ListDataAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this._listData = new ArrayList<AbMenuItem>();
        }

        @Override
        public int getCount() {
            // The null checks keep the adapter usable if _listData is ever null. The constructor
            // always sets it to a list.
            return (_listData == null) ? 0 : _listData.size();
        }

        @Override
        public Object getItem(int position) {
            return (_listData == null) ? null : _listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The returned id is the row position, not the client type id. Code that needs the
            // type id reads it from _listData.
            return (_listData == null) ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder _viewHolder = null;
            if(convertView == null){
                _viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.common_card_group_item, null);
                _viewHolder.radioButton = (CheckBox)convertView.findViewById(R.id.radioButton);
                _viewHolder.textView = (TextView)convertView.findViewById(R.id.tvName);
                convertView.setTag(_viewHolder);
            }
            else{
                _viewHolder = (ViewHolder)convertView.getTag();
            }
            // Both states are set because a recycled row keeps the check state of the row it
            // showed before.
            if(selectPosition == position)
                _viewHolder.radioButton.setChecked(true);
            else
                _viewHolder.radioButton.setChecked(false);
            _viewHolder.textView.setText(_listData.get(position).getText());
            // Tapping the check box only moves the selection and does not start the save. The
            // listener is set again on each bind so that it captures this row's position and not
            // the position of an earlier row.
            _viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's two child views in the tag so that recycled rows skip the findViewById
         * lookups.
         */
        private final class ViewHolder{
            private CheckBox radioButton;
            private TextView textView;
        }
    }
}
