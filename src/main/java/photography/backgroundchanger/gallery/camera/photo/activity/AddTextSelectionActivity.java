/*
 * A screen where the user types text and picks its font, colour and alignment, then returns those
 * choices to the calling activity as a result intent. init loads the rainbow colour array and the
 * font file names from the "textfonts" asset folder, defaults to the first of each, and wires the
 * listeners. One GridView serves as both the font picker and the colour picker, and gridMode
 * records which adapter it holds so item clicks update the right field. The alignment button
 * cycles alignmentCount through three states, and textAlignment applies each state to the text and
 * its icon.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.adapter.ColorPickerAdapter;
import photography.backgroundchanger.gallery.camera.photo.adapter.FontPickerAdapter;

public class AddTextSelectionActivity extends Activity {
    LinearLayout lout_keyboard, lout_textstyle, lout_color, lout_alignment, lout_apply, loutRoot;

    EditText etEdittext;
    GridView grid;
    FontPickerAdapter fontPickerAdapter;
    ColorPickerAdapter colorPickerAdapter;
    /**
     * color and fontfile hold the current selection; they are reapplied to the text on every edit
     * and returned on apply.
     */
    int color;
    ImageView ivAlignment;
    /**
     * Cycles 0 (center), 1 (view start), 2 (view end); the same integer is returned to the caller
     * as the "alignment" extra.
     */
    int alignmentCount = 0;
    /**
     * 0 until a picker is opened, 1 while the grid shows fonts, 2 while it shows colours; item
     * clicks do nothing while it is 0.
     */
    int gridMode = 0;
    String fontfile, fileList[];
    int colors[];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtextselection);
        init();
    }

    public void init() {
        lout_keyboard = findViewById(R.id.lout_keyboard);
        lout_textstyle = findViewById(R.id.lout_textstyle);
        lout_color = findViewById(R.id.lout_color);
        lout_alignment = findViewById(R.id.lout_alignment);
        lout_apply = findViewById(R.id.lout_apply);
        loutRoot = findViewById(R.id.loutRoot);
        ivAlignment = findViewById(R.id.ivAlignment);
        etEdittext = findViewById(R.id.etEdittext);
        grid = findViewById(R.id.grid);

        // Copies each entry of the rainbow array into colors, using 0 for any entry that is not a
        // colour, then recycles the TypedArray, which must not be read after that.
        TypedArray ta = getResources().obtainTypedArray(R.array.rainbow);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();

        // listFiles must run first because it fills fileList; index 0 needs at least one file in
        // textfonts and at least one colour in the array, otherwise these lines throw.
        listFiles("textfonts");
        fontfile = fileList[0];
        color = colors[0];

        // Same text alignment that textAlignment uses for alignmentCount 0, so the initial text
        // matches the initial alignment state.
        etEdittext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        clickEvent();
        etEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reloads the typeface from assets on every change and reapplies the font and
                // colour, so typed text keeps the current choices.
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "textfonts/" + fontfile);
                etEdittext.setTypeface(titleFont);
                etEdittext.setTextColor(color);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridMode == 1) {
                    // position indexes the same array the active adapter was built from, fileList
                    // for fonts and colors for colours, so the grid cell and the stored choice
                    // match.
                    fontfile = fileList[position];
                    Typeface titleFont = Typeface.createFromAsset(getAssets(), "textfonts/" + fileList[position]);
                    etEdittext.setTypeface(titleFont);
                } else if (gridMode == 2) {
                    color = colors[position];
                    etEdittext.setTextColor(colors[position]);
                }
            }
        });
    }

    /**
     * Fills fileList with the entry names of an asset folder; list returns bare names, which is
     * why callers prefix them with "textfonts/". Each name is logged.
     */
    private void listFiles(String dirFrom) {
        Resources res = getResources();
        AssetManager am = res.getAssets();
        // Starting from an empty array keeps fileList non-null if list throws an IOException.
        fileList = new String[0];
        try {
            fileList = am.list(dirFrom);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                Log.e("file", fileList[i]);
            }
        }
    }

    public void clickEvent() {
        lout_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the picker grid, toggles the soft keyboard for the text field and focuses
                // the field.
                grid.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(etEdittext.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                etEdittext.requestFocus();
            }
        });
        lout_textstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Font mode: hides the keyboard, then shows the grid in two columns with a new
                // FontPickerAdapter over fileList, built fresh on each tap.
                gridMode = 1;
                InputMethodManager m = (InputMethodManager) etEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
                grid.setVisibility(View.VISIBLE);
                grid.setNumColumns(2);
                fontPickerAdapter = new FontPickerAdapter(AddTextSelectionActivity.this, fileList);
                grid.setAdapter(fontPickerAdapter);
            }
        });
        lout_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colour mode: same steps as the font picker, but with eight columns and a
                // ColorPickerAdapter over colors.
                gridMode = 2;
                InputMethodManager m = (InputMethodManager) etEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
                grid.setVisibility(View.VISIBLE);
                grid.setNumColumns(8);
                colorPickerAdapter = new ColorPickerAdapter(AddTextSelectionActivity.this, colors);
                grid.setAdapter(colorPickerAdapter);
            }
        });
        lout_alignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps 2 back to 0, so taps go center, start, end, center; for example, a tap at
                // 2 gives 0.
                if (alignmentCount == 2) {
                    alignmentCount = 0;
                } else {
                    alignmentCount = alignmentCount + 1;
                }
                textAlignment();
            }
        });
        lout_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etEdittext.getText().length() > 0) {

                }
                // Returns the text (which may be empty), the colour int, the font file name and
                // the alignment index under these keys, then closes the screen.
                Intent output = new Intent();
                output.putExtra("text", etEdittext.getText().toString());
                output.putExtra("color", color);
                output.putExtra("font", fontfile);
                output.putExtra("alignment", alignmentCount);
                setResult(RESULT_OK, output);
                finish();
            }
        });
    }

    /**
     * Maps alignmentCount to the EditText alignment and the matching icon. VIEW_START and VIEW_END
     * follow layout direction, so state 1 aligns right in right-to-left layouts. Values outside 0
     * to 2 change nothing.
     */
    public void textAlignment() {
        if (alignmentCount == 0) {
            etEdittext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            ivAlignment.setBackgroundResource(R.drawable.iv_center_alignment);
        } else if (alignmentCount == 1) {
            etEdittext.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            ivAlignment.setBackgroundResource(R.drawable.iv_left_alignment);
        } else if (alignmentCount == 2) {
            etEdittext.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            ivAlignment.setBackgroundResource(R.drawable.iv_right_alignment);
        }
    }
}
