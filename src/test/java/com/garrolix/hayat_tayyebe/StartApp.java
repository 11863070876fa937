/*
 * Starts MainActivity with ServiceRule's local service running, prints its title and button
 * labels, then clicks each grid tile and opens the intent it fires as a BookPacks screen, printing
 * the catId and category name; last it waits for an Info record at the service.
 */
package com.garrolix.hayat_tayyebe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.garrolix.hayat_tayyebe.BookPacks.BookPacks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the launcher under Robolectric with the web service stand-in
 * up, prints what the main screen shows, taps each tile and prints the category it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public ServiceRule rule = new ServiceRule();

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + main.getTitle() + " ==");
        print(main.getWindow().getDecorView());
        GridView grid = main.findViewById(R.id.maingrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A new tile view from getView is clicked; the intent its click starts is then taken
            // by getNextStartedActivity.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgitem).performClick();
            Intent tile = shadowOf(main).getNextStartedActivity();
            BookPacks packs = Robolectric.buildActivity(BookPacks.class, tile).setup().get();
            // catId reads 0 when the extra is missing.
            System.out.println("tile " + (i + 1) + " (catId " + tile.getIntExtra("catId", 0) + "): "
                    + Views.text(packs.getWindow().getDecorView(), R.id.catnamesub));
        }
        // Info arrives from another thread, so this polls up to ten seconds, 1000 checks 10 ms
        // apart.
        ServiceRule.await(() -> !rule.service.getInfos().isEmpty());
        System.out.println("service stand-in received Info: " + rule.service.getInfos());
    }

    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
