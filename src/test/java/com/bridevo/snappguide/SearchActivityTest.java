/*
 * Robolectric tests of the search screen: the delayed search on typing, the bold highlight of the
 * typed word in matching titles, clearing and whitespace-only input, hiding the keyboard on focus
 * loss, and the favourites icon that returns to the main screen's favourites tab. The main screen
 * is started first in each test.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Activities.SearchActivity;
import com.bridevo.snappguide.CustomClass.CustomTypefaceSpan;
import com.bridevo.snappguide.Models.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedWordListsMatchingTitlesInBoldAfterThreeSeconds() throws Exception {
        TestSupport.startMain();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edtSearch);
        RecyclerView list = search.findViewById(R.id.searchRecycler);
        // The word is padded with spaces; the bold span from 20 to 25 is five characters, the
        // word's length without them, so padding is stripped before matching and highlighting.
        field.setText(" کرایه ");
        // The empty-state background hides at once, before any search has run.
        assertEquals(View.GONE, search.findViewById(R.id.backgroundSearchActivity).getVisibility());
        // The search runs after a delay of about three seconds: no adapter at 2.9 s, two results
        // by 3.1 s.
        TestSupport.idle(2900);
        assertEquals(null, list.getAdapter());
        TestSupport.idle(200);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = TestSupport.row(list, 1).findViewById(R.id.txtTitleRowArchive);
        assertEquals("راهنمای کامل پرداخت کرایه در سفرهای طولانی", title.getText().toString());
        Spanned text = (Spanned) title.getText();
        CustomTypefaceSpan[] bold = text.getSpans(0, text.length(), CustomTypefaceSpan.class);
        assertEquals(1, bold.length);
        assertEquals(20, text.getSpanStart(bold[0]));
        assertEquals(25, text.getSpanEnd(bold[0]));

        // Tapping row 0 opens its article in the article screen.
        TestSupport.row(list, 0).performClick();
        assertEquals("پرداخت کرایه با کیف پول",
                ((Content) TestSupport.nextStarted(search).getSerializableExtra("content")).getContentTitle());

        // Clearing the field empties the list and shows the background at once, and no delayed
        // search fills it later.
        field.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.backgroundSearchActivity).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        TestSupport.idle(3100);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void spacesAloneRunNoSearch() throws Exception {
        TestSupport.startMain();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("  ");
        // Spaces alone never start a search, so no adapter is set even after the delay.
        TestSupport.idle(3100);
        assertEquals(null, ((RecyclerView) search.findViewById(R.id.searchRecycler)).getAdapter());
    }

    @Test
    public void searchFieldLosingFocusHidesTheKeyboard() throws Exception {
        TestSupport.startMain();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edtSearch);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown by hand, so only the focus loss can account for it hiding.
        field.requestFocus();
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        field.clearFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void favouritesIconReturnsToTheFavouritesTab() throws Exception {
        ActivityController<MainActivity> main = TestSupport.startMain();
        main.get().mainViewPager.setCurrentItem(0);
        main.pause().stop();
        // The search screen is built from the intent main started when tab 0 was chosen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                TestSupport.nextStarted(main.get())).setup().get();
        // The favourites icon finishes search, and main is on tab 1 once resumed.
        search.findViewById(R.id.imgFavoriteFragment).performClick();
        assertTrue(search.isFinishing());
        main.restart().start().resume();
        assertEquals(1, main.get().mainViewPager.getCurrentItem());
    }
}
