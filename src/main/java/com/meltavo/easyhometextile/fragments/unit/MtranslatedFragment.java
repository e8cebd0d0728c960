/*
 * Converts between momme and a second silk value by a fixed factor: it multiplies when the momme
 * field is filled and divides otherwise, giving two-decimal results, and a clear button empties
 * both fields. Views are bound in onCreateView and listeners are attached in onActivityCreated.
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

public class MtranslatedFragment extends BaseFragment {
    private EditText et_momme,et_momme_silks;
    private Button iv_momme;
    private Button iv_clear;
    /**
     * Nothing in this class reassigns it, so both directions use the same factor, and a round trip
     * returns the input up to rounding.
     */
    private double conversion_rate=4.3056;//momme 与silk的转化率
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_momme, container, false);
        et_momme=view.findViewById(R.id.et_momme);
        et_momme_silks=view.findViewById(R.id.et_momme_silks);
        iv_momme=view.findViewById(R.id.iv_momme);
        iv_clear=view.findViewById(R.id.iv_clear);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iv_momme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Momme takes precedence, so after one conversion both fields are filled and later
                // clicks recompute from momme until the fields are cleared. Example: 19 momme
                // gives 81.81, and 81.81 converted back gives 19.00.
                if(et_momme.getText().toString().length()>0){
                    double number_momme_silks=Double.valueOf(et_momme.getText().toString())*conversion_rate;
                    et_momme_silks.setText(String.format(Locale.US, "%.2f",number_momme_silks));

                }else if(et_momme_silks.getText().toString().length()>0){
                    double number_momme=Double.valueOf(et_momme_silks.getText().toString())/conversion_rate;
                    et_momme.setText(String.format(Locale.US, "%.2f",number_momme));

                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_momme.setText("");
                et_momme_silks.setText("");

            }
        });
    }
}
