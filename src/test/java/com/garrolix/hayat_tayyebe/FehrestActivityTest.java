/*
 * Drives the index of book 1, which holds three sections. Titles are shown with their zero-width
 * non-joiners replaced by spaces. Each row's icon shows and toggles the favorite column of the
 * content table, and the search box narrows the titles and opens one in Content. favorite is
 * static and package-visible so FavoritiesActivityTest can check the same column.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;
import com.garrolix.hayat_tayyebe.Text.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FehrestActivityTest {
    private FehrestActivity fehrest;
    private RecyclerView list;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FehrestActivity.class).putExtra("jeldNum", 1);
        fehrest = Robolectric.buildActivity(FehrestActivity.class, intent).setup().get();
        list = fehrest.findViewById(R.id.recyclerlist);
    }

    @Test
    public void showsTheBooksCleanedTitlesWithTheirFavouriteMarks() {
        assertEquals("گفتار زندگي 1", Views.text(fehrest.getWindow().getDecorView(), R.id.booknamefehrest4));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("پيشگفتار", Views.text(Views.row(list, 0), R.id.fehresttxt));
        // Row 2 is section 3, already marked in the bundled data, so it shows fav_ic while row 0
        // shows favnot_ic.
        assertEquals("مي خواهيم بهتر باشيم", Views.text(Views.row(list, 2), R.id.fehresttxt));
        assertEquals(R.drawable.favnot_ic, icon(0));
        assertEquals(R.drawable.fav_ic, icon(2));
    }

    @Test
    public void tappingTheIconMarksAndAfterARebindUnmarksTheFavourite() {
        View favic = Views.row(list, 0).findViewById(R.id.favic);
        // The first tap marks section 1 and swaps the icon at once.
        favic.performClick();
        assertEquals(R.drawable.fav_ic, icon(0));
        assertEquals(1, favorite(1));
        // The second tap goes to a freshly bound row. The icon is looked up again because the
        // rebind may hand back a different view.
        list.getAdapter().notifyItemChanged(0);
        favic = Views.row(list, 0).findViewById(R.id.favic);
        favic.performClick();
        assertEquals(R.drawable.favnot_ic, icon(0));
        assertEquals(0, favorite(1));
    }

    @Test
    public void searchNarrowsTheTitlesAndATitleOpensItsText() {
        EditText search = fehrest.findViewById(R.id.searchinlistet);
        // An unmatched keyword only shows the not-found toast and keeps all three titles.
        search.setText("ناموجود");
        fehrest.findViewById(R.id.searchfehrestbut).performClick();
        assertEquals("موردی یافت نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());

        // One title matches. Opening it sends IdContent 2 with jeldNum 1, the same book as this
        // index.
        search.setText("ادب");
        fehrest.findViewById(R.id.searchfehrestbut).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        Views.row(list, 0).findViewById(R.id.fehresttxt).performClick();
        // The start is read from the application's queue rather than the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("IdContent", 0));
        assertEquals(1, opened.getIntExtra("jeldNum", 0));
    }

    /**
     * Resource id that the favic drawable in the given row was created from.
     */
    private int icon(int row) {
        return shadowOf(((ImageView) Views.row(list, row).findViewById(R.id.favic)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the database through DataBaseHelper and returns the favorite value of the content row
     * with that ID. The row must exist, since the cursor is read right after moveToFirst.
     */
    static int favorite(int id) {
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).db
                .rawQuery("select favorite from content where ID=?", new String[]{String.valueOf(id)});
        c.moveToFirst();
        return c.getInt(0);
    }
}
