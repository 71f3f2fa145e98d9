/*
 * Checks the related-articles adapter on its own in a plain activity, fed by the database's
 * read-more query, and that both a row and its read button open the article screen.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.Adapters.RelatedContentsOfTagAdapter;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Models.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RelatedContentsOfTagAdapterTest {

    @Test
    public void rowsShowTheirArticlesAndOpenTheTappedOne() throws Exception {
        // Clears the stored singleton so getInstance builds a new database access for this test's
        // activity instead of reusing one from an earlier test.
        TestSupport.setStatic(DatabaseAccess.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseAccess database = DatabaseAccess.getInstance(activity, null);
        database.open();
        // Asked for 10, the query returns three articles here, as the item count shows.
        ArrayList<Content> related = database.getContentForReadMoreSection(10);
        database.close();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RelatedContentsOfTagAdapter(activity, related));
        // Setting the list as content lets it lay out, so rows exist to find and click.
        activity.setContentView(list);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = TestSupport.row(list, 2);
        assertEquals("راهنمای کامل پرداخت کرایه در سفرهای طولانی",
                ((TextView) row.findViewById(R.id.txtTitleRelatedContentTag)).getText().toString());

        row.performClick();
        assertEquals(DetailActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        // The read button of row 0 opens that row's article, not the last one tapped.
        TestSupport.row(list, 0).findViewById(R.id.btnReadSingleRowRelatedContent).performClick();
        assertEquals("اشتراک‌گذاری مسیر با خانواده",
                ((Content) TestSupport.nextStarted(activity).getSerializableExtra("content")).getContentTitle());
    }
}
