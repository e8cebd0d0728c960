/*
 * Drives the customs-code and dictionary screens through Robolectric, starting each test from the
 * welcome screen and then tapping a home tile. Small static helpers reach the controls: tab
 * resolves a fragment's view by its container id, keywords unwraps the field inside
 * MyAutoCompleteTextView, suggestions copies the autocomplete adapter's items, and results and row
 * read an activity's result ListView. Adapters, spinner contents and result counts change only
 * after background loads, so each check first waits on until rather than asserting at once.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;

import com.meltavo.easyhometextile.activitys.WelcomeActivity;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.widget.MyAutoCompleteTextView;

/** Customs codes (finished products and fabrics) and the dictionary with its error correction, from their home tiles. */
public class CustomsDictionaryTest extends AppTest {

    @Test
    public void finishedProductsBySuggestedNameAndCraftAndANewNameResetsTheCraft() throws Exception {
        // The finished-product tab is the fragment in R.id.fragment_inished_product_query of the
        // activity the ll_code tile opens, and every field used below lives in its view.
        View tab = tab(launchedTile(R.id.ll_code), R.id.fragment_inished_product_query);
        AutoCompleteTextView name = keywords(tab);
        // No adapter is attached until the name list has loaded, so typing earlier would produce
        // no suggestions to count.
        until(() -> name.getAdapter() != null);
        name.setText("被");
        // Typing "被" filters the suggestions; the wait is for exactly two entries, which must then
        // be the two names asserted.
        until(() -> suggestions(name).size() == 2);
        assertTrue(suggestions(name).contains("被套") && suggestions(name).contains("被子"));

        Spinner craft = tab.findViewById(R.id.sp_craft);
        name.setText("窗帘");
        // Each new name rebuilds the craft spinner rather than appending to it: "窗帘" gives four
        // entries here and "床单" gives six below.
        until(() -> craft.getCount() == 4);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_craft).getVisibility());
        choose(tab, R.id.sp_craft, "棉制");
        name.setText("床单");
        until(() -> craft.getCount() == 6);
        // A name change drops the craft chosen before and returns the spinner to its "请选择"
        // placeholder, so this query runs with no craft at all.
        assertEquals("请选择", ((CodeItem) craft.getSelectedItem()).getValue());
        tab.findViewById(R.id.btn_query).performClick();
        Activity all = next((Activity) tab.getContext());
        // With no craft, every row named "床单" matches, which gives five result rows.
        assertEquals(5, ((ListView) all.findViewById(R.id.listview)).getCount());
        for (int k = 0; k < 5; k++) assertEquals("床单", text(row(all, k), R.id.tv_name));

        // Choosing a craft for the same name narrows the result to a single row; its name, texture
        // and number are joined with spaces so that one assertion covers all three.
        choose(tab, R.id.sp_craft, "棉制印花");
        tab.findViewById(R.id.btn_query).performClick();
        Activity details = next((Activity) tab.getContext());
        assertEquals(1, ((ListView) details.findViewById(R.id.listview)).getCount());
        View row = row(details, 0);
        assertEquals("床单 棉制印花 6302210000",
                text(row, R.id.tv_name) + " " + text(row, R.id.tv_textures) + " " + text(row, R.id.tv_number));
    }

    @Test
    public void finishedProductsByHsCodeAndNoMatch() throws Exception {
        View tab = tab(launchedTile(R.id.ll_code), R.id.fragment_inished_product_query);
        // An empty form is refused with a toast before any query starts.
        tab.findViewById(R.id.btn_query).performClick();
        assertEquals("请填写品名或HS编码", toast());
        ((EditText) tab.findViewById(R.id.et_hs)).setText("6302600090");
        // A code with no match is answered by a toast instead of a result screen.
        tab.findViewById(R.id.btn_query).performClick();
        assertEquals("没有查询到相关结果", toast());
        ((EditText) tab.findViewById(R.id.et_hs)).setText("6302600000");
        tab.findViewById(R.id.btn_query).performClick();
        // A full ten-digit code that matches two rows opens the result activity, and next returns
        // that activity.
        Activity towels = next((Activity) tab.getContext());
        assertEquals(2, ((ListView) towels.findViewById(R.id.listview)).getCount());
        for (int k = 0; k < 2; k++) assertEquals("6302600000", text(row(towels, k), R.id.tv_number));

        // The name and the eight digits typed next come back as three rows, and each of them
        // carries the ten-digit 6302310000.
        keywords(tab).setText("毛巾");
        ((EditText) tab.findViewById(R.id.et_hs)).setText("63023100");
        tab.findViewById(R.id.btn_query).performClick();
        Activity details = next((Activity) tab.getContext());
        assertEquals(3, ((ListView) details.findViewById(R.id.listview)).getCount());
        for (int k = 0; k < 3; k++) assertEquals("6302310000", text(row(details, k), R.id.tv_number));
    }

    @Test
    public void fabricsByCompositionWeaveAndDyeing() throws Exception {
        Activity customs = launchedTile(R.id.ll_code);
        // The fabric tab is shown only after btn_fabric_query is tapped, and isShown confirms that
        // it is the visible tab.
        click(customs, R.id.btn_fabric_query);
        View tab = tab(customs, R.id.fragment_fabric_query);
        assertTrue(tab.isShown());
        choose(tab, R.id.sp_element, "棉");
        choose(tab, R.id.sp_method, "平纹");
        choose(tab, R.id.sp_dipdye, "印花");
        tab.findViewById(R.id.btn_query).performClick();
        Activity details = next(customs);
        assertEquals(2, ((ListView) details.findViewById(R.id.listview)).getCount());
        View row = row(details, 0);
        // The five columns are joined with "|" so that one comparison covers the whole first row.
        assertEquals("棉|平纹|印花|52085200|棉机织物，含棉≥85%，每平方米重100～200克：印花，平纹",
                String.join("|", text(row, R.id.tv_mianliao), text(row, R.id.tv_zhizhao), text(row, R.id.tv_yinran),
                        text(row, R.id.tv_hs), text(row, R.id.tv_bianma)));
    }

    @Test
    public void fabricSubChoicesReachTheDetailsAsShown() throws Exception {
        Activity customs = launchedTile(R.id.ll_code);
        click(customs, R.id.btn_fabric_query);
        View tab = tab(customs, R.id.fragment_fabric_query);
        choose(tab, R.id.sp_element, "混纺");
        choose(tab, R.id.sp_element_two, "涤纶长丝混纺");   // a new third list, still on its first row
        choose(tab, R.id.sp_method, "平纹");
        choose(tab, R.id.sp_dipdye, "印花");
        tab.findViewById(R.id.btn_query).performClick();
        // The third element level travels as the "elementData3" extra of the started intent;
        // getNextStartedActivity reads the intent without running the details screen.
        assertEquals("涤纶长丝与棉混纺", shadowOf(customs).getNextStartedActivity().getStringExtra("elementData3"));
        choose(tab, R.id.sp_element, "棉");
        choose(tab, R.id.sp_method, "针织");
        choose(tab, R.id.sp_method, "平纹");
        // Switching the method away and back must restore the knitting sub-list, so that its first
        // entry, "长毛绒", is sent as methodData1.
        choose(tab, R.id.sp_method, "针织");   // the knitting list shows again
        tab.findViewById(R.id.btn_query).performClick();
        assertEquals("长毛绒", shadowOf(customs).getNextStartedActivity().getStringExtra("methodData1"));
    }

    @Test
    public void dictionaryEnglishAndTextileSuggestAndSearch() throws Exception {
        Activity dict = launchedTile(R.id.iv_jiafang);
        // Searching with an empty word is refused with a toast.
        click(dict, R.id.tv_seek);
        assertEquals("请输入要查询的内容", toast());

        AutoCompleteTextView word = keywords(dict.getWindow().getDecorView());
        until(() -> word.getAdapter() != null);
        word.setText("cot");
        until(() -> suggestions(word).size() == 1);
        // Copying the only suggestion into the field has the same effect on the search as tapping
        // it.
        word.setText(suggestions(word).get(0));
        click(dict, R.id.tv_seek);
        until(() -> results(dict).getCount() == 1);
        View row = results(dict).getAdapter().getView(0, null, results(dict));
        assertEquals("cotton", text(row, R.id.tv_title));
        assertEquals("n. 棉花；棉布；棉线", text(row, R.id.tv_content));
        // English entries show the error-correction link; the Chinese rows checked below hide it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_error_correction).getVisibility());
        // Repeating the same search must leave one row, so results are replaced rather than
        // appended.
        assertEquals(1, searchAgain(dict));

        // Switching to Chinese clears the English results before any new search runs.
        click(dict, R.id.btn_chinese);
        assertEquals(0, results(dict).getCount());
        word.setText("纱");
        until(() -> suggestions(word).size() == 2);
        assertTrue(suggestions(word).contains("经纱") && suggestions(word).contains("纬纱"));
        click(dict, R.id.tv_seek);
        until(() -> results(dict).getCount() == 2);
        row = results(dict).getAdapter().getView(0, null, results(dict));
        assertTrue(text(row, R.id.tv_title).endsWith("纱") && text(row, R.id.tv_content).length() > 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_error_correction).getVisibility());
        assertEquals(2, searchAgain(dict));
    }

    /** Taps search again with the same word; returns the rows once that search has ended. */
    static int searchAgain(Activity dict) {
        // Waits until tasks() reports false and then idles the main looper, so that anything
        // posted back to the UI runs before the count is read.
        click(dict, R.id.tv_seek);
        until(() -> !tasks());
        shadowOf(Looper.getMainLooper()).idle();
        return results(dict).getCount();
    }

    @Test
    public void errorCorrectionOfAnEnglishEntryIsSent() throws Exception {
        Activity dict = launchedTile(R.id.iv_jiafang);
        AutoCompleteTextView word = keywords(dict.getWindow().getDecorView());
        word.setText("twill");
        click(dict, R.id.tv_seek);
        until(() -> results(dict).getCount() == 1);
        // The row view is built fresh from the adapter, and clicking its correction link opens the
        // dialog that getLatestDialog returns.
        results(dict).getAdapter().getView(0, null, results(dict)).findViewById(R.id.tv_error_correction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_inpunt)).setText("n. 斜纹布");
        // Confirming sends the typed text; the send is asynchronous, so the test waits for the
        // success toast instead of asserting it at once.
        dialog.findViewById(R.id.tv_confirm).performClick();
        until(() -> "纠错提交成功，谢谢".equals(toast()));
        // Accounts.CORRECTIONS collects every correction that was sent; the last entry must pair
        // the word, the explanation shown and the typed replacement.
        JSONObject last = Accounts.CORRECTIONS.get(Accounts.CORRECTIONS.size() - 1);
        assertEquals("twill|n. 斜纹；斜纹织物|n. 斜纹布",
                last.getString("word") + "|" + last.getString("originExplain") + "|" + last.getString("correctExplain"));
    }

    /** Launches the app (the welcome screen puts the database in place and loads the dictionary lists), then taps a home tile. */
    static Activity launchedTile(int id) throws Exception {
        Activity welcome = start(WelcomeActivity.class);
        // The welcome screen starting its next activity marks the end of its setup; only then is
        // it safe to tap the tile.
        until(() -> shadowOf(welcome).getNextStartedActivity() != null);
        return tile(id);
    }

    static View tab(Activity a, int fragment) {
        // A fragment that is not found gives null here, and the getView call then fails with a
        // NullPointerException.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(fragment).getView();
    }

    static AutoCompleteTextView keywords(View root) {
        // The actual text field is wrapped inside the custom view, so every text and adapter check
        // goes through getAutoCompleteTextView.
        return ((MyAutoCompleteTextView) root.findViewById(R.id.actv_keywords)).getAutoCompleteTextView();
    }

    static List<String> suggestions(AutoCompleteTextView t) {
        List<String> out = new ArrayList<>();
        // Each item is cast to String, so the adapter must hold plain strings.
        for (int k = 0; k < t.getAdapter().getCount(); k++) out.add((String) t.getAdapter().getItem(k));
        return out;
    }

    static ListView results(Activity a) {
        return a.findViewById(R.id.listview);
    }

    static View row(Activity a, int k) {
        // Passing null for the recycled view makes the adapter build a new row from its current
        // data on every call.
        return results(a).getAdapter().getView(k, null, results(a));
    }
}
