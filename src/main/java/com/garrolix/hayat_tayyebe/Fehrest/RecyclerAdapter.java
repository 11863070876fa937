/*
 * Binds table-of-contents Items to rows that show a title and a favorite icon. items and the
 * cursor c come from the same query, so position i in the list is row i in the cursor. The adapter
 * reads IDs and favorite flags from the cursor and writes favorite changes straight to db. Tapping
 * a title opens Content for that row's ID, in the book held in FehrestActivity.jeldnum.
 */
package com.garrolix.hayat_tayyebe.Fehrest;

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

import com.garrolix.hayat_tayyebe.R;
import com.garrolix.hayat_tayyebe.Text.Content;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private final ArrayList<Item> items;
    private final Context context;
    private final Cursor c;
    private final SQLiteDatabase db;
    private final String tag;


    /**
     * Not static, because it needs the outer adapter's context to load the font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView fehrest;
        public final ImageView favic;
        public ViewHolder(View itemView) {
            super(itemView);
            fehrest=itemView.findViewById(R.id.fehresttxt);
            favic=itemView.findViewById(R.id.favic);
            fehrest.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/karimBold.ttf"));

            fehrest.setLineSpacing(1.2f,1.1f);

        }
    }

    public RecyclerAdapter(ArrayList<Item> items, Context context, SQLiteDatabase db, Cursor c, String tag) {

        this.items = items;
        this.context = context;
        this.c = c;
        this.tag = tag;
        this.db = db;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customfehrestitem, viewGroup, false);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Item item = items.get(holder.getAdapterPosition());

        // Zero-width non-joiners become spaces and the literal *p*p is removed, so "a*p*pb" shows
        // as "ab".
        String text = item.getTxt().replace("\u200c", " ").replace("*p*p", "");

        holder.fehrest.setText(text);
        // All rows share one cursor, so it is moved to this row before isNotFavorite() reads it.
        c.moveToFirst();
        c.moveToPosition(holder.getAdapterPosition());

        if (isNotFavorite())
            item.setImageRes(R.drawable.favnot_ic);
        else
            item.setImageRes(R.drawable.fav_ic);


        // a toggle made in this session overrides the state read from the cursor
        if (item.getTag() != null && item.getTag().equals("clicked_true"))
            item.setImageRes(R.drawable.fav_ic);
        if (item.getTag() != null && item.getTag().equals("clicked_false"))
            item.setImageRes(R.drawable.favnot_ic);

        holder.favic.setImageResource(item.getImageRes());
        holder.favic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is positioned again at click time because binding other rows may have
                // moved it since.
                c.moveToFirst();
                c.moveToPosition(holder.getAdapterPosition());
                int id = c.getInt(c.getColumnIndex("_id"));
                // The icon now shown decides the direction: from not-favorite the flag is set to
                // 1, otherwise to 0.
                if (item.getImageRes() == R.drawable.favnot_ic) {
                    item.setImageRes(R.drawable.fav_ic);
                    holder.favic.setImageResource(item.getImageRes());
                    db.execSQL("update content set favorite=1 where ID=" + id + ";");
                    // The cursor is not re-queried after the update, so later rebinds show the new
                    // state only through this tag.
                    item.setTag("clicked_true");
                } else {
                    item.setImageRes(R.drawable.favnot_ic);
                    holder.favic.setImageResource(item.getImageRes());
                    db.execSQL("update content set favorite=0 where ID=" + id + ";");
                    item.setTag("clicked_false");
                }


            }
        });
        holder.fehrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                c.moveToFirst();
                c.moveToPosition(holder.getAdapterPosition());
                int id = c.getInt(c.getColumnIndex("_id"));
                Intent intent = new Intent(context.getApplicationContext(), Content.class);
                intent.putExtra("jeldNum", FehrestActivity.jeldnum);
                intent.putExtra("IdContent", id);
                intent.putExtra("ContentType", "normal");
                // Needed because context may be the application context, as on the search path.
                // Starting an activity from a non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list, not the cursor; both come from the same query, so they match.
        return items.size();
    }

    // true when the current row is not marked as favorite
    private boolean isNotFavorite() {

        // Any value other than 0 counts as favorite.
        return c.getInt(c.getColumnIndex("favorite")) == 0;
    }
}
