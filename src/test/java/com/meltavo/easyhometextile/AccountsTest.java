/*
 * Robolectric tests that drive the account flows through the app's real screens: logging in from a
 * gated home tile, registering personal and enterprise users, logging out, the reminder badge, the
 * side menu screens and mailbox binding. Each test starts from a freshly set-up MainActivity.
 * Helpers tap views, follow the activity started next, and wait with until for work that finishes
 * asynchronously. Registration uses names derived from nanoTime, so repeated runs do not collide
 * with users already registered.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.meltavo.easyhometextile.activitys.BangdingEmailActivity;
import com.meltavo.easyhometextile.activitys.IdBoundActivity;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.users.LoginActivity;
import com.meltavo.easyhometextile.activitys.users.RegisteredActivity;
import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;

import standin.Accounts;

/** Accounts: log in, register, log out, reminder badge, personal and company menu screens, account binding. */
public class AccountsTest extends AppTest {
    /**
     * Kept so back() can replay the home activity's lifecycle after another screen has been used.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void home() {
        // setup takes MainActivity through create, start and resume, so its views exist before any
        // tap.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
    }

    /** Taps a gated home tile; without a login it opens LoginActivity, which the test fills in. */
    private LoginActivity login(String name, String password) throws Exception {
        main.findViewById(R.id.iv_trade).performClick();
        LoginActivity login = next(main);
        logIn(login, name, password);
        return login;
    }

    /** Waits for the login chain to end, then comes back to the home screen. */
    private void loggedIn(Activity login) {
        // Waiting for the stored display name as well as finishing shows that the login round trip
        // completed, not just that the screen closed.
        until(() -> login.isFinishing() && SharedPreferencesUtils.getStringValues(login, "username").length() > 0);
        back();
    }

    private void back() {
        // Replays the lifecycle of returning from another activity, so whatever MainActivity
        // updates on restart and resume runs before the assertions.
        home.pause().stop().restart().resume();
    }

