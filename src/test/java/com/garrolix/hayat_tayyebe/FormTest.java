/*
 * Fills and submits the comment Form and checks, through ServiceRule, what reaches the web
 * service. After a first start the fields are empty, and after a submit the next form is
 * prefilled. Offline, the form stays open and asks the user to check the connection. submit fills
 * every field the same way and picks city position 1, so each test varies only the name and the
 * comment.
 */
package com.garrolix.hayat_tayyebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrolix.hayat_tayyebe.Form.Form;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    @Rule
    public ServiceRule rule = new ServiceRule();

    private static Form submit(String name, String comment) {
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        int[] fields = {R.id.nameed, R.id.familyed, R.id.mailed, R.id.phoneed, R.id.commentet};
        String[] values = {name, "رضايي", "ali@mail.ir", "09120000000", comment};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) form.findViewById(R.id.cityspin)).setSelection(1);
        // Returns the form after the click so callers can check whether it is finishing.
        form.findViewById(R.id.submitform).performClick();
        return form;
    }

    @Test
    public void afterStartTheFormIsEmptyAndASubmitSendsAndPrefillsTheNext() throws Exception {
        // MainActivity runs first so its start-up reports have run; the form must still be empty
        // afterwards.
        Robolectric.buildActivity(MainActivity.class).setup();
        Form first = Robolectric.buildActivity(Form.class).setup().get();
        for (int field : new int[]{R.id.nameed, R.id.familyed, R.id.mailed, R.id.phoneed}) {
            assertEquals("", Views.text(first.getWindow().getDecorView(), field));
        }

        // The comment contains a comma and must still arrive whole in the comment field.
        Form form = submit("علي", "خوب بود, ممنون");
        assertEquals("نظر شما ثبت و ارسال شد", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // After a successful send, no comment.txt is left to resend.
        assertFalse(form.getFileStreamPath("comment.txt").exists());
        // Waits until the service has recorded one comment instead of reading the count at once.
        ServiceRule.await(() -> rule.service.getComments().size() == 1);
        Map<String, String> sent = rule.service.getComments().get(0);
        assertEquals("علي", sent.get("fname"));
        // City position 1 is sent by its name.
        assertEquals("مشهد", sent.get("city"));
        assertEquals("خوب بود, ممنون", sent.get("comment"));
        assertEquals(ServiceRule.PHONE_ID, sent.get("phonId"));

        // A new form is prefilled with the name and phone from the last submit.
        Form next = Robolectric.buildActivity(Form.class).setup().get();
        assertEquals("علي", Views.text(next.getWindow().getDecorView(), R.id.nameed));
        assertEquals("09120000000", Views.text(next.getWindow().getDecorView(), R.id.phoneed));

        // An empty comment still submits, bringing the service to two comments.
        assertTrue(submit("علي", "").isFinishing());
        ServiceRule.await(() -> rule.service.getComments().size() == 2);
    }

    @Test
    public void offlineItAsksToCheckTheConnectionAndSendsNothing() {
        // The activity is only built, not set up, to get a context for the connectivity shadow
        // before submit creates its own form.
        Form probe = Robolectric.buildActivity(Form.class).get();
        ConnectivityManager cm = (ConnectivityManager) probe.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the mobile and Wi-Fi infos both cleared, the form sees no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Form form = submit("علي", "خوب بود");
        assertEquals("لطفا اتصال خود به اینترنت را بررسی کنید", ShadowToast.getTextOfLatestToast());
        // Offline, the form stays open and writes no comment.txt.
        assertFalse(form.isFinishing());
        assertFalse(form.getFileStreamPath("comment.txt").exists());
    }
}
