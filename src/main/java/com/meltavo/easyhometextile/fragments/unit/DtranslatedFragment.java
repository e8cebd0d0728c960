/*
 * Converts between denier and two counts, a metric count of 9000 divided by denier and an English
 * count of 5315 divided by denier, using three fields and two buttons. onCreateView binds the
 * views and onActivityCreated then wires the buttons. The calculate handler takes the first
 * non-empty field in the order denier, metric, English and fills the other two with two-decimal
 * results, and the clear handler empties all three.
 */
package com.meltavo.easyhometextile.fragments.unit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.fragments.BaseFragment;

import java.util.Locale;

public class DtranslatedFragment extends BaseFragment {
    private EditText et_denier,et_metric_count,et_british_count;
    private Button iv_denier;
    private Button iv_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_denier, container, false);
        et_denier=view.findViewById(R.id.et_denier);
        et_metric_count=view.findViewById(R.id.et_metric_count);
        et_british_count=view.findViewById(R.id.et_british_count);
        iv_denier=view.findViewById(R.id.iv_denier);
        iv_clear=view.findViewById(R.id.iv_clear);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iv_denier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //公支数 9000除以旦尼尔
                //英支数 5315除以旦尼尔
                if(et_denier.getText().toString().length()>0){
                    // The int constant is widened to double, so this is floating division; a
                    // denier of 0 yields Infinity, which %.2f prints as "Infinity". Example: 150
                    // denier gives 60.00 metric and 35.43 English.
                    Double number_metric_count=9000/Double.valueOf(et_denier.getText().toString());
                    Double number_british_count=5315/Double.valueOf(et_denier.getText().toString());
                    et_metric_count.setText(String.format(Locale.US, "%.2f",number_metric_count));
                    et_british_count.setText(String.format(Locale.US, "%.2f",number_british_count));
                }
                else if(et_metric_count.getText().toString().length()>0){
                    //通过公支数求旦尼尔 9000除以公支数 再通过旦尼尔求出英支数 5315除以旦尼尔
                    Double number_denier=9000/Double.valueOf(et_metric_count.getText().toString());
                    // Uses the unrounded denier from the line above, so only the displayed values
                    // are rounded; 60 metric gives 150.00 denier and 35.43 English.
                    Double number_british_count=5315/number_denier;
                    et_denier.setText(String.format(Locale.US, "%.2f",number_denier));
                    et_british_count.setText(String.format(Locale.US, "%.2f",number_british_count));
                }
                else if(et_british_count.getText().toString().length()>0){
                    //通过英制求旦尼尔 5315除以英制  再通过旦尼尔求公支数 9000除以旦尼尔
                    Double number_denier=5315/Double.valueOf(et_british_count.getText().toString());
                    // Example: 35.43 English gives 150.01 denier (150.014...) and 59.99 metric, so
                    // a round trip through a two-decimal English value does not return exactly to
                    // 60.00.
                    Double number_metric_count=9000/number_denier;
                    et_denier.setText(String.format(Locale.US, "%.2f",number_denier));
                    et_metric_count.setText(String.format(Locale.US, "%.2f",number_metric_count));
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_denier.setText("");
                et_metric_count.setText("");
                et_british_count.setText("");

            }
        });

    }
}
