package com.garrolix.hayat_tayyebe.Search;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Search results over a cursor with titr, _id, bk and bi columns: the title, cleaned as the index
 * list cleans it, above its book's name.
 */
class SearchAdapter extends CursorAdapter {

    public SearchAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = view.findViewById(android.R.id.text1);
        TextView book = view.findViewById(android.R.id.text2);
        title.setText(cursor.getString(cursor.getColumnIndex("titr")).replace("\u200c", " ").replace("*p*p", ""));
        book.setText(cursor.getString(cursor.getColumnIndex("bk")));
    }
}
