/*
 * Robolectric tests of the main screen: its five tabs with home selected, the home pager that
 * loads more articles near its end, tab behaviour after reselection and recreation, the search and
 * other-app tabs, and the back button with its exit notice and rating prompt. Native graphics mode
 * lets the start test draw the real window into a bitmap.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Activities.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The start: what the main screen shows, printed and saved as target/screenshots/main.png. */
    @Test
    public void start() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        TestSupport.idle(1500);
        TabLayout tabs = activity.findViewById(R.id.mainTablayout);
        // Prints each tab's custom-view title and marks the selected one, for reading in the test
        // output.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.txtTitleCustomLayoutTabLayout);
            System.out.println("tab " + i + ": " + title.getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        TextView title = TestSupport.homePage(0).getView().findViewById(R.id.txtTitleContentFragment);
        System.out.println("home page 1: " + title.getText());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be laid out first;
        // a zero width or height would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/main.png");
        // mkdirs creates target/screenshots when absent; the assertion fails if compress cannot
        // write the PNG.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        assertEquals(5, tabs.getTabCount());
        // Five tabs, with the home tab at index 2 selected at start.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("ثبت‌نام و ساخت حساب کاربری", title.getText().toString());
    }

    @Test
    public void homeShowsTenPagesAndLoadsMoreOnTheNinth() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        ViewPager home = activity.findViewById(R.id.homeViewpager);
        assertEquals(10, home.getAdapter().getCount());
        View page = TestSupport.homePage(0).getView();
        assertEquals("افزودن به علاقه‌مندی‌ها", ((TextView) page.findViewById(R.id.txtFavoriteItemhome)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.txtDescContentFragment)).getText().toString().endsWith("..."));

        // Going to index 7 loads nothing, but reaching 8 raises the count from 10 to 13 and keeps
        // the current page; index 10 then exists, and the page at index 9 shows the expected tenth
        // title.
        home.setCurrentItem(7);
        TestSupport.idle(300);
        assertEquals(10, home.getAdapter().getCount());
        home.setCurrentItem(8);
        TestSupport.idle(300);
        assertEquals(13, home.getAdapter().getCount());
        assertEquals(8, home.getCurrentItem());
        home.setCurrentItem(10);
        TestSupport.idle(300);
        assertEquals("نکات ایمنی هنگام سوار شدن", ((TextView) TestSupport.homePage(9).getView()
                .findViewById(R.id.txtTitleContentFragment)).getText().toString());
    }

    @Test
    public void homeTabSelectedAgainKeepsItsPages() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        ViewPager home = activity.findViewById(R.id.homeViewpager);
        // Reselecting the home tab after another must keep both the ten pages and the chosen page.
        home.setCurrentItem(2);
        activity.mainViewPager.setCurrentItem(1);
        activity.mainViewPager.setCurrentItem(2);
        TestSupport.idle(300);
        assertEquals(10, home.getAdapter().getCount());
        assertEquals(2, home.getCurrentItem());
    }

    @Test
    public void tabsStillWorkAfterTheScreenTurns() throws Exception {
        ActivityController<MainActivity> main = TestSupport.startMain();
        main.get().mainViewPager.setCurrentItem(1);
        // recreate rebuilds the activity as a rotation does; the new instance must still wire the
        // favourites list and let back leave that tab for a home pager with its ten pages.
        main.recreate();
        TestSupport.idle(300);
        MainActivity activity = main.get();
        activity.mainViewPager.setCurrentItem(1);
        assertNotNull(((RecyclerView) activity.findViewById(R.id.favoritesRecycler)).getAdapter());
        activity.onBackPressed();
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.homeViewpager)).getAdapter().getCount());
    }

    @Test
    public void searchAndOurAppsTabs() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        // Selecting tab 0 starts the search screen rather than showing a page.
        activity.mainViewPager.setCurrentItem(0);
        assertEquals(SearchActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        activity.mainViewPager.setCurrentItem(4);
        // Tab 4 shows the view with id text and tab 3 hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text).getVisibility());
        activity.mainViewPager.setCurrentItem(3);
        assertEquals(View.GONE, activity.findViewById(R.id.text).getVisibility());
    }

    @Test
    public void backOnAnotherTabReturnsHome() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        activity.mainViewPager.setCurrentItem(3);
        // Back on tab 3 moves to home, index 2, without finishing.
        activity.onBackPressed();
        assertEquals(2, activity.mainViewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        // The first back shows the two-step exit notice in a custom toast layout.
        activity.onBackPressed();
        TestSupport.idle(300);
        TextView notice = activity.findViewById(R.id.txtCustomToast);
        assertEquals(activity.getString(R.string.txtTwoStepForExitApp), notice.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed(); // the counter reaches 3, but a second press within 3 s exits
        // Exiting wins over the rating prompt: no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyThirdBackOnHomeAsksForARating() throws Exception {
        ActivityController<MainActivity> main = TestSupport.startMain();
        MainActivity activity = main.get();
        activity.onBackPressed();
        // Idling 3.1 s lets the exit window pass, so each later press counts as a plain back
        // rather than an exit.
        TestSupport.idle(3100);
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(3);
        // A three-star rating shows the thank-you toast and closes the dialog.
        assertEquals("نظر شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // the counter is stored: once it reaches the next multiple of three, five stars open the store
        activity.getSharedPreferences("setting", 0).edit().putInt("show", 4).apply();
        TestSupport.idle(3100);
        // With 4 stored, the first press leaves no dialog showing and the second shows one; the
        // 3.1 s idles again keep these presses from exiting.
        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle(3100);
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(5);
        // The five-star rating just set opens the app's store page, and the counter is replaced by
        // -10000.
        Intent store = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bridevo.snappguide", store.getDataString());
        assertEquals(-10000, activity.getSharedPreferences("setting", 0).getInt("show", 0));
    }
}
