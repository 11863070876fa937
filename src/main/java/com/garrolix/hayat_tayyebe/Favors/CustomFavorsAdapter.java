/*
 * Shows favorite table-of-contents rows from a cursor with book-name and title columns, each with
 * a delete icon. Tapping the icon clears that row's favorite flag through the given database. It
 * then re-runs the cursor's query and redraws the list, so the row drops out.
 */
package com.garrolix.hayat_tayyebe.Favors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.hayat_tayyebe.R;

class CustomFavorsAdapter extends CursorAdapter {

    private final SQLiteDatabase db;
    public CustomFavorsAdapter(Context context, Cursor c, SQLiteDatabase db) {
        super(context, c);
        this.db=db;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.customfavlist,parent,false);
    }

    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        TextView item=view.findViewById(R.id.fehrestfavtxt);
        TextView bookname=view.findViewById(R.id.favbookname);
        bookname.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/mitra.ttf"));
        String book=cursor.getString(cursor.getColumnIndex("bk"));
        bookname.setText(book);
        final String title=cursor.getString(cursor.getColumnIndex("titr"));
        // idx is captured for each row so the click handler unmarks the row it was bound to, not
        // wherever the shared cursor sits later.
        final int idx=cursor.getInt(cursor.getColumnIndex("_id"));
        item.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/karimBold.ttf"));
        item.setText(title);
        item.setTag(cursor.getPosition());
        ImageView delete=view.findViewById(R.id.deleteic);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteItem(idx);
                // requery re-runs the original favorites query, so the row now set to 0 no longer
                // appears; notifyDataSetChanged then rebinds the views.
                cursor.requery();
                notifyDataSetChanged();

            }
        });

    }

    private void deleteItem(int idx)
    {
        db.execSQL("update content set favorite=0 where ID="+idx+";");

    }


}
