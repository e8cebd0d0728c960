/*
 * Collects the dyeing or printing options for a product and hands them back to the screen that
 * opened it. The "dyeingMethod" intent extra chooses which option sections are shown. The code
 * marked as dyeing (DY0001) shows only the dyeing-property choice. The code marked as printing
 * (DY0002) shows the printing sections and fills their two spinners. Button clicks and spinner
 * selections overwrite shared String fields, which start from defaults in onCreate. The confirm
 * button puts only the active method's fields into a result Intent, returns it with RESULT_OK, and
 * closes the screen.
 */
package com.meltavo.easyhometextile.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;

/**
 * The activity is itself the click listener for every option button and the confirm button;
 * initView registers them, and onClick tells them apart by view id.
 */
public class DyeingMethodActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout line_dyeing_properties;
    /**
     * The option controls are typed as plain Button, so only their clicks are used here; their
     * checked state is never read.
     */
    private Button btn_confirm,rb_dyeing_properties1,rb_dyeing_properties2,rb_dyeing_properties3,rb_dyeing_properties4,rb_dyeing_properties5,
            rb_dye_request1,rb_dye_request2,rb_dye_request3,rb_color_fastness_rating1,rb_color_fastness_rating2,rb_technological_requirements1,rb_technological_requirements2,rb_technological_requirements3;
    private LinearLayout line_dye_request;
    private LinearLayout line_technological_requirements;
    private RadioGroup rg_technological_requirements;
    private LinearLayout line_color_fastness_rating;
    private LinearLayout line_ranshe,line_take_loop;//is it take loop
    private EditText ed_take_loop;
    private Spinner sp_positioning_flowers,sp_printing_color_number;
    private SpinnerDataAdapter positioningFlowersAdapter,printingColorNumberAdapter;

    /**
     * Stays empty when the caller passes no "dyeingMethod" extra; then neither branch in onCreate
     * or on confirm matches, and the result Intent carries no extras.
     */
    private String dyeingMethod = "";
    private String dyeingProperties = "";//染印性质
    private String dyeRequest = "";//染印要求
    private String technologicalRequirements = "";//生产工艺要求
    private String colorFastnessRating = "";//色牢度等级
    /**
     * Holds the key of the selected positioning-flower spinner item; it defaults to the "no"
     * string, which is also that spinner's first item.
     */
    private String ifdwh = "";//is it position flower
    /**
     * Starts at "1" so it matches the printing colour-count spinner's first item even if no
     * selection event has arrived yet.
     */
    private String yh_ss = "1";//印花色数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyeing_method);
        getTitleActionBar().setTitle(R.string.product);
        getTitleActionBar().setUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These defaults are what confirm sends when the user never clicks an option in a section,
        // so they should match the options the layout shows as initially chosen.
        dyeingProperties=getString(R.string.shallow);
        dyeRequest=getString(R.string.dye_printing);
        technologicalRequirements =getString(R.string.flat_screen_printing);
        colorFastnessRating=getString(R.string.color_fastness_level);
        ifdwh=getString(R.string.no);
        if(getIntent().hasExtra("dyeingMethod")){
            dyeingMethod=getIntent().getStringExtra("dyeingMethod");
        }

        // Views must be bound before the visibility switch below; otherwise the section fields are
        // still null.
        initView();
        if(dyeingMethod.equals("DY0001")){//染色
            line_dyeing_properties.setVisibility(View.VISIBLE);
            line_dye_request.setVisibility(View.GONE);
            line_technological_requirements.setVisibility(View.GONE);
            line_color_fastness_rating.setVisibility(View.GONE);
            line_ranshe.setVisibility(View.GONE);
        }else if(dyeingMethod.equals("DY0002")){//印花
            line_dyeing_properties.setVisibility(View.GONE);
            line_dye_request.setVisibility(View.VISIBLE);
            line_technological_requirements.setVisibility(View.VISIBLE);
            line_color_fastness_rating.setVisibility(View.VISIBLE);
            line_ranshe.setVisibility(View.VISIBLE);
            // The take-loop input starts hidden and only appears once transfer printing is chosen
            // in onClick.
            line_take_loop.setVisibility(View.GONE);
            // Item order matters: "no" is position 0, so the spinner's initial selection agrees
            // with the default ifdwh. Key and value are the same localized string.
            positioningFlowersAdapter=new SpinnerDataAdapter(abApplication);
            CodeItem codeItem=new CodeItem();
            codeItem.setKey(getString(R.string.no));
            codeItem.setValue(getString(R.string.no));
            positioningFlowersAdapter._listData.add(codeItem);
            CodeItem codeItem2=new CodeItem();
            codeItem2.setKey(getString(R.string.yes));
            codeItem2.setValue(getString(R.string.yes));
            positioningFlowersAdapter._listData.add(codeItem2);
            sp_positioning_flowers.setAdapter(positioningFlowersAdapter);
            printingColorNumberAdapter=new SpinnerDataAdapter(abApplication);
            // Adds colour counts 1 to 8; position i holds key String.valueOf(i+1), so position 0
            // gives "1" and position 7 gives "8".
            for (int i=0;i<8;i++){
                CodeItem codeItem1=new CodeItem();
                codeItem1.setKey(String.valueOf(i+1));
                codeItem1.setValue(String.valueOf(i+1));
                printingColorNumberAdapter._listData.add(codeItem1);
            }
            sp_printing_color_number.setAdapter(printingColorNumberAdapter);
        }
        // This listener is attached for every method, but it reads positioningFlowersAdapter,
        // which is only created on the printing branch.
        sp_positioning_flowers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The key is the localized yes/no string, and confirm sends it unchanged as
                // "ifdwh".
                ifdwh=positioningFlowersAdapter._listData.get(position).getKey();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting position 2, for example, sets yh_ss to "3".
        sp_printing_color_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yh_ss =printingColorNumberAdapter._listData.get(position).getKey();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case only updates a field or visibility; nothing is sent until the btn_confirm
        // case.
        switch (v.getId()){
            case R.id.rb_dyeing_properties1:
                dyeingProperties=getString(R.string.shallow);
                break;
            case R.id.rb_dyeing_properties2:
                dyeingProperties=getString(R.string.zhong);
                break;
            case R.id.rb_dyeing_properties3:
                dyeingProperties=getString(R.string.deep);
                break;
            case R.id.rb_dyeing_properties4:
                dyeingProperties=getString(R.string.bleaching);
                break;
            case R.id.rb_dyeing_properties5:
                dyeingProperties=getString(R.string.bright_color);
                break;
            // Picking dye or pigment printing resets the process to flat-screen printing and
            // checks the matching radio button, so the stored value and the shown choice agree
            // after leaving transfer printing.
            case R.id.rb_dye_request1:
                dyeRequest=getString(R.string.dye_printing);
                technologicalRequirements=getString(R.string.flat_screen_printing);
                // RadioGroup.check changes the checked button without calling this
                // OnClickListener, which is why technologicalRequirements is set directly above.
                rg_technological_requirements.check(R.id.rb_technological_requirements1);
                rg_technological_requirements.setVisibility(View.VISIBLE);
                rb_technological_requirements3.setVisibility(View.GONE);
                line_take_loop.setVisibility(View.GONE);
                break;
            case R.id.rb_dye_request2:
                dyeRequest=getString(R.string.pigment_printing);
                technologicalRequirements=getString(R.string.flat_screen_printing);
                rg_technological_requirements.check(R.id.rb_technological_requirements1);
                rg_technological_requirements.setVisibility(View.VISIBLE);
                rb_technological_requirements3.setVisibility(View.GONE);
                line_take_loop.setVisibility(View.GONE);
                break;
            // Transfer printing forces the thermal-transfer process. It hides the process group,
            // shows the third process option, and shows the take-loop input.
            case R.id.rb_dye_request3:
                dyeRequest=getString(R.string.transfer_printing);
                technologicalRequirements=getString(R.string.thermal_transfer);
                rg_technological_requirements.setVisibility(View.GONE);
                rb_technological_requirements3.setVisibility(View.VISIBLE);
                line_take_loop.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_technological_requirements1:
                technologicalRequirements=getString(R.string.flat_screen_printing);
                break;
            case R.id.rb_technological_requirements2:
                technologicalRequirements=getString(R.string.rotary_screen_printing);
                break;
            case R.id.rb_technological_requirements3:
                technologicalRequirements=getString(R.string.thermal_transfer);
                break;
            case R.id.rb_color_fastness_rating1:
                colorFastnessRating=getString(R.string.color_fastness_level);
                break;
            case R.id.rb_color_fastness_rating2:
                colorFastnessRating=getString(R.string.color_fastness_level_4);
                break;
            case R.id.btn_confirm:
                // The Intent names NuclearPriceActivity but is only used as result data through
                // setResult; it does not start that activity.
                Intent toNuclearPriceActivity=new Intent(this, NuclearPriceActivity.class);
                // Only the extras of the active method are added; a dyeing result carries just
                // "dyeingProperties".
                if(dyeingMethod.equals("DY0001")){
                    toNuclearPriceActivity.putExtra("dyeingProperties", dyeingProperties);
                }else if(dyeingMethod.equals("DY0002")){
                    toNuclearPriceActivity.putExtra("yh_rlyq", dyeRequest);
                    toNuclearPriceActivity.putExtra("yh_gyyq", technologicalRequirements);
                    toNuclearPriceActivity.putExtra("yh_slddj", colorFastnessRating);
                    toNuclearPriceActivity.putExtra("ifdwh", ifdwh);
                    toNuclearPriceActivity.putExtra("yh_ss", yh_ss);
                    // The transfer case is found by comparing against the localized string, and
                    // the take-loop text is sent as typed, even when empty.
                    if(dyeRequest.equals(getString(R.string.transfer_printing))){
                        toNuclearPriceActivity.putExtra("yh_hwxh", ed_take_loop.getText().toString());
                    }
                }
                // setResult must come before finish so the caller receives RESULT_OK with these
                // extras.
                setResult(Activity.RESULT_OK, toNuclearPriceActivity);
                finish();
                break;
        }
    }

    /**
     * Binds every section and control and registers this activity as the click listener for each
     * option and for confirm. onCreate relies on all the fields set here.
     */
    private void initView(){
        line_dyeing_properties=(LinearLayout) findViewById(R.id.line_dyeing_properties);
        rb_dyeing_properties1=(Button) findViewById(R.id.rb_dyeing_properties1);
        rb_dyeing_properties2=(Button) findViewById(R.id.rb_dyeing_properties2);
        rb_dyeing_properties3=(Button) findViewById(R.id.rb_dyeing_properties3);
        rb_dyeing_properties4=(Button) findViewById(R.id.rb_dyeing_properties4);
        rb_dyeing_properties5=(Button) findViewById(R.id.rb_dyeing_properties5);
        rb_dyeing_properties1.setOnClickListener(this);
        rb_dyeing_properties2.setOnClickListener(this);
        rb_dyeing_properties3.setOnClickListener(this);
        rb_dyeing_properties4.setOnClickListener(this);
        rb_dyeing_properties5.setOnClickListener(this);
        line_dye_request=(LinearLayout) findViewById(R.id.line_dye_request);
        rb_dye_request1=(Button) findViewById(R.id.rb_dye_request1);
        rb_dye_request2=(Button) findViewById(R.id.rb_dye_request2);
        rb_dye_request3=(Button) findViewById(R.id.rb_dye_request3);
        rb_dye_request1.setOnClickListener(this);
        rb_dye_request2.setOnClickListener(this);
        rb_dye_request3.setOnClickListener(this);
        line_technological_requirements=(LinearLayout) findViewById(R.id.line_technological_requirements);
        rg_technological_requirements=(RadioGroup) findViewById(R.id.rg_technological_requirements);
        rb_technological_requirements1=(Button) findViewById(R.id.rb_technological_requirements1);
        rb_technological_requirements2=(Button) findViewById(R.id.rb_technological_requirements2);
        rb_technological_requirements3=(Button) findViewById(R.id.rb_technological_requirements3);
        rb_technological_requirements1.setOnClickListener(this);
        rb_technological_requirements2.setOnClickListener(this);
        rb_technological_requirements3.setOnClickListener(this);
        line_color_fastness_rating=(LinearLayout) findViewById(R.id.line_color_fastness_rating);
        rb_color_fastness_rating1=(Button) findViewById(R.id.rb_color_fastness_rating1);
        rb_color_fastness_rating2=(Button) findViewById(R.id.rb_color_fastness_rating2);
        rb_color_fastness_rating1.setOnClickListener(this);
        rb_color_fastness_rating2.setOnClickListener(this);
        line_ranshe=(LinearLayout) findViewById(R.id.line_ranshe);
        sp_positioning_flowers=(Spinner) findViewById(R.id.sp_positioning_flowers);
        sp_printing_color_number=(Spinner) findViewById(R.id.sp_printing_color_number);
        line_take_loop=(LinearLayout) findViewById(R.id.line_take_loop);
        ed_take_loop=(EditText) findViewById(R.id.ed_take_loop);
        btn_confirm=(Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }
}
