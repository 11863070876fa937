/*
 * Builds the launcher screen. A grid shows ten category tiles through MainAdaper. Five buttons
 * each start their own activity through open, and a settings button shows the CustomSettings
 * dialog. After the views are wired, DataManager reports the device info and then the visits. Each
 * report has its own try block, so a failure in one neither stops the other nor ends onCreate.
 */
package com.garrolix.hayat_tayyebe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.garrolix.hayat_tayyebe.BooksList.BooksList;
import com.garrolix.hayat_tayyebe.Favors.FavoritiesActivity;
import com.garrolix.hayat_tayyebe.Form.Form;
import com.garrolix.hayat_tayyebe.Search.SearchActivity;
import com.garrolix.hayat_tayyebe.Settings.CustomSettings;

import java.util.ArrayList;

/**
 * Launcher: the ten category tiles, in the order MainAdaper gives their catIds, and a button for
 * each other screen. Reports the device info and the visits on start.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keep this order in step with the catIds MainAdaper gives each position. MainActivityTest
        // expects tile i to open catIds 10, 11, 9, 8, 7, 6, 2, 1, 3, 4 in turn, so reordering only
        // this array moves the pictures away from their categories.
        int[] tiles = {R.drawable.cat10, R.drawable.cat11, R.drawable.cat9, R.drawable.cat8, R.drawable.cat7,
                R.drawable.cat6, R.drawable.cat2, R.drawable.cat1, R.drawable.cat3, R.drawable.cat4};
        ArrayList<MainItem> items = new ArrayList<>();
        for (int tile : tiles) {
            items.add(new MainItem(tile));
        }
        GridView grid = findViewById(R.id.maingrid);
        grid.setAdapter(new MainAdaper(items, MainActivity.this));

        open(R.id.librarybut, BooksList.class);
        open(R.id.searchbut, SearchActivity.class);
        open(R.id.favoritesbut, FavoritiesActivity.class);
        open(R.id.formbut, Form.class);
        open(R.id.helpbut, HelpActivity.class);
        findViewById(R.id.settingsbut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomSettings(MainActivity.this).show();
            }
        });

        // Separate try blocks: if addInfos throws, sendVisits still runs, and exceptions from
        // either are only printed.
        DataManager manager = new DataManager(this);
        try {
            manager.addInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            manager.sendVisits();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a button to start the given activity. screen is final so the anonymous listener can
     * capture it.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
