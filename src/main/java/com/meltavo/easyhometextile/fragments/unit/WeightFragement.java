/*
 * Converts one weight typed by the user among grams, kilograms, pounds, ounces, long tons and
 * short tons. onCreateView inflates the layout and keeps its six input fields and two buttons in
 * fields. onActivityCreated, which the fragment lifecycle runs after onCreateView, attaches click
 * handlers that use those fields. The calculate handler scans the fields in the order gram,
 * kilogram, pound, ounce, long ton, short ton, converts the first non-empty one by fixed factors
 * and overwrites the other five as text; the clear handler empties all six.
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

public class WeightFragement extends BaseFragment {
    /**
     * These fields are declared in the order the calculate handler checks them. After any press
     * fills all six, the gram field is non-empty and stays the source of later presses until clear
     * is pressed.
     */
    private EditText et_weight_gram, et_weight_kGram, et_weight_pound, et_weight_ounce, et_weight_long_ton, et_weight_short_tun;
    private Button   iv_weight_caculate, iv_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_weight, container, false);
        // Field names and ids differ here: et_weight_gram is found by id et_weight_g, and
        // et_weight_kGram by et_weight_kg.
        et_weight_gram = (EditText) view.findViewById(R.id.et_weight_g);
        et_weight_kGram = (EditText) view.findViewById(R.id.et_weight_kg);
        et_weight_pound = (EditText) view.findViewById(R.id.et_weight_pound);
        et_weight_ounce = (EditText) view.findViewById(R.id.et_weight_ounce);
        et_weight_long_ton = (EditText) view.findViewById(R.id.et_weight_long_ton);
        et_weight_short_tun = (EditText) view.findViewById(R.id.et_weight_short_tun);

        iv_weight_caculate = (Button) view.findViewById(R.id.iv_weight_caculate);
        // The id iv_clear is also used in the volume layout, but each fragment looks it up within
        // its own inflated view, so the two lookups do not clash.
        iv_clear = (Button) view.findViewById(R.id.iv_clear);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        iv_weight_caculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is tested. The text is parsed again by Double.valueOf for each of
                // the five results, and text that is not a number, such as a lone "-", makes it
                // throw NumberFormatException.
                if (et_weight_gram.getText().toString().length() > 0) {
                    // Dividing by the int 1000 still yields a double, because the Double is
                    // unboxed to double for the division.
                    Double number_weight_kgram = Double.valueOf(et_weight_gram.getText().toString()) / 1000;
                    Double number_weight_pound = Double.valueOf(et_weight_gram.getText().toString()) * 0.002204622621;
                    Double number_weight_ounce = Double.valueOf(et_weight_gram.getText().toString()) * 0.03527396195;
                    Double number_weight_long_ton = Double.valueOf(et_weight_gram.getText().toString()) * 0.00000098420653;
                    Double number_weight_short_tun = Double.valueOf(et_weight_gram.getText().toString()) * 0.00000110231131;

                    // Gram input writes every result with five decimals. Example: 1000 g gives
                    // 1.00000 kg, 2.20462 lb, 35.27396 oz, 0.00098 long ton and 0.00110 short ton.
                    et_weight_kGram.setText(String.format(Locale.US, "%.5f", number_weight_kgram));
                    et_weight_pound.setText(String.format(Locale.US, "%.5f", number_weight_pound));
                    et_weight_ounce.setText(String.format(Locale.US, "%.5f", number_weight_ounce));
                    et_weight_long_ton.setText(String.format(Locale.US, "%.5f", number_weight_long_ton));
                    et_weight_short_tun.setText(String.format(Locale.US, "%.5f", number_weight_short_tun));
                } else if (et_weight_kGram.getText().toString().length() > 0) {
                    // Example: 1 kg gives 1000.00 g, 2.20 lb and 35.27 oz at two decimals. The ton
                    // results keep five decimals, 0.00098 and 0.00110, so they do not round to
                    // zero.
                    Double number_weight_gram = Double.valueOf(et_weight_kGram.getText().toString()) * 1000;
                    Double number_weight_pound = Double.valueOf(et_weight_kGram.getText().toString()) * 2.204622621849;
                    Double number_weight_ounce = Double.valueOf(et_weight_kGram.getText().toString()) * 35.27396194959;
                    Double number_weight_long_ton = Double.valueOf(et_weight_kGram.getText().toString()) * 0.000984206528;
                    Double number_weight_short_tun = Double.valueOf(et_weight_kGram.getText().toString()) * 0.00110231131;

                    // Locale.US writes "." as the decimal separator, which Double.valueOf needs
                    // when a later press reads this gram text back as its source.
                    et_weight_gram.setText(String.format(Locale.US, "%.2f", number_weight_gram));
                    et_weight_pound.setText(String.format(Locale.US, "%.2f", number_weight_pound));
                    et_weight_ounce.setText(String.format(Locale.US, "%.2f", number_weight_ounce));
                    et_weight_long_ton.setText(String.format(Locale.US, "%.5f", number_weight_long_ton));
                    et_weight_short_tun.setText(String.format(Locale.US, "%.5f", number_weight_short_tun));
                } else if (et_weight_pound.getText().toString().length() > 0) {
                    // Example: 1 lb gives 453.59 g, 0.45 kg, 16.00 oz, 0.00045 long ton and
                    // 0.00050 short ton.
                    Double number_weight_gram = Double.valueOf(et_weight_pound.getText().toString()) * 453.59237;
                    Double number_weight_kgram = Double.valueOf(et_weight_pound.getText().toString()) * 0.45359237;
                    Double number_weight_ounce = Double.valueOf(et_weight_pound.getText().toString()) * 16;
                    Double number_weight_long_ton = Double.valueOf(et_weight_pound.getText().toString()) * 0.000446428571;
                    Double number_weight_short_tun = Double.valueOf(et_weight_pound.getText().toString()) * 0.0005;

                    et_weight_gram.setText(String.format(Locale.US, "%.2f", number_weight_gram));
                    et_weight_kGram.setText(String.format(Locale.US, "%.2f", number_weight_kgram));
                    et_weight_ounce.setText(String.format(Locale.US, "%.2f", number_weight_ounce));
                    et_weight_long_ton.setText(String.format(Locale.US, "%.5f", number_weight_long_ton));
                    et_weight_short_tun.setText(String.format(Locale.US, "%.5f", number_weight_short_tun));
                } else if (et_weight_ounce.getText().toString().length() > 0) {
                    // Example: 1 oz gives 28.35 g, 0.03 kg and 0.06 lb, and both ton results show
                    // 0.00003 at five decimals.
                    Double number_weight_gram = Double.valueOf(et_weight_ounce.getText().toString()) * 28.349523125;
                    Double number_weight_kgram = Double.valueOf(et_weight_ounce.getText().toString()) * 0.028349523126;
                    Double number_weight_pound = Double.valueOf(et_weight_ounce.getText().toString()) * 0.0625;
                    Double number_weight_long_ton = Double.valueOf(et_weight_ounce.getText().toString()) * 0.000027901786;
                    // 0.00003125 is 1/32000, the inverse of the ounces-per-short-ton factor used
                    // in the short ton branch.
                    Double number_weight_short_tun = Double.valueOf(et_weight_ounce.getText().toString()) * 0.00003125;

                    et_weight_gram.setText(String.format(Locale.US, "%.2f", number_weight_gram));
                    et_weight_kGram.setText(String.format(Locale.US, "%.2f", number_weight_kgram));
                    et_weight_pound.setText(String.format(Locale.US, "%.2f", number_weight_pound));
                    et_weight_long_ton.setText(String.format(Locale.US, "%.5f", number_weight_long_ton));
                    et_weight_short_tun.setText(String.format(Locale.US, "%.5f", number_weight_short_tun));
                } else if (et_weight_long_ton.getText().toString().length() > 0) {
                    // A long ton is 2240 lb and a short ton is 2000 lb, which gives the factor
                    // 1.12 to short tons. Example: 1 long ton gives 1016046.91 g, 1016.05 kg,
                    // 2240.00 lb, 35840.00 oz and 1.12 short tons.
                    Double number_weight_gram = Double.valueOf(et_weight_long_ton.getText().toString()) * 1016046.9088;
                    Double number_weight_kgram = Double.valueOf(et_weight_long_ton.getText().toString()) * 1016.0469088;
                    Double number_weight_pound = Double.valueOf(et_weight_long_ton.getText().toString()) * 2240;
                    Double number_weight_ounce = Double.valueOf(et_weight_long_ton.getText().toString()) * 35840;
                    Double number_weight_short_tun = Double.valueOf(et_weight_long_ton.getText().toString()) * 1.12;

                    et_weight_gram.setText(String.format(Locale.US, "%.2f", number_weight_gram));
                    et_weight_kGram.setText(String.format(Locale.US, "%.2f", number_weight_kgram));
                    et_weight_pound.setText(String.format(Locale.US, "%.2f", number_weight_pound));
                    et_weight_ounce.setText(String.format(Locale.US, "%.2f", number_weight_ounce));
                    et_weight_short_tun.setText(String.format(Locale.US, "%.2f", number_weight_short_tun));
                } else if (et_weight_short_tun.getText().toString().length() > 0) {
                    // Example: 1 short ton gives 907184.74 g, 907.18 kg, 2000.00 lb, 32000.00 oz
                    // and 0.89 long ton; this branch writes the long ton result with two decimals
                    // rather than five.
                    Double number_weight_gram = Double.valueOf(et_weight_short_tun.getText().toString()) * 907184.74;
                    Double number_weight_kgram = Double.valueOf(et_weight_short_tun.getText().toString()) * 907.18474;
                    Double number_weight_pound = Double.valueOf(et_weight_short_tun.getText().toString()) * 2000;
                    Double number_weight_ounce = Double.valueOf(et_weight_short_tun.getText().toString()) * 32000;
                    Double number_weight_long_ton = Double.valueOf(et_weight_short_tun.getText().toString()) * 0.892857142858;

                    et_weight_gram.setText(String.format(Locale.US, "%.2f", number_weight_gram));
                    et_weight_kGram.setText(String.format(Locale.US, "%.2f", number_weight_kgram));
                    et_weight_pound.setText(String.format(Locale.US, "%.2f", number_weight_pound));
                    et_weight_ounce.setText(String.format(Locale.US, "%.2f", number_weight_ounce));
                    et_weight_long_ton.setText(String.format(Locale.US, "%.2f", number_weight_long_ton));

                }

            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying all six fields lets the next calculate press take its source from the
                // one field the user then fills.
                et_weight_gram.setText("");
                et_weight_kGram.setText("");
                et_weight_pound.setText("");
                et_weight_ounce.setText("");
                et_weight_long_ton.setText("");
                et_weight_short_tun.setText("");
            }
        });
    }
}
