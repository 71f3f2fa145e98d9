/*
 * Robolectric tests of the settings screen inside MainActivity: the font choice, the font-size
 * seekbar, and the rate and privacy buttons. Each test starts the activity through TestSupport,
 * which drops the shared database. restartApp also zeroes SettingFragment's static font states, so
 * a later start must rebuild them from stored settings. Assertions check both what the screens
 * show (label colours, text sizes, seekbar drawables) and what SessionManager has stored.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Fragments.SettingFragment;
import com.bridevo.snappguide.Models.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * A font counts as chosen when its name label is drawn in the selected-font colour.
     */
    private static boolean selected(MainActivity activity, int fontNameId) {
        return ((TextView) activity.findViewById(fontNameId)).getCurrentTextColor()
                == activity.getResources().getColor(R.color.text_color_selected_font);
    }

    /**
     * Turns an sp size into the pixel size that getTextSize reports. For example, with a
     * scaledDensity of 2, a size of 18 gives 36.
     */
    private static float sp(MainActivity activity, float size) {
        return size * activity.getResources().getDisplayMetrics().scaledDensity;
    }

    /** A new process: the settings screen's static states and the open database are gone. */
    private static MainActivity restartApp() throws Exception {
        // Both states go back to 0, so the next start cannot reuse values left over from an
        // earlier start.
        TestSupport.setStatic(SettingFragment.class, "stateFontType", 0);
        TestSupport.setStatic(SettingFragment.class, "stateFontSize", 0);
        return TestSupport.startMain().get();
    }

    @Test
    public void chosenFontIsTheOneRestoredOnTheNextStart() throws Exception {
        MainActivity activity = restartApp();
        // One session object is kept across restarts, and its getters are read again after each
        // one.
        SessionManager session = new SessionManager(activity);
        assertEquals(true, selected(activity, R.id.txtFontIranYekan));
        assertEquals("iran_yekan.ttf", session.getFontType());

        activity.findViewById(R.id.layoutIranFont).performClick();
        // This start keeps the static states, while the later restartApp clears them. The chosen
        // font must come back by both paths.
        activity = TestSupport.startMain().get();
        assertEquals(true, selected(activity, R.id.txtFontIran));
        assertEquals(false, selected(activity, R.id.txtFontIranYekan));
        assertEquals("iran.ttf", session.getFontType());
        assertEquals("iran_bold.ttf", session.getFontTypeBold());

        activity.findViewById(R.id.layoutIranSansFont).performClick();
        activity = restartApp();
        assertEquals(true, selected(activity, R.id.txtFontIranSans));
        assertEquals(false, selected(activity, R.id.txtFontIran));
        assertEquals("iran_sans.ttf", session.getFontType());
    }

    @Test
    public void seekBarSizeIsStoredAndAppliedToHomePagesAndArticles() throws Exception {
        MainActivity activity = restartApp();
        SessionManager session = new SessionManager(activity);
        SeekBar seekBar = activity.findViewById(R.id.seekbarFontSize);
        TextView sample = activity.findViewById(R.id.FontSize);
        assertEquals(12, session.getFontSize());
        // Moves the main pager to index 3 before the seekbar is driven.
        activity.mainViewPager.setCurrentItem(3);

        // Each row holds a progress, the expected body size in sp, the expected bold size, and the
        // expected progress drawable. For example, progress 50 gives 12, 20 and the middle
        // drawable.
        int[][] states = {{10, 7, 15, R.drawable.custom_seekbar}, {50, 12, 20, R.drawable.custom_seekbar_middle},
                {100, 18, 25, R.drawable.custom_seekbar_fill}};
        for (int[] state : states) {
            seekBar.setProgress(state[0]);
            assertEquals(sp(activity, state[1]), sample.getTextSize(), 0.01);
            assertEquals(state[1], session.getFontSize());
            assertEquals(state[2], session.getFontSizeBold());
            assertEquals(state[3], shadowOf(seekBar.getProgressDrawable()).getCreatedFromResId());
        }

        // The loop ends at progress 100, so the home page should now show 18 for the body and 25
        // for the title.
        activity.mainViewPager.setCurrentItem(2);
        View page = TestSupport.homePage(0).getView();
        assertEquals(sp(activity, 18), ((TextView) page.findViewById(R.id.txtDescContentFragment)).getTextSize(), 0.01);
        assertEquals(sp(activity, 25), ((TextView) page.findViewById(R.id.txtTitleContentFragment)).getTextSize(), 0.01);

        page.findViewById(R.id.btnReadContentFragment).performClick();
        // The intent started by the read button is used to build the detail screen. Idling for
        // 1100 ms lets delayed posts deliver before the paragraph list is laid out.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, TestSupport.nextStarted(activity)).setup().get();
        TestSupport.idle(1100);
        RecyclerView paragraphs = detail.findViewById(R.id.contentTextDetailActivtiyRecycler);
        TextView paragraph = TestSupport.row(paragraphs, 0).findViewById(R.id.txtDescContentDetailActivity);
        assertEquals(sp(activity, 18), paragraph.getTextSize(), 0.01);
        assertEquals(sp(activity, 25), ((TextView) detail.findViewById(R.id.txtTitleDetailActivity)).getTextSize(), 0.01);

        // The static states are cleared here, so both the stored size 18 and the full seekbar
        // drawable must be restored from the session.
        activity = restartApp();
        assertEquals(18, session.getFontSize());
        assertEquals(R.drawable.custom_seekbar_fill, shadowOf(((SeekBar) activity.findViewById(R.id.seekbarFontSize))
                .getProgressDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateAndPrivacyOpenTheirLinks() throws Exception {
        // Rate must start a view intent for the app's store page. Privacy must open the link held
        // in the string resources.
        MainActivity activity = TestSupport.startMain().get();
        activity.findViewById(R.id.rate).performClick();
        Intent store = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bridevo.snappguide", store.getDataString());
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(activity.getString(R.string.privacy_link), TestSupport.nextStarted(activity).getDataString());
    }
}
