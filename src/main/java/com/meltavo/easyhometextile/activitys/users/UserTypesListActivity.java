/*
 * Shows a list of member types to choose from before registration and hands the choice to
 * RegisteredActivity. With no nonzero "userTypes" extra, two fixed individual entries built from
 * string resources fill the adapter. Otherwise task 1 runs: runTask fetches the types from the
 * user service and notifyTaskCompleted appends them. Clicking a fixed entry saves its id and opens
 * registration at once. Clicking a fetched entry opens a multi-choice dialog of its children,
 * whose OK button saves the userTypes number and passes the selected company type ids on. The
 * activity writes the adapter's _listData directly and keeps the clicked entry's name in a field
 * for the dialog callback.
 */
package com.meltavo.easyhometextile.activitys.users;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.BaseActivity;
import com.meltavo.easyhometextile.api.model.UserType;
import com.meltavo.easyhometextile.api.model.UserTypeView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.ToastUtils;
import com.meltavo.easyhometextile.widget.MultiChoicDialog;

import java.util.ArrayList;
import java.util.List;

public class UserTypesListActivity extends BaseActivity {

    private ListView listView;
    private UserService userService = new UserServiceImpl();
    private ListAdapter listAdapter;
    private String error = "";
    private MultiChoicDialog mMultiChoicDialog;
    /**
     * Zero selects the fixed individual list; any other value selects the fetched list and is
     * saved as the member type string, so an extra of 3 is saved as "3".
     */
    private int userTypes = 0;
    /**
     * Name of the last clicked entry, read later inside the dialog's OK callback.
     */
    private String typeName = "";
    /**
     * Set by runTask and read by notifyTaskCompleted for task 1.
     */
    private List<UserType> userTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_types_list);
        getTitleActionBar().setTitle(R.string.choose_type);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the branch below, because it creates listAdapter, which the fixed-entry
        // path writes into.
        initView();

        // A missing extra leaves userTypes at 0, which selects the fixed entries.
        if (getIntent().hasExtra("userTypes")) {
            userTypes = getIntent().getIntExtra("userTypes", 0);
        }
        if (userTypes == 0) {

            UserType userType = new UserType();
            userType.setName(getString(R.string.individual_suppliers));
            // The id comes from a string resource and is what saveMemberType stores when this
            // entry is clicked.
            userType.setId(getString(R.string.traffic_personal_type_supply));
            listAdapter._listData.add(userType);
            UserType userType2 = new UserType();
            userType2.setName(getString(R.string.individual_buyers));
            userType2.setId(getString(R.string.traffic_personal_type_purchase));

            listAdapter._listData.add(userType2);
            // Needed because _listData was changed directly, bypassing the adapter.
            listAdapter.notifyDataSetChanged();
        } else {
            // Task id 1 matches the branches in runTask and notifyTaskCompleted.
            startTask(1, R.string.loading);
        }
    }

    private void initView() {

        listView = (ListView) findViewById(R.id.listView);

        listAdapter = new ListAdapter(getApplicationContext());
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                if (userTypes == 0) {
                    // In this branch the entry's own id is saved, not the userTypes number.
                    PreferencesUtils.saveMemberType(getApplicationContext(), listAdapter._listData.get(i).getId());
                    Intent intent = new Intent(getApplicationContext(),
                            RegisteredActivity.class);
                    intent.putExtra("memberType", listAdapter._listData.get(i).getName());
                    startActivity(intent);
                    finish();
                } else {

                    // A fresh list means an entry with null children opens an empty dialog instead
                    // of handing null to the dialog.
                    List<UserTypeView> _listData = new ArrayList<UserTypeView>();
                    if (listAdapter._listData.get(i).getChildren() != null) {

                        _listData.addAll(listAdapter._listData.get(i).getChildren());
                    }
                    typeName = listAdapter._listData.get(i).getName();
                    mMultiChoicDialog = new MultiChoicDialog(UserTypesListActivity.this, _listData);
                    mMultiChoicDialog.show();
                    mMultiChoicDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // The retailers entry proceeds even when nothing is selected, so
                            // companyTypeIds may be empty. Every other entry requires a non-blank
                            // selection.
                            if (typeName.equals(getString(R.string.retailers))) {


                                PreferencesUtils.saveMemberType(getApplicationContext(), userTypes + "");
                                Intent intent = new Intent(getApplicationContext(),
                                        RegisteredActivity.class);
                                intent.putExtra("memberType", listAdapter._listData.get(i).getName());
                                intent.putExtra("companyTypeIds", mMultiChoicDialog.getUserTypeId());
                                startActivity(intent);
                                finish();
                            } else {
                                // Trimming makes a whitespace-only id string count as no
                                // selection.
                                if (mMultiChoicDialog.getUserTypeId().trim().length() > 0) {
                                    PreferencesUtils.saveMemberType(getApplicationContext(), userTypes + "");
                                    Intent intent = new Intent(getApplicationContext(),
                                            RegisteredActivity.class);
                                    intent.putExtra("memberType", listAdapter._listData.get(i).getName());
                                    intent.putExtra("companyTypeIds", mMultiChoicDialog.getUserTypeId());
                                    startActivity(intent);
                                    finish();
                                } else {

                                    // Shows a prompt and does not start RegisteredActivity, so the
                                    // user stays on this screen.
                                    ToastUtils.showToast(abApplication, R.string.Please_select_the_user_type);
                                }

                            }

                        }
                    });

                }



        }
    });
}

    /**
     * Backs the ListView. _listData starts as an empty list and the activity only adds to it, so
     * the null checks below never fire in the shown code.
     */
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<UserType> _listData = new ArrayList<UserType>();

        public ListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return _listData == null ? 0 : _listData.size();
        }

        @Override
        public Object getItem(int i) {
            return _listData == null ? null : _listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return _listData == null ? 0 : i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Inflate only when no recycled row is offered. A recycled row already carries its
            // ViewHolder in its tag, so findViewById runs once per row view.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.common_user_type_item, null);
                holder.title = (TextView) view.findViewById(R.id.title);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Set on every call, because a recycled row still shows the text of the item it last
            // displayed.
            holder.title.setText(_listData.get(i).getName());
            return view;
        }

        public final class ViewHolder {
            private TextView title;

        }
    }

    @Override
    protected int runTask(int taskId) {
        // 1 = success, 2 = failure
        int code = 1;
        // Only task 1 is handled here; any other id falls through to BaseActivity.
        if (taskId == 1) {
            try {
                // Items are fetched here and appended in notifyTaskCompleted, where the adapter is
                // told of them. If getUserTypes throws, nothing is added and the code stays 2.
                userTypeList = userService.getUserTypes();
                code = 1;
            } catch (Exception e) {
                e.printStackTrace();
                code = 2;
            }
        } else {
            code = super.runTask(taskId);
        }
        return code;
    }

    @Override
    protected void notifyTaskCompleted(int taskId) {
        // Calls the base handling first, then fills the list.
        super.notifyTaskCompleted(taskId);
        if (taskId == 1) {
            // Entries are appended rather than replaced, so running task 1 a second time would
            // list each type twice.
            listAdapter._listData.addAll(userTypeList);
            listAdapter.notifyDataSetChanged();
        }
    }


}
