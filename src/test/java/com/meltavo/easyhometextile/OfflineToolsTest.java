/*
 * Exercises the home screen's offline calculators (fabric weight, product packing, container
 * volume, carton cost and unit converters) through their own activities. A @Before step puts the
 * bundled database in place, because the packing test reads its goods tables. The helpers fill the
 * forms: yarn types a density, picks a yarn and saves that yarn's settings dialog; convert opens a
 * converter tab, types one field, presses calculate and checks the other fields in pairs; share
 * and cost read result texts. Expected figures are worked by hand in the comments beside each
 * call.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.meltavo.easyhometextile.activitys.CartonCostCalcuActivity;
import com.meltavo.easyhometextile.activitys.CartonsMeasureActivity;
import com.meltavo.easyhometextile.activitys.FabricInquiryActivity;
import com.meltavo.easyhometextile.activitys.ProductParametersDetailsActivity;
import com.meltavo.easyhometextile.activitys.UnitMeasureActivity;
import com.meltavo.easyhometextile.db.GoodsHelper;

/** The home screen's offline calculators (no login, no server); expected values are the notes' formulas worked by hand. */
public class OfflineToolsTest extends AppTest {

    @Test
    public void fabricWeightAndFibreSharesCountEveryYarn() throws Exception {
        Activity a = tile(R.id.ll_lining);
        assertTrue(a instanceof FabricInquiryActivity);
        // Submitting before any warp yarn is set is refused with a toast.
        click(a, R.id.fabric_sumbit);
        assertEquals("请至少设置一种经纱", toast());
        // The two image views are clicked before rows 2 and 4 are filled below.
        click(a, R.id.id_imageview1);
        click(a, R.id.id_imageview3);
        // warp 100/cm 纯棉 40S: 100×(5315/40)×100/9000×1.08 = 159.45
        yarn(a, R.id.iv_text1, "100", R.id.iv_spinner1, "纯棉", R.id.iv_btn_set, "40", 0, null);
        // warp 60/cm 真丝 20D: 60×(20×0.75)×100/9000×1.08 = 10.80
        yarn(a, R.id.iv_text2, "60", R.id.iv_spinner2, "真丝", R.id.iv_btn_set2, "20", R.id.rb_single_D, null);
        // weft 50/cm 涤棉 45S 65/35: 50×(5315/45)×100/9000×1.05 = 68.898
        yarn(a, R.id.iv_text3, "50", R.id.iv_spinner3, "涤棉", R.id.iv_btn_set3, "45", 0, "65/35");
        // weft 40/cm 涤纶 (filament) 150D: 40×150×100/9000×1.05 = 70.00
        yarn(a, R.id.iv_text4, "40", R.id.iv_spinner4, "涤纶", R.id.iv_btn_set4, "150", 0, null);
        click(a, R.id.fabric_sumbit);
        // 159.45 + 10.80 + 68.898 + 70 = 309.148, shown rounded to two decimals.
        assertEquals("309.15克/平方米", text(a, R.id.tv_data1));
        share(a, R.id.tv_data2, "纯棉", 59.377);   // (159.45 + 0.35×68.898) / 309.148
        share(a, R.id.tv_data3, "涤纶", 37.129);   // (0.65×68.898 + 70) / 309.148
        share(a, R.id.tv_data10, "真丝", 3.4935);  // 10.80 / 309.148
        // Only three fibres take part, so the fifth result line stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_data5).getVisibility());
    }

    @Test
    public void yarnWithoutCountOrBlendWithoutRatioIsNotSet() throws Exception {
        Activity a = tile(R.id.ll_lining);
        click(a, R.id.id_imageview1);
        // A yarn saved with an empty count is not set, so this warp does not count, and the weft
        // row alone cannot satisfy the warp check.
        yarn(a, R.id.iv_text1, "100", R.id.iv_spinner1, "纯棉", R.id.iv_btn_set, "", 0, null);
        yarn(a, R.id.iv_text3, "40", R.id.iv_spinner3, "涤纶", R.id.iv_btn_set3, "150", 0, null);
        click(a, R.id.fabric_sumbit);
        assertEquals("请至少设置一种经纱", toast());
        // A blend saved without a ratio is refused with its own toast at save time, before any
        // submit.
        yarn(a, R.id.iv_text2, "50", R.id.iv_spinner2, "涤棉", R.id.iv_btn_set2, "45", 0, null);
        assertEquals("请填写纱支和成分比", toast());
        click(a, R.id.fabric_sumbit);
        assertEquals("请至少设置一种经纱", toast());
        yarn(a, R.id.iv_text1, "100", R.id.iv_spinner1, "纯棉", R.id.iv_btn_set, "40", 0, null);
        // Picking another yarn after saving discards the saved settings, so the warp counts as
        // unset again.
        choose(a, R.id.iv_spinner1, "涤棉");   // another yarn, its dialog not saved
        click(a, R.id.fabric_sumbit);
        assertEquals("请至少设置一种经纱", toast());
    }

