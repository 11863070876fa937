/*
 * Starts MainActivity and walks every entry point. Each of the ten grid tiles must start BookPacks
 * with its catId, and each of five buttons must start its own screen. Settings must show a
 * CustomSettings dialog, and info.txt must exist after start-up. ServiceRule is attached because
 * onCreate sends reports.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.garrolix.hayat_tayyebe.BookPacks.BookPacks;
import com.garrolix.hayat_tayyebe.BooksList.BooksList;
import com.garrolix.hayat_tayyebe.Favors.FavoritiesActivity;
import com.garrolix.hayat_tayyebe.Form.Form;
import com.garrolix.hayat_tayyebe.Search.SearchActivity;
import com.garrolix.hayat_tayyebe.Settings.CustomSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServiceRule rule = new ServiceRule();

    @Test
    public void startShowsTheTenCategoriesAndOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.maingrid);
        // catIds by grid position, matching the drawable order in MainActivity.
        int[] catIds = {10, 11, 9, 8, 7, 6, 2, 1, 3, 4};
        assertEquals(10, grid.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // The click goes to the image inside each tile view built by getView, not to the grid
            // item.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgitem).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(BookPacks.class.getName(), opened.getComponent().getClassName());
            assertEquals(catIds[i], opened.getIntExtra("catId", 0));
        }
        // Parallel arrays: buttons[i] must open screens[i].
        int[] buttons = {R.id.librarybut, R.id.searchbut, R.id.favoritesbut, R.id.formbut, R.id.helpbut};
        Class<?>[] screens = {BooksList.class, SearchActivity.class, FavoritiesActivity.class, Form.class, HelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.settingsbut).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof CustomSettings && settings.isShowing());
        // info.txt must be in the files dir once onCreate's reporting has run.
        assertTrue(new File(main.getFilesDir(), "info.txt").exists());
    }
}
