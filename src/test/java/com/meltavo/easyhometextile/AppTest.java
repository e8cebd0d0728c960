/*
 * Shared base for Robolectric tests that drive the app's screens in this process. A server is
 * started once before each test class runs. Helpers start activities, follow the intents they
 * fire, type, click, pick spinner items and read toasts. Most helpers idle the main looper after
 * acting, so posted work runs before the next step. Every wait goes through until, which
 * repeatedly idles the looper and checks a condition, and gives up after a bounded number of
 * rounds.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.db.DataBaseHelper;

/** Base of the app's tests: the app runs under Robolectric against the stand-in server in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit runs this once per concrete subclass before its first test, so every test class has
     * the server running before it starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void until(BooleanSupplier condition) {
        // The loop runs at most 1000 rounds with a 10 ms sleep each, so a wait gives up after
        // roughly ten seconds plus the time spent idling. The looper is idled before each check,
        // so even a condition that is already true costs one idle.
        for (int k = 0; k < 1000; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The pause gives background threads time to finish and post their results before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This is reached only after every round has seen the condition false.
        throw new AssertionError("timed out");
    }

    /** Starts the activity that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name an explicit component, because its class name is loaded by
        // reflection. The cast is unchecked, so a wrong T fails only where the caller uses the
        // result.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Waits for the activity to start another one and starts that. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // A one-element array lets the lambda keep the intent it saw, since a lambda cannot assign
        // a local variable.
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is handed
        // out once. Polling also catches screens that are started later, from a background result.
        until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(i[0]);
        return start(i[0]);
    }

    public static void click(Activity a, int id) {
        // The view must exist in the activity's layout; otherwise findViewById returns null and
        // the click throws.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike click, this does not idle the looper; the button click that usually follows does
     * that.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        // The cast accepts any TextView subclass, such as EditText or Button.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        // Searching from the decor view covers the whole window, not just the content view.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Fills the login screen and taps its button; callers wait for what they need of the login chain. */
    public static void logIn(Activity login, String name, String password) {
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Starts the home screen and taps one of its tiles; returns the screen the tile opens. */
    public static Activity tile(int id) throws Exception {
        Activity main = start(MainActivity.class);
        // The wait covers a home screen that adds its tiles after setup.
        until(() -> main.findViewById(id) != null);
        click(main, id);
        return next(main);
    }

    /** The bundled database, copied where WelcomeActivity puts it on the first start. */
    public static void database() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // This is the path the app's database helper opens. Its folder may not exist yet in a
        // fresh sandbox, hence mkdirs.
        File f = c.getDatabasePath(DataBaseHelper.DB_NAME);
        f.getParentFile().mkdirs();
        try (InputStream in = c.getAssets().open("db/" + DataBaseHelper.DB_NAME)) {
            // REPLACE_EXISTING makes a second call overwrite the file; without it, Files.copy
            // would throw FileAlreadyExistsException.
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Whether a screen's background task (BaseActivity's thread) is still running. */
    public static boolean tasks() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matches a nested class named BaseThread of any outer class, by name suffix; one live
            // match is enough to report true.
            if (t.isAlive() && t.getClass().getName().endsWith("$BaseThread")) return true;
        }
        return false;
    }

    /** Test steps, which may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the server address of that setting out of reach, as with no network, then puts it back. */
    public static void offline(String setting, Steps steps) throws Exception {
        // The property must already be set, because the finally block puts back this value and
        // System.setProperty throws NullPointerException for null.
        String was = System.getProperty(setting);
        // Port 1 on loopback normally has no listener, so requests fail at once instead of waiting
        // for a timeout.
        System.setProperty(setting, "http://127.0.0.1:1/");
        try {
            steps.run();
        } finally {
            // The finally block restores the address even when the steps throw or an assertion
            // fails.
            System.setProperty(setting, was);
        }
    }

    /** Picks the spinner item with this text once the list holds it, as its dropdown does, and runs the looper. */
    public static void choose(View root, int id, String value) {
        Spinner s = root.findViewById(id);
        // Holds the index of the last match; -1 means not found yet. If several items match, the
        // last one wins.
        int[] at = {-1};
        until(() -> {
            for (int k = 0; k < s.getAdapter().getCount(); k++) {
                Object o = s.getAdapter().getItem(k);
                // CodeItem entries are matched by getValue, and all other items by their string
                // form.
                if (value.equals(o instanceof CodeItem ? ((CodeItem) o).getValue() : String.valueOf(o))) at[0] = k;
            }
            return at[0] >= 0;
        });
        s.setSelection(at[0]);
        // Idling lets the spinner's selection listener run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void choose(Activity a, int id, String value) {
        choose(a.getWindow().getDecorView(), id, value);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
