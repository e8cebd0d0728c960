/*
 * Tests the business-card screens end to end. Each test registers fresh members with the user
 * service, logs one in through the login screen and seeds cards with the card service. It then
 * walks from the home screen into the card hub and its sub-screens, asserting on views, toasts,
 * started intents and the Accounts.REMINDS counters, which are keyed by user id. The helpers hand
 * screen results back by hand, drive list dialogs and long-press menus by item index, wait for
 * pictures by bitmap width and read the saved QR image with ZXing. Calls made right after httpUser
 * or logIn act for that user, so the order of those calls decides who owns each card.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.ab.view.pullview.AbPullListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.card.AddClientTypeActivity;
import com.meltavo.easyhometextile.activitys.card.CardModeActivity;
import com.meltavo.easyhometextile.activitys.card.CustomerGroup;
import com.meltavo.easyhometextile.activitys.card.CustomerInfoActivity;
import com.meltavo.easyhometextile.activitys.card.FindFriendsActivity;
import com.meltavo.easyhometextile.activitys.card.FindFriendsManageActivity;
import com.meltavo.easyhometextile.activitys.card.FriendRequestManageActivity;
import com.meltavo.easyhometextile.activitys.card.MyBusinessCardActivity;
import com.meltavo.easyhometextile.activitys.card.MyCardInfoActivity;
import com.meltavo.easyhometextile.activitys.card.NewFriendsActivity;
import com.meltavo.easyhometextile.activitys.card.SetCardInfoActivity;
import com.meltavo.easyhometextile.activitys.card.UpdateNameCardActivity;
import com.meltavo.easyhometextile.activitys.users.LoginActivity;
import com.meltavo.easyhometextile.api.model.CardView;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.service.impl.NamecardServiceImpl;
import com.meltavo.easyhometextile.api.service.impl.UserServiceImpl;
import com.meltavo.easyhometextile.utils.FileManagerUtils;
import com.meltavo.easyhometextile.utils.PreferencesUtils;
import com.meltavo.easyhometextile.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;

/** Business cards: hub, my card and its QR code, templates and the card form, customer cards and groups, finding users, card requests. */
public class CardsTest extends AppTest {
    /**
     * One password for every account the tests create, so the logIn and httpUser helpers need only
     * the name.
     */
    private static final String PW = "secret123";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new member of a personal type (个人供应商 / 个人采购商), registered through SOAP RegisterJson. */
    private static String member(String type) throws Exception {
        // nanoTime keeps names unique across tests that share one server in one JVM.
        String name = "card" + System.nanoTime() + "@example.com";
        Map<String, String> m = new HashMap<>();
        m.put("userName", name);
        m.put("password", PW);
        m.put("memberType", type);
        // Asserting the status here stops the test at registration, rather than later at a
        // confusing login failure.
        assertEquals(1, new UserServiceImpl().register(m, app()).getStatus());
        return name;
    }

    /** Logs in through LoginActivity (the session is the cookie it stores); returns the HTTP user id. */
    private static int logIn(String name) {
        LoginActivity login = start(LoginActivity.class);
        logIn(login, name, PW);
        // The login screen finishes only once its whole chain is done, so the saved user id is
        // present after this wait.
        until(login::isFinishing);
        // If the login did not store a user id, parseInt("") throws NumberFormatException and the
        // test fails here.
        return Integer.parseInt(app().getSharedPreferences("easyhometextile_user", 0).getString("userId", ""));
    }

