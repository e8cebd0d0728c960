/*
 * Drives fabric pricing end to end: the form NuclearPriceActivity, the yarn and dyeing pickers it
 * starts for a result, and the result screen NuclearPriceDetailActivity. open records the form's
 * next started-for-result intent in the shared field request and starts it, and back must follow
 * for that same request to pass the picker's result code and intent into the form. filter narrows
 * the picker's list through four spinners in turn and, after each choice, waits until every row
 * matches. yarn is open, filter and a row tap combined. Forms are used only after loaded, because
 * their lists arrive one after another.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.activitys.DyeingMethodActivity;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.NuclearPriceActivity;
import com.meltavo.easyhometextile.activitys.NuclearPriceDetailActivity;
import com.meltavo.easyhometextile.activitys.users.LoginActivity;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.DataListView;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

import standin.StandInServer;

/**
 * Fabric pricing: the form from the home screen's price tile, the yarn picker, the dyeing/printing picker and the
 * result. Expected figures follow the formula at the top of standin/Pricing.java with the yarns of stubs/data/pricing.json.
 */
public class PricingTest extends AppTest {
    /**
     * The application context resolves the string resources compared below and holds the cookie
     * read at login.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by back and the requestCode checks; each open overwrites it, so back
     * always refers to the latest picker.
     */
    private ShadowActivity.IntentForResult request;

    /** The price tile sends a guest to the login; logged in as a seeded member, the tile opens the form. */
    private NuclearPriceActivity formFromTile() throws Exception {
        MainActivity main = start(MainActivity.class);
        // A guest's tap opens the login screen instead of the form.
        main.findViewById(R.id.iv_price).performClick();
        LoginActivity login = next(main);
        logIn(login, "lihua@example.com", "secret123");
        // The second tap opens the form only once the session cookie has been stored; without this
        // wait it could open the login again.
        until(() -> !PreferencesUtils.getCookie(ctx).isEmpty());
        main.findViewById(R.id.iv_price).performClick();
        return loaded(next(main));
    }

    /** Quantities, then rates, then after-treatments arrive one after the other. */
    private static NuclearPriceActivity loaded(NuclearPriceActivity form) {
        GridView grid = form.findViewById(R.id.gv_aftertreatment);
        // Four after-treatment cells come with the last of the three loads, so this wait also
        // covers quantities and rates.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return form;
    }

    /** Starts the picker a control of the form opens, for a result. */
    private <T extends Activity> T open(Activity form, int id) throws Exception {
        click(form, id);
        // Taking the picker's intent from the for-result queue leaves the form itself unchanged.
        request = shadowOf(form).getNextStartedActivityForResult();
        // The same start is also queued among plain started activities; draining it keeps a later
        // next(form) from returning the picker.
        shadowOf(form).getNextStartedActivity();
        // Starting from the recorded intent gives the picker the extras the form put on it.
        return start(request.intent);
    }

    /** Hands the finished picker's result back to the form. */
    private void back(Activity form, Activity picker) {
        // The picker must have finished itself after setting its result, or the form would receive
        // nothing meaningful.
        assertTrue(picker.isFinishing());
        // Passing the original request intent lets the form's onActivityResult see the request
        // code that was used.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static List<String> labels(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        String[] out = new String[s.getCount()];
        // Spinner items are CodeItem, and their values are the visible labels.
        for (int k = 0; k < out.length; k++) out[k] = ((CodeItem) s.getItemAtPosition(k)).getValue();
        return Arrays.asList(out);
    }

    private static DataListView[] rows(ListView list) {
        // With headers and footers the adapter counts those views too, so the data rows are the
        // total minus both, and data row k sits at k plus the header count.
        DataListView[] out = new DataListView[list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()];
        for (int k = 0; k < out.length; k++) out[k] = (DataListView) list.getAdapter().getItem(k + list.getHeaderViewsCount());
        return out;
    }

