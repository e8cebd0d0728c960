/*
 * Converts one volume typed by the user among cubic meters, cubic centimeters, cubic feet and
 * cubic inches. onCreateView inflates the layout and stores the four input fields and two buttons
 * in fields. onActivityCreated, which the fragment lifecycle calls after onCreateView, attaches
 * click handlers that read and write those same fields. On the calculate button, the first
 * non-empty field in the order meter, centimeter, feet, inch is taken as the source, and the other
 * three are overwritten with converted values; the clear button empties all four.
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

public class VolumeFragement extends BaseFragment {
    /**
     * The calculate handler reads these fields in this order. Once a press has filled all four,
     * the meter field is the source of every later press until clear is pressed.
     */
    private EditText et_volume_meter, et_volume_cm, et_volume_feet, et_volume_inch;
    private Button   iv_volume_caculate, iv_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_unit_volume, container, false);
        et_volume_meter = (EditText) view.findViewById(R.id.et_volume_meter);
        et_volume_cm = (EditText) view.findViewById(R.id.et_volume_cm);
        et_volume_feet = (EditText) view.findViewById(R.id.et_volume_feet);
        et_volume_inch = (EditText) view.findViewById(R.id.et_volume_inch);

        iv_volume_caculate = (Button) view.findViewById(R.id.iv_volume_caculate);
        iv_clear = (Button) view.findViewById(R.id.iv_clear);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        iv_volume_caculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, and Double.valueOf throws NumberFormatException
                // for text that is not a number, such as a lone ".". Example: 2 m³ gives
                // 2000000.00 cm³, 70.63 ft³ and 122047.69 in³.
                if (et_volume_meter.getText().toString().length() > 0) {
                    Double number_volume_cm = Double.valueOf(et_volume_meter.getText().toString()) * 1000000;
                    Double number_volume_feet = Double.valueOf(et_volume_meter.getText().toString()) * 35.31472482767;
                    Double number_volume_inch = Double.valueOf(et_volume_meter.getText().toString()) * 61023.8445022;

                    // Locale.US fixes "." as the decimal separator, which Double.valueOf needs
                    // when a later press reads this text back.
                    et_volume_cm.setText(String.format(Locale.US, "%.2f", number_volume_cm));
                    et_volume_feet.setText(String.format(Locale.US, "%.2f", number_volume_feet));
                    et_volume_inch.setText(String.format(Locale.US, "%.2f", number_volume_inch));
                } else if (et_volume_cm.getText().toString().length() > 0) {
                    // 1 cm³ is 0.000001 m³, which eight decimals keep for the later presses.
                    Double number_volume_meter = Double.valueOf(et_volume_cm.getText().toString()) * 0.000001;
                    Double number_volume_feet = Double.valueOf(et_volume_cm.getText().toString()) * 0.000035314724;
                    Double number_volume_inch = Double.valueOf(et_volume_cm.getText().toString()) * 0.061023844502;

                    et_volume_meter.setText(String.format(Locale.US, "%.8f", number_volume_meter));
                    et_volume_feet.setText(String.format(Locale.US, "%.2f", number_volume_feet));
                    et_volume_inch.setText(String.format(Locale.US, "%.2f", number_volume_inch));
                } else if (et_volume_feet.getText().toString().length() > 0) {
                    // Example: 1 ft³ gives 0.02831680 m³, 28316.80 cm³ and 1728.00 in³, since a
                    // cubic foot is 12 × 12 × 12 cubic inches.
                    Double number_volume_meter = Double.valueOf(et_volume_feet.getText().toString()) * 0.0283168;
                    Double number_volume_cm = Double.valueOf(et_volume_feet.getText().toString()) * 28316.8;
                    Double number_volume_inch = Double.valueOf(et_volume_feet.getText().toString()) * 1728.0;

                    et_volume_meter.setText(String.format(Locale.US, "%.8f", number_volume_meter));
                    et_volume_cm.setText(String.format(Locale.US, "%.2f", number_volume_cm));
                    et_volume_inch.setText(String.format(Locale.US, "%.2f", number_volume_inch));
                } else if (et_volume_inch.getText().toString().length() > 0) {
                    // Example: 1 in³ gives 0.00001639 m³ and 16.39 cm³, while the feet result
                    // 0.000578703703 rounds to 0.00 at two decimals.
                    Double number_volume_meter = Double.valueOf(et_volume_inch.getText().toString()) * 0.000016387038;
                    Double number_volume_cm = Double.valueOf(et_volume_inch.getText().toString()) * 16.38703703703;
                    Double number_volume_feet = Double.valueOf(et_volume_inch.getText().toString()) * 0.000578703703;

                    et_volume_meter.setText(String.format(Locale.US, "%.8f", number_volume_meter));
                    et_volume_cm.setText(String.format(Locale.US, "%.2f", number_volume_cm));
                    et_volume_feet.setText(String.format(Locale.US, "%.2f", number_volume_feet));
                }
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptying every field lets the next calculate press use, as its source, the
                // single field the user then fills.
                et_volume_meter.setText("");
                et_volume_cm.setText("");
                et_volume_feet.setText("");
                et_volume_inch.setText("");
            }
        });
    }
}
