/*
 * Shows the table of contents of one book in a RecyclerView and lets the user filter it by title.
 * The book comes from the jeldNum extra, or 1 if absent. The cursor's titles become an Item list,
 * and the adapter gets both the list and the cursor so it can read each row's ID and favorite flag
 * by position. A search with matches replaces both with a new cursor and adapter; one with no
 * matches leaves the list as it was.
 */
package com.garrolix.hayat_tayyebe.Fehrest;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.R;

import java.util.ArrayList;

public class FehrestActivity extends Activity {
    private EditText search;

    /**
     * Static so that RecyclerAdapter can send the current book number with each content it opens.
     */
    public static int jeldnum;
    private SQLiteDatabase db;
    public static String tag;
    private Cursor results = null;
    private ArrayList<Item> items;
    private RecyclerAdapter adapter;

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fehrest);

        DataBaseHelper helper = new DataBaseHelper(this);
        db = helper.db;
        search = findViewById(R.id.searchinlistet);

        jeldnum = getIntent().getIntExtra("jeldNum", 1);
        TextView bookname = findViewById(R.id.booknamefehrest4);
        Cursor c = helper.getFehrestItems(jeldnum);
        String book = getBookname(jeldnum);
        bookname.setText(book);
        items = getItems(c);
        tag = "normal";
        adapter = new RecyclerAdapter(items, this, db, c, tag);
        list = findViewById(R.id.recyclerlist);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        bookname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/titr.ttf"));

        findViewById(R.id.cafeic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bazaar details URI for this app's package, limited to the package set
                // below. startActivity throws ActivityNotFoundException if no activity there
                // handles it.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=com.garrolix.hayat_tayyebe"));
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            }
        });

        findViewById(R.id.searchfehrestbut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the stored titles use the Arabic yeh
                String query = search.getText().toString().replace("\u06cc", "\u064a");
                // The search stays within the current book. The text is a bound argument wrapped
                // in %, so it matches anywhere in a title.
                results = db.rawQuery("select titr,ID as _id,favorite from content where bookId=" + jeldnum + " and titr like ?;", new String[]{"%" + query + "%"});
                if (results.getCount() == 0) {
                    Toast.makeText(getApplicationContext(), "موردی یافت نشد", Toast.LENGTH_LONG).show();

                } else {

                    // Empties the list the old adapter still holds. A new adapter is then built
                    // over results so its positions follow the search rows.
                    items.clear();
                    items = getItems(results);
                    adapter = new RecyclerAdapter(items, getApplicationContext(), db, results, "normal");
                    list.setAdapter(adapter);


                }


            }
        });
    }

    /**
     * Every item starts with the not-favorite icon; RecyclerAdapter sets the real one from the
     * cursor when it binds the row. The do-while reads the first row before it checks, so an empty
     * cursor makes getString throw. The search path only calls it after checking the count.
     */
    private ArrayList<Item> getItems(Cursor c) {
        ArrayList<Item> result = new ArrayList<Item>();
        c.moveToFirst();
        do {
            String txt = c.getString(c.getColumnIndex("titr"));
            int imgRes = R.drawable.favnot_ic;
            Item item = new Item(txt, imgRes);

            result.add(item);

        } while (c.moveToNext());
        return result;
    }


    private String getBookname(int bookId) {
        // Returns the given book's name. Like getItems, it assumes the row exists.
        Cursor c = db.rawQuery("select bookName from books where bookId=" + bookId + ";", null);


        c.moveToFirst();

        String bookName = c.getString(c.getColumnIndex("bookName"));
        c.close();
        return bookName;


    }


}