    private static String opened(Activity from) {
        Intent[] i = new Intent[1];
        // A one-slot array lets the lambda store the intent it found, since a local variable
        // cannot be assigned inside it.
        until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The greedy pattern removes everything up to the last dot, so a fully qualified name such
        // as "x.y.MainActivity" becomes "MainActivity".
        return i[0].getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row view with no recycled view and reads one TextView from it, so the row
        // need not be on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Opens the screen of a side menu row and waits until the view id shows the text. */
    private Activity menuScreen(int row, int id, String shown) throws Exception {
        ListView list = main.findViewById(R.id.menu_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity a = next(main);
        // Waits for the screen's data to arrive, not just for the activity to start.
        until(() -> shown.equals(text(a, id)));
        return a;
    }

    /** Register screen reached from the login screen through the user types; row = the type row tapped. */
    private RegisteredActivity register(int userType, int row, int... ticks) throws Exception {
        main.findViewById(R.id.iv_card).performClick();
        Activity login = next(main);
        click(login, R.id.immediately_registered);
        Activity types = next(login);
        click(types, userType);
        click(types, R.id.btn_next_step);
        Activity typeList = next(types);
        ListView list = typeList.findViewById(R.id.listView);
        // The type list fills asynchronously, so the tap waits until the requested row exists.
        until(() -> list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        if (ticks.length > 0) {
            // Only used when ticks are given: the tap opens a multi-choice dialog, its listed rows
            // are ticked, and the dialog is confirmed.
            Dialog choice = ShadowDialog.getLatestDialog();
            ListView children = choice.findViewById(R.id.listView);
            for (int k : ticks) children.performItemClick(children.getAdapter().getView(k, null, children), k, k);
            choice.findViewById(R.id.btn_determine).performClick();
        }
        return next(typeList);
    }

    private static void fill(Activity reg, String name, String password) {
        type(reg, R.id.et_username, name);
        type(reg, R.id.et_password, password);
        type(reg, R.id.et_password_confirm, password);
        ((CheckBox) reg.findViewById(R.id.radioButton)).setChecked(true);
        click(reg, R.id.btn_registered);
    }

    private static String str(int id) {
        // Expected messages are read from the app's resources, so the assertions follow whatever
        // those texts are.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void logInFromGatedTileOpensTilesAndPersonalMenu() throws Exception {
        // A wrong password first: the login screen must stay open and show the error toast.
        LoginActivity login = login("lihua@example.com", "wrong");
        until(() -> str(R.string.login_error).equals(toast()));
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "secret123");
        click(login, R.id.btn_login);
        loggedIn(login);
        // Once logged in, each gated tile opens its own screen instead of the login screen.
        main.findViewById(R.id.iv_trade).performClick();
        assertEquals("EnterpriseTypeActivity", opened(main));
        main.findViewById(R.id.iv_card).performClick();
        assertEquals("MyBusinessCardActivity", opened(main));
        main.findViewById(R.id.iv_price).performClick();
        assertEquals("NuclearPriceActivity", opened(main));
        assertEquals("李华", text(main, R.id.user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_logout).getVisibility());
        ListView list = main.findViewById(R.id.menu_list);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(str(R.string.left_menu_idbound), row(list, 6, R.id.tv_text));
        // The phone number shown on the personal contact screen must never be written to the log.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains("13800138000"));
    }

    @Test
    public void enterpriseTypesComeAsTheFormsData() throws Exception {
        ExtJsonForm types = new UserServiceImpl().getEnterpriseType(null);
        assertEquals(1, types.getStatus());
        // The form's data is JSON array text with one entry per user type.
        assertEquals(new UserServiceImpl().getUserTypes().size(), new JSONArray(String.valueOf(types.getData())).length());
    }

    @Test
    public void registerPersonalThenLogInShowsReminderBadge() throws Exception {
        RegisteredActivity reg = register(R.id.personal_user, 0);
        fill(reg, "lihua-at-example", "secret123");
        // A name without "@" is refused immediately, before any request, so no wait is needed.
        assertEquals(str(R.string.User_name_cant_for_the_email), toast());
        String name = "p" + System.nanoTime() + "@example.com";
        fill(reg, name, "secret123");
        until(() -> str(R.string.register_sucees).equals(toast()));
        LoginActivity login = next(reg);
        // A successful registration passes the new name on to the login screen.
        assertEquals(name, text(login, R.id.et_username));
        click(login, R.id.btn_login);
        until(() -> login.isFinishing());
        // Reads the user id straight from the user preferences file, under the key that
        // PreferencesUtils.saveUserId writes.
        int user = Integer.parseInt(main.getSharedPreferences("easyhometextile_user", 0).getString("userId", ""));
        // Three reminders are set for this user before returning home, so the badge shown
        // afterwards reads "3".
        Accounts.REMINDS.put(user, 3);
        loggedIn(login);
        assertEquals(7, ((ListView) main.findViewById(R.id.menu_list)).getAdapter().getCount());
        until(() -> main.findViewById(R.id.tv_messages).getVisibility() == View.VISIBLE);
        assertEquals("3", text(main, R.id.tv_messages));
    }

    @Test
    public void registerEnterpriseWithTickedTypesAndAgainIsRefused() throws Exception {
        RegisteredActivity reg = register(R.id.enterprise_user, 0, 0, 1);
        // Ticking rows 0 and 1 in the dialog passes their type ids on as a comma-separated extra.
        assertEquals("11,12", reg.getIntent().getStringExtra("companyTypeIds"));
        // "137" followed by the last eight digits of nanoTime, zero-padded, makes an 11-digit
        // mobile number that differs between runs.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000L);
        fill(reg, mobile, "secret123");
        until(() -> str(R.string.register_sucees).equals(toast()));
        assertEquals("LoginActivity", opened(reg));
        // Registering the same number again from the same screen must now be refused.
        fill(reg, mobile, "secret123");
        until(() -> str(R.string.username_isregister).equals(toast()));
    }

    @Test
    public void logOutFromMenuGatesTilesAgain() throws Exception {
        loggedIn(login("lihua@example.com", "secret123"));
        click(main, R.id.tv_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> str(R.string.cancellation_susess).equals(toast()));
        // After logout the header shows the default name text again and the logout link is hidden.
        assertEquals(str(R.string.username), text(main, R.id.user_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
        for (int tile : new int[] {R.id.iv_trade, R.id.iv_card, R.id.iv_price}) {
            main.findViewById(tile).performClick();
            assertEquals("LoginActivity", opened(main));
        }
        main.findViewById(R.id.iv_trade).performClick();
        LoginActivity again = next(main);
        // The login name is prefilled after logout, while the password field stays empty.
        assertEquals("lihua@example.com", text(again, R.id.et_username));
        assertEquals("", text(again, R.id.et_password));
    }

    @Test
    public void personalMenuScreensShowMemberData() throws Exception {
        loggedIn(login("lihua@example.com", "secret123"));
        // Rows 1 to 3 each open a member detail screen; the helper waits on one field before the
        // rest are checked.
        Activity a = menuScreen(1, R.id.tv_nickname, "小李");
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("1988-05-20", text(a, R.id.tv_birthday));
        a = menuScreen(2, R.id.tv_detailed_address, "浙江省杭州市萧山区");
        assertEquals("lihua.backup@example.com", text(a, R.id.tv_backup_account));
        assertEquals("13800138000", text(a, R.id.tv_phone));
        assertEquals("0571-86001234", text(a, R.id.tv_fixed_telephone));
        assertEquals("12345678", text(a, R.id.tv_qq));
        a = menuScreen(3, R.id.tv_school, "浙江理工大学");
        assertEquals("本科", text(a, R.id.tv_education));
        assertEquals("纺织工程", text(a, R.id.tv_professional));
        assertEquals("2006-09-01", text(a, R.id.sp_school_year));
        assertEquals("2010-07-01", text(a, R.id.sp_school_year_end));
        Activity work = menuScreen(4, R.id.tv_title, str(R.string.left_menu_workset));
        ListView jobs = work.findViewById(R.id.listView);
        until(() -> jobs.getAdapter().getCount() == 3);
        assertEquals("萧山家纺进出口公司", row(jobs, 1, R.id.tv_company_name));
        assertEquals("业务经理", row(jobs, 1, R.id.tv_post));
        assertEquals("2014-07-01", row(jobs, 1, R.id.tv_jobbegin_date));
        assertEquals("2020-12-31", row(jobs, 1, R.id.tv_jobend_date));
        // The current job has a start date and an empty end date, so the joined text ends with the
        // separator.
        assertEquals("2021-01-04|", row(jobs, 2, R.id.tv_jobbegin_date) + "|" + row(jobs, 2, R.id.tv_jobend_date));
        Activity skills = menuScreen(5, R.id.tv_title, str(R.string.left_menu_personalpossible));
        ListView list = skills.findViewById(R.id.pinned_header_listview);
        // The count of six includes section header rows.
        until(() -> list.getAdapter().getCount() == 6);
        assertEquals("面料", row(list, 0, R.id.tvName));
        assertEquals("印花工艺", row(list, 2, R.id.tvName));
        assertEquals("海运订舱", row(list, 5, R.id.tvName));
    }

    @Test
    public void companyMenuScreensShowCompanyData() throws Exception {
        loggedIn(login("13900139000", "secret123"));
        assertEquals("南通家纺有限公司", text(main, R.id.user_name));
        ListView menu = main.findViewById(R.id.menu_list);
        // A company account gets five menu rows, with binding as the last.
        assertEquals(5, menu.getAdapter().getCount());
        assertEquals(str(R.string.left_menu_idbound), row(menu, 4, R.id.tv_text));
        Activity a = menuScreen(1, R.id.tv_name, "南通家纺有限公司");
        assertEquals("王强", text(a, R.id.tv_nickname));
        assertEquals("500万", text(a, R.id.tv_mobile));
        a = menuScreen(2, R.id.tv_position, "总经理");
        assertEquals("南通家纺有限公司", text(a, R.id.tv_username));
        assertEquals("江苏省南通市通州区", text(a, R.id.tv_detailed_address));
        assertEquals("0513-85001234", text(a, R.id.tv_phone));
        assertEquals("info@nt-textile.example", text(a, R.id.tv_backup_account));
        Activity types = menuScreen(3, R.id.tv_title, str(R.string.enterprise_classification));
        ListView list = types.findViewById(R.id.pinned_header_listview);
        // One header plus two items; header and item rows share the tvName view id.
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("生产商", row(list, 0, R.id.tvName));
        assertEquals("面料生产商", row(list, 1, R.id.tvName));
        assertEquals("成品生产商", row(list, 2, R.id.tvName));
    }

    @Test
    public void menuLastRowBindsMailboxAndRefusesBadAddress() throws Exception {
        loggedIn(login("lihua@example.com", "secret123"));
        Activity bound = menuScreen(6, R.id.tv_title, str(R.string.left_menu_idbound));
        assertTrue(bound instanceof IdBoundActivity);
        click(bound, R.id.btn_bangdinemaile);
        BangdingEmailActivity mail = next(bound);
        type(mail, R.id.et_username, "lihua.example.com");
        type(mail, R.id.et_password, "mailpass");
        click(mail, R.id.btn_bangding);
        // The malformed address is refused locally with an immediate toast, while the valid one
        // below waits on the service.
        assertEquals("邮箱格式有误", toast());
        type(mail, R.id.et_username, "lihua@mail.example.com");
        click(mail, R.id.btn_bangding);
        until(() -> str(R.string.bangding_sucees).equals(toast()));
    }
}
