/*
 * Covers the trade-data area behind the home screen's trade tile, which asks for a login first.
 * Every test logs in through the real login screen to reach the hub. From the hub it follows
 * either to the buyer-market list and the per-country screens, or to the Chinese suppliers. Lists
 * load in the background, so the helpers settle the main looper and task queue before reading, and
 * they read rows through the wrapped adapter so the load-more footer is not counted. Filter
 * spinners form a chain of year or period, then category, then product. After each select the
 * whole list is read again and compared in full, which fixes both its content and its order.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ab.view.pullview.AbPullListView;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.trade.EnterpriseTypeActivity;
import com.meltavo.easyhometextile.activitys.trade.EnterpriseTypePurchaseZoneActivity;
import com.meltavo.easyhometextile.activitys.trade.GetEuropeDataActivity;
import com.meltavo.easyhometextile.activitys.trade.GetSaBuyerDataActivity;
import com.meltavo.easyhometextile.activitys.trade.GetStatisticsDataActivity;
import com.meltavo.easyhometextile.activitys.trade.GetUsaBuyerDataActivity;
import com.meltavo.easyhometextile.activitys.trade.SupplierActivity;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.PreferencesUtils;

/** Trade data (issue 5): the hub behind the home screen's trade tile, buyer markets, statistics, buyers, suppliers. */
public class TradeTest extends AppTest {

