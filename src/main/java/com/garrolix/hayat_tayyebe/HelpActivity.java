/*
 * Shows the help screen and sets fonts bundled in the assets folder on its title and body text.
 */
package com.garrolix.hayat_tayyebe;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // These lookups must follow setContentView, because the views exist only once the layout
        // is inflated.
        TextView titr = findViewById(R.id.help_title);
        TextView help = findViewById(R.id.helptext);

        titr.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/titr.ttf"));
        help.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mitra.ttf"));

    }
}
