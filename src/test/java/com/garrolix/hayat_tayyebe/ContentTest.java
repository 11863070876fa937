/*
 * Exercises the Content reader. The section text is rendered as HTML into a WebView whose font,
 * color and size come from SettingPref. The zoom buttons change and save the size, and the next,
 * previous and list buttons move between sections. A search opening counts and marks the keyword.
 * open is static so ReportsTest can reuse it to produce visits.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;
import com.garrolix.hayat_tayyebe.Text.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Builds Content with the four extras it reads: section id, book 1, opening type and the
     * search keyword, which is null for a normal opening.
     */
    static Content open(int id, String type, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Content.class)
                .putExtra("IdContent", id).putExtra("jeldNum", 1).putExtra("ContentType", type).putExtra("Keyword", keyword);
        return Robolectric.buildActivity(Content.class, intent).setup().get();
    }

    /**
     * Returns the HTML last handed to loadDataWithBaseURL, as the WebView shadow recorded it.
     */
    private static String html(Content content) {
        return shadowOf((WebView) content.findViewById(R.id.textwebview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheFormattedTextAndCountsTheVisit() throws Exception {
        Content content = open(1, "normal", null);
        assertEquals("پيشگفتار", Views.text(content.getWindow().getDecorView(), R.id.titletxt));
        String html = html(content);
        assertTrue(html, html.contains("<b>آغاز سخن</b><br>زندگي نيکو با صبر و اميد ساخته مي شود.<br>هر روز"));
        assertTrue(html.contains("font-family:mitra;") && html.contains("color:black;"));
        // With no size saved, the WebView starts at 18.
        assertEquals(18, ((WebView) content.findViewById(R.id.textwebview)).getSettings().getDefaultFontSize());
        // One opening of section 1 writes 1 to counter.txt; ReportsTest opens it three times and
        // expects 3.
        assertEquals("1", new String(Files.readAllBytes(content.getFileStreamPath("counter.txt").toPath())));
    }

    @Test
    public void usesTheSavedSettingsAndZoomSavesTheSize() {
        // commit writes synchronously, so the values are stored before the activity reads them.
        // The color is saved by its shown name and appears in the page as a hex code, #006309 for
        // this one.
        RuntimeEnvironment.getApplication().getSharedPreferences("SettingPref", Context.MODE_PRIVATE).edit()
                .putString("font", "badr").putString("color", "سبز").putInt("size", 22).commit();
        Content content = open(1, "normal", null);
        assertTrue(html(content).contains("font-family:badr;") && html(content).contains("color:#006309;"));
        WebView web = content.findViewById(R.id.textwebview);
        // Each zoom step moves the size by one and saves it: 22 + 1 = 23, then two steps down give
        // 21, which is also what SettingPref holds afterwards.
        content.findViewById(R.id.zoomin).performClick();
        assertEquals(23, web.getSettings().getDefaultFontSize());
        content.findViewById(R.id.zoomout).performClick();
        content.findViewById(R.id.zoomout).performClick();
        assertEquals(21, web.getSettings().getDefaultFontSize());
        assertEquals(21, content.getSharedPreferences("SettingPref", Context.MODE_PRIVATE).getInt("size", 0));
    }

    @Test
    public void nextPreviousAndListOpenTheNeighboursAndStopAtTheEnds() {
        // From section 2, next finishes this screen and starts section 3, and previous starts
        // section 1.
        Content content = open(2, "normal", null);
        content.findViewById(R.id.nextic).performClick();
        assertTrue(content.isFinishing());
        assertEquals(3, shadowOf(content).getNextStartedActivity().getIntExtra("IdContent", 0));
        content = open(2, "normal", null);
        content.findViewById(R.id.previc).performClick();
        assertEquals(1, shadowOf(content).getNextStartedActivity().getIntExtra("IdContent", 0));
        // The list button opens the index of the same book, jeldNum 1.
        content.findViewById(R.id.tolistic).performClick();
        Intent list = shadowOf(content).getNextStartedActivity();
        assertEquals(FehrestActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("jeldNum", 0));

        // Section 23 is the last section and section 1 the first. There, next and previous do
        // nothing: neither screen finishes and no activity is started.
        Content last = open(23, "normal", null);
        last.findViewById(R.id.nextic).performClick();
        Content first = open(1, "normal", null);
        first.findViewById(R.id.previc).performClick();
        assertFalse(last.isFinishing() || first.isFinishing());
        // Checking the application's queue catches a start from either activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fromASearchMarksAndCountsTheKeyword() {
        // A search opening toasts the keyword's count, 2 in section 8, and wraps each hit in an
        // anchor named searched.
        Content content = open(8, "search", "صبر");
        assertEquals("تعداد یافت ها : 2", ShadowToast.getTextOfLatestToast());
        assertTrue(html(content).contains("<a name='searched'>صبر</a>"));
    }
}
