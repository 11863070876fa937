/*
 * Feeds a list of image items to a list view, one image per row. A click on a row's image opens
 * the BookPacks screen with a category id chosen by the row's position. The list is kept by
 * reference, so each getView call reads the items as they are at that moment.
 */
package com.garrolix.hayat_tayyebe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrolix.hayat_tayyebe.BookPacks.BookPacks;

import java.util.ArrayList;

public class MainAdaper extends BaseAdapter {
    Context context;
    ArrayList<MainItem> items;
    public MainAdaper(ArrayList<MainItem> items,Context c){
        this.context=c;
        this.items=items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0; no id is derived from the items.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=convertView;
        // A row view passed in for reuse is kept, and a new one is inflated only when none is
        // given.
        ViewHolder holder=new ViewHolder();
        if(v==null){
            v=inflater.inflate(R.layout.mainlist_item,parent,false);
        }
        holder.img=v.findViewById(R.id.imgitem);
        // The size check skips setting an image when the list is empty.
        if(items.size()>0)
        holder.img.setImageResource(items.get(position).getImgRes());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,BookPacks.class);
                // Row position maps to a category id in a fixed order that is not sequential:
                // position 0 sends catId 10, and position 6 sends catId 2. Positions above 9 start
                // BookPacks with no catId extra.
                switch(position){
                    case 0:
                        i.putExtra("catId",10);
                        break;
                    case 1:
                        i.putExtra("catId",11);
                        break;
                    case 2:
                        i.putExtra("catId",9);
                        break;
                    case 3:
                        i.putExtra("catId",8);
                        break;
                    case 4:
                        i.putExtra("catId",7);
                        break;
                    case 5:
                        i.putExtra("catId",6);
                        break;
                    case 6:
                        i.putExtra("catId",2);
                        break;
                    case 7:
                        i.putExtra("catId",1);
                        break;
                    case 8:
                        i.putExtra("catId",3);
                        break;
                    case 9:
                        i.putExtra("catId",4);
                        break;

                }

                context.startActivity(i);
            }
        });
        return v;
    }
    private class ViewHolder
    {
        ImageView img;

    }
}
