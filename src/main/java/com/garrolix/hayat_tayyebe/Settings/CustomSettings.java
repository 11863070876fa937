/*
 * Dialog that lets the user pick a text color, a font and a font size, stored in the SettingPref
 * shared preferences. onCreate restores the saved choices into the two spinners and the seek bar
 * and keeps the size label in step with the bar. onClick reads the controls back, writes five keys
 * and closes the dialog. Seek bar progress and stored size differ by 10 in both directions.
 */
package com.garrolix.hayat_tayyebe.Settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolix.hayat_tayyebe.R;

public class CustomSettings extends Dialog implements View.OnClickListener {


    /**
     * Context given by the caller, used for the preferences, the font asset and the toast.
     */
    private final Context context;
    private Spinner colorSpin;
    private Spinner fontSpin;
    private SeekBar fontSize;
    private String color;
    private String font;
    private SharedPreferences preferences;
    private TextView sizeShower;
    /**
     * Spinner positions saved beside the item text so onCreate can restore each selection by
     * index.
     */
    private int posFont;
    private int posColor;

    public CustomSettings(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settingdialog);
        colorSpin = findViewById(R.id.color_spin);
        fontSpin = findViewById(R.id.font_spin);
        fontSize =findViewById(R.id.fontsize_spin);
        Button submit = findViewById(R.id.submit_settings);

        preferences = context.getSharedPreferences("SettingPref", Context.MODE_PRIVATE);

        sizeShower = findViewById(R.id.sizeshower);

        TextView settingTitr = findViewById(R.id.textView111);

        Typeface titr = Typeface.createFromAsset(context.getAssets(),"fonts/titr.ttf");

        settingTitr.setTypeface(titr);


        // A stored 0 counts as no saved value. Position 0 is also a spinner's default selection,
        // so skipping it for fontPos and colorPos changes nothing.
        if(preferences.getInt("size", 0)!= 0){
            // The stored size includes the +10 offset of the seek bar
            fontSize.setProgress(preferences.getInt("size", 0) - 10);
            sizeShower.setText(preferences.getInt("size", 0) + "");
        }

        if(preferences.getInt("fontPos", 0) != 0){
            fontSpin.setSelection(preferences.getInt("fontPos", 0));
        }

        if(preferences.getInt("colorPos", 0)!= 0){
            colorSpin.setSelection(preferences.getInt("colorPos", 0));
        }
        // The label shows progress plus 10, so a saved size of 18 restores progress 8 and shows
        // 18; the listener below keeps the label in step while dragging.
        sizeShower.setText("سایز متن: " + (fontSize.getProgress() + 10));

        fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                sizeShower.setText("سایز متن : " + (i + 10) + " ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int size;

        // With no selection, color or font keeps the field's previous value, which is null until a
        // selection has been read.
        if(colorSpin.getSelectedItem() != null){
            color = colorSpin.getSelectedItem().toString();
            posColor = colorSpin.getSelectedItemPosition();
        }

        if(fontSpin.getSelectedItem() != null){
            font = fontSpin.getSelectedItem().toString();
            posFont = fontSpin.getSelectedItemPosition();
        }

        // The saved size is the one the label shows, progress plus 10.
        size = fontSize.getProgress();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("font", font);
        editor.putInt("fontPos",posFont);
        editor.putString("color", color);
        editor.putInt("colorPos", posColor);
        editor.putInt("size", size +10);
        // apply updates the in-memory preferences at once and writes them to disk asynchronously,
        // so the dialog can be dismissed right away.
        editor.apply();
        Toast.makeText(context.getApplicationContext(), "تغییرات اعمال شد", Toast.LENGTH_LONG).show();
        dismiss();
    }
}