    /** A user that only acts through the HTTP service calls (it becomes the session user). */
    private static int httpUser(String name) throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("loginName", name);
        m.put("password", PW);
        new UserServiceImpl().register_http(m, app());
        // The registration result is ignored. If the login data is null, String.valueOf gives
        // "null", JSONObject rejects it and the test fails.
        return new JSONObject(String.valueOf(new UserServiceImpl().login_http(m, app()).getData())).getInt("userId");
    }

    /** The device's media store, as far as starting the camera needs it: it scans the photo's file into a content address. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Saves the session user's own card through the card service. */
    private static void myCard(String name, String phone, String image) throws Exception {
        Map<String, String> m = card(name, phone);
        // Template 3 and the image path are added to the common fields from card.
        m.put("templateId", "3");
        m.put("image", image);
        assertEquals(1, new NamecardServiceImpl().saveNameCard(m, app()).getStatus());
    }

    /** Adds a customer card to the default group through the card service. */
    private static void customer(Map<String, String> m) throws Exception {
        // Template 2, group 0 and no image. The result is not checked, unlike myCard.
        m.put("templateId", "2");
        m.put("clientTypeId", "0");
        m.put("image", "");
        new NamecardServiceImpl().addFriends(m, app());
    }

    private static Map<String, String> card(String name, String phone) {
        // The map is mutable, so callers can add keys or override fields such as email.
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("company", "南通家纺有限公司");
        m.put("cellphone", phone);
        m.put("telphone", "0513-85001234");
        m.put("position", "经理");
        m.put("email", "card@nt-textile.example");
        return m;
    }

    /** The card hub, from the home screen's card tile. */
    private static MyBusinessCardActivity hub() throws Exception {
        MainActivity main = start(MainActivity.class);
        // No idle is needed after the click, because next polls and idles the looper itself.
        main.findViewById(R.id.iv_card).performClick();
        return next(main);
    }

    /**
     * T is inferred from the assignment at the call site, so a screen of another type throws
     * ClassCastException there. Calls nest, as in open(open(hub, row), button), to go two screens
     * deep.
     */
    private static <T extends Activity> T open(Activity from, int row) throws Exception {
        click(from, row);
        return next(from);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity done, Activity to) {
        // Results from a finished screen are not delivered to its caller automatically here.
        // Passing done's own start intent lets Robolectric find the request code the caller used
        // when it started done.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from) {
        // Same polling as next, but the intent is returned without starting it; the tests use it
        // for intents meant for other apps.
        Intent[] i = new Intent[1];
        until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    private static String title(Activity a) {
        return text(a, R.id.tv_title);
    }

    private static String row(ListView list, int position, int id) {
        // A fresh row view is built from the adapter with a null convertView, so this reads the
        // adapter's current data rather than what is on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The row of a card list that shows the name, or -1. */
    private static int index(ListView list, String name) {
        // Only CardView items are compared, so other adapter entries are skipped; the first row
        // with the name wins.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            Object o = list.getAdapter().getItem(k);
            if (o instanceof CardView && name.equals(((CardView) o).getName())) return k;
        }
        return -1;
    }

    /** Picks an item of the list dialog the screen just showed. */
    private static void item(int which) {
        // clickOnItem selects an entry in the dialog's item list by index. Each screen's menu
        // order is fixed, so tests pass bare indices.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    private static void button(int which) {
        // which is a DialogInterface button constant, such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private static void longPress(ListView list, int position, int menuItem) {
        // The listener is called directly with a null view and the position used as id. A menuItem
        // of -1 skips the item pick, for long presses that show a dialog with buttons; the caller
        // then taps one with button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        if (menuItem >= 0) item(menuItem);
    }

    /** Waits until the image view shows a downloaded picture of that width. */
    private static void shows(ImageView v, int width) {
        // Width tells pictures apart: the tests' own avatars are 40, 48 or 64 pixels wide, while
        // card backgrounds, template previews and QR codes are checked at 350.
        until(() -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width);
    }

    private static String png(int size) throws Exception {
        File f = new File(app().getFilesDir(), "pick" + size + ".png");
        // A new BufferedImage has all-zero pixels, so this writes a plain square. The size in the
        // file name keeps different sizes from overwriting each other.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    private static String qrText(File png) throws Exception {
        BufferedImage img = ImageIO.read(png);
        // Reads every pixel as packed RGB into a row-major array, with the image width as the
        // stride that RGBLuminanceSource expects.
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // decode throws when it finds no QR code, and savedQr relies on that to keep waiting.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
    }

    /** The QR code text of the file my card screen saved last (the "fileName" setting), once it is written. */
    private static String savedQr() {
        String[] text = new String[1];
        until(() -> {
            try {
                // The path is the app folder joined directly with the name stored under
                // "fileName".
                text[0] = qrText(new File(FileManagerUtils.getAppPath(app()) + SharedPreferencesUtils.getStringValues(app(), "fileName")));
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return text[0];
    }

    /** Taps the card form's avatar, then a button of its photo popup, and hands the form the result of the screen that starts. */
    private static void photo(Activity form, int button, int result, Intent data) {
        click(form, R.id.iv_head_portrait);
        // The popup button starts a screen for a result. The next line answers it with the given
        // code and data; RESULT_CANCELED with null data stands for a user who backs out.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, result, data);
    }

    private static void fill(Activity form, String name, String phone, String email) {
        type(form, R.id.name, name);
        // Company, landline and position are fixed; only name, mobile and email vary, as the
        // validation test needs.
        type(form, R.id.company, "杭州织造有限公司");
        type(form, R.id.tel, "0571-86001234");
        type(form, R.id.phone, phone);
        type(form, R.id.position, "采购经理");
        type(form, R.id.email, email);
    }

    /** The card form of my card, reached through the template list (tapping template row). */
    private static SetCardInfoActivity form(MyBusinessCardActivity hub, int row) throws Exception {
        // Goes from the hub to my card, then through linear_button to the template list.
        CardModeActivity modes = open(open(hub, R.id.linear_my_card), R.id.linear_button);
        ListView list = modes.findViewById(R.id.user_model_info);
        // The template list must hold four entries before a row can be tapped.
        until(() -> list.getAdapter().getCount() == 4);
        // The tap waits until that row's template picture has loaded at 350 pixels wide.
        shows(list.getAdapter().getView(row, null, list).findViewById(R.id.card_model_item), 350);
        list.performItemClick(null, row, row);
        return next(modes);
    }

    private static void search(FindFriendsActivity find, String type) {
        Spinner s = find.findViewById(R.id.et_seek);
        // More than two entries means the member types have loaded into the spinner.
        until(() -> s.getAdapter().getCount() > 2);
        for (int k = 0; k < s.getAdapter().getCount(); k++) {
            if (type.equals(((CodeItem) s.getAdapter().getItem(k)).getValue())) {
                // Every matching entry is selected in turn and the looper idled each time, so the
                // last match stays selected.
                s.setSelection(k);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        click(find, R.id.button_seek);
    }

    /** Taps the user's row, confirms sending my card and, as a user would, waits for the loading dialog to close. */
    private static void send(FindFriendsActivity find, String name) {
        ListView list = find.findViewById(R.id.mListView);
        until(() -> index(list, name) >= 0);
        list.performItemClick(null, index(list, name), 0);
        // The negative button is the one that sends the card, as the REMINDS check in
        // findUsersByTypeAndSendThemMyCard shows.
        button(DialogInterface.BUTTON_NEGATIVE);
        // After the confirm button, the latest dialog is the loading one, and waiting for it to
        // close means the request has ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
    }

    @Test
    public void hubRowsOpenTheirScreensAndOpeningRequestsClearsTheBadge() throws Exception {
        int me = logIn(member("个人供应商"));
        // Seeds two pending requests for this user, which the hub's badge shows.
        Accounts.REMINDS.put(me, 2);
        MyBusinessCardActivity hub = hub();
        View badge = hub.findViewById(R.id.tv_messages);
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", text(hub, R.id.tv_messages));
        // The hub stays open, so each row is opened from it in turn and each open consumes exactly
        // one started intent.
        assertTrue(open(hub, R.id.linear_my_card) instanceof MyCardInfoActivity);
        assertTrue(open(hub, R.id.linear_card_manage) instanceof CustomerInfoActivity);
        assertTrue(open(hub, R.id.linear_add_friend) instanceof FindFriendsManageActivity);
        assertTrue(open(hub, R.id.linear_friend_request) instanceof FriendRequestManageActivity);
        // Opening the requests screen resets the counter to 0, and the badge is then hidden.
        until(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, (int) Accounts.REMINDS.get(me));
    }

    @Test
    public void myCardShowsFieldsAvatarBackgroundAndQrCode() throws Exception {
        logIn(member("个人供应商"));
        myCard("王芳", "13912345678", png(48));
        // The card id setting is written before the screen opens.
        PreferencesUtils.saveCardId(app(), "2");
        MyCardInfoActivity card = open(hub(), R.id.linear_my_card);
        View v = card.getWindow().getDecorView();
        until(() -> "王芳".equals(text(v, R.id.username)));
        assertEquals("南通家纺有限公司", text(v, R.id.company_name));
        assertEquals("经理", text(v, R.id.position));
        assertEquals("13912345678", text(v, R.id.phone));
        assertEquals("card@nt-textile.example", text(v, R.id.email));
        assertEquals("0513-85001234", text(v, R.id.tel));
        shows(card.findViewById(R.id.user_images), 48);
        shows(card.findViewById(R.id.card_bag), 350);
        shows(card.findViewById(R.id.iv_code), 350);
        // The QR text lists name, company, position, mobile and email from the saved card, in
        // MECARD form.
        assertEquals("MECARD:N:王芳;ORG:南通家纺有限公司;TIL:经理;TEL:13912345678;EMAIL:card@nt-textile.example;;", savedQr());
    }

    @Test
    public void makeMyCardFromTemplateTwoWithAnAvatar() throws Exception {
        logIn(member("个人采购商"));
        MyBusinessCardActivity hub = hub();
        SetCardInfoActivity form = form(hub, 1);
        assertEquals(app().getString(R.string.business_card_information), title(form));
        // Tapping template row 1 stores card id "2".
        assertEquals("2", PreferencesUtils.getCardId(app()));
        fill(form, "赵敏", "13612345678", "zhaomin@example.com");
        click(form, R.id.iv_head_portrait);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_choose_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The album button asks for content; the test answers with a file address of a 64-pixel
        // PNG.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png(64)))));
        click(form, R.id.iv_right);
        // The form finishes only after a successful save, so reopening my card below reads the new
        // data.
        until(form::isFinishing);
        MyCardInfoActivity card = open(hub, R.id.linear_my_card);
        View v = card.getWindow().getDecorView();
        until(() -> "赵敏".equals(text(v, R.id.username)));
        assertEquals("杭州织造有限公司", text(v, R.id.company_name));
        assertEquals("0571-86001234", text(v, R.id.tel));
        shows(card.findViewById(R.id.user_images), 64);
        shows(card.findViewById(R.id.card_bag), 350);
    }

    @Test
    public void cardFormRefusesBadMobileNumberAndBadEmailAndSaysWhySavingFailed() throws Exception {
        logIn(member("个人采购商"));
        SetCardInfoActivity form = form(hub(), 0);
        // A 10-digit mobile number is refused before any request is sent.
        fill(form, "赵敏", "1361234567", "zhaomin@example.com");
        click(form, R.id.iv_right);
        assertEquals(app().getString(R.string.phone_error_null), toast());
        type(form, R.id.phone, "13612345678");
        type(form, R.id.email, "zhaomin@example");
        click(form, R.id.iv_right);
        assertEquals(app().getString(R.string.email_error_null), toast());
        type(form, R.id.email, "zhaomin@example.com");
        // easyhometextile.http is the setting offline points at a closed port, so the save request
        // fails and the network toast appears.
        offline("easyhometextile.http", () -> {
            click(form, R.id.iv_right);
            until(() -> app().getString(R.string.Network_delay_please_try_again).equals(toast()));
        });
        // Emptying the stored cookie drops the session, so the save is answered with the login
        // prompt.
        PreferencesUtils.saveCookie(app(), "");
        click(form, R.id.iv_right);
        until(() -> "请先登录".equals(toast()));
        // None of the failed saves closes the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void customerCardsAddedByHandEditedAndDeleted() throws Exception {
        logIn(member("个人供应商"));
        CustomerInfoActivity customers = open(hub(), R.id.linear_card_manage);
        until(() -> "默认分组".equals(title(customers)));
        click(customers, R.id.iv_right);
        // Item 3 of the title-bar menu opens the form for adding a customer card.
        item(3);
        SetCardInfoActivity form = next(customers);
        assertEquals(app().getString(R.string.add_card), title(form));
        fill(form, "钱进", "13712345678", "qianjin@example.com");
        photo(form, R.id.btn_choose_album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png(40)))));
        click(form, R.id.iv_right);
        until(form::isFinishing);
        back(form, customers);
        ListView list = customers.findViewById(R.id.user_info);
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("钱进", row(list, 0, R.id.username));
        int avatar = ((CardView) list.getAdapter().getItem(0)).getImage_id();
        // A positive image id shows that the uploaded avatar was stored.
        assertTrue(avatar > 0);
        // The long-press menu order, as used in these tests: 0 delete, 1 edit, 2 move to group, 3
        // SMS, 4 call, 5 mail.
        longPress(list, 0, 1);
        UpdateNameCardActivity edit = next(customers);
        assertEquals("13712345678", text(edit, R.id.phone));
        type(edit, R.id.tel, "0571-88886666");
        type(edit, R.id.position, "总监");
        // The provider is registered before the camera button is tapped, so the media store call
        // the camera path makes gets an answer.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        photo(edit, R.id.btn_choose_cam, Activity.RESULT_CANCELED, null);
        click(edit, R.id.iv_right);
        until(edit::isFinishing);
        back(edit, customers);
        until(() -> "总监".equals(row(list, 0, R.id.position)));
        assertEquals("0571-88886666", row(list, 0, R.id.tel));
        // Cancelling the camera leaves the avatar id unchanged after the edit is saved.
        assertEquals(avatar, ((CardView) list.getAdapter().getItem(0)).getImage_id());
        longPress(list, 0, 0);
        until(() -> app().getString(R.string.delete_sucees).equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
        // After the delete, the screen starts another customer screen.
        assertTrue(next(customers) instanceof CustomerInfoActivity);
    }

    @Test
    public void pickGroupFromTitleAndMoveCardToAnother() throws Exception {
        logIn(member("个人供应商"));
        Map<String, String> group = new HashMap<>();
        group.put("name", "老客户");
        new NamecardServiceImpl().addClientType(group, app());
        // Group 0 is the default group, so the card starts there, while the group list holds two
        // entries.
        customer(card("钱多多", "13712345678"));
        CustomerInfoActivity customers = open(hub(), R.id.linear_card_manage);
        ListView list = customers.findViewById(R.id.user_info);
        until(() -> list.getAdapter().getCount() == 1);
        longPress(list, 0, 2);
        CustomerGroup groups = next(customers);
        ListView g = groups.findViewById(R.id.listView);
        until(() -> g.getAdapter().getCount() == 2);
        // The move screen ticks the group the card is in now, the default one at row 0.
        assertTrue(((CheckBox) g.getAdapter().getView(0, null, g).findViewById(R.id.radioButton)).isChecked());
        assertEquals("老客户", row(g, 1, R.id.tvName));
        g.performItemClick(null, 1, 1);
        until(groups::isFinishing);
        back(groups, customers);
        // Moving the card to the other group empties the default group's list.
        until(() -> list.getAdapter().getCount() == 0);
        customers.findViewById(R.id.tv_title).performClick();
        ListView types = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.userinfo);
        // Picking row 1 from the title popup switches the list to that group and changes the title
        // at once.
        types.performItemClick(null, 1, 1);
        assertEquals("老客户", title(customers));
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("钱多多", row(list, 0, R.id.username));
    }

    @Test
    public void customerCardHandsSmsCallAndMailWithQrToOtherApps() throws Exception {
        logIn(member("个人供应商"));
        myCard("孙丽", "13812340000", "");
        Map<String, String> m = card("周强", "13712340000");
        m.put("email", "zhouqiang@example.com");
        customer(m);
        MyBusinessCardActivity hub = hub();
        // My card must be shown first so its QR file is saved and its name stored under
        // "fileName"; the mail test below attaches that file.
        shows(open(hub, R.id.linear_my_card).findViewById(R.id.iv_code), 350);
        assertTrue(savedQr().startsWith("MECARD:N:孙丽;"));
        CustomerInfoActivity customers = open(hub, R.id.linear_card_manage);
        ListView list = customers.findViewById(R.id.user_info);
        until(() -> list.getAdapter().getCount() == 1);
        longPress(list, 0, 3);
        Intent sms = started(customers);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13712340000", sms.getDataString());
        // The SMS body is the shareData text with my card's name.
        assertEquals(app().getString(R.string.shareData, "孙丽"), sms.getStringExtra("sms_body"));
        longPress(list, 0, 4);
        Intent call = started(customers);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13712340000", call.getDataString());
        longPress(list, 0, 5);
        // The mail is wrapped in a chooser, so the send intent sits in EXTRA_INTENT.
        Intent mail = started(customers).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"zhouqiang@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app().getString(R.string.shareData, "孙丽"), mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", mail.getType());
        Uri qr = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(SharedPreferencesUtils.getStringValues(app(), "fileName"), new File(qr.getPath()).getName());
    }

    @Test
    public void massSmsGoesToTheTickedCardsOnly() throws Exception {
        logIn(member("个人供应商"));
        myCard("孙丽", "13812340000", "");
        // Customers get the mobile numbers 13712340001 to 13712340003.
        for (int k = 1; k <= 3; k++) customer(card("客户" + k, "1371234000" + k));
        CustomerInfoActivity customers = open(hub(), R.id.linear_card_manage);
        ListView list = customers.findViewById(R.id.user_info);
        until(() -> list.getAdapter().getCount() == 3);
        click(customers, R.id.iv_right);
        // Item 0 shows the tick column, and item 1 below sends SMS to the ticked rows.
        item(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.user_checkbox).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.user_checkbox).performClick();
        click(customers, R.id.iv_right);
        item(1);
        // the most recently started screen comes first
        assertEquals("smsto:" + row(list, 2, R.id.phone), started(customers).getDataString());
        assertEquals("smsto:" + row(list, 0, R.id.phone), started(customers).getDataString());
        assertNull(shadowOf(customers).getNextStartedActivity());
        // hiding the column clears the ticks
        for (int k = 0; k < 2; k++) {
            click(customers, R.id.iv_right);
            item(0);
        }
        // After the ticks are cleared, ticking row 1 alone sends one SMS, to that row only.
        list.getAdapter().getView(1, null, list).findViewById(R.id.user_checkbox).performClick();
        click(customers, R.id.iv_right);
        item(1);
        assertEquals("smsto:" + row(list, 1, R.id.phone), started(customers).getDataString());
        assertNull(shadowOf(customers).getNextStartedActivity());
    }

    @Test
    public void groupsStartWithTheDefaultAndAreAddedAndDeleted() throws Exception {
        logIn(member("个人采购商"));
        CustomerInfoActivity customers = open(hub(), R.id.linear_card_manage);
        until(() -> "默认分组".equals(title(customers)));
        click(customers, R.id.iv_right);
        // Item 4 of the title-bar menu opens the group list.
        item(4);
        AddClientTypeActivity types = next(customers);
        ListView list = types.findViewById(R.id.listview);
        // A new member starts with just the default group.
        until(() -> list.getAdapter().getCount() == 1);
        click(types, R.id.tv_add);
        // An empty name is refused with a toast, and no group is added.
        assertEquals(app().getString(R.string.please_enter_category_name), toast());
        type(types, R.id.ed_addclient_type, "老客户");
        click(types, R.id.tv_add);
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("老客户", row(list, 1, R.id.tv_name));
        list.performItemClick(null, 0, 0);
        // Item 1 of a group's dialog deletes it. The default group at row 0 is refused with
        // delete_error, and the added group is deleted.
        item(1);
        until(() -> app().getString(R.string.delete_error).equals(toast()));
        list.performItemClick(null, 1, 1);
        item(1);
        until(() -> app().getString(R.string.delete_sucees).equals(toast()));
        until(() -> list.getAdapter().getCount() == 1);
        type(types, R.id.ed_addclient_type, "新客户");
        click(types, R.id.tv_add);
        until(() -> list.getAdapter().getCount() == 2);
        back(types, customers);
        customers.findViewById(R.id.tv_title).performClick();
        ListView pop = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.userinfo);
        // The title popup reads the groups again, so the group added last shows up there.
        until(() -> pop.getAdapter().getCount() == 2);
        assertEquals("新客户", row(pop, 1, android.R.id.text1));
    }

    @Test
    public void findUsersByTypeAndSendThemMyCard() throws Exception {
        String supplier = member("个人供应商"), buyer = member("个人采购商");
        // The user made with httpUser becomes the session user, so the next myCard call gives that
        // user a card named with its id.
        int s = httpUser(supplier);
        myCard("吴" + s, "13700000001", "");
        int b = httpUser(buyer);
        myCard("陈" + b, "13700000002", "");
        logIn(member("个人采购商"));
        myCard("卫东", "13700000003", "");
        FindFriendsActivity find = open(open(hub(), R.id.linear_add_friend), R.id.linear_find_button);
        ListView list = find.findViewById(R.id.mListView);
        // The first search result already lists the supplier before any type is picked.
        until(() -> index(list, "吴" + s) >= 0);
        search(find, app().getString(R.string.individual_buyers));
        until(() -> index(list, "陈" + b) >= 0);
        assertEquals(-1, index(list, "吴" + s));
        search(find, app().getString(R.string.individual_suppliers));
        until(() -> index(list, "吴" + s) >= 0);
        assertEquals(-1, index(list, "陈" + b));
        send(find, "吴" + s);
        // Sending the card raises the supplier's pending count from 0 to 1.
        until(() -> Accounts.REMINDS.getOrDefault(s, 0) == 1);
        send(find, "吴" + s);
        // A second send to the same user is refused with a toast.
        until(() -> "已向对方发送过名片，请等待对方处理".equals(toast()));
    }

    @Test
    public void newUsersArePagedNewestFirstRefreshedAndSentMyCard() throws Exception {
        int[] users = new int[11];
        for (int k = 0; k < users.length; k++) {
            // Each new user saves a card right after logging in, so cards belong to users[0]
            // through users[10] in that order.
            users[k] = httpUser("new" + System.nanoTime() + "@example.com");
            myCard("新" + users[k], "13700000000", "");
        }
        logIn(member("个人供应商"));
        myCard("卫东", "13700000003", "");
        NewFriendsActivity fresh = open(open(hub(), R.id.linear_add_friend), R.id.linear_new_button);
        AbPullListView list = fresh.findViewById(R.id.mListView);
        // A count of 12 with the newest user at row 1 and users[1] at row 10 means rows 1 to 10
        // hold one page of ten, newest first.
        until(() -> list.getAdapter().getCount() == 12);
        assertEquals("新" + users[10], row(list, 1, R.id.username));
        assertEquals("新" + users[1], row(list, 10, R.id.username));
        list.getFooterView().performClick();
        // The footer loads the next page, which ends with users[0], the oldest.
        until(() -> list.getAdapter().getCount() > 12);
        assertEquals("新" + users[0], row(list, 11, R.id.username));
        list.getHeaderView().performClick();
        // Refreshing from the header goes back to the first page only.
        until(() -> list.getAdapter().getCount() == 12);
        offline("easyhometextile.http", () -> {
            list.getHeaderView().performClick();
            until(() -> app().getString(R.string.Network_delay_please_try_again).equals(toast()));
        });
        // A failed refresh puts the header text back to its resting label and keeps the list as it
        // was.
        assertEquals("下拉刷新", ((TextView) list.getHeaderView().getChildAt(1)).getText().toString());
        assertEquals(12, list.getAdapter().getCount());
        longPress(list, 1, -1);
        // Long-pressing a user and confirming sends my card, which raises users[10]'s pending
        // count to 1.
        button(DialogInterface.BUTTON_POSITIVE);
        until(() -> Accounts.REMINDS.getOrDefault(users[10], 0) == 1);
    }

    @Test
    public void cardRequestsAreAcceptedIntoAGroupOrRefused() throws Exception {
        String receiver = member("个人采购商");
        // The receiver logs in first to learn its id b and save its card, then other users take
        // over the session.
        int b = logIn(receiver);
        myCard("冯" + b, "13700000004", "");
        int c = httpUser(member("个人采购商"));
        myCard("褚" + c, "13700000005", "");
        Map<String, String> to = new HashMap<>();
        to.put("userIds", String.valueOf(b));
        // c sends its card to b directly through the service, and a sends one through the find
        // screen, so b has two requests.
        assertEquals(1, new NamecardServiceImpl().sendCard(to, app()).getStatus());
        int a = logIn(member("个人供应商"));
        myCard("郑" + a, "13700000006", "");
        send(open(open(hub(), R.id.linear_add_friend), R.id.linear_find_button), "冯" + b);
        // Logging in again as the receiver brings the session back for the hub.
        logIn(receiver);
        MyBusinessCardActivity hub = hub();
        until(() -> "2".equals(text(hub, R.id.tv_messages)));
        FriendRequestManageActivity requests = open(hub, R.id.linear_friend_request);
        ListView list = requests.findViewById(R.id.frend_request_listView);
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("郑" + a, row(list, index(list, "郑" + a), R.id.username));
        longPress(list, index(list, "褚" + c), -1);
        // The negative button refuses c's request and removes it from the list.
        button(DialogInterface.BUTTON_NEGATIVE);
        until(() -> list.getAdapter().getCount() == 1);
        longPress(list, index(list, "郑" + a), -1);
        // The positive button accepts a's request, which moves a's card into the customer list.
        button(DialogInterface.BUTTON_POSITIVE);
        until(() -> list.getAdapter().getCount() == 0);
        ListView customers = open(hub, R.id.linear_card_manage).findViewById(R.id.user_info);
        until(() -> customers.getAdapter().getCount() == 1);
        assertEquals("郑" + a, row(customers, 0, R.id.username));
        assertEquals("13700000006", row(customers, 0, R.id.phone));
    }
}
