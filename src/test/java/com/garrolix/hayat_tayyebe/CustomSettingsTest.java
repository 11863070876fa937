/*
 * Shows the CustomSettings dialog over a bare activity, picks a color and a font, and submits. It
 * then checks that SettingPref holds the choices and that a second dialog opens on them.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.garrolix.hayat_tayyebe.Settings.CustomSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomSettingsTest {
    @Test
    public void savesTheShownChoicesAndReopensOnThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSettings dialog = new CustomSettings(activity);
        dialog.show();
        // With nothing saved, the label reads size 10 while the seek bar sits at 0, so progress 0
        // stands for size 10.
        assertEquals("سایز متن: 10", Views.text(dialog.getWindow().getDecorView(), R.id.sizeshower));
        ((Spinner) dialog.findViewById(R.id.color_spin)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.font_spin)).setSelection(3);
        // Submit saves the choices and dismisses the dialog.
        dialog.findViewById(R.id.submit_settings).performClick();
        assertFalse(dialog.isShowing());

        SharedPreferences prefs = activity.getSharedPreferences("SettingPref", Context.MODE_PRIVATE);
        // Spinners are saved as their labels, not their positions: color position 2 and font
        // position 3 become the strings checked below, and reopening maps them back to the same
        // positions.
        assertEquals(10, prefs.getInt("size", 0));
        assertEquals("نارنجی", prefs.getString("color", null));
        assertEquals("composet", prefs.getString("font", null));

        CustomSettings again = new CustomSettings(activity);
        again.show();
        assertEquals(0, ((SeekBar) again.findViewById(R.id.fontsize_spin)).getProgress());
        assertEquals(2, ((Spinner) again.findViewById(R.id.color_spin)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) again.findViewById(R.id.font_spin)).getSelectedItemPosition());
    }
}