    @Test
    public void productPackingFromBundledGoodsTables() throws Exception {
        Activity m = tile(R.id.ll_caculate);
        assertTrue(m instanceof CartonsMeasureActivity);
        // With nothing chosen, the toast names the screen's own title text.
        click(m, R.id.calculation_result);
        assertEquals("请选择" + text(m, R.id.id_title), toast());
        choose(m, R.id.sp_product_title, "床单");
        until(() -> !tasks());   // its loading dialog (not cancelable) stays up until the rows are labelled
        choose(m, R.id.sp_product_subtitle1, "单人160*230cm");
        choose(m, R.id.sp_product_subtitle2, "全棉");
        choose(m, R.id.sp_product_subtitle9, "20尺普柜");
        click(m, R.id.calculation_result);
        Activity d = next(m);
        assertTrue(d instanceof ProductParametersDetailsActivity);
        assertEquals("床单", text(d, R.id.id_title_content1));
        assertEquals("规格", text(d, R.id.id_title_text2));
        assertEquals("单人160*230cm", text(d, R.id.id_title_content2));
        assertEquals("全棉", text(d, R.id.id_title_content3));
        assertEquals("20尺普柜", text(d, R.id.id_title_content9));
        assertEquals("60*40*35", text(d, R.id.id_title_content10));
        // The carton is 60×40×35 cm = 84000 cm³, which is 0.084 m³.
        assertEquals("0.084", text(d, R.id.id_title_content11));
        assertEquals("321件", text(d, R.id.id_title_content12));   // (int)(27 / 0.084)
        // no good named, a later title set
        assertEquals("60*40*35", GoodsHelper.findGoodsDetailItem(d, "", "单人160*230cm", "全棉", "", "", "", "", "").getTJ());
    }