    /** Logs in through the app's login screen (the tile asks for it) and opens the trade tile. */
    static Activity hub(String user) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity main = start(MainActivity.class);
        // The first tap, made before any login, opens the login screen; the same tap after the
        // login lands on the hub.
        click(main, R.id.iv_trade);
        Activity login = next(main);
        logIn(login, user, "secret123");
        // The login is awaited both by its stored cookie and by the login screen finishing, so the
        // second tap sees the logged-in state.
        until(() -> !PreferencesUtils.getCookie(ctx).isEmpty() && login.isFinishing());
        click(main, R.id.iv_trade);
        Activity hub = next(main);
        assertTrue(hub instanceof EnterpriseTypeActivity);
        return hub;
    }

    /** Buyer markets of a supplier member. */
    static Activity zone() throws Exception {
        Activity hub = hub("lihua@example.com");
        // The hub's info line is filled by a load, and the click waits for it so the hub has
        // finished loading first.
        until(() -> !text(hub, R.id.tv_info).isEmpty());
        click(hub, R.id.enterprise_type_purchase);
        Activity zone = next(hub);
        // The markets list is ready once its adapter reports any rows.
        until(() -> list(zone, R.id.pinned_header_listview).getAdapter().getCount() > 0);
        return zone;
    }

    /** Taps a country of the buyer markets, and a button of the dialog (AlertDialog.BUTTON_*) if one is given: the screen it starts. */
    static Intent country(Activity zone, String name, Integer button) {
        ListView l = list(zone, R.id.pinned_header_listview);
        // The position is looked up by the row's text, so the test does not depend on where a
        // country sits. An absent name gives -1, and getView then fails.
        int at = rows(l, R.id.tvName).indexOf(name);
        l.performItemClick(l.getAdapter().getView(at, null, l), at, 0);
        // Some countries answer the tap with a dialog, and the chosen button decides which screen
        // starts. A null button is for countries that start a screen directly.
        if (button != null) {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        }
        // A one-element array lets the lambda hand out the intent. getNextStartedActivity removes
        // what it returns, so each call yields the next started screen once, and successive calls
        // on the same zone do not see old intents.
        Intent[] i = new Intent[1];
        until(() -> (i[0] = shadowOf(zone).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Starts a list screen as Android would and waits for its loads. */
    static Activity open(Intent i) throws Exception {
        Activity a = start(i);
        settle();
        return a;
    }

    /** Runs the main looper, as on a device, until every task, and any task it started, has ended and shown its result. */
    static void settle() {
        // A task that ends posts its result to the main looper, and handling that result may start
        // another task. Both conditions are therefore polled together until neither holds.
        until(() -> !tasks() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** A text of each row of a list (its own rows, without the load-more footer). */
    static List<String> rows(ListView l, int id) {
        // A list with header or footer views wraps its adapter in a HeaderViewListAdapter. Reading
        // the wrapped adapter visits only the data rows, and each row is drawn to read its text.
        ListAdapter ad = l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() : l.getAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < ad.getCount(); k++) out.add(text(ad.getView(k, null, l), id));
        return out;
    }

    /** Company (or product) and amount of each row, once every load has ended. */
    static List<String> shown(Activity a, int amount) {
        settle();
        // The name always comes from text2, while the amount column differs by screen (text4 for
        // most screens, text3 for US buyers). That is why the caller passes the amount's id.
        List<String> names = rows(list(a, R.id.mListView), R.id.text2), amounts = rows(list(a, R.id.mListView), amount);
        List<String> out = new ArrayList<>();
        // Names and amounts are paired by index into lines such as a product name followed by
        // 1969.8.
        for (int k = 0; k < names.size(); k++) out.add(names.get(k) + " " + amounts.get(k));
        return out;
    }

    static void select(Activity a, int spinner, String value) {
        // After the pick, settle waits until the reload caused by the new filter has ended and
        // been shown.
        choose(a, spinner, value);
        settle();
    }

    static List<String> options(Activity a, int spinner) {
        Spinner s = (Spinner) a.findViewById(spinner);
        List<String> out = new ArrayList<>();
        // Each option is drawn by the spinner's adapter and read from android.R.id.text1, so the
        // check compares the text a user sees.
        for (int k = 0; k < s.getCount(); k++) out.add(text(s.getAdapter().getView(k, null, s), android.R.id.text1));
        return out;
    }

    static String screen(Intent i) {
        // Started screens are compared by the class name of the intent's component.
        return i.getComponent().getClassName();
    }

    @Test
    public void hubShowsPurchaserCountToSupplierAndOpensBothScreens() throws Exception {
        Activity hub = hub("lihua@example.com");
        until(() -> !text(hub, R.id.tv_info).isEmpty());
        // A supplier member is shown the buyer count, and the find-supplier button is hidden.
        assertEquals("平台已收录采购商 20 家", text(hub, R.id.tv_info));
        assertEquals(View.GONE, hub.findViewById(R.id.looking_supplier).getVisibility());
        click(hub, R.id.enterprise_type_purchase);
        assertEquals(EnterpriseTypePurchaseZoneActivity.class.getName(), screen(shadowOf(hub).getNextStartedActivity()));
        click(hub, R.id.enterprise_type_supply);
        assertEquals(SupplierActivity.class.getName(), screen(shadowOf(hub).getNextStartedActivity()));
    }

    @Test
    public void hubShowsSupplierCountToBuyerAndOpensSuppliers() throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("userName", "trade-buyer@example.com");
        m.put("password", "secret123");
        m.put("memberType", "个人采购商");
        // The account is registered through the service directly, and status 1 marks success. Its
        // member type puts it among buyers, so the hub shows the supplier count and hides both
        // supplier-side buttons.
        assertEquals(1, new UserServiceImpl().register(m, RuntimeEnvironment.getApplication()).getStatus());
        Activity hub = hub("trade-buyer@example.com");
        until(() -> !text(hub, R.id.tv_info).isEmpty());
        assertEquals("平台已收录供应商 7 家", text(hub, R.id.tv_info));
        assertEquals(View.GONE, hub.findViewById(R.id.enterprise_type_purchase).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.enterprise_type_supply).getVisibility());
        click(hub, R.id.looking_supplier);
        assertEquals(SupplierActivity.class.getName(), screen(shadowOf(hub).getNextStartedActivity()));
    }

    @Test
    public void marketsListRegionsAndOpenStatisticsOrAskAboutPurchasesFromChina() throws Exception {
        Activity zone = zone();
        // Region headers and their countries share one list, in this exact order.
        assertEquals(Arrays.asList("欧盟", "德国", "法国", "意大利", "亚洲", "日本", "韩国", "澳洲", "澳大利亚", "新西兰",
                "南美洲", "巴西", "智利", "北美洲", "美国", "欧洲", "俄罗斯"), rows(list(zone, R.id.pinned_header_listview), R.id.tvName));

        // Statistics countries start their screen without a dialog. The extras carry the display
        // name and the country code.
        Intent stats = country(zone, "韩国", null);
        assertEquals(GetStatisticsDataActivity.class.getName(), screen(stats));
        assertEquals("韩国 KR", stats.getStringExtra("name") + " " + stats.getStringExtra("country"));
        assertEquals(GetStatisticsDataActivity.class.getName(), screen(country(zone, "新西兰", null)));

        Intent sa = country(zone, "智利", AlertDialog.BUTTON_NEUTRAL);
        assertEquals(GetSaBuyerDataActivity.class.getName(), screen(sa));
        // The default of true given to getBooleanExtra means a missing extra would fail the check
        // instead of passing as false.
        assertEquals("CL false", sa.getStringExtra("country") + " " + sa.getBooleanExtra("isbuyCN", true));
        Intent usa = country(zone, "美国", AlertDialog.BUTTON_POSITIVE);
        assertEquals(GetUsaBuyerDataActivity.class.getName(), screen(usa));
        // The positive button sets isbuyCN true. The default of false is chosen for the same
        // reason as above.
        assertTrue(usa.getBooleanExtra("isbuyCN", false));
        assertEquals(GetEuropeDataActivity.class.getName(), screen(country(zone, "俄罗斯", AlertDialog.BUTTON_NEUTRAL)));

        // The cancel button must close the dialog and start nothing. assertNull holds only because
        // the earlier calls to country() have already consumed their intents.
        ListView l = list(zone, R.id.pinned_header_listview);
        int ru = rows(l, R.id.tvName).indexOf("俄罗斯");
        l.performItemClick(l.getAdapter().getView(ru, null, l), ru, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(() -> !dialog.isShowing());
        assertNull(shadowOf(zone).getNextStartedActivity());
    }

    @Test
    public void marketsLoadedWithoutNetworkLeaveAnEmptyList() throws Exception {
        Activity hub = hub("lihua@example.com");
        until(() -> !text(hub, R.id.tv_info).isEmpty());
        // While the SOAP host is unreachable the markets load fails, and the list stays empty.
        offline("easyhometextile.soap", () -> {
            click(hub, R.id.enterprise_type_purchase);
            Activity zone = next(hub);
            settle();
            assertEquals(0, list(zone, R.id.pinned_header_listview).getAdapter().getCount());
        });
    }

    @Test
    public void statisticsOfACountryByYearAndLoadMore() throws Exception {
        // The first page holds 30 rows, and load-more appends 2.
        Activity stats = open(country(zone(), "德国", null));
        List<String> first = shown(stats, R.id.text4);
        assertEquals(30, first.size());
        assertEquals("棉制印花床单 1969.8", first.get(0));
        assertEquals("睡袋 20.3", first.get(29));
        ((AbPullListView) list(stats, R.id.mListView)).getFooterView().performClick();
        List<String> all = shown(stats, R.id.text4);
        assertEquals(32, all.size());
        // The first 30 rows must be unchanged, which shows that load-more appends instead of
        // replacing or reordering.
        assertEquals(first, all.subList(0, 30));
        assertEquals(Arrays.asList("抹布 15.8", "蚊帐 10.4"), all.subList(30, 32));

        // The year spinner starts with its placeholder entry, followed by the years.
        assertEquals(Arrays.asList("请选择", "2012", "2013", "2014"), options(stats, R.id.sp_data1));
        // Picking a year replaces the list with that year's 4 rows.
        select(stats, R.id.sp_data1, "2012");
        assertEquals(Arrays.asList("棉制印花床单 612.4", "棉制毛巾 318.0", "化纤窗帘 205.7", "珊瑚绒毯 98.3"), shown(stats, R.id.text4));
    }

    @Test
    public void southAmericanBuyersByYearCategoryAndProduct() throws Exception {
        Activity zone = zone();
        // On this screen the positive button opens buyers that purchase from China, and the
        // neutral button, further down, opens the others.
        Activity sa = open(country(zone, "巴西", AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Têxtil Paulista Ltda 561701.3", "Casa Lar Comércio S.A. 283500.3", "Lojas Conforto Ltda 174000.4",
                "Bahia Cama e Banho Ltda 159400.9"), shown(sa, R.id.text4));
        assertEquals(Arrays.asList("请选择", "2012", "2013", "2014"), options(sa, R.id.sp_data3));
        assertEquals(Arrays.asList("请选择", "床上用品", "毛巾制品", "窗帘布艺", "毯类"), options(sa, R.id.sp_data1));

        // Year, then category, then product narrow the result in order. The product spinner's
        // options depend on the category chosen, giving two products for towels.
        select(sa, R.id.sp_data3, "2014");
        assertEquals(Arrays.asList("Casa Lar Comércio S.A. 195500.3", "Têxtil Paulista Ltda 184300.8", "Lojas Conforto Ltda 107000.4",
                "Bahia Cama e Banho Ltda 105400.9"), shown(sa, R.id.text4));
        select(sa, R.id.sp_data1, "毛巾制品");
        assertEquals(Arrays.asList("Bahia Cama e Banho Ltda 105400.9", "Têxtil Paulista Ltda 64000.0"), shown(sa, R.id.text4));
        assertEquals(Arrays.asList("请选择", "浴巾", "面巾"), options(sa, R.id.sp_data2));
        select(sa, R.id.sp_data2, "面巾");
        assertEquals(Arrays.asList("Bahia Cama e Banho Ltda 22100.0"), shown(sa, R.id.text4));
        // Switching the category after a product gives the full 2014 list for the new category, so
        // the towel product picked before no longer narrows it.
        select(sa, R.id.sp_data1, "床上用品");
        assertEquals(Arrays.asList("Casa Lar Comércio S.A. 142500.3", "Têxtil Paulista Ltda 120300.8", "Lojas Conforto Ltda 35800.0"),
                shown(sa, R.id.text4));

        // The same zone is reused. The neutral button starts the other buyer screen, with its own
        // list.
        Activity without = open(country(zone, "巴西", AlertDialog.BUTTON_NEUTRAL));
        assertEquals(Arrays.asList("Rio Home Têxteis 215500.6", "Tecelagem São Jorge 138700.0"), shown(without, R.id.text4));
    }

    @Test
    public void usBuyersByPeriodCategoryAndProduct() throws Exception {
        Activity usa = open(country(zone(), "美国", AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Bedding Outlet Inc. 361.1", "HomeGoods Supply Co. 310.7", "Lakeside Linens LLC 158.5"), shown(usa, R.id.text3));
        assertEquals(Arrays.asList("请选择", "床上用品", "毛巾制品"), options(usa, R.id.sp_data1));

        // Periods are ranges such as 2010-2012. The category options follow the period: 2
        // categories at first, then 3 after this pick.
        select(usa, R.id.sp_data3, "2010-2012");
        assertEquals(Arrays.asList("HomeGoods Supply Co. 190.7", "Bedding Outlet Inc. 160.7", "Lakeside Linens LLC 35.6"), shown(usa, R.id.text3));
        assertEquals(Arrays.asList("请选择", "床上用品", "窗帘布艺", "毯类"), options(usa, R.id.sp_data1));
        select(usa, R.id.sp_data1, "毯类");
        assertEquals(Arrays.asList("HomeGoods Supply Co. 190.7", "Bedding Outlet Inc. 40.2"), shown(usa, R.id.text3));
        select(usa, R.id.sp_data2, "羊毛毯");
        assertEquals(Arrays.asList("Bedding Outlet Inc. 40.2"), shown(usa, R.id.text3));
        // Switching the category after picking a product gives that category's rows for the chosen
        // period.
        select(usa, R.id.sp_data1, "床上用品");
        assertEquals(Arrays.asList("Bedding Outlet Inc. 120.5"), shown(usa, R.id.text3));

        // Picking the placeholder period (index 0) resets the category to its placeholder and
        // restores the unfiltered list.
        select(usa, R.id.sp_data3, options(usa, R.id.sp_data3).get(0));
        assertEquals(0, ((Spinner) usa.findViewById(R.id.sp_data1)).getSelectedItemPosition());
        assertEquals(Arrays.asList("Bedding Outlet Inc. 361.1", "HomeGoods Supply Co. 310.7", "Lakeside Linens LLC 158.5"), shown(usa, R.id.text3));
    }

    @Test
    public void russianBuyersByCategoryAndProduct() throws Exception {
        Activity zone = zone();
        // For Russia the positive button opens a buyer screen with category and product filters
        // only, and no year filter is used here.
        Activity rus = open(country(zone, "俄罗斯", AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("ООО Текстиль-Дом 204200.0", "ООО Ткани Востока 146100.0", "ООО Мягкий Сон 132200.0",
                "ИП Светлана Орлова 19900.0"), shown(rus, R.id.text4));
        select(rus, R.id.sp_data1, "床上用品");
        assertEquals(Arrays.asList("ООО Текстиль-Дом 156000.0", "ООО Ткани Востока 120500.0", "ООО Мягкий Сон 61800.0"), shown(rus, R.id.text4));
        select(rus, R.id.sp_data2, "枕套");
        assertEquals(Arrays.asList("ООО Мягкий Сон 61800.0"), shown(rus, R.id.text4));
        select(rus, R.id.sp_data1, "毛巾制品");
        assertEquals(Arrays.asList("ООО Текстиль-Дом 48200.0", "ИП Светлана Орлова 19900.0"), shown(rus, R.id.text4));

        Activity without = open(country(zone, "俄罗斯", AlertDialog.BUTTON_NEUTRAL));
        assertEquals(Arrays.asList("АО Уютный Дом 129500.0", "ЗАО Домашний Уют 70100.0"), shown(without, R.id.text4));
    }

    @Test
    public void chineseSuppliersByPeriodCategoryAndProduct() throws Exception {
        Activity hub = hub("13900139000");
        click(hub, R.id.enterprise_type_supply);
        // The intent started by the supplier tap is opened as Android would open it, with its
        // loads awaited.
        Activity sup = open(shadowOf(hub).getNextStartedActivity());
        assertEquals(Arrays.asList("南通华纺家纺有限公司 75.7", "绍兴柯桥锦绣纺织品有限公司 58.3", "高阳县三利毛巾有限公司 35.7", "孙桥富安毛巾厂 34.1",
                "杭州萧山窗饰布艺有限公司 28.9", "海宁金毯毛纺有限公司 24.0", "宁波枕梦家居用品有限公司 13.4"), shown(sup, R.id.text4));
        assertEquals("29", rows(list(sup, R.id.mListView), R.id.text3).get(0));
        AbPullListView l = (AbPullListView) list(sup, R.id.mListView);
        // A load-more made while offline must show the network-delay toast, return the footer to
        // its load-more label (child 1), and keep the 7 rows.
        offline("easyhometextile.soap", () -> {
            l.getFooterView().performClick();
            settle();
        });
        assertEquals(sup.getString(R.string.Network_delay_please_try_again), toast());
        assertEquals("加载更多", ((TextView) l.getFooterView().getChildAt(1)).getText().toString());
        assertEquals(7, shown(sup, R.id.text4).size());

        assertEquals(Arrays.asList("请选择", "床上用品", "毛巾制品", "窗帘布艺", "毯类"), options(sup, R.id.sp_data1));
        select(sup, R.id.sp_data1, "窗帘布艺");
        assertEquals(Arrays.asList("绍兴柯桥锦绣纺织品有限公司 58.3", "杭州萧山窗饰布艺有限公司 28.9"), shown(sup, R.id.text4));

        // Changing the period resets the category to its placeholder and reloads all 7 suppliers
        // with that period's amounts.
        select(sup, R.id.sp_data3, "2010-2012");
        assertEquals(0, ((Spinner) sup.findViewById(R.id.sp_data1)).getSelectedItemPosition());
        assertEquals(Arrays.asList("南通华纺家纺有限公司 38.2", "海宁金毯毛纺有限公司 27.5", "绍兴柯桥锦绣纺织品有限公司 22.4", "高阳县三利毛巾有限公司 20.3",
                "杭州萧山窗饰布艺有限公司 16.4", "孙桥富安毛巾厂 12.6", "宁波枕梦家居用品有限公司 9.8"), shown(sup, R.id.text4));
        assertEquals(Arrays.asList("请选择", "床上用品", "毛巾制品", "窗帘布艺", "毯类"), options(sup, R.id.sp_data1));
        select(sup, R.id.sp_data1, "窗帘布艺");
        assertEquals(Arrays.asList("绍兴柯桥锦绣纺织品有限公司 22.4", "杭州萧山窗饰布艺有限公司 16.4"), shown(sup, R.id.text4));
        select(sup, R.id.sp_data2, "纱帘");
        assertEquals(Arrays.asList("杭州萧山窗饰布艺有限公司 16.4"), shown(sup, R.id.text4));
        // Switching the category after picking a product gives the new category's rows for the
        // chosen period.
        select(sup, R.id.sp_data1, "床上用品");
        assertEquals(Arrays.asList("南通华纺家纺有限公司 38.2", "宁波枕梦家居用品有限公司 9.8"), shown(sup, R.id.text4));
    }
}
