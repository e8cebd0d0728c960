/*
 * Follows a cold start from the package's launcher intent, through the first-run guide, to the
 * main screen, and then starts again to check that the guide is skipped. The launch intent is
 * resolved once and used for both starts. The second half depends on what the first run left
 * behind, so the two halves must run in this order and in one test.
 */
package com.meltavo.easyhometextile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.meltavo.easyhometextile.activitys.MainActivity;
import com.meltavo.easyhometextile.activitys.SpalshActivity;
import com.meltavo.easyhometextile.db.DataBaseHelper;

/** The start: launcher → database copied → guide pages → main screen with tiles and menu; later starts skip the guide. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenMainAndSecondStartGoesStraightToMain() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows whichever activity
        // the manifest marks as launcher instead of naming it.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity welcome = start(launch);
        Activity guide = next(welcome);
        assertTrue(guide instanceof SpalshActivity);
        // getDatabasePath returns a File whose length() is 0 when no file exists, so a positive
        // length shows the database was written before the guide appeared.
        assertTrue(ctx.getDatabasePath(DataBaseHelper.DB_NAME).length() > 0);
        ViewPager pager = guide.findViewById(R.id.v_view_pager);
        // The pager's page count and the indicator group's child count must agree (4 and 4), or a
        // dot would have no page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) guide.findViewById(R.id.viewGroup)).getChildCount());
        pager.setCurrentItem(3);
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // The start button exists only once the last page's view has been created and laid out, so
        // the click waits until that view is shown.
        until(() -> last.getView() != null && last.getView().findViewById(R.id.start).isShown());
        last.getView().findViewById(R.id.start).performClick();
        Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        // Each home tile and menu entry id must resolve in the main layout; findViewById gives
        // null for an id the layout lacks.
        for (int id : new int[] {R.id.iv_trade, R.id.iv_card, R.id.iv_price, R.id.iv_jiafang, R.id.ll_caculate, R.id.ll_chengben,
                R.id.ll_charge, R.id.ll_lining, R.id.ll_code, R.id.ll_ocean_price, R.id.ll_units, R.id.ll_excharge_rate, R.id.ll_more}) {
            assertNotNull(main.findViewById(id));
        }
        assertTrue(((ListView) main.findViewById(R.id.menu_list)).getAdapter().getCount() > 0);

        // The same launch intent is reused, and its first screen must now lead straight to
        // MainActivity, so the first run's completion of the guide must persist across starts.
        Activity again = start(launch);
        assertTrue(next(again) instanceof MainActivity);
    }
}
