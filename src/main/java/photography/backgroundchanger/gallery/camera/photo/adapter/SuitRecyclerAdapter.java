/*
 * Backs a RecyclerView of thumbnail cells built from ImageData items: an item whose header is 0
 * becomes a "more" footer cell, any other item an image cell. Image cells load a file path with
 * Glide, or a drawable resource when the path is empty, and report clicks with the isFrame flag
 * given at construction. The footer opens BackgroundActivity. Both holder types size themselves
 * from values shared through static fields.
 */
package photography.backgroundchanger.gallery.camera.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.activity.BackgroundActivity;
import photography.backgroundchanger.gallery.camera.photo.utils.ImageData;

public class SuitRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed back unchanged with every click, so one Click callback can tell which list was
     * tapped.
     */
    public boolean isFrame;
    private ArrayList<ImageData> image = new ArrayList<>();
    private LayoutInflater mInflater;
    private Click click;
    private Context context;
    /**
     * Static and read in the holder constructors, so setSize must run before the first holder is
     * made, or cells are sized from 0. All instances share these values.
     */
    public static int width, height;

    public SuitRecyclerAdapter(Context context, ArrayList<ImageData> image, Click clickListener, boolean isFrame) {
        this.mInflater = LayoutInflater.from(context);
        this.click = clickListener;
        this.isFrame = isFrame;
        this.context = context;
        this.image = image;
    }

    /**
     * Receives the bind-time adapter position and this adapter's isFrame flag.
     */
    public interface Click {
        void click(int position, boolean isFrame);
    }

    /**
     * Writes the static fields, so it changes sizes for every instance and for holders created
     * afterwards; holders that already exist keep their size.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        // A header value of 0 maps to Footer (0), any other value to Normal (1).
        if (image.get(position).getHeader() == 0)
            result = VIEW_TYPES.Footer;
        else
            result = VIEW_TYPES.Normal;
        return result;
    }

    @Override
    public int getItemCount() {
        return image.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Footer cells inflate the footer layout and Normal cells a row layout; both holders
        // resize their view on creation.
        switch (viewType) {
            case VIEW_TYPES.Footer:
                v = inflater.inflate(R.layout.footer, parent, false);
                viewHolder = new FooterViewHolder(v);
                break;
            case VIEW_TYPES.Normal:
                v = inflater.inflate(R.layout.row_recyclerview, parent, false);
                viewHolder = new ViewHolder(v);
                break;
            default:
                v = inflater.inflate(R.layout.row_recyclerview, parent, false);
                viewHolder = new ViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPES.Normal:
                ViewHolder vh = (ViewHolder) holder;
                // An empty path selects the drawable resource; getImagePath must not return null,
                // or this call throws.
                if (image.get(position).getImagePath().equalsIgnoreCase("")) {
                    vh.frame_image.setImageResource(image.get(position).getImageDrawable());
                } else {
                    // SOURCE keeps the original file data in Glide's disk cache, so rebinding a
                    // cell does not read the path again.
                    Glide.with(context)
                            .load(image.get(position).getImagePath())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(vh.frame_image);
                }
                vh.frame_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time.
                        click.click(position, isFrame);
                    }
                });
                break;
            case VIEW_TYPES.Footer:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.txt_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not
                        // an Activity.
                        context.startActivity(new Intent(context, BackgroundActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                break;
            default:
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frame_image;

        public ViewHolder(View view) {
            super(view);
            frame_image = view.findViewById(R.id.frame_image);
            // The cast requires frame_image's parent in the row layout to be a LinearLayout.
            // Example: width 1080 and height 1920 give 196 by 177 (1080/5.5 = 196.36, 1920/10.8 =
            // 177.77), cut down by the int cast.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame_image.getLayoutParams();
            layoutParams.width = (int) (width / 5.5);
            layoutParams.height = (int) (height / 10.8);
            frame_image.setLayoutParams(layoutParams);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView txt_more;

        public FooterViewHolder(View itemView) {
            super(itemView);
            txt_more = itemView.findViewById(R.id.txt_more);
            // Only the width is set here, so the footer's height comes from its layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_more.getLayoutParams();
            layoutParams.width = (int) (width / 5.5);
            txt_more.setLayoutParams(layoutParams);
        }
    }

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder.
     */
    private class VIEW_TYPES {
        public static final int Normal = 1;
        public static final int Footer = 0;
    }
}
