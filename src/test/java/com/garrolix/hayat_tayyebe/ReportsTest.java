/*
 * Checks the three reports DataManager makes. Visits counted in counter.txt are summed, sent under
 * the device's phonId and reset to 0. Device info is sent on the first MainActivity start only. A
 * comment added while offline is kept in comment.txt until a later addComments runs online; then
 * it is sent and the file removed.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrolix.hayat_tayyebe.Form.Form;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The reports DataManager sends through SendData to the web service (its stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    @Rule
    public ServiceRule rule = new ServiceRule();

    @Test
    public void visitsAreAddedUpSentAndReset() throws Exception {
        // Three openings of section 1 leave counter.txt at 3.
        for (int i = 0; i < 3; i++) {
            ContentTest.open(1, "normal", null);
        }
        Context app = RuntimeEnvironment.getApplication();
        new DataManager(app).sendVisits();
        // The service must record 3 visits for this phonId. The file is then reset to 0 rather
        // than deleted.
        ServiceRule.await(() -> Integer.valueOf(3).equals(rule.service.getVisits(ServiceRule.PHONE_ID)));
        assertEquals("0", new String(Files.readAllBytes(app.getFileStreamPath("counter.txt").toPath())));
    }

    @Test
    public void deviceInfoIsSentOnceOnStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ServiceRule.await(() -> rule.service.getInfos().size() == 1);
        Map<String, String> info = rule.service.getInfos().get(0);
        assertEquals(ServiceRule.PHONE_ID, info.get("phonId"));
        // bookName is the app's own title, and the model and Android version must match what Form
        // reports.
        assertEquals("حيات طيبه", info.get("bookName"));
        assertEquals(Form.getDeviceName(), info.get("phonModel"));
        assertEquals(Form.getAndroidVer(), info.get("andver"));

        // A second start must not send again. The sleep gives a stray send time to arrive before
        // the count is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        assertEquals(1, rule.service.getInfos().size());
    }

    @Test
    public void aCommentStoredOfflineIsKeptAndSentOnceOnline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network infos are kept so the connection can be restored later in the same
        // test.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        DataManager manager = new DataManager(app);
        // addComment takes the fields as key$$$value pairs, separated here by a comma.
        manager.addComment("fname$$$علي,comment$$$خوب بود");
        // Offline, addComments sends nothing and leaves the comment in comment.txt.
        manager.addComments();
        File stored = app.getFileStreamPath("comment.txt");
        assertTrue(stored.exists());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Back online, the same call sends the stored comment once and deletes the file.
        manager.addComments();
        ServiceRule.await(() -> rule.service.getComments().size() == 1);
        assertEquals("خوب بود", rule.service.getComments().get(0).get("comment"));
        assertFalse(stored.exists());
    }
}
