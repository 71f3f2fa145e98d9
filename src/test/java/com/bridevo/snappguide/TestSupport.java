package com.bridevo.snappguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Fragments.ContentFragment;
import com.bridevo.snappguide.Fragments.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the tests: a fresh app, the clock, and what the screens hold. */
final class TestSupport {

    private TestSupport() {
    }

    /** Forgets the process-wide state, as a new start of the app would: the open database. */
    static ActivityController<MainActivity> startMain() throws Exception {
        // Clearing the singleton makes the next access reopen the database, as a new process
        // would.
        setStatic(DatabaseAccess.class, "instance", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        return main;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Advances the main looper's clock by small steps, so Picasso and delayed posts deliver. */
    static void idle(long millis) throws InterruptedException {
        // The clock moves in 50 ms steps and rounds up, so 120 runs 3 steps (150 ms), and 0 runs
        // none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real pause gives work on other threads time to post its result to the main
            // looper.
            Thread.sleep(5);
        }
    }

    static ContentFragment homePage(int position) {
        return HomeFragment.homeViewPagerAdapter.getItem(position);
    }

    static View row(RecyclerView list, int position) {
        // The list only creates rows once measured and laid out; a row outside 4000 px gives a
        // null holder and fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The fav column of an article, read straight from the app's database file. */
    static int fav(String title) {
        // The database is opened read-only and closed on every call.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("data").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT fav FROM tbl_book WHERE name = ?", new String[]{title})) {
            // If no article has this title, the cursor is empty and getInt throws.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
