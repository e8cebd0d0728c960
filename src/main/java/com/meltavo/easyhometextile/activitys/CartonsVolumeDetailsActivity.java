/*
 * Static details screen that shows the carton volume details layout under a titled action bar. Its
 * up button finishes the activity with BaseActivity's exit animation.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.view.View;

import com.meltavo.easyhometextile.R;

public class CartonsVolumeDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartons_volume_details);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartonsVolumeDetailsActivity.this.finish();
            }
        });
        getTitleActionBar().setTitle(R.string.cartons_volume_details);
    }
}