    /**
     * The order matters: filter f of a call uses FILTERS[f], so values must follow element, count,
     * ply, ratio.
     */
    private static final int[] FILTERS = {R.id.sp_Element, R.id.sp_LongValue, R.id.sp_GuXian, R.id.sp_ChenFenBi};

    /** Narrows the yarn list filter by filter (element, count, ply, ratio), waiting for each reload. */
    private static void filter(Activity picker, String... values) {
        ListView list = picker.findViewById(R.id.mListView);
        // Waits for the first load so that choosing a filter does not race with it.
        until(() -> rows(list).length > 0);
        for (int f = 0; f < values.length; f++) {
            choose(picker, FILTERS[f], values[f]);
            // n is a per-iteration copy that the lambda below can capture.
            int n = f + 1;
            // Every row's first n fields must equal the first n filter values; the list must also
            // be non-empty, so a filter with no matches would keep this wait from ending.
            until(() -> rows(list).length > 0 && Arrays.stream(rows(list)).allMatch(r -> Arrays.equals(
                    Arrays.copyOf(new String[] {r.getElementName(), r.getLongValue(), r.getGUXIAN(), r.getCHENGFEI()}, n),
                    Arrays.copyOf(values, n))));
        }
    }

    /** Picks, for a yarn slot of the form, the first yarn left after the filters. */
    private void yarn(Activity form, int slot, String... filters) throws Exception {
        Activity picker = open(form, slot);
        filter(picker, filters);
        ListView list = picker.findViewById(R.id.mListView);
        // text5 of the first data row selects that yarn and finishes the picker with it as the
        // result.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.text5).performClick();
        back(form, picker);
    }

