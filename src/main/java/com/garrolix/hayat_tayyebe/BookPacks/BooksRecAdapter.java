/*
 * Binds drawable names to a row of book covers and keeps one of them selected. A tap on a row
 * moves the selection and rebinds the old and new rows, so one scales out and the other scales in.
 * The same tap swaps the shared large cover's image and tag to that book. Tapping the large cover
 * opens FehrestActivity with the book id parsed back out of the drawable name.
 */
package com.garrolix.hayat_tayyebe.BookPacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;
import com.garrolix.hayat_tayyebe.R;

import java.util.ArrayList;

public class BooksRecAdapter extends RecyclerView.Adapter<BooksRecAdapter.MyViewHolder> {

    Context context;
    ArrayList<BooksItem> items;
    ImageView book;
    /**
     * Index of the highlighted row; it starts at 0 to match the first book that BookPacks puts on
     * the large cover.
     */
    int selected_position = 0;

    public BooksRecAdapter(Context context, ArrayList<BooksItem> items, ImageView book) {
        this.context = context;
        this.items = items;
        this.book = book;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.bookspack_layout, parent,
                false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BooksItem item = items.get(position);
        holder.bookicon.setImageResource(getImageId(context, item.getImgRes()));

        // Every bind replays a 700 ms grow-from-center on the row layout, so recycled rows also
        // animate while scrolling.
        setScaleAnimation(holder.layout);

        if (selected_position == position) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_in_tv);
            holder.itemView.startAnimation(anim);
            // Fill-after keeps the scaled state once the animation ends, so the selected row stays
            // enlarged.
            anim.setFillAfter(true);
        } else {
            holder.bookicon.setBackgroundColor(Color.TRANSPARENT);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_out_tv);
            holder.itemView.startAnimation(anim);
            anim.setFillAfter(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is notified before it changes and the new one after, so both rows
                // are rebound and the highlight moves.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);

                setAnimation(book);
                book.setTag(item.getImgRes());
                book.setImageResource(getImageId(context, item.getImgRes()));

            }
        });
        // The large cover's listener is replaced on every bind, so the fallback item below is
        // whichever row was bound last.
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id;
                if (book.getTag() != null) {
                    // The tag is a name like "book12"; dropping its four-letter prefix leaves 12,
                    // which is sent as "jeldNum".
                    id = Integer.valueOf(book.getTag().toString().substring(4));

                } else {
                    id = Integer.valueOf(item.getImgRes().substring(4));
                }
                Intent intent = new Intent(context, FehrestActivity.class);
                intent.putExtra("jeldNum", id);
                context.startActivity(intent);
            }
        });
    }

    public static int getImageId(Context context, String imageName) {
        // getIdentifier returns 0 when no drawable has this name.
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void setAnimation(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        viewToAnimate.startAnimation(animation);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView bookicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.bookspacklayout);
            bookicon = itemView.findViewById(R.id.bookicon);
        }
    }

    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(700);
        view.startAnimation(anim);
    }
}
