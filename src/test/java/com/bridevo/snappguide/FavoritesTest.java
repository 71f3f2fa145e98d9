/*
 * Robolectric tests of favourites as three screens share them: the toggle on a home page, the
 * button on the article screen, and the favourites tab with its right-to-left grid. The starting
 * data already marks two articles as favourites, the third and the seventh, so the tab first lists
 * two rows and each add or remove moves that count by one. TestSupport.fav reads 1 for a favourite
 * and 0 otherwise, and the icon checks compare resource ids, not pictures.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static final String FIRST = "ثبت‌نام و ساخت حساب کاربری";
    private static final String THIRD = "پرداخت کرایه با کیف پول";
    private static final String SEVENTH = "تماس با پشتیبانی";

    /**
     * Uses the Robolectric shadow of the image's drawable to get the resource id it was created
     * from, so icons are told apart by id.
     */
    private static int icon(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String label(View page) {
        return ((TextView) page.findViewById(R.id.txtFavoriteItemhome)).getText().toString();
    }

    private static RecyclerView favorites(MainActivity activity) {
        return activity.findViewById(R.id.favoritesRecycler);
    }

    @Test
    public void homePageButtonTogglesTheFavourite() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        View page = TestSupport.homePage(0).getView();
        // Adding the first article lifts the favourites list from two rows to three even though
        // that tab is not shown, and a second click undoes each change.
        page.findViewById(R.id.layoutAddFavContentFragment).performClick();
        assertEquals(1, TestSupport.fav(FIRST));
        assertEquals(R.drawable.ico_remove_fave, icon(page, R.id.imgFavoriteItemHome));
        assertEquals(activity.getString(R.string.text_remove_from_favorite), label(page));
        assertEquals(3, favorites(activity).getAdapter().getItemCount());

        page.findViewById(R.id.layoutAddFavContentFragment).performClick();
        assertEquals(0, TestSupport.fav(FIRST));
        assertEquals(R.drawable.ico_add_fav, icon(page, R.id.imgFavoriteItemHome));
        assertEquals(activity.getString(R.string.text_add_to_favorite), label(page));
        assertEquals(2, favorites(activity).getAdapter().getItemCount());
    }

    @Test
    public void articleScreenFavouriteReachesTheHomePageWhenShownAgain() throws Exception {
        ActivityController<MainActivity> main = TestSupport.startMain();
        View page = TestSupport.homePage(0).getView();
        page.findViewById(R.id.btnReadContentFragment).performClick();
        Intent open = TestSupport.nextStarted(main.get());
        assertEquals(FIRST, ((Content) open.getSerializableExtra("content")).getContentTitle());
        // Main is stopped while the article screen is in front, as on a device; its home page must
        // pick up the change when it comes back.
        main.pause().stop();

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        detail.findViewById(R.id.fabFavoriteDetailActivity).performClick();
        assertEquals(1, TestSupport.fav(FIRST));
        // Both the toolbar image and the floating button switch to the faved drawable.
        assertEquals(R.drawable.ico_fab_faved_detail, icon(detail.getWindow().getDecorView(), R.id.imgFavDetailToolbar));
        assertEquals(R.drawable.ico_fab_faved_detail, icon(detail.getWindow().getDecorView(), R.id.fabFavoriteDetailActivity));
        // The stopped main screen's list already has three rows; the home page label is checked
        // after resume.
        assertEquals(3, favorites(main.get()).getAdapter().getItemCount());
        SessionManager session = new SessionManager(detail);
        // The article is also queued in the session; after main resumes, isSetAllFavorite reads
        // false.
        assertEquals(FIRST, session.getAllSetFavoriteQueue().getContentsList().get(0).getContentTitle());
        detail.finish();

        main.restart().start().resume();
        assertEquals(main.get().getString(R.string.text_remove_from_favorite), label(page));
        assertEquals(R.drawable.ico_remove_fave, icon(page, R.id.imgFavoriteItemHome));
        assertFalse(session.isSetAllFavorite());
    }

    @Test
    public void favouritesTabListsOpensAndRemoves() throws Exception {
        MainActivity activity = TestSupport.startMain().get();
        ViewPager home = activity.findViewById(R.id.homeViewpager);
        home.setCurrentItem(1); // the third article's page is built, showing it as a favourite
        TestSupport.idle(300);
        View thirdPage = TestSupport.homePage(2).getView();
        assertEquals(activity.getString(R.string.text_remove_from_favorite), label(thirdPage));

        activity.mainViewPager.setCurrentItem(1);
        RecyclerView list = favorites(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = TestSupport.row(list, 0);
        View second = TestSupport.row(list, 1);
        // Same top edge with the first row further right: the grid runs right to left.
        assertEquals(first.getTop(), second.getTop());
        assertTrue("right to left", first.getLeft() > second.getLeft());
        assertEquals(THIRD, ((TextView) first.findViewById(R.id.txtTitleContentFavoriteFrag)).getText().toString());

        // Tapping the whole row and tapping its read button both open the article.
        first.performClick();
        assertEquals(THIRD, ((Content) TestSupport.nextStarted(activity).getSerializableExtra("content")).getContentTitle());
        second.findViewById(R.id.btnReadSingleRowFav).performClick();
        assertEquals(SEVENTH, ((Content) TestSupport.nextStarted(activity).getSerializableExtra("content")).getContentTitle());

        first.findViewById(R.id.imagFavFavoriteFrag).performClick();
        assertEquals(0, TestSupport.fav(THIRD));
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty-list background stays hidden while at least one favourite remains.
        assertEquals(View.GONE, activity.findViewById(R.id.imgBackgroundFavorites).getVisibility());

        activity.mainViewPager.setCurrentItem(2);
        home.setCurrentItem(2);
        // Removing from the tab switches the already built home page back to the add label; adding
        // it again there appends the article after the one left, as row 1.
        assertEquals(activity.getString(R.string.text_add_to_favorite), label(thirdPage));
        thirdPage.findViewById(R.id.layoutAddFavContentFragment).performClick();
        assertEquals(activity.getString(R.string.text_remove_from_favorite), label(thirdPage));
        assertEquals(1, TestSupport.fav(THIRD));
        assertEquals(THIRD, ((TextView) TestSupport.row(list, 1).findViewById(R.id.txtTitleContentFavoriteFrag)).getText().toString());

        activity.mainViewPager.setCurrentItem(1);
        // Row 0 is now the seventh article; after it goes, the third is row 0, and removing it
        // empties the list and shows the background.
        TestSupport.row(list, 0).findViewById(R.id.imagFavFavoriteFrag).performClick();
        assertEquals(0, TestSupport.fav(SEVENTH));
        TestSupport.row(list, 0).findViewById(R.id.imagFavFavoriteFrag).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBackgroundFavorites).getVisibility());
    }
}
