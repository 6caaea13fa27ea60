/*
 * Loads the picture named by the "img" extra into a GPUImageView and lets a grid pick one of two
 * filters for it. The grid adapter is given this activity as its OnGpuImageFilterChosenListener,
 * so a tapped cell comes back through onGpuImageFilterChosenListener, which swaps the filter on
 * the view. Saving goes through GPUImage's asynchronous saveToPictures, and ShareActivity is
 * started only from its callback, so it never opens before the file is written.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.adapter.EffectGridAdapter;
import photography.backgroundchanger.gallery.camera.photo.filter.GPUImageFilterTools;
import photography.backgroundchanger.gallery.camera.photo.filter.IFEarlybirdFilter;

/**
 * Shows the picture whose path comes in the "img" extra with a grid of filters. The chosen filter
 * goes on the picture; "Save" writes the filtered picture and opens ShareActivity with its path.
 */
public class EffectActivity extends AppCompatActivity implements GPUImageFilterTools.OnGpuImageFilterChosenListener {
    GPUImageView gpuimage;
    GridView grid_effect;
    TextView tv_save;
    String imgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        init();
    }

    public void init() {
        // The extra must be present: a null path makes the File built below throw before anything
        // is shown.
        imgPath = getIntent().getStringExtra("img");
        gpuimage = findViewById(R.id.gpuimage);
        grid_effect = findViewById(R.id.grid_effect);
        tv_save = findViewById(R.id.tv_save);
        gpuimage.setImage(new File(imgPath));

        // The order here must match the names list handed to the adapter: index 0 is "Original",
        // index 1 is "Earlybird".
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageFilter());
        filters.add(new IFEarlybirdFilter(this));
        // The picture starts unfiltered, so the tick starts on the original.
        EffectGridAdapter.pos = 0;
        grid_effect.setAdapter(new EffectGridAdapter(this, Arrays.asList("Original", "Earlybird"), filters, imgPath, this));

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The millisecond timestamp keeps repeated saves from sharing a name, as long as
                // they fall in different milliseconds.
                final String fileName = "effect_" + System.currentTimeMillis() + ".jpg";
                // GPUImage saves into Pictures/<folder>/<fileName> and then calls back.
                gpuimage.saveToPictures(getString(R.string.app_name), fileName, new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        // The path is rebuilt from the same folder and fileName given to
                        // saveToPictures, because ShareActivity takes a file path in "img" while
                        // the callback only hands over a Uri.
                        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                getString(R.string.app_name) + "/" + fileName);
                        startActivity(new Intent(EffectActivity.this, ShareActivity.class).putExtra("img", saved.getAbsolutePath()));
                    }
                });
            }
        });
    }

    @Override
    public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
        // setFilter replaces the filter on the view, so filters never stack; picking "Original"
        // simply puts the plain filter back.
        gpuimage.setFilter(filter);
    }

    /**
     * Puts the plain filter back on the picture.
     */
    public void setDefaultImage() {
        // A new plain filter is made on each call rather than reusing the "Original" entry of the
        // grid list.
        gpuimage.setFilter(new GPUImageFilter());
    }
}
