/*
 * Adapts an array of font file names for a grid, where each stored name is both the cell's label
 * and its asset path under textfonts. getView reuses a recycled cell when there is one, but it
 * loads the face from assets again on every call, so a new Typeface is created each time a cell is
 * bound.
 */
package photography.backgroundchanger.gallery.camera.photo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import photography.backgroundchanger.gallery.camera.photo.R;

/**
 * Grid of the font files in assets/textfonts; each cell shows the file's name in its own face.
 */
public class FontPickerAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;
    private final LayoutInflater inflater;

    public FontPickerAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_font, parent, false);
        }
        TextView tvFont = convertView.findViewById(R.id.tvFont);
        tvFont.setText(fonts[position]);
        // The name must match a file in assets/textfonts exactly; createFromAsset throws at
        // runtime when the asset is missing.
        tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), "textfonts/" + fonts[position]));
        return convertView;
    }
}
