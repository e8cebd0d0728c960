/*
 * Shows one of two query fragments declared in the layout and switches between them with two
 * buttons. onCreate finds both fragments through the support fragment manager, hides both and
 * shows the one at index 0, so that fragment is the one visible at start. Each button click starts
 * a new transaction that hides both again and shows only the fragment matching the button.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.meltavo.easyhometextile.R;

/**
 * <P>
 * 海关查询
 * </p>
 */
public class CustomsQueryActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_inished_product;
    private Button btn_fabric_query;
    /**
     * 取代Activity
     */
    private Fragment[] fragmentsArray;
    /**
     * Fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * 事物属性
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customs_query);

        getTitleActionBar().setTitle(R.string.customs_query);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_inished_product = (Button) findViewById(R.id.btn_inished_product);
        btn_fabric_query = (Button) findViewById(R.id.btn_fabric_query);

        /*
         * 初始化Fragment数组, 关联,通常用于Button事件处理
         */
        fragmentsArray = new Fragment[2];

        /*
         * 初始化fragmentManager, 关联
         */
        fragmentManager = getSupportFragmentManager();

        // Both fragments come from the layout set just above, so they can be looked up once
        // setContentView has run; the click handler relies on index 0 and index 1 being in this
        // order.
        fragmentsArray[0] = fragmentManager.findFragmentById(R.id.fragment_inished_product_query);
        fragmentsArray[1] = fragmentManager.findFragmentById(R.id.fragment_fabric_query);

        // Hiding both before showing one leaves exactly one fragment visible, whatever state they
        // start in. The field keeps this transaction, but each click builds a fresh one because a
        // committed transaction cannot be committed again.
        fragmentTransaction = fragmentManager.beginTransaction().hide(fragmentsArray[0]).hide(fragmentsArray[1]);
        fragmentTransaction.show(fragmentsArray[0]).commit();

        btn_fabric_query.setOnClickListener(this);
        btn_inished_product.setOnClickListener(this);
    }

    /**
     * Handles clicks from both buttons through the same hide-both-then-show-one path. For example,
     * tapping btn_fabric_query hides index 0 and index 1, then shows index 1.
     */
    @Override
    public void onClick(View v) {
        /*
         * 把所有系欸的Fragment先隐藏,然后再根据不同的悬着状态, 展现不同状态的Fragment
         */
        fragmentTransaction = fragmentManager.beginTransaction().hide(fragmentsArray[0]).hide(fragmentsArray[1]);

        switch (v.getId()) {
            case R.id.btn_inished_product:
                fragmentTransaction.show(fragmentsArray[0]).commit();
                break;

            case R.id.btn_fabric_query:
                fragmentTransaction.show(fragmentsArray[1]).commit();
                break;

            // For any other view id the transaction built above is never committed, so visibility
            // stays as it was.
            default:
                break;
        }
    }
}
