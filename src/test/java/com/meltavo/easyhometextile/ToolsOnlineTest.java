/*
 * Checks the home screen's online tools: each test opens a tile, works its spinners and buttons as
 * a user would, and checks what the next screen lists. Dependent spinners reload their options in
 * the background, so every pick first waits for running tasks to end, and every count is polled
 * instead of read once. The row helpers subtract header and footer views, so counts mean data
 * rows. Paging is checked by clicking the load-more footer, once while the SOAP host is
 * unreachable and then again with it reachable.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.activitys.ExchangeActivity;
import com.meltavo.easyhometextile.activitys.SeaFreightShareActivity;
import com.meltavo.easyhometextile.activitys.SeaFreightShareDetailsActivity;
import com.meltavo.easyhometextile.activitys.yarnPrice.YarnPriceQureOneActivity;
import com.meltavo.easyhometextile.activitys.yarnPrice.YarnPriceQureThreeActivity;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.db.ExchangeRateHelper;

/** The home screen's online tools, no login: yarn prices, sea freight rates and currency exchange. */
public class ToolsOnlineTest extends AppTest {

    @Test
    public void yarnPricesNarrowByChoicesAndLoadMore() throws Exception {
        Activity one = tile(R.id.ll_charge);
        assertTrue(one instanceof YarnPriceQureOneActivity);
        // With nothing picked, the next button must be refused with a toast and must not open the
        // result screen.
        click(one, R.id.btn_next);
        assertEquals("请选择规格名称", toast());

        choose(one, R.id.sp_ingredient_name, "纯棉纱");
        // Each pick reloads the spinner below it. The expected counts (4 specifications; then 4, 2
        // and 3 names) pin the served test data, so a change to that data means updating each one.
        until(() -> items(one, R.id.sp_specifications) == 4);
        choose(one, R.id.sp_specifications, "40S");
        until(() -> items(one, R.id.sp_name) == 4);
        // Switching the specification must replace the name list instead of adding to it: 40S
        // gives 4 names, and 21S then gives 2.
        choose(one, R.id.sp_specifications, "21S");
        until(() -> items(one, R.id.sp_name) == 2);
        assertEquals("普梳", item(one, R.id.sp_name, 1));
        choose(one, R.id.sp_specifications, "32S");
        until(() -> items(one, R.id.sp_name) == 3);
        choose(one, R.id.sp_name, "精梳");
        click(one, R.id.btn_next);

        Activity three = next(one);
        assertTrue(three instanceof YarnPriceQureThreeActivity);
        assertEquals("纯棉纱", text(three, R.id.tv_component_name));
        assertEquals("精梳", text(three, R.id.tv_yarn_specifications_name));
        assertEquals("32S", text(three, R.id.tv_yarn_specifications));
        // The first page holds 20 rows, and the price is read from row 0 as its adapter draws it.
        until(() -> rows(three) == 20);
        assertEquals("24100", text(row(three, 0), R.id.tv_price));
        // A load-more made while offline must end without adding rows. The main looper is then
        // idled so that the failure's result is delivered before the retry.
        offline("easyhometextile.soap", () -> {
            ((AbPullListView) three.findViewById(R.id.mListView)).getFooterView().performClick();
            until(() -> !tasks());
        });
        shadowOf(Looper.getMainLooper()).idle();
        ((AbPullListView) three.findViewById(R.id.mListView)).getFooterView().performClick();
        until(() -> rows(three) == 26);
    }

    @Test
    public void blendedYarnNarrowsToCompositionAndPlyAndAHiddenPlyIsNotSent() throws Exception {
        Activity one = tile(R.id.ll_charge);
        choose(one, R.id.sp_ingredient_name, "混纺纱");
        until(() -> items(one, R.id.sp_specifications) == 3);
        choose(one, R.id.sp_specifications, "40S");
        // For blended yarn one specification fills two spinners, the name and the composition
        // ratio, and both must be loaded before either is chosen.
        until(() -> items(one, R.id.sp_name) == 3 && items(one, R.id.sp_ingredients) == 3);
        choose(one, R.id.sp_name, "棉粘");
        choose(one, R.id.sp_ingredients, "50/50");
        // The two-ply radio button adds a ply filter, so the single row returned is labelled
        // two-ply.
        click(one, R.id.rb_shares_two);
        click(one, R.id.btn_next);

        Activity three = next(one);
        until(() -> rows(three) == 1);
        assertEquals("双股", text(row(three, 0), R.id.tv_number_shares_holes));
        assertEquals("19500", text(row(three, 0), R.id.tv_price));

        // The first screen is still alive under the result screen. Switching to another yarn type
        // hides the ply row, and the ply picked before must not be sent with the next query.
        choose(one, R.id.sp_ingredient_name, "涤棉纱");
        assertEquals(View.GONE, one.findViewById(R.id.line_shares).getVisibility());
        choose(one, R.id.sp_specifications, "45S");
        choose(one, R.id.sp_name, "精梳");
        choose(one, R.id.sp_ingredients, "80/20");
        click(one, R.id.btn_next);
        Activity both = next(one);
        // The test waits for any rows and then expects exactly 4, so the whole result must arrive
        // in one load.
        until(() -> rows(both) > 0);
        assertEquals(4, rows(both));
    }

