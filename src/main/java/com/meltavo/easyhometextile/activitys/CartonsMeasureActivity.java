/*
 * Screen with two tabs, product calculation and carton volume, each backed by a fragment declared
 * in the layout. initView looks up both fragments, shows the first, and wires both buttons to one
 * listener. Each click hides both fragments in a new transaction and then shows only the one that
 * matches the tapped button.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.meltavo.easyhometextile.R;

public class CartonsMeasureActivity extends BaseActivity {
    /**
     * Runs only after initView has filled fragmentManager and fragmentsArray, since that is where
     * the buttons receive this listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding both fragments first leaves the chosen one as the only visible fragment,
            // whichever was shown before.
            CartonsMeasureActivity.this.fragmentTransaction = CartonsMeasureActivity.this.fragmentManager.beginTransaction().hide(CartonsMeasureActivity.this.fragmentsArray[0]).hide(CartonsMeasureActivity.this.fragmentsArray[1]);
            switch (v.getId()) {
                case R.id.product_calculate:
                    CartonsMeasureActivity.this.fragmentTransaction.show(CartonsMeasureActivity.this.fragmentsArray[0]).commit();
                    return;
                case R.id.cartons_volume:
                    CartonsMeasureActivity.this.fragmentTransaction.show(CartonsMeasureActivity.this.fragmentsArray[1]).commit();
                    return;
                // Unknown ids return without commit, so the hide transaction is dropped and the
                // screen stays unchanged.
                default:
                    return;
            }
        }
    };
    private Button cartons_volume;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment[] fragmentsArray;
    private Button product_calculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartons_measure);
        getTitleActionBar().setTitle(R.string.product_calculate);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartonsMeasureActivity.this.finish();
            }
        });
        initView();
    }

    private void initView() {
        this.product_calculate = (Button) findViewById(R.id.product_calculate);
        this.cartons_volume = (Button) findViewById(R.id.cartons_volume);
        // Index 0 holds the product calculation fragment and index 1 the carton volume fragment,
        // matching the click cases.
        this.fragmentsArray = new Fragment[2];
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentsArray[0] = this.fragmentManager.findFragmentById(R.id.fragmet_product_calculate);
        this.fragmentsArray[1] = this.fragmentManager.findFragmentById(R.id.fragmet_cartons_volume);
        this.fragmentTransaction = this.fragmentManager.beginTransaction().hide(this.fragmentsArray[0]).hide(this.fragmentsArray[1]);
        this.fragmentTransaction.show(this.fragmentsArray[0]).commit();
        this.product_calculate.setOnClickListener(this.clickListener);
        this.cartons_volume.setOnClickListener(this.clickListener);
    }
}
