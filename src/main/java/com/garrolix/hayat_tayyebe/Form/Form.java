/*
 * Collects the user's name, family name, email, phone and city plus a comment, and passes them on
 * through DataManager. onCreate prefills the text fields from info.txt via readFromFile, which
 * turns the file into comma-separated "key$$$value" entries. The submit listener builds entries in
 * the same format from the fields, the phone id and the book name. It appends them with the
 * comment to comment.txt through appendToFile, then calls DataManager.addInfos and addComments.
 * The static helpers getAndroidVer, getDeviceName and capitalize describe the device and share no
 * state with the form.
 */
package com.garrolix.hayat_tayyebe.Form;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.DataManager;
import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Form for the user's details and a comment. Fields are prefilled from the record a submit stored in
 * info.txt, and on submit the record is appended to comment.txt, but only while the network is
 * online.
 */
public class Form extends AppCompatActivity {
    /**
     * Display size in pixels, refreshed by getPixels on each submit.
     */
    int screenHeight;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form);
        final EditText nameEdit = findViewById(R.id.nameed);
        final EditText familyEdit = findViewById(R.id.familyed);
        final EditText mailEdit = findViewById(R.id.mailed);
        final EditText phoneEdit = findViewById(R.id.phoneed);
        final Spinner citySpin = findViewById(R.id.cityspin);
        final EditText commentEdit = findViewById(R.id.commentet);

        // Prefill the form from previously saved user info ("key$$$value" entries)
        final File file = new File(getFilesDir() + "/info.txt");
        // Without info.txt, readFromFile is not called and the fields start empty.
        if (file.exists()){
            try {
                ArrayList<String> objs = new ArrayList<>();
                String[] dts = readFromFile();
                for (String entry: dts){
                    // split drops trailing empty strings, so an entry such as "fname$$$" yields
                    // one piece and its value is skipped. Every later value then moves one place
                    // forward in objs.
                    String[] splits = entry.split("\\$\\$\\$");
                    if(splits.length>1){
                        objs.add(splits[1]);
                    }
                }


                // Only the form's own record (its first entry is fname) fills the fields, not the
                // device record that start writes. Fields are filled by position, not by key: the
                // first four values go to name, family, email and phone.
                if(dts[0].startsWith("fname$$$")){
                    // If objs holds fewer than four values, get throws at the first missing index;
                    // the catch below keeps the fields filled so far and leaves the rest empty.
                    nameEdit.setText(objs.get(0));
                    familyEdit.setText(objs.get(1));
                    mailEdit.setText(objs.get(2));
                    phoneEdit.setText(objs.get(3));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        findViewById(R.id.submitform).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getPixels(getApplicationContext());
                String sentdata;
                String fname ;
                String lname ;
                String mail ;
                String city;
                String phone ;


                // An empty field is written as three spaces, so every entry keeps a value after
                // its $$$ and splits into two pieces when parsed as in onCreate.
                if (!nameEdit.getText().toString().equalsIgnoreCase("")) {
                    fname = "fname$$$" + nameEdit.getText().toString();
                } else {
                    fname = "fname$$$" + "   ";
                }

                if (!familyEdit.getText().toString().equalsIgnoreCase("")) {
                    lname = "lname$$$" + familyEdit.getText().toString();
                } else {
                    lname = "lname$$$" + "   ";
                }

                if (!mailEdit.getText().toString().equals("")) {
                    mail = "email$$$" + mailEdit.getText().toString();
                } else {
                    mail = "email$$$" + "   ";
                }


                if (!phoneEdit.getText().toString().equals("")) {
                    phone = "tel$$$" + phoneEdit.getText().toString();
                } else {
                    phone = "tel$$$" + "   ";
                }


                if (!citySpin.getSelectedItem().toString().equals("")) {
                    city = "city$$$" + citySpin.getSelectedItem().toString();
                } else {
                    city = "city$$$" + "   ";
                }

                // Comma-separated "key$$$value" fields
                sentdata = (fname +
                        "," + lname +
                        "," + mail +
                        "," + phone +
                        "," + city +
                        ",phonId$$$" + DataManager
                        .getPhoneId(getApplicationContext()) +
                        ",bookName$$$" + new DataBaseHelper(getApplicationContext()).getBookname());


                DataManager manager = new DataManager(getApplicationContext());


                // appendToFile adds no separator, so this trailing "***" is the only boundary
                // between records that follow each other in comment.txt.
                String comment = "comment$$$" + commentEdit.getText().toString() + "***";

                // While offline nothing is stored or sent; the user gets a toast and the form
                // stays open with its input.
                if (DataManager.isNetworkOnline(getApplicationContext())) {


                    // The local copy is appended before sending and is kept even if addInfos or
                    // addComments throws. In that case the catch only prints the trace, no success
                    // toast appears and the activity is not finished.
                    appendToFile("comment.txt", sentdata + "," + comment);
                    try {
                        manager.addInfos(sentdata);
                        manager.addComments();
                        Toast.makeText(getApplicationContext(), "نظر شما ثبت و ارسال شد", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "لطفا اتصال خود به اینترنت را بررسی کنید", Toast.LENGTH_LONG).show();
                }

            }

        });

    }

    /**
     * Opens the app-private file in append mode, so each call adds data after the existing
     * contents; a write error is logged and that data is dropped.
     */
    private void appendToFile(String filename, String data) {

        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, Context.MODE_PRIVATE | Context.MODE_APPEND));
            outputStreamWriter.append(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries the default display through WindowManager and stores its pixel width and height in
     * the two fields.
     */
    private void getPixels(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }


    public static String getAndroidVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * When the model already begins with the manufacturer (case-sensitive), only the model is
     * returned, so the name is not shown twice; manufacturer "acme" with model "X1" gives "Acme
     * X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter at the start and after each whitespace. Non-letters do not clear
     * the flag, so "1ab cd" becomes "1Ab Cd". Null or empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }


    /**
     * Joins the file's lines with no separator, so line breaks vanish before the text is split at
     * every comma. A value containing a comma therefore reads back as two entries.
     */
    private String[] readFromFile() throws Exception {

        String[] datas;
        InputStream inputStream = openFileInput("info.txt");

        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            inputStream.close();
            datas = stringBuilder.toString().split(",");
            System.out.println("Stream is ready");
        } else {
            datas = new String[]{"null"};
            System.out.println("Stream is not ready");
        }

        return datas;
    }


}