    @Test
    public void seaFreightNeedsAFilterNarrowsByEachChoiceAndLoadsMore() throws Exception {
        Activity share = tile(R.id.ll_ocean_price);
        assertTrue(share instanceof SeaFreightShareActivity);
        // All four filter spinners fill from the server when the screen opens, and the query waits
        // until every one of them is loaded.
        until(() -> items(share, R.id.sea_freight_name) == 5 && items(share, R.id.sea_freight_qyg) == 4
                && items(share, R.id.sea_freight_mddg) == 9 && items(share, R.id.sea_freight_cgs) == 4);
        // With every spinner still on its first entry, the query is refused with a toast and no
        // screen opens.
        click(share, R.id.btn_sea_freight_query);
        assertEquals("请至少选择一项查询条件", toast());

        choose(share, R.id.sea_freight_name, "美西线");
        click(share, R.id.btn_sea_freight_query);
        Activity all = next(share);
        assertTrue(all instanceof SeaFreightShareDetailsActivity);
        // A page holds 30 rows, and load-more adds the remaining 6, giving 36.
        until(() -> rows(all) == 30);
        ((AbPullListView) all.findViewById(R.id.mListView)).getFooterView().performClick();
        until(() -> rows(all) == 36);

        // Earlier picks stay selected, so each further pick narrows the result: the route alone
        // gives 36 rows, with the port 12, and with the carrier 4. The row's columns confirm that
        // all three filters arrived.
        choose(share, R.id.sea_freight_qyg, "宁波");
        click(share, R.id.btn_sea_freight_query);
        Activity fromNingbo = next(share);
        until(() -> rows(fromNingbo) == 12);

        choose(share, R.id.sea_freight_cgs, "长荣");
        click(share, R.id.btn_sea_freight_query);
        Activity evergreen = next(share);
        until(() -> rows(evergreen) == 4);
        assertEquals("宁波", text(row(evergreen, 0), R.id.text3));
        assertEquals("长荣", text(row(evergreen, 0), R.id.text9));
        assertEquals("美西线", text(row(evergreen, 0), R.id.text10));
    }

    @Test
    public void exchangeConvertsTheAmountAndKeepsTheRate() throws Exception {
        database();
        Activity ex = tile(R.id.ll_excharge_rate);
        assertTrue(ex instanceof ExchangeActivity);
        choose(ex, R.id.sp_primitive_money, "USD");
        choose(ex, R.id.sp_target_currency, "CNY");
        // Without an amount the query is refused and the result line stays empty.
        click(ex, R.id.btn_seek);
        assertEquals("请填写金额", toast());
        assertEquals("", text(ex, R.id.tv_exchange_rate_result));

        type(ex, R.id.et_currency_amount, "100");
        click(ex, R.id.btn_seek);
        until(() -> text(ex, R.id.tv_exchange_rate_result).length() > 0);
        assertEquals("7.25", text(ex, R.id.tv_exchange_rate));
        // 100 × 7.25 = 725, shown with two decimals as 725.00.
        assertEquals("725.00", text(ex, R.id.tv_exchange_rate_result));
        // The rate that was fetched is also stored, and it can be read back by its currency pair.
        Cursor kept = ExchangeRateHelper.findByFromRateAndToRate(ex, "USD", "CNY");
        assertEquals(7.25, kept.getDouble(kept.getColumnIndex("rate")), 1e-9);
    }

    /** Picks the spinner item with the given text, as a user would once the screen has finished loading. */
    public static void choose(Activity a, int id, String value) {
        // The spinner's adapter is replaced when a background load ends, so picking before the
        // tasks finish could pick from the old options.
        until(() -> !tasks());
        AppTest.choose(a, id, value);
    }

    static String item(Activity a, int id, int k) {
        Object o = ((Spinner) a.findViewById(id)).getAdapter().getItem(k);
        // Spinner items may be CodeItem, which is shown by its value, or any other object, which
        // is shown as its string.
        return o instanceof CodeItem ? ((CodeItem) o).getValue() : String.valueOf(o);
    }

    /** Items the spinner shows (its adapter has told it of them). */
    static int items(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getCount();
    }

    /** Rows shown in a list screen, without the load-more footer. */
    static int rows(Activity a) {
        ListView l = a.findViewById(R.id.mListView);
        // getCount includes header and footer views. For example, 20 data rows plus a load-more
        // footer count 21, and subtracting the footer gives 20.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Row k of a list screen, as its adapter draws it. */
    static View row(Activity a, int k) {
        ListView l = a.findViewById(R.id.mListView);
        // Adapter positions count the headers first, so data row k sits at the header count plus
        // k.
        return l.getAdapter().getView(l.getHeaderViewsCount() + k, null, l);
    }
}
