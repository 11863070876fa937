/*
 * Lists the content rows marked favorite and opens the tapped one in Content. It reads them
 * through a DataBaseHelper cursor, but gives the adapter a separate writable connection from
 * Helper. That connection unmarks rows and also does the book lookup on click. Both the cursor and
 * that connection are closed in onDestroy.
 */
package com.garrolix.hayat_tayyebe.Favors;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.Db.Helper;
import com.garrolix.hayat_tayyebe.R;
import com.garrolix.hayat_tayyebe.Text.Content;

public class FavoritiesActivity extends Activity {
    private Cursor c;
    private SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorities);


        TextView sub= findViewById(R.id.subfavs);

        sub.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/titr.ttf"));
        sub.setText("لیست علاقه مندی ها");
        Helper writableHelper=new Helper(this);
        db=writableHelper.getWritableDatabase();
        DataBaseHelper helper=new DataBaseHelper(this);
        c=helper.getFehrestFavs();
        ListView list= findViewById(R.id.favorlist);
        CustomFavorsAdapter adapter=new CustomFavorsAdapter(this,c,db);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                c.moveToFirst();
                // The shared cursor is moved to the tapped row before its _id is read.
                c.moveToPosition(position);
                Intent intent=new Intent(FavoritiesActivity.this,Content.class);


                int idx=c.getInt(c.getColumnIndex("_id"));


                intent.putExtra("IdContent",idx);
                // Content also needs the book number, which the favorites query does not return as
                // a column, so it is looked up here by ID.
                Cursor book=db.rawQuery("select bookid from content where ID=?;",new String[]{String.valueOf(idx)});
                book.moveToFirst();
                intent.putExtra("jeldNum",book.getInt(0));
                book.close();
                // The same ContentType value the table-of-contents screen sends, so Content opens
                // the same way from both lists.
                intent.putExtra("ContentType","normal");
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.close();
        db.close();
    }
}
