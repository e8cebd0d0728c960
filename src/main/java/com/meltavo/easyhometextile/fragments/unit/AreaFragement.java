/*
 * Inflates an area converter layout, caches its five input fields and two buttons, and wires both
 * buttons once the host activity exists. The calculate handler reads the first non-empty field,
 * scanning square metres, square centimetres, square feet, square inches and then square yards. It
 * writes converted values into the other four fields and leaves the field it read as typed. The
 * clear handler empties all five fields so a different unit can become the source. onCreateView
 * must bind the views before onActivityCreated attaches listeners, and the fragment lifecycle
 * calls them in that order.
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

/**
 * Converts an area typed into one of five fields into the other four units. Results are rounded to
 * two decimals, square metres to six, as later clicks recompute from them.
 */
public class AreaFragement extends BaseFragment {
    /**
     * Input fields for square metres, square centimetres, square feet, square inches and square
     * yards; each one also serves as an output when another field is the source.
     */
    private EditText et_area_meter,et_area_cm,et_area_feet,et_area_inch,et_area_yard;
    private Button iv_area_caculate;
    private Button iv_clear;

    /**
     * Inflates without attaching to container, because the fragment host adds the returned view
     * itself, and caches the widgets for the listeners set up later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_area, container, false);
        et_area_meter=view.findViewById(R.id.et_area_meter);
        et_area_cm=view.findViewById(R.id.et_area_cm);
        et_area_feet=view.findViewById(R.id.et_area_feet);
        et_area_inch=view.findViewById(R.id.et_area_inch);
        et_area_yard=view.findViewById(R.id.et_area_yard);
        iv_area_caculate=view.findViewById(R.id.iv_area_caculate);
        iv_clear=view.findViewById(R.id.iv_clear);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iv_area_caculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch order sets precedence: a filled metre field wins even after the user
                // types into a later field, so that later value is overwritten. Text that
                // Double.valueOf cannot parse, such as a lone minus sign, throws
                // NumberFormatException out of this handler.
                if(et_area_meter.getText().toString().length()>0){
                    //1平方米=10000平方厘米
                    //1平方米=10.7639104167平方尺
                    //1平方米=1550.003100007平方英寸
                    //1平方米=1.195990046301平方码
                    Double number_area_cm=Double.valueOf(et_area_meter.getText().toString())*10000;
                    Double number_area_feet=Double.valueOf(et_area_meter.getText().toString())*10.7639104167;
                    Double number_area_inch=Double.valueOf(et_area_meter.getText().toString())*1550.003100007;
                    Double number_area_yard=Double.valueOf(et_area_meter.getText().toString())*1.195990046301;
                    et_area_cm.setText(String.format(Locale.US, "%.2f",number_area_cm));
                    et_area_feet.setText(String.format(Locale.US, "%.2f",number_area_feet));
                    et_area_inch.setText(String.format(Locale.US, "%.2f",number_area_inch));
                    et_area_yard.setText(String.format(Locale.US, "%.2f",number_area_yard));
                }
                else if(et_area_cm.getText().toString().length()>0){
                    //1平方米=10000平方厘米
                    Double number_area_meter=Double.valueOf(et_area_cm.getText().toString())/10000;
                    Double number_area_feet=Double.valueOf(et_area_cm.getText().toString())*0.001076391041;
                    Double number_area_inch=Double.valueOf(et_area_cm.getText().toString())*0.15500031;
                    Double number_area_yard=Double.valueOf(et_area_cm.getText().toString())*0.000119599004;
                    // Six decimals of square metres resolve 0.000001 m², which is 0.01 cm², so the
                    // metre value keeps the same precision as the two-decimal centimetre field.
                    // Example: 5000 cm² gives 0.500000 m², 5.38 ft², 775.00 in² and 0.60 yd².
                    et_area_meter.setText(String.format(Locale.US, "%.6f",number_area_meter));
                    et_area_feet.setText(String.format(Locale.US, "%.2f",number_area_feet));
                    et_area_inch.setText(String.format(Locale.US, "%.2f",number_area_inch));
                    et_area_yard.setText(String.format(Locale.US, "%.2f",number_area_yard));
                }
                else if(et_area_feet.getText().toString().length()>0){
                    //1平方米=10.7639104167平方尺
                    Double number_area_meter=Double.valueOf(et_area_feet.getText().toString())*0.09290304;
                    Double number_area_cm=Double.valueOf(et_area_feet.getText().toString())*929.0304;
                    Double number_area_inch=Double.valueOf(et_area_feet.getText().toString())*144;
                    Double number_area_yard=Double.valueOf(et_area_feet.getText().toString())*0.111111111111;
                    et_area_meter.setText(String.format(Locale.US, "%.6f",number_area_meter));
                    et_area_cm.setText(String.format(Locale.US, "%.2f",number_area_cm));
                    et_area_inch.setText(String.format(Locale.US, "%.2f",number_area_inch));
                    et_area_yard.setText(String.format(Locale.US, "%.2f",number_area_yard));
                }
                else if(et_area_inch.getText().toString().length()>0){
                    //1平方米=1550.003100007平方英寸
                    Double number_area_meter=Double.valueOf(et_area_inch.getText().toString())*0.00064516;
                    Double number_area_cm=Double.valueOf(et_area_inch.getText().toString())*6.4516;
                    Double number_area_feet=Double.valueOf(et_area_inch.getText().toString())*0.006944444444;
                    Double number_area_yard=Double.valueOf(et_area_inch.getText().toString())*0.000771604939;
                    et_area_meter.setText(String.format(Locale.US, "%.6f",number_area_meter));
                    et_area_cm.setText(String.format(Locale.US, "%.2f",number_area_cm));
                    et_area_feet.setText(String.format(Locale.US, "%.2f",number_area_feet));
                    et_area_yard.setText(String.format(Locale.US, "%.2f",number_area_yard));
                }
                else if(et_area_yard.getText().toString().length()>0){
                    //1平方米=1.195990046301平方码
                    Double number_area_meter=Double.valueOf(et_area_yard.getText().toString())*0.83612736;
                    Double number_area_cm=Double.valueOf(et_area_yard.getText().toString())*8361.2736;
                    Double number_area_feet=Double.valueOf(et_area_yard.getText().toString())*9;
                    Double number_area_inch=Double.valueOf(et_area_yard.getText().toString())*1296;
                    et_area_meter.setText(String.format(Locale.US, "%.6f",number_area_meter));
                    et_area_cm.setText(String.format(Locale.US, "%.2f",number_area_cm));
                    et_area_feet.setText(String.format(Locale.US, "%.2f",number_area_feet));
                    et_area_inch.setText(String.format(Locale.US, "%.2f",number_area_inch));
                }

            }
        });
        // Emptying every field matters because the calculate handler reads the first non-empty
        // one; without clearing, a previously filled metre field would keep taking precedence.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_area_meter.setText("");
                et_area_cm.setText("");
                et_area_feet.setText("");
                et_area_inch.setText("");
                et_area_yard.setText("");
            }
        });


    }
}
