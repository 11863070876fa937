/*
 * Shows one stored text in a WebView: it loads the text by the id in the launching intent, turns
 * its markers into HTML, and styles it with the font, colour and size saved in the "SettingPref"
 * preferences. The arrow buttons move to a neighbouring id by finishing this screen and
 * relaunching it with a copied intent. Other buttons return to the volume's list or change the
 * font size, which is saved back to preferences. When the intent marks a search, matches of the
 * keyword are counted in a toast, highlighted, and the first one is scrolled into view after the
 * page loads.
 */
package com.garrolix.hayat_tayyebe.Text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.DataManager;
import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.Fehrest.FehrestActivity;
import com.garrolix.hayat_tayyebe.R;

public class Content extends Activity {
    /**
     * Filled by getSettings; the zoom handlers reuse it to write the new size back.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String font;
    private String color;
    /**
     * Default WebView font size; each zoom press changes it by exactly one, and neither handler
     * limits it.
     */
    private int sizeS;
    private WebView webView;
    /**
     * Row id of the shown text; the next and previous buttons change it before relaunching.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Must run first, because the size check and the CSS built below read font, color and
        // sizeS.
        getSettings();
        // A failure while counting visits is only printed, so the text still opens.
        try {
            new DataManager(this).addVisits();
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = findViewById(R.id.textwebview);
        TextView titr = findViewById(R.id.titletxt);
        String contentType = getIntent().getStringExtra("ContentType");
        // Missing extras fall back to 0.
        id = getIntent().getIntExtra("IdContent", 0);
        final int bookid = getIntent().getIntExtra("jeldNum", 0);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/titr.ttf");
        titr.setTypeface(typeface);
        String tit = new DataBaseHelper(this).getTitleById(id);
        // The title is plain text, so its "*p*p" markers are dropped here, while the body turns
        // them into line breaks.
        tit = tit.replace("*p*p", "");
        titr.setText(tit);
        ImageView zoomin = findViewById(R.id.zoomin);
        ImageView zoomout = findViewById(R.id.zoomout);
        // A stored size of 0 is treated as unset and becomes 18, the same as when the key is
        // absent.
        if (sizeS == 0)
            sizeS = 18;
        webView.getSettings().setDefaultFontSize(sizeS);
        webView.getSettings().setDomStorageEnabled(true);
        zoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment applies and saves the new value, so 18 becomes 19 both in the view
                // and in the stored "size".
                webView.getSettings().setDefaultFontSize(++sizeS);
                editor = preferences.edit();
                editor.putInt("size", sizeS);
                editor.apply();
            }
        });
        findViewById(R.id.nextic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press finishes this screen and restarts it from a copy of the original
                // intent. ContentType, jeldNum and Keyword carry over; only IdContent changes. On
                // the last text there is no next one, and the press does nothing.
                if (!hasText(id + 1))
                    return;
                id++;
                finish();
                Intent intent = new Intent(getIntent());
                intent.putExtra("IdContent", id);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        findViewById(R.id.previc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button: when no row exists at id - 1, the press does nothing.
                if (!hasText(id - 1))
                    return;
                id--;
                finish();
                Intent intent = new Intent(getIntent());
                intent.putExtra("IdContent", id);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        findViewById(R.id.tolistic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays below the list on the back stack.
                Intent intent = new Intent(Content.this, FehrestActivity.class);
                intent.putExtra("jeldNum", bookid);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        zoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.getSettings().setDefaultFontSize(--sizeS);
                editor = preferences.edit();
                editor.putInt("size", sizeS);
                editor.apply();
            }
        });
        DataBaseHelper helper = new DataBaseHelper(this);
        // Only the first row's "text" column is used.
        Cursor c = helper.getTextContent(id);
        c.moveToFirst();
        String text = c.getString(c.getColumnIndex("text"));
        c.close();
        helper.db.close();
        // Converts line-break markers to <br>, turns zero-width non-joiner and right-to-left marks
        // into spaces, and replaces Arabic alef maksura with Persian yeh.
        text = text.replace("*p*p", "<br>");
        text = text.replace("\u200C", " ");
        text = text.replace("\u200f", " ");
        text = text.replace("\u0649", "\u06CC");
        // The relative font URLs resolve against the asset base URL given to loadDataWithBaseURL,
        // so a stored font name works only if it matches one of these families.
        String headstyle =
                "@font-face { font-family: 'mitra'; src: url('fonts/mitra.ttf');}" +
                        "@font-face { font-family: 'badr'; src: url('fonts/badr.ttf');}" +
                        "@font-face { font-family: 'composet'; src: url('fonts/composet.ttf');}" +
                        "@font-face { font-family: 'naskh'; src: url('fonts/naskh.ttf');}" +
                        "@font-face { font-family: 'zar'; src: url('fonts/zar.ttf');}";
        // Paragraph style: right-to-left, justified between words, in the chosen font and colour.
        String style = "direction : rtl;\n"
                + "\ttext-align : justify ;\n"
                + "\ttext-justify : inter-word ;\t"
                + "font-family:" + font + ";\t"
                + "color:" + color + ";"
                + "\tright:" + "0" + ";"
                + "\twidth:" + "auto" + ";"
                + "\tline-height:" + "130%" + ";";
        // "@@@" is replaced before "@@"; in the other order "@@@" would become "<b>@". Example:
        // "@@Title@@@" becomes "<b>Title</b><br>".
        text = text.replace("@@@", "</b><br>");
        text=text.replace("@@","<b>");

        // Two empty paragraphs pad the end of the text.
        text += "<p>&nbsp</p><p>&nbsp</p>";
        String htmlText;
        final String scrollToAnchor = "<script>window.location.hash=\"searched\";</script>";
        // The ContentType extra must be present; only "search" turns on highlighting.
        if (contentType.equals("search")) {
            String word = getIntent().getStringExtra("Keyword");
            // Counts before the matches are wrapped, so the inserted markup is never counted.
            int numbers = getWordsCount(word, text);
            Toast.makeText(getApplicationContext(), "تعداد یافت ها : " + numbers, Toast.LENGTH_LONG).show();
            // Every match gets an anchor named 'searched'; the hash script and onPageFinished both
            // aim at the first one.
            text = text.replace(word,"<font style='background-color:#8CFF99;color:blue;'><b><a name='searched'>" + word+"</a></b></font>");
            htmlText = "<html><head><style>" + headstyle + "</style> "+scrollToAnchor+" </head><body bgcolor=#feefef><p style=\"" + style + " \">" + text + "</p></body><html>";

            // JavaScript is enabled only here, so that the hash script and the javascript: URL
            // after loading can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view,url);
                    webView.loadUrl("javascript:document.getElementsByName('searched')[0].scrollIntoView();");
                }
            });
        } else {
            htmlText = "<head><style>" + headstyle + "</style> </head><body bgcolor=#feefef><p style=\"" + style + " \">" + text + "</p><script>window.location.hash='searched';</script></body>";
        }
        // The asset base URL is what makes the @font-face URLs load from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "utf-8", null);
    }

    /**
     * Whether the content table holds a text with this id.
     */
    private boolean hasText(int idx) {
        // Opens its own helper and closes its database before returning, the same as onCreate
        // does.
        DataBaseHelper helper = new DataBaseHelper(this);
        Cursor c = helper.getTextContent(idx);
        boolean found = c.getCount() > 0;
        c.close();
        helper.db.close();
        return found;
    }

