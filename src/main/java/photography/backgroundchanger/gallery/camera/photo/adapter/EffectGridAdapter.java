/*
 * Feeds a grid of filter previews: each cell draws the same source image through a GPUImageView,
 * with a name and a marker on the selected cell. Entry 0 is the unfiltered original, and any other
 * position uses the filter at the same index in gpuImageFilters, so names and filters must line up
 * index for index. A click stores the position in the static pos, then either asks the hosting
 * EffectActivity to restore the default image or hands the chosen filter to the listener.
 */
package photography.backgroundchanger.gallery.camera.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.activity.EffectActivity;
import photography.backgroundchanger.gallery.camera.photo.filter.GPUImageFilterTools;

public class EffectGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context ctx;
    /**
     * Static, so the list given to the most recent constructor is the one every instance reads;
     * getView never applies index 0.
     */
    public static ArrayList<GPUImageFilter> gpuImageFilters = new ArrayList<>();
    List<String> names;
    String imagePath;
    /**
     * Selected index shared by all instances; getView compares each position to it, so the marker
     * moves only when cells are bound again.
     */
    public static int pos = 0;
    GPUImageFilterTools.OnGpuImageFilterChosenListener listener;
    private GPUImageFilter mFilter;

    public EffectGridAdapter(Context c, List<String> name,
                             ArrayList<GPUImageFilter> gpuImageFilters, String imagePath,
                             GPUImageFilterTools.OnGpuImageFilterChosenListener listener) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
        names = name;
        this.imagePath = imagePath;
        this.gpuImageFilters = gpuImageFilters;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new cell whose views are looked up once and kept in a tagged
        // ViewHolder; a recycled cell reuses that holder, so every field below is reset on each
        // call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_effect, null);
            holder.ivimg = convertView.findViewById(R.id.ivimg);
            holder.ivSelected = convertView.findViewById(R.id.ivSelected);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.lout_main=convertView.findViewById(R.id.lout_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception thrown while binding is caught and ignored, and the view is returned as it
        // stands.
        try {
            if (position == pos) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            holder.tvName.setText(names.get(position));

            if (position == 0) {
                // The original preview skips both caches, so it is decoded from the file at
                // imagePath each time.
                Glide.with(ctx)
                        .load(imagePath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache( true )
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                holder.ivimg.setImage(resource);
                            }
                        });
                // A recycled cell may still hold another entry's filter.
                holder.ivimg.setFilter(new GPUImageFilter());
            }
            else {
                // Filtered cells keep the source data in Glide's disk cache, so later cells decode
                // from that copy.
                Glide.with(ctx)
                        .load(imagePath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                holder.ivimg.setImage(resource);
                            }
                        });
                holder.ivimg.setFilter(gpuImageFilters.get(position));
            }


            // The listener is set again on every bind so it captures this call's position rather
            // than one a recycled cell held before.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EffectGridAdapter.pos = position;
                    if (position == 0){
                        // Needs ctx to be an EffectActivity; any other context throws
                        // ClassCastException when entry 0 is clicked.
                        EffectActivity effectActivity=(EffectActivity) ctx;
                        effectActivity.setDefaultImage();
                    }
                    else {
                        listener.onGpuImageFilterChosenListener(gpuImageFilters.get(position));
                    }
                }
            });

        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Holds one cell's view lookups so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView ivSelected;
        TextView tvName;
        GPUImageView ivimg ;
        LinearLayout lout_main;
    }
}
