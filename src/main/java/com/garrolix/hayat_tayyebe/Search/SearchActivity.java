/*
 * Searches the book text by title or body for a keyword and opens a chosen hit in Content. The
 * button checks the keyword and starts the startsearch task, which sets the query and cursor
 * fields in the background. onPostExecute then shows that cursor in the list through
 * SearchAdapter. The item click listener reads the same two fields, so it acts on the results of
 * the latest finished search.
 */
package com.garrolix.hayat_tayyebe.Search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.R;
import com.garrolix.hayat_tayyebe.Text.Content;

public class SearchActivity extends Activity {

    private EditText editText;
    private ProgressDialog pd;
    public static String TAG = "search";
    private RadioButton title;
    private RadioButton txt;

    /**
     * Result cursor and keyword of the latest search, written by startsearch and read by the
     * list's click listener.
     */
    private Cursor c;
    private ListView list;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        pd =new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setTitle("جستجو");
        pd.setMessage("لطفا شکیبا باشید");


        editText = findViewById(R.id.searchfield);
        Button button = findViewById(R.id.searchbutton);

        title = findViewById(R.id.titlessearch);
        txt = findViewById(R.id.textsearch);
        list =findViewById(R.id.searchlist);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Normalize Persian yeh to Arabic yeh to match the stored text
                String keyword = editText.getText().toString().replace("\u06cc","\u064a");
                // Length is counted after the yeh replacement and must be at least three, so a
                // two-letter keyword only shows a toast.
                if(keyword.length()>2){
                    new startsearch().execute(keyword);
                }else {
                    Toast.makeText(getApplicationContext(),"عبارت جستجو، باید حداقل سه حرف داشته باشد",Toast.LENGTH_LONG).show();
                }

            }
        });



        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's list position is used as its cursor position. The cursor must have the
                // columns _id and bi, passed to Content as IdContent and jeldNum.
                c.moveToFirst();
                c.moveToPosition(position);
                int idx = c.getInt(c.getColumnIndex("_id"));


                Intent intent = new Intent(SearchActivity.this, Content.class);
                intent.putExtra("ContentType", "search");
                intent.putExtra("IdContent", idx);
                intent.putExtra("Keyword", query);
                int bookId = c.getInt(c.getColumnIndex("bi"));
                intent.putExtra("jeldNum", bookId);
                startActivity(intent);

            }
        });
    }

    /**
     * The progress dialog shows before the query runs and is dismissed only after the new adapter
     * is set.
     */
    class startsearch extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            query = strings[0];
            getCursor();
            c.moveToFirst();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result still replaces the list's adapter, so earlier hits disappear, and
            // the count toast below follows with 0.
            if(c.getCount() == 0){
                Toast.makeText(getApplicationContext(),"هیچ موردی یافت نشد",Toast.LENGTH_LONG).show();

            }
            SearchAdapter adapter = new SearchAdapter(getApplicationContext(),c);
            list.setAdapter(adapter);
            pd.dismiss();
            Toast.makeText(getApplicationContext(),c.getCount()+" مورد یافت شد",Toast.LENGTH_LONG).show();


        }

        private void getCursor() {
            // Title search is checked first; if neither radio button is checked, c is not
            // reassigned and keeps the previous search's cursor.
            if(title.isChecked()){
                c = new DataBaseHelper(getApplicationContext()).getQueryListByTitle(query);
            }
            else if(txt.isChecked()){
                c = new DataBaseHelper(getApplicationContext()).getQueryListByText(query);
            }
            c.moveToFirst();
        }
    }

}