    @Test
    public void containerVolumeAndPiecesPerContainer() throws Exception {
        Activity m = tile(R.id.ll_caculate);
        // The volume tab holds its own calculation_result, so the button is taken from that
        // fragment's view and not from the whole activity.
        click(m, R.id.cartons_volume);
        // both tabs have a calculation_result button: press the one in this tab
        View calc = ((CartonsMeasureActivity) m).getSupportFragmentManager()
                .findFragmentById(R.id.fragmet_cartons_volume).getView().findViewById(R.id.calculation_result);
        // press idles the main looper after the click, so toasts and results that are posted later
        // can be read.
        press(calc);
        assertEquals("请输入长度", toast());
        type(m, R.id.et_length, "50");
        type(m, R.id.et_width, "40");
        type(m, R.id.et_height, "30");
        press(calc);
        assertEquals("请选择集装箱规格", toast());
        choose(m, R.id.sp_product_specifications, "20尺普柜");
        press(calc);
        // 50×40×30 cm = 60000 cm³ = 0.06 m³, printed with six decimals; 27 / 0.06 gives 450
        // pieces.
        assertEquals("0.060000立方米", text(m, R.id.tv_product_volume));
        assertEquals("450件", text(m, R.id.tv_product_num));
        choose(m, R.id.sp_product_specifications, "45尺高柜");
        press(calc);
        assertEquals("1216件", text(m, R.id.tv_product_num));   // (int)(73 / 0.06)
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // writes 0,060000
        try {
            press(calc);
            // The count must stay at 1216 when the volume is formatted with a decimal comma.
            assertEquals("1216件", text(m, R.id.tv_product_num));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cartonCostFromSizeBoardAndPapers() throws Exception {
        Activity a = tile(R.id.ll_chengben);
        assertTrue(a instanceof CartonCostCalcuActivity);
        click(a, R.id.btn_result);
        // Validation runs in order: the carton length is checked first and the board type after
        // it.
        assertEquals("纸箱长(厘米)不能为空", toast());
        type(a, R.id.et_zx_chang, "30");
        type(a, R.id.et_zx_kuan, "20");
        type(a, R.id.et_zx_gao, "10");
        click(a, R.id.btn_result);
        assertEquals("纸板类型不能为空", toast());
        // A 2-layer board looked at first must leave nothing behind in the 1-layer result.
        choose(a, R.id.sp_type, "双瓦楞(五层)");
        choose(a, R.id.sp_type, "单瓦楞(三层)");
        choose(a, R.id.sp_mianzhi_specifications, "A");
        choose(a, R.id.sp_lizhi_specifications, "B");
        // Multiplied by the 0.3672 m² area, 2.186 gives 0.8027 and 459 g gives 168.5 g = 0.1685
        // kg; 30×20×10 cm = 0.0060 m³.
        choose(a, R.id.sp_wan_specifications, "A");
        // area (2(30+20)+8)(10+20+4)/10000 = 0.3672 m²; 175+125+100×1.59 = 459 g/m²; 0.91+0.64+0.40×1.59 = 2.186 /m²
        cost(a, "0.8027 元", "0.3672 平方米", "0.1685 千克", "0.0060 立方米");
        // K is 160 g / 1.14 as face and as liner: 160+160+159 = 479 g/m², 1.14+1.14+0.636 = 2.916 /m²
        choose(a, R.id.sp_mianzhi_specifications, "K");
        choose(a, R.id.sp_lizhi_specifications, "K");
        // 0.3672 × 2.916 = 1.0708 and 0.3672 × 479 g = 175.9 g; area and volume depend only on the
        // size, so they do not change.
        cost(a, "1.0708 元", "0.3672 平方米", "0.1759 千克", "0.0060 立方米");
    }

    @Test
    public void unitConverters() throws Exception {
        Activity u = tile(R.id.ll_units);
        assertTrue(u instanceof UnitMeasureActivity);
        // One metre in the other units, with two decimals: 100 cm, 1000 mm, 3.28 ft, 39.37 in and
        // 1.09 yd.
        convert(u, R.id.button_unit_length, R.id.et_length_meter, "1", R.id.iv_length_caculate,
                R.id.et_length_cm, "100.00", R.id.et_length_mm, "1000.00", R.id.et_length_feet, "3.28",
                R.id.et_length_inch, "39.37", R.id.et_length_yard, "1.09");
        convert(u, R.id.button_unit_area, R.id.et_area_meter, "1", R.id.iv_area_caculate,
                R.id.et_area_cm, "10000.00", R.id.et_area_feet, "10.76", R.id.et_area_inch, "1550.00",
                R.id.et_area_yard, "1.20");
        // Two cubic metres: 2,000,000 cm³, 70.63 ft³ and 122047.69 in³.
        convert(u, R.id.button_unit_volume, R.id.et_volume_meter, "2", R.id.iv_volume_caculate,
                R.id.et_volume_cm, "2000000.00", R.id.et_volume_feet, "70.63", R.id.et_volume_inch, "122047.69");
        // grams to tons: 1000 g = 0.00098 long ton = 0.00110 short ton
        convert(u, R.id.button_unit_weight, R.id.et_weight_g, "1000", R.id.iv_weight_caculate,
                R.id.et_weight_kg, "1.00000", R.id.et_weight_pound, "2.20462", R.id.et_weight_ounce, "35.27396",
                R.id.et_weight_long_ton, "0.00098", R.id.et_weight_short_tun, "0.00110");
        // 150 denier gives a metric count of 9000 / 150 = 60.00 and an English count of 5315 / 150
        // = 35.43.
        convert(u, R.id.button_unit_dtranslated, R.id.et_denier, "150", R.id.iv_denier,
                R.id.et_metric_count, "60.00", R.id.et_british_count, "35.43");
        // The momme converter fills a single field, and the value is shown with two decimals.
        convert(u, R.id.button_unit_mtranslated, R.id.et_momme, "16", R.id.iv_momme,
                R.id.et_momme_silks, "68.89");
    }

    @Test
    public void convertersPressedTwiceUnderACommaLocaleKeepTheTypedValue() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity u = tile(R.id.ll_units);
            // each from a later field, pressed twice: the second press starts from the first field the first filled
            twice(u, R.id.button_unit_length, R.id.et_length_cm, "49", R.id.iv_length_caculate, "49.00");
            twice(u, R.id.button_unit_area, R.id.et_area_cm, "49", R.id.iv_area_caculate, "49.00");
            twice(u, R.id.button_unit_volume, R.id.et_volume_cm, "1000", R.id.iv_volume_caculate, "1000.00");
            twice(u, R.id.button_unit_weight, R.id.et_weight_kg, "2", R.id.iv_weight_caculate, "2.00000");
            twice(u, R.id.button_unit_dtranslated, R.id.et_metric_count, "60", R.id.iv_denier, "60.00");
            // Every second press must still produce dot-decimal text such as "49.00", even though
            // the default locale writes commas.
            twice(u, R.id.button_unit_mtranslated, R.id.et_momme_silks, "68.89", R.id.iv_momme, "68.89");
        } finally {
            Locale.setDefault(locale);
        }
    }

