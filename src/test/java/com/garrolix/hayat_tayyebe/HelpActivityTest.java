/*
 * Checks that HelpActivity shows the help_title and help_text strings in their views, comparing
 * against the resources so the test holds for any wording.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void showsTheHelpTitleAndText() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View screen = help.getWindow().getDecorView();
        assertEquals(help.getString(R.string.help_title), Views.text(screen, R.id.help_title));
        assertEquals(help.getString(R.string.help_text), Views.text(screen, R.id.helptext));
    }
}
