/*
 * Lists book names as numbered rows and opens the chosen book's contents. Each row shows its
 * position plus one before the name. A tap looks the name up through getJeldNum and starts
 * FehrestActivity with the found bookId as "jeldNum".
 */
package com.garrolix.hayat_tayyebe.BooksList;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;
import com.garrolix.hayat_tayyebe.Fehrest.Item;
import com.garrolix.hayat_tayyebe.R;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Item> items;
    private final Cursor c;
    private final String tag;
    private final SQLiteDatabase db;
    public BooksAdapter(ArrayList<Item> items, Context context, SQLiteDatabase db, Cursor c, String tag) {
        this.items = items;
        this.context = context;
        this.c = c;
        this.tag = tag;
        this.db = db;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customfehrestitem, viewGroup,
                false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position comes from the holder, so the row at position 0 reads "1- " followed by the
        // name.
        final Item item = items.get(holder.getAdapterPosition());
        holder.fehrest.setText(((holder.getAdapterPosition()) + 1) + "- " + item.getTxt());
        // The favorite icon, with the word laid over it, is hidden for every row in this list.
        ((View) holder.favic.getParent()).setVisibility(View.INVISIBLE);
        holder.fehrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FehrestActivity.class);
                intent.putExtra("jeldNum", getJeldNum(item.getTxt()));
                // BooksList's search path passes the application context, and starting an activity
                // from a non-activity context needs this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Matches the whole name, not a part of it, so "… 1" is not taken for "… 10". At least one
     * match is required.
     */
    int getJeldNum(String book) {
        // The name is bound as a parameter, so quotes in a book name cannot break the SQL text;
        // SQLite's LIKE also ignores ASCII letter case.
        Cursor c = db.rawQuery("select bookId from books where bookname like ?;",
                new String[]{book});
        c.moveToFirst();
        int bookId = c.getInt(c.getColumnIndex("bookId"));
        c.close();
        return bookId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isNotFavorite() {
        return c.getInt(c.getColumnIndex("favorite")) == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView fehrest;
        public final ImageView favic;

        public ViewHolder(View itemView) {
            super(itemView);
            favic = itemView.findViewById(R.id.favic);
            fehrest = itemView.findViewById(R.id.fehresttxt);
            // The font is loaded from assets again each time a holder is created.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/karimBold.ttf");
            fehrest.setTypeface(type);
            // Adds 1.2 pixels to each line and multiplies the spacing by 1.1.
            fehrest.setLineSpacing(1.2f, 1.1f);
        }
    }
}
