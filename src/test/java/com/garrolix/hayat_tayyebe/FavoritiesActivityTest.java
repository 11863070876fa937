/*
 * Checks the favourites screen against the bundled data, which starts with two marked sections.
 * Each row shows the title and its book name, and delete clears the mark in the database and drops
 * the row. A tap opens that section in Content.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garrolix.hayat_tayyebe.Favors.FavoritiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritiesActivityTest {
    private FavoritiesActivity favs;
    private ListView list;

    @Before
    public void open() {
        favs = Robolectric.buildActivity(FavoritiesActivity.class).setup().get();
        list = favs.findViewById(R.id.favorlist);
    }

    @Test
    public void listsTheMarkedSectionsAndDeleteUnmarksThem() {
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Unlike the index list, this row keeps the zero-width non-joiner in the title.
        assertEquals("مي\u200cخواهيم بهتر باشيم", Views.text(row, R.id.fehrestfavtxt));
        assertEquals("گفتار زندگي 1", Views.text(row, R.id.favbookname));
        // FehrestActivityTest.favorite reads the favorite column straight from the content table;
        // section 3 is the first row here.
        row.findViewById(R.id.deleteic).performClick();
        assertEquals(0, FehrestActivityTest.favorite(3));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void tappingOneOpensItsTextWithItsBook() {
        // Row 1 is section 8 of book 4, and the intent carries both so Content opens the right
        // text.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent opened = shadowOf(favs).getNextStartedActivity();
        assertEquals(8, opened.getIntExtra("IdContent", 0));
        assertEquals(4, opened.getIntExtra("jeldNum", 0));
    }
}