    // --- helpers ---

    /** The bundled database where WelcomeActivity copies it on the first start. */
    @Before
    public void bundledDatabase() throws Exception {
        // Runs before every test, so each calculator sees the bundled database.
        database();
    }

    static void press(View v) {
        v.performClick();
        // Idling runs the work the click posted, so later reads see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a fabric row and saves its settings dialog (count, optional unit radio, optional ratio). */
    static void yarn(Activity a, int density, String d, int spinner, String name, int set, String count,
            int unit, String ratio) {
        type(a, density, d);
        choose(a, spinner, name);
        click(a, set);
        // The latest AlertDialog is the settings dialog that click(set) has just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_single_count)).setText(count);
        // A unit of 0 leaves the dialog's default radio button selected.
        if (unit != 0) dialog.findViewById(unit).performClick();
        if (ratio != null) {
            Spinner s = dialog.findViewById(R.id.sp_chengfennbi);
            // Entries are matched on their string form; if nothing matches, the spinner keeps its
            // current row, and a later match overrides an earlier one.
            for (int k = 0; k < s.getCount(); k++) if (ratio.equals(String.valueOf(s.getItemAtPosition(k)))) s.setSelection(k);
        }
        // Saving with the positive button and then idling lets the dialog close and the row update
        // before the next step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void share(Activity a, int id, String fibre, double percent) {
        String t = text(a, id);
        // The text must be the fibre name, two spaces, a number and "%"; t is the failure message,
        // so a mismatch shows the actual text.
        assertTrue(t, t.startsWith(fibre + "  ") && t.endsWith("%"));
        // The number between the prefix and "%" is compared within 0.001, which absorbs
        // differences in displayed digits.
        assertEquals(percent, Double.parseDouble(t.substring(fibre.length() + 2, t.length() - 1)), 0.001);
    }

    static void cost(Activity a, String price, String area, String weight, String volume) {
        // One tap computes all four outputs, which are then compared in price, area, weight and
        // volume order.
        click(a, R.id.btn_result);
        assertEquals(price, text(a, R.id.id_text_zxjg));
        assertEquals(area, text(a, R.id.id_text_zxmj));
        assertEquals(weight, text(a, R.id.id_text_zxzl));
        assertEquals(volume, text(a, R.id.id_text_zxtj));
    }

    static void twice(Activity u, int tab, int input, String value, int button, String kept) {
        // The first press fills the other fields from the typed input; the second press, with no
        // new typing, must leave that input as formatted text.
        convert(u, tab, input, value, button);
        click(u, button);
        assertEquals(kept, text(u, input));
    }

    /** Shows a converter tab, types the input, presses its button and checks the other fields (id, text pairs). */
    static void convert(Activity u, int tab, int input, String value, int button, Object... expected) {
        click(u, tab);
        type(u, input, value);
        click(u, button);
        // expected holds id and text pairs in turn, so an odd length would go past the array.
        for (int k = 0; k < expected.length; k += 2) {
            assertEquals(expected[k + 1], text(u, (Integer) expected[k]));
        }
    }
}
