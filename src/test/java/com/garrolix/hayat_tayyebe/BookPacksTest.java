/*
 * Checks BookPacks opened with catId 10. The header shows the category name with its title count,
 * and the strip lists two books with the first cover shown large. Tapping a strip row swaps the
 * large cover, and tapping the large cover starts FehrestActivity for that book.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garrolix.hayat_tayyebe.BookPacks.BookPacks;
import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookPacksTest {
    @Test
    public void showsTheCategoryAndOpensTheChosenCover() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPacks.class).putExtra("catId", 10);
        BookPacks packs = Robolectric.buildActivity(BookPacks.class, intent).setup().get();
        assertEquals("اخلاق(2 عنوان )", Views.text(packs.getWindow().getDecorView(), R.id.catnamesub));
        RecyclerView strip = packs.findViewById(R.id.bookslist);
        ImageView big = packs.findViewById(R.id.bigbookicon);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(R.drawable.book1, shadowOf(big.getDrawable()).getCreatedFromResId());

        // Row 1 is the second book. Its cover, book10, and the jeldNum 10 checked below tie the
        // strip position to the book that is opened.
        Views.row(strip, 1).performClick();
        assertEquals(R.drawable.book10, shadowOf(big.getDrawable()).getCreatedFromResId());
        big.performClick();
        Intent opened = shadowOf(packs).getNextStartedActivity();
        assertEquals(FehrestActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(10, opened.getIntExtra("jeldNum", 0));
    }
}