    private static void afterTreatment(Activity form, int position) {
        GridView grid = form.findViewById(R.id.gv_aftertreatment);
        // The view, position and id are all given, with the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void pricesADyedFabricFromTheTileThroughBothPickers() throws Exception {
        NuclearPriceActivity form = formFromTile();
        assertEquals(Arrays.asList("500米以下", "500-3000米", "3000米以上"), labels(form, R.id.sp_num));
        // The rate field starts at 6.25 and follows the currency spinner, so choosing euros
        // changes it to 7.5.
        assertEquals("6.25", text(form, R.id.ed_parities));
        choose(form, R.id.sp_num, "500-3000米");
        choose(form, R.id.sp_parities, "欧元");
        assertEquals("7.5", text(form, R.id.ed_parities));
        click(form, R.id.radioButton2);
        type(form, R.id.ed_fabric_width, "150");
        // A second warp makes ed_spacing2 required; these densities add up to 40 + 20 = 60 in the
        // result.
        click(form, R.id.tv_number_add);
        type(form, R.id.ed_spacing1, "40");
        type(form, R.id.ed_spacing2, "20");
        type(form, R.id.ed_weft_density1, "30");
        yarn(form, R.id.tv_select_warp1, "棉", "40S", "1");
        yarn(form, R.id.tv_select_warp2, "涤棉", "45S", "2", "80/20");
        yarn(form, R.id.tv_select_weft1, "涤纶", "150D");
        // The picker's result fills the composition and thickness fields of the slot it was opened
        // for.
        assertEquals("涤棉", text(form, R.id.ed_warp_composition2));
        assertEquals("150D", text(form, R.id.ed_weft_thickness1));
        // Cells 1 and 3 together become "防水+抗皱" on the result screen.
        afterTreatment(form, 1);
        afterTreatment(form, 3);

        DyeingMethodActivity dyeing = open(form, R.id.tv_select_dyeing);
        // The dyeing choice opens this picker with request code 11; the printing choice below uses
        // 12.
        assertEquals(11, request.requestCode);
        click(dyeing, R.id.rb_dyeing_properties3);
        click(dyeing, R.id.btn_confirm);
        back(form, dyeing);
        click(form, R.id.btn_start_nuclear_price);

        NuclearPriceDetailActivity result = next(form);
        assertEquals("斜纹", text(result, R.id.tv_weaving_type));
        assertEquals("染色（深色）", text(result, R.id.tv_dyeing_method));
        assertEquals(ctx.getString(R.string.effective_width_CM), text(result, R.id.tv_effective_width_left));
        assertEquals("150T/CM", text(result, R.id.tv_effective_width));
        assertEquals(ctx.getString(R.string.warp_weft_density_CM), text(result, R.id.tv_WarpWeft_density_left));
        assertEquals("60*30", text(result, R.id.tv_WarpWeft_density));
        // (60 + 30) per cm × 2.54 = 228.6, rounded to 229 per inch.
        assertEquals("229T/INCH", text(result, R.id.tv_Tnumber));
        // yarns 40*14.7625/10 + 20*26.2444/10 + 30*16.6667/10 = 161.54 g/m², plus 6+4 from the after-treatments
        assertEquals("171.5" + ctx.getString(R.string.g_m2), text(result, R.id.tv_fabric_gram_weight));
        // Shares use the yarn weight alone: 59.05, 52.49 and 50 out of 161.54 give 36.6, 32.5 and
        // 31, and a trailing zero is dropped.
        assertEquals("棉36.6% 涤棉32.5% 涤纶31%", text(result, R.id.tv_fabric_content));
        assertEquals("防水+抗皱", text(result, R.id.tv_post_processing_way));
        // (1.5 m * (59.05*30 + 52.49*24 + 50*12)/1000 + twill 2 + dyeing 3 + after-treatments 5) * 1.10
        assertEquals("16.99" + ctx.getString(R.string.yuan_m), text(result, R.id.tv_fabric_price));
        assertEquals("面料价格(欧元)：", text(result, R.id.tv_fabric_price_other_title));
        // 16.99 yuan / 7.5 = 2.265, rounded up to 2.27 euros.
        assertEquals("2.27欧元/米", text(result, R.id.tv_fabric_price_other));
        assertEquals("棉 40S 1 100%", text(result, R.id.tv_warp_composition1) + " " + text(result, R.id.tv_warp_thickness1)
                + " " + text(result, R.id.tv_strands_wire1) + " " + text(result, R.id.tv_ingredients_than1));
        assertEquals("涤棉 45S 2 80/20", text(result, R.id.tv_warp_composition2) + " " + text(result, R.id.tv_warp_thickness2)
                + " " + text(result, R.id.tv_strands_wire2) + " " + text(result, R.id.tv_ingredients_than2));
        assertEquals(View.VISIBLE, result.findViewById(R.id.line_warp1).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.line_warp2).getVisibility());
        assertEquals("涤纶 150D 1 100%", text(result, R.id.tv_weft_composition1) + " " + text(result, R.id.tv_weft_thickness1)
                + " " + text(result, R.id.tv_weft_strands_wire1) + " " + text(result, R.id.tv_weft_ingredients_than1));
        assertEquals(View.GONE, result.findViewById(R.id.line_weft2).getVisibility());
    }

    @Test
    public void printingChoicesReachThePricing() throws Exception {
        NuclearPriceActivity form = formFromTile();
        type(form, R.id.ed_fabric_width, "60");
        // Width and density are switched to inches, so the result shows the inch labels and no
        // centimetre conversion is applied.
        choose(form, R.id.sp_fabric_width, ctx.getString(R.string.inch));
        choose(form, R.id.sp_density_unit, ctx.getString(R.string.root_inch));
        type(form, R.id.ed_spacing1, "130");
        type(form, R.id.ed_weft_density1, "70");
        yarn(form, R.id.tv_select_warp1, "棉", "60S", "1");
        yarn(form, R.id.tv_select_weft1, "粘胶", "40S", "1");
        click(form, R.id.rb_dyeing_method2);

        DyeingMethodActivity printing = open(form, R.id.tv_select_dyeing);
        assertEquals(12, request.requestCode);
        click(printing, R.id.rb_technological_requirements2);
        click(printing, R.id.rb_dye_request2);
        // Choosing a dye request puts the technological requirement back on its first option, so
        // the earlier pick of option 2 is lost.
        assertTrue(((RadioButton) printing.findViewById(R.id.rb_technological_requirements1)).isChecked());
        click(printing, R.id.rb_dye_request3);
        click(printing, R.id.btn_confirm);
        back(form, printing);
        click(form, R.id.btn_start_nuclear_price);
        // Printing chosen without a repeat length is refused when pricing starts.
        assertEquals(ctx.getString(R.string.please_enter_printing_flower_cycle), toast());

        // The picker is opened again; only a new confirm replaces the result the form holds.
        printing = open(form, R.id.tv_select_dyeing);
        click(printing, R.id.rb_dye_request3);
        type(printing, R.id.ed_take_loop, "64");
        click(printing, R.id.rb_color_fastness_rating2);
        choose(printing, R.id.sp_positioning_flowers, ctx.getString(R.string.yes));
        choose(printing, R.id.sp_printing_color_number, "3");
        click(printing, R.id.btn_confirm);
        back(form, printing);
        click(form, R.id.btn_start_nuclear_price);

        NuclearPriceDetailActivity result = next(form);
        assertEquals("平纹", text(result, R.id.tv_weaving_type));
        assertEquals("印花（转移印花，热转移印花，色牢度4级，定位花是，3色，花位循环64）", text(result, R.id.tv_dyeing_method));
        assertEquals(ctx.getString(R.string.effective_width_INCH), text(result, R.id.tv_effective_width_left));
        assertEquals("60T/INCH", text(result, R.id.tv_effective_width));
        assertEquals(ctx.getString(R.string.warp_weft_density_INCH), text(result, R.id.tv_WarpWeft_density_left));
        assertEquals("130*70", text(result, R.id.tv_WarpWeft_density));
        // The densities are already per inch, so 130 + 70 = 200 without conversion.
        assertEquals("200T/INCH", text(result, R.id.tv_Tnumber));
        assertEquals("91.1" + ctx.getString(R.string.g_m2), text(result, R.id.tv_fabric_gram_weight));
        assertEquals("棉55.3% 粘胶44.7%", text(result, R.id.tv_fabric_content));
        // (1.524 m * (50.37*38 + 40.68*20)/1000 + plain 1.5 + printing 5) * 1.20, in US dollars at 6.25
        assertEquals("12.79" + ctx.getString(R.string.yuan_m), text(result, R.id.tv_fabric_price));
        // 12.79 / 6.25 = 2.046, rounded to 2.05; the 60-inch width is the 1.524 m used above.
        assertEquals("2.05美元/米", text(result, R.id.tv_fabric_price_other));
        assertEquals("棉", text(result, R.id.tv_warp_composition1));
        assertEquals("粘胶", text(result, R.id.tv_weft_composition1));
    }

    @Test
    public void yarnPickerNarrowsFilterByFilterPagesAndReturnsTheRow() throws Exception {
        NuclearPriceActivity form = loaded(start(NuclearPriceActivity.class));
        Activity picker = open(form, R.id.tv_select_warp1);
        AbPullListView list = picker.findViewById(R.id.mListView);
        // The first page holds 30 rows, and a footer tap loads 4 more for 34.
        until(() -> rows(list).length == 30);
        String none = ctx.getString(R.string.please_select);
        assertEquals(Arrays.asList(none, "棉", "涤棉", "涤纶", "粘胶", "粘棉", "锦纶"), labels(picker, R.id.sp_Element));
        list.getFooterView().performClick();
        until(() -> rows(list).length == 34);

        filter(picker, "涤棉");
        assertEquals(8, rows(list).length);
        // The count spinner offers only the counts of the rows that are left, after its
        // placeholder.
        assertEquals(Arrays.asList(none, "32S", "45S"), labels(picker, R.id.sp_LongValue));
        filter(picker, "涤棉", "45S", "2");
        assertEquals(2, rows(list).length);
        assertEquals(Arrays.asList(none, "65/35", "80/20"), labels(picker, R.id.sp_ChenFenBi));
        filter(picker, "涤棉", "45S", "2", "80/20");
        assertEquals(1, rows(list).length);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("涤棉 45S 2 80/20", text(row, R.id.text1) + " " + text(row, R.id.text2) + " " + text(row, R.id.text3)
                + " " + text(row, R.id.text4));
        row.findViewById(R.id.text5).performClick();
        // The result carries "YranName" as "涤棉纱", while the form shows the element "涤棉".
        assertEquals("涤棉纱", shadowOf(picker).getResultIntent().getStringExtra("YranName"));
        back(form, picker);
        assertEquals("涤棉", text(form, R.id.ed_warp_composition1));
        assertEquals("45S", text(form, R.id.ed_warp_thickness1));
    }

    @Test
    public void anotherElementPutsTheLaterFiltersBackToTheirPlaceholders() throws Exception {
        Activity picker = open(loaded(start(NuclearPriceActivity.class)), R.id.tv_select_warp1);
        filter(picker, "涤棉", "45S", "2");
        // Choosing a new element reloads the list and resets the later spinners, which the loop
        // below checks.
        filter(picker, "棉");
        until(() -> !tasks());
        // When nothing is pending, the "棉" rows number 10.
        assertEquals(10, rows(picker.findViewById(R.id.mListView)).length);
        String none = ctx.getString(R.string.please_select);
        for (int f : new int[] {R.id.sp_LongValue, R.id.sp_GuXian}) {
            assertEquals(none, ((CodeItem) ((Spinner) picker.findViewById(f)).getSelectedItem()).getValue());
        }
    }

    @Test
    public void resultWithoutARateNameStillShowsItsYarns() throws Exception {
        NuclearPriceDetailActivity result = start(new Intent(ctx, NuclearPriceDetailActivity.class)
                .putExtra("jsonString", "{\"FOBPRICE\":\"2.27\",\"JXCF\":\"棉\",\"WXCF\":\"涤纶\"}"));
        // With no currency name in the JSON, the other price is FOBPRICE, "/" and the metre unit.
        assertEquals("2.27/" + ctx.getString(R.string.mi), text(result, R.id.tv_fabric_price_other));
        assertEquals("棉", text(result, R.id.tv_warp_composition1));
        assertEquals("涤纶", text(result, R.id.tv_weft_composition1));
    }

    @Test
    public void formRefusesAMissingQuantityAndDensitiesThatDoNotMatchTheWarpCount() throws Exception {
        NuclearPriceActivity form;
        synchronized (StandInServer.class) { // the stand-in holds its answers back: no quantity has arrived yet
            form = start(NuclearPriceActivity.class);
            // The refusal must happen inside the block; loaded can finish only after the block has
            // exited.
            click(form, R.id.btn_start_nuclear_price);
            assertEquals(ctx.getString(R.string.please_select_minimum_quantity), toast());
        }
        loaded(form);
        type(form, R.id.ed_fabric_width, "150");
        click(form, R.id.tv_number_add);
        click(form, R.id.tv_number_add);
        // Two increments from the starting count of one give three warps, so a third spacing
        // becomes required.
        assertEquals("3", text(form, R.id.tv_number));
        type(form, R.id.ed_spacing1, "40");
        type(form, R.id.ed_spacing2, "20");
        click(form, R.id.btn_start_nuclear_price);
        assertEquals(ctx.getString(R.string.please_fill_out_complete_end_spacing), toast());
        type(form, R.id.ed_spacing3, "20");
        type(form, R.id.ed_weft_density1, "30");
        click(form, R.id.btn_start_nuclear_price);
        // Once all densities are filled, the next refusal is the missing yarn names.
        assertEquals(ctx.getString(R.string.please_fill_out_complete_warp_component_name), toast());
        click(form, R.id.tv_number_subtract); // the third density, now hidden, no longer counts
        click(form, R.id.btn_start_nuclear_price);
        // The yarn names are still missing, so the same refusal repeats.
        assertEquals(ctx.getString(R.string.please_fill_out_complete_warp_component_name), toast());
    }
}
