/*
 * Backs a colour grid with a plain int array of colour values: the count is the array length, each
 * item is the boxed colour and the item id is just the position. getView reuses a recycled cell
 * when it is given one and only repaints its viewColor view, so every colour shown comes straight
 * from the array.
 */
package photography.backgroundchanger.gallery.camera.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import photography.backgroundchanger.gallery.camera.photo.R;

/**
 * Grid of colour swatches, one cell per colour.
 */
public class ColorPickerAdapter extends BaseAdapter {
    private final int[] colors;
    private final LayoutInflater inflater;

    public ColorPickerAdapter(Context context, int[] colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, parent, false);
        }
        convertView.findViewById(R.id.viewColor).setBackgroundColor(colors[position]);
        return convertView;
    }
}
