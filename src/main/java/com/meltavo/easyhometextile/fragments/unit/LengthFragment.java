/*
 * Inflates a length converter with six fields (metres, centimetres, millimetres, feet, inches,
 * yards) and two buttons, binding them in onCreateView so onActivityCreated can attach listeners.
 * The calculate handler converts from one field to the other five using fixed factors in each
 * branch rather than passing through metres, so each branch carries its own constants. The clear
 * handler resets all six fields, and that is the only way to make a later field the source again
 * once the metre field has been filled.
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

public class LengthFragment extends BaseFragment {
    /**
     * One field per unit: whichever field is chosen as the source is read, and the calculate
     * handler writes the rest.
     */
    private EditText et_length_meter,et_length_cm,et_length_mm,et_length_feet,et_length_inch,et_length_yard;
    private Button iv_length_caculate;
    private Button iv_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, and the widgets are cached in fields for
        // the click listeners.
        View view = inflater.inflate(R.layout.fragment_unit_length, container, false);
        et_length_meter=view.findViewById(R.id.et_length_meter);
        et_length_cm=view.findViewById(R.id.et_length_cm);
        et_length_mm=view.findViewById(R.id.et_length_mm);
        et_length_feet=view.findViewById(R.id.et_length_feet);
        et_length_inch=view.findViewById(R.id.et_length_inch);
        et_length_yard=view.findViewById(R.id.et_length_yard);
        iv_length_caculate=view.findViewById(R.id.iv_length_caculate);
        iv_clear=view.findViewById(R.id.iv_clear);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1米=100厘米 1米=1000毫米 1米=3.280839895013尺  1米=39.37007874016英寸  1米=1.093613298338码
        iv_length_caculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is the first non-empty field in the order meter, cm, mm, feet, inch,
                // yard. Every other field is overwritten with a two-decimal result, metres with
                // five. With all fields empty nothing changes. Since the meter field is refilled,
                // later clicks recompute from meter until the fields are cleared.
                if(et_length_meter.getText().toString().length()>0){
                    //1米=100厘米
                    //1米=3.280839895013尺
                    //1米=39.37007874016英寸
                    //1米=1.093613298338码
                    Double number_length_cm=Double.valueOf(et_length_meter.getText().toString())*100;
                    Double number_length_mm=Double.valueOf(et_length_meter.getText().toString())*1000;
                    Double number_length_feet=Double.valueOf(et_length_meter.getText().toString())*3.280839895013;
                    Double number_length_inch=Double.valueOf(et_length_meter.getText().toString())*39.37007874016;
                    Double number_length_yard=Double.valueOf(et_length_meter.getText().toString())*1.093613298338;
                    // All outputs use Locale.US, so the decimal separator is a point regardless of
                    // device locale, which keeps the text parseable by Double.valueOf on the next
                    // click.
                    et_length_cm.setText(String.format(Locale.US, "%.2f",number_length_cm));
                    et_length_mm.setText(String.format(Locale.US, "%.2f",number_length_mm));
                    et_length_feet.setText(String.format(Locale.US, "%.2f",number_length_feet));
                    et_length_inch.setText(String.format(Locale.US, "%.2f",number_length_inch));
                    et_length_yard.setText(String.format(Locale.US, "%.2f",number_length_yard));
                }
                else if(et_length_cm.getText().toString().length()>0){
                    //1米=100厘米
                    //1厘米=10毫米
                    //1米=3.280839895013尺
                    //1米=39.37007874016英寸
                    //1米=1.093613298338码
                    Double number_length_meter=Double.valueOf(et_length_cm.getText().toString())/100;
                    Double number_length_mm=Double.valueOf(et_length_cm.getText().toString())*10;
                    Double number_length_feet=Double.valueOf(et_length_cm.getText().toString())*0.03280839895;
                    Double number_length_inch=Double.valueOf(et_length_cm.getText().toString())*0.393700787401;
                    Double number_length_yard=Double.valueOf(et_length_cm.getText().toString())*0.010936132983;
                    // Five decimals of metres resolve 0.00001 m, which is 0.01 mm, matching the
                    // two-decimal millimetre field, so the metre value that later clicks read
                    // loses no more than the displayed millimetres do.
                    et_length_meter.setText(String.format(Locale.US, "%.5f",number_length_meter));
                    et_length_mm.setText(String.format(Locale.US, "%.2f",number_length_mm));
                    et_length_feet.setText(String.format(Locale.US, "%.2f",number_length_feet));
                    et_length_inch.setText(String.format(Locale.US, "%.2f",number_length_inch));
                    et_length_yard.setText(String.format(Locale.US, "%.2f",number_length_yard));
                }
                else if(et_length_mm.getText().toString().length()>0){
                    //1米=1000毫米
                    //1米=100厘米
                    //1米=3.280839895013尺
                    //1米=39.37007874016英寸
                    //1米=1.093613298338码
                    Double number_length_meter=Double.valueOf(et_length_mm.getText().toString())/1000;
                    Double number_length_cm=Double.valueOf(et_length_mm.getText().toString())/10;
                    Double number_length_feet=Double.valueOf(et_length_mm.getText().toString())*0.003280839896;
                    Double number_length_inch=Double.valueOf(et_length_mm.getText().toString())*0.03937007874;
                    Double number_length_yard=Double.valueOf(et_length_mm.getText().toString())*0.001093613299;
                    et_length_meter.setText(String.format(Locale.US, "%.5f",number_length_meter));
                    et_length_cm.setText(String.format(Locale.US, "%.2f",number_length_cm));
                    et_length_feet.setText(String.format(Locale.US, "%.2f",number_length_feet));
                    et_length_inch.setText(String.format(Locale.US, "%.2f",number_length_inch));
                    et_length_yard.setText(String.format(Locale.US, "%.2f",number_length_yard));
                }
                else if(et_length_feet.getText().toString().length()>0){
                    //1米=3.280839895013尺
                    //1米=100厘米
                    //1米=1000毫米
                    // 1尺=12英寸
                    // 1码=3尺  1码=36英寸
                    Double number_length_meter=	Double.valueOf(et_length_feet.getText().toString())*0.3048;
                    Double number_length_cm=Double.valueOf(et_length_feet.getText().toString())*30.48;
                    Double number_length_mm=Double.valueOf(et_length_feet.getText().toString())*304.8;
                    Double number_length_inch=Double.valueOf(et_length_feet.getText().toString())*12;
                    Double number_length_yard=Double.valueOf(et_length_feet.getText().toString())*0.333333333333;
                    et_length_meter.setText(String.format(Locale.US, "%.5f",number_length_meter));
                    et_length_cm.setText(String.format(Locale.US, "%.2f",number_length_cm));
                    et_length_mm.setText(String.format(Locale.US, "%.2f",number_length_mm));
                    et_length_inch.setText(String.format(Locale.US, "%.2f",number_length_inch));
                    et_length_yard.setText(String.format(Locale.US, "%.2f",number_length_yard));
                }
                else if(et_length_inch.getText().toString().length()>0){
                    //1米=100厘米
                    //1米=1000毫米
                    //1米=3.280839895013尺
                    // 1尺=12英寸
                    // 1码=3尺  1码=36英寸
                    Double number_length_meter=Double.valueOf(et_length_inch.getText().toString())*0.0254;
                    Double number_length_cm=Double.valueOf(et_length_inch.getText().toString())*2.54;
                    Double number_length_mm=Double.valueOf(et_length_inch.getText().toString())*25.4;
                    Double number_length_feet=Double.valueOf(et_length_inch.getText().toString())*0.083333333333;
                    Double number_length_yard=Double.valueOf(et_length_inch.getText().toString())*0.027777777778;
                    et_length_meter.setText(String.format(Locale.US, "%.5f",number_length_meter));
                    et_length_cm.setText(String.format(Locale.US, "%.2f",number_length_cm));
                    et_length_mm.setText(String.format(Locale.US, "%.2f",number_length_mm));
                    et_length_feet.setText(String.format(Locale.US, "%.2f",number_length_feet));
                    et_length_yard.setText(String.format(Locale.US, "%.2f",number_length_yard));
                }
                else if(et_length_yard.getText().toString().length()>0){
                    //1米=100厘米
                    //1米=1000毫米
                    //1米=3.280839895013尺 1尺=12英寸
                    // 1码=3尺  1码=36英寸
                    Double number_length_meter=Double.valueOf(et_length_yard.getText().toString())*0.9144;
                    Double number_length_cm=Double.valueOf(et_length_yard.getText().toString())*91.44;
                    Double number_length_mm=Double.valueOf(et_length_yard.getText().toString())*914.4;
                    Double number_length_feet=Double.valueOf(et_length_yard.getText().toString())*3;
                    Double number_length_inch=Double.valueOf(et_length_yard.getText().toString())*36;
                    et_length_meter.setText(String.format(Locale.US, "%.5f",number_length_meter));
                    et_length_cm.setText(String.format(Locale.US, "%.2f",number_length_cm));
                    et_length_mm.setText(String.format(Locale.US, "%.2f",number_length_mm));
                    et_length_feet.setText(String.format(Locale.US, "%.2f",number_length_feet));
                    et_length_inch.setText(String.format(Locale.US, "%.2f",number_length_inch));
                }

            }
        });
        // Resets all six fields to empty strings; their zero length makes every branch of the
        // calculate handler skip until new input is typed.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_length_meter.setText("");
                et_length_cm.setText("");
                et_length_mm.setText("");
                et_length_feet.setText("");
                et_length_inch.setText("");
                et_length_yard.setText("");

            }
        });

    }
}
