/*
 * Drives BooksList on the bundled database. It checks the header count and numbered rows, the
 * store link, opening a book's contents and the in-list search. A fresh activity is built before
 * each test, so search state from one test never reaches another.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garrolix.hayat_tayyebe.BooksList.BooksList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooksListTest {
    private BooksList books;
    private RecyclerView list;

    @Before
    public void open() {
        books = Robolectric.buildActivity(BooksList.class).setup().get();
        list = books.findViewById(R.id.books_recyclerlist);
    }

    @Test
    public void listsEveryBookNumberedUnderItsCountAndLinksTheStore() {
        assertEquals("کتابخانه (11 عنوان)", Views.text(books.getWindow().getDecorView(), R.id.books_booknamefehrest4));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("1- گفتار زندگي 1", Views.text(Views.row(list, 0), R.id.fehresttxt));

        // The store intent carries a details link for this package and is aimed at the store's own
        // app package.
        books.findViewById(R.id.books_cafeic).performClick();
        Intent store = shadowOf(books).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.garrolix.hayat_tayyebe", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
    }

    /**
     * Row 0 must give jeldNum 1, so the open must use the row's own book rather than a later one
     * whose name begins the same way.
     */
    @Test
    public void tappingABookOpensItsOwnContentsNotALaterBookNamedLikeIt() {
        Views.row(list, 0).findViewById(R.id.fehresttxt).performClick();
        assertEquals(1, shadowOf(books).getNextStartedActivity().getIntExtra("jeldNum", 0));
    }

    @Test
    public void searchMatchesPersianYehAndKeepsTheListWhenNothingMatches() {
        // The keyword is typed with the Persian yeh while the stored names use the Arabic one, as
        // row 1 shows, so three hits prove the search treats the two alike.
        EditText search = books.findViewById(R.id.books_searchinlistet);
        search.setText("زندگی");
        books.findViewById(R.id.books_searchfehrestbut).performClick();
        // The list is looked up again after the search instead of relying on the reference taken
        // before it.
        list = books.findViewById(R.id.books_recyclerlist);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2- زندگي نيکان", Views.text(Views.row(list, 1), R.id.fehresttxt));

        // A miss only shows the not-found toast; the three earlier results stay listed.
        search.setText("ناموجود");
        books.findViewById(R.id.books_searchfehrestbut).performClick();
        assertEquals("موردی یافت نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());

        // Row 2 of the filtered list opens jeldNum 10, so the number comes from the result row,
        // not from its position in the full list. The start is read from the application's queue.
        Views.row(list, 2).findViewById(R.id.fehresttxt).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(10, opened.getIntExtra("jeldNum", 0));
    }
}
