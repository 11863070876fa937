/*
 * Drives SearchActivity on the bundled database in two modes. Title search lists each hit's
 * cleaned title above its book name and opens Content in search mode with the keyword. Text
 * search, chosen by a radio button, matches inside the section text. Keywords under three letters
 * only produce a warning toast.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garrolix.hayat_tayyebe.Search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private ListView list;

    @Before
    public void open() {
        // AsyncTasks run inline on the calling thread, so a search finishes within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = search.findViewById(R.id.searchlist);
    }

    private void find(String keyword) {
        ((EditText) search.findViewById(R.id.searchfield)).setText(keyword);
        search.findViewById(R.id.searchbutton).performClick();
        // Idling the main looper runs posted work such as the adapter update and the toast before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fewerThanThreeLettersOnlyWarns() {
        find("صب");
        assertEquals("عبارت جستجو، باید حداقل سه حرف داشته باشد", ShadowToast.getTextOfLatestToast());
        // No adapter is set when the keyword is rejected.
        assertNull(list.getAdapter());
    }

    @Test
    public void titleSearchListsTitleAndBookAndOpensTheHighlightedText() {
        find("ادب");
        // The toast gives the hit count, 3 for this keyword.
        assertEquals("3 مورد یافت شد", ShadowToast.getTextOfLatestToast());
        View row = list.getAdapter().getView(1, null, list);
        // Row 1's title and book come from the titr and bk columns through SearchAdapter.
        assertEquals("ادب نماز", Views.text(row, android.R.id.text1));
        assertEquals("آداب نماز", Views.text(row, android.R.id.text2));
        list.performItemClick(row, 1, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("search", opened.getStringExtra("ContentType"));
        assertEquals("ادب", opened.getStringExtra("Keyword"));
        // The opened intent carries section 7 of book 3 for that row.
        assertEquals(7, opened.getIntExtra("IdContent", 0));
        assertEquals(3, opened.getIntExtra("jeldNum", 0));
    }

    @Test
    public void textSearchMatchesPersianYehAndSaysWhenNothingMatches() {
        ((RadioButton) search.findViewById(R.id.textsearch)).setChecked(true);
        // Typed with the Persian yeh, the keyword still finds three sections.
        find("زندگی");
        assertEquals(3, list.getAdapter().getCount());
        // A miss shows the no-result toast and leaves an empty adapter rather than none.
        find("ناموجود");
        assertTrue(ShadowToast.showedToast("هیچ موردی یافت نشد"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
