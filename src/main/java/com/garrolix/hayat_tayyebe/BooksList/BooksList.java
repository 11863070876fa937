/*
 * Shows the whole library as a list of book names and lets the user narrow it with a substring
 * search. onCreate loads every book through DataBaseHelper.getAllBooks, turns each bookName into
 * an Item and hands the list to BooksAdapter. The search button reruns a LIKE query on bookName
 * and, when rows are found, builds a new item list and adapter in place of the old ones.
 */
package com.garrolix.hayat_tayyebe.BooksList;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.Fehrest.Item;
import com.garrolix.hayat_tayyebe.R;

import java.util.ArrayList;

public class BooksList extends AppCompatActivity {
    private RecyclerView list;
    private SQLiteDatabase db;
    private Cursor results;
    public static String tag;
    private BooksAdapter adapter;
    private ArrayList<Item> items;
    private EditText search;
    public static int jeldnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        DataBaseHelper helper = new DataBaseHelper(BooksList.this);
        db = helper.db;
        search = findViewById(R.id.books_searchinlistet);

        // Falls back to 1 when the intent carries no "jeldNum".
        jeldnum = getIntent().getIntExtra("jeldNum", 1);
        TextView bookname = findViewById(R.id.books_booknamefehrest4);
        Cursor c = helper.getAllBooks();
        tag = "books";

        items = getItems(c);
        // The header count is the row count of the full query.
        bookname.setText("کتابخانه (" + c.getCount() + " عنوان)");

        adapter = new BooksAdapter(items, BooksList.this, db, c, tag);
        list = findViewById(R.id.books_recyclerlist);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        bookname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/titr.ttf"));

        findViewById(R.id.books_cafeic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + "com.garrolix.hayat_tayyebe"));
                // Limits the intent to the one store app package named here, so no chooser is
                // offered.
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            }
        });

        findViewById(R.id.books_searchfehrestbut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persian yeh is swapped for Arabic yeh before matching, and the text is wrapped
                // in % so "ab" matches any name containing it.
                String query = search.getText().toString().replace("ی", "ي");
                results = db.rawQuery("select bookName from books where bookName like ?;",
                        new String[]{"%" + query + "%"});
                // With no match, only a toast is shown and the current list stays on screen.
                if (results.getCount() == 0) {
                    Toast.makeText(getApplicationContext(), "موردی یافت نشد", Toast.LENGTH_LONG).show();
                } else {

                    // The old list is emptied, then replaced by a new list and a new adapter built
                    // from the search cursor.
                    items.clear();
                    items = getItems(results);
                    adapter = new BooksAdapter(items, getApplicationContext(), db, results, "books");
                    list.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Needs at least one row, since the first row is read before any move. Only the bookName
     * column is used.
     */
    private ArrayList<Item> getItems(Cursor c) {

        ArrayList<Item> result = new ArrayList<>();
        String txt;
        Item item;
        c.moveToFirst();
        do {
            txt = (c.getString(c.getColumnIndex("bookName")));
            item = new Item(txt, 0);
            result.add(item);
        } while (c.moveToNext());
        return result;
    }
}
