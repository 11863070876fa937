/*
 * Shows the books of one category as a horizontal strip of covers with one large cover above it.
 * onCreate queries the category's book ids, turns each into a drawable name of the form "book"
 * plus the id, and hands those names and the large cover view to BooksRecAdapter. The header
 * combines the category name from the cats table with the row count of the books query.
 */
package com.garrolix.hayat_tayyebe.BookPacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.hayat_tayyebe.Db.Helper;
import com.garrolix.hayat_tayyebe.R;

import java.util.ArrayList;

public class BookPacks extends AppCompatActivity {
SQLiteDatabase db;
    /**
     * Public and static, so the category shown last stays readable from other classes after
     * onCreate runs.
     */
    public static int catId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_packs);

        db = new Helper(BookPacks.this).getReadableDatabase();
        RecyclerView list = findViewById(R.id.bookslist);

        // Without a "catId" extra, category 1 is shown.
        catId = getIntent().getIntExtra("catId", 1);

        Cursor c = db.rawQuery("select bookId,bookName from books where catId=" + catId + ";",
                null);
        ArrayList<BooksItem> items = new ArrayList<>();
        // The books cursor needs at least one row, because resources reads the first row without
        // checking.
        ArrayList<String> resources = resources(c);
        for (int i = 0; i < resources.size(); i++) {
            BooksItem item = new BooksItem();
            item.setImgRes(resources.get(i));
            items.add(item);
        }
        TextView catsub = findViewById(R.id.catnamesub);
        String cat = getCat(catId);
        assert catsub != null;
        catsub.setText(cat + "(" + c.getCount() + " عنوان )");
        catsub.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/karimBold.ttf"));

        ImageView largeBook = findViewById(R.id.bigbookicon);
        assert largeBook != null;
        // The large cover starts on the first book, matching the adapter's initial selected
        // position 0. Its tag holds the drawable name so the cover's click handler can recover the
        // book id.
        largeBook.setImageResource(BooksRecAdapter.getImageId(BookPacks.this, resources.get(0)));
        largeBook.setTag(resources.get(0));

        assert list != null;
        BooksRecAdapter adapter = new BooksRecAdapter(BookPacks.this, items, largeBook);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BookPacks.this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        c.close();
    }

    private ArrayList<String> resources(Cursor c) {
        ArrayList<String> res = new ArrayList<>();
        String bookRes;
        c.moveToFirst();
        do {
            int bookid = c.getInt(c.getColumnIndex("bookId"));
            // For bookId 12 this gives "book12", which BooksRecAdapter.getImageId resolves as a
            // drawable name.
            bookRes = "book" + bookid;
            res.add(bookRes);
        } while (c.moveToNext());
        return res;
    }

    private String getCat(int catid) {
        Cursor c = db.rawQuery("select catName from cats where catId=" + catid + ";", null);
        c.moveToFirst();
        String catName = c.getString(c.getColumnIndex("catName"));
        c.close();
        return catName;
    }
}
