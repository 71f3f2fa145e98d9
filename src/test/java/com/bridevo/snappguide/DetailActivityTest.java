/*
 * Robolectric tests of the article screen: how a home page opens it, the paragraph and follow-on
 * lists it shows, stepping from one article to the next, how the toolbar shortens a title, and
 * what share sends. Each article screen is built from an Intent carrying a Content under the extra
 * "content", either the intent the previous screen started or one made by hand.
 */
package com.bridevo.snappguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.Activities.MainActivity;
import com.bridevo.snappguide.Models.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the Content the starting screen put into the intent, or null when that extra is
     * absent.
     */
    private static Content content(Intent intent) {
        return (Content) intent.getSerializableExtra("content");
    }

    @Test
    public void homePageOpensTheArticleWithItsParagraphsAndTheFollowingOnes() throws Exception {
        MainActivity main = TestSupport.startMain().get();
        View page = TestSupport.homePage(0).getView();
        // The image frame, the description and the read button each start an intent, and all three
        // must carry the first article.
        for (int id : new int[]{R.id.framelayoutContentFragment, R.id.txtDescContentFragment, R.id.btnReadContentFragment}) {
            page.findViewById(id).performClick();
            assertEquals("ثبت‌نام و ساخت حساب کاربری", content(TestSupport.nextStarted(main)).getContentTitle());
        }
        // One more click supplies the intent the real article screen is built from; the 2.5 s of
        // idling lets it settle so the progress view is already gone when checked.
        page.findViewById(R.id.btnReadContentFragment).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, TestSupport.nextStarted(main)).setup().get();
        TestSupport.idle(2500);

        assertEquals("ثبت‌نام و ساخت حساب کاربری", text(detail.findViewById(R.id.txtTitleDetailActivity)));
        // A long title is cut in the toolbar to its leading characters plus three dots, while the
        // body title stays whole.
        assertEquals("ثبت‌نام و ساخت حساب کاربر...", text(detail.findViewById(R.id.txtTitleDetailToolbar)));
        RecyclerView paragraphs = detail.findViewById(R.id.contentTextDetailActivtiyRecycler);
        assertEquals(3, paragraphs.getAdapter().getItemCount());
        TextView second = TestSupport.row(paragraphs, 1).findViewById(R.id.txtDescContentDetailActivity);
        assertTrue(text(second).startsWith("پس از تایید شماره"));
        // Paragraph text is 12 sp, which in pixels is 12 times scaledDensity; the small delta
        // allows for float rounding.
        assertEquals(12 * detail.getResources().getDisplayMetrics().scaledDensity, second.getTextSize(), 0.01);
        assertEquals(View.GONE, detail.findViewById(R.id.contentTextProgress).getVisibility());

        RecyclerView more = detail.findViewById(R.id.moreContentRecyclerDetailActivity);
        // Twelve follow-on articles here; on the next article's screen the list holds eleven, and
        // tapping a whole row, not only its read button, opens an article too.
        assertEquals(12, more.getAdapter().getItemCount());
        View next = TestSupport.row(more, 0);
        assertEquals("انتخاب مبدا و مقصد روی نقشه", text(next.findViewById(R.id.txtTitleMoreContent)));
        next.findViewById(R.id.btnReadMoreRowReadMore).performClick();
        Intent open = TestSupport.nextStarted(detail);
        assertEquals("انتخاب مبدا و مقصد روی نقشه", content(open).getContentTitle());
        DetailActivity nextDetail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        assertEquals("انتخاب مبدا و مقصد روی نقشه", text(nextDetail.findViewById(R.id.txtTitleDetailActivity)));
        RecyclerView nextMore = nextDetail.findViewById(R.id.moreContentRecyclerDetailActivity);
        assertEquals(11, nextMore.getAdapter().getItemCount());
        TestSupport.row(nextMore, 1).performClick();
        assertEquals("امتیاز دادن به سفر", content(TestSupport.nextStarted(nextDetail)).getContentTitle());
    }

    @Test
    public void shortTitleIsNotCutAndShareSendsTitleTextAndLink() throws Exception {
        TestSupport.startMain();
        Content content = new Content();
        content.setPriority(5);
        content.setContentTitle("سفر با چند مقصد");
        // Built by hand with two text lines, so the share text below can be checked line by line.
        content.setContentText("متن یک\nمتن دو");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("content", content)).setup().get();
        assertEquals("سفر با چند مقصد", text(detail.findViewById(R.id.txtTitleDetailToolbar)));

        detail.findViewById(R.id.fabShareContentDetailActivity).performClick();
        Intent chooser = TestSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(detail.getString(R.string.share_title_text), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Expected share text: the title, then each text line, each ending in a newline, then the
        // download link string with the package name added directly after it.
        assertEquals("سفر با چند مقصد\nمتن یک\nمتن دو\n" + detail.getString(R.string.url_download_app)
                + "com.bridevo.snappguide", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