    private void getSettings() {
        preferences = getSharedPreferences("SettingPref", Context.MODE_PRIVATE);
        font = preferences.getString("font", "mitra");
        // The default label maps to the mitra family.
        if (font.equals("پیش فرض"))
            font = "mitra";
        color = preferences.getString("color", "مشکی");
        color = getColor(color);
        // Reads the saved size; 18 when the key is absent.
        sizeS = preferences.getInt("size", 18);
    }

    /**
     * Maps a stored colour label to a CSS colour; an unknown label falls through to black, as the
     * default label does.
     */
    private String getColor(String color) {
        switch (color) {
            case "پیش فرض":
                color = "black";
                break;
            case "مشکی":
                color = "black";
                break;
            case "نارنجی":
                color = "#ff4e00";
                break;
            case "سبز":
                color = "#006309";
                break;
            case "آبی":
                color = "#005079";
                break;
            case "قهوه ای":
                color = "#814600";
                break;
            default:
                color = "black";
                break;
        }
        return color;
    }

    /**
     * Counts non-overlapping matches by resuming the search after each one. Example: "ab" in
     * "abxab" is found at 0 and then at 3, giving 2.
     */
    private int getWordsCount(String word, String txt) {
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1) {
            lastIndex = txt.indexOf(word, lastIndex);
            if (lastIndex != -1) {
                count++;
                lastIndex += word.length();
            }
        }
        return count;
    }
}
