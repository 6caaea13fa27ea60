/*
 * Builds the picture in lout_picture from a background ImageView and a TextView, then passes it
 * on. onResume refills the backgrounds list from the app's Background folder, and the
 * SuitRecyclerAdapter built on that list calls click with a position into it, which loads that
 * file into iv_background through Glide. Text, colour, font and alignment come back from
 * AddTextSelectionActivity in onActivityResult. savePicture renders the whole FrameLayout, so what
 * is saved is what is on screen, and EffectActivity starts only after the write succeeds.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.adapter.SuitRecyclerAdapter;
import photography.backgroundchanger.gallery.camera.photo.utils.BasicImageDownloader;
import photography.backgroundchanger.gallery.camera.photo.utils.ImageData;

/**
 * Home screen: the picture being made (a background with text over it) and a strip of the saved
 * backgrounds. "Text" asks AddTextSelectionActivity for the text, "Next" saves the picture and
 * opens EffectActivity with its path.
 */
public class MainActivity extends AppCompatActivity implements SuitRecyclerAdapter.Click {
    /**
     * Matched in onActivityResult so that only the text screen's result is applied.
     */
    private static final int REQUEST_TEXT = 1;
    /**
     * Text alignments for the "alignment" result 0, 1 and 2: centre, left and right.
     */
    private static final int[] ALIGNMENTS = {View.TEXT_ALIGNMENT_CENTER, View.TEXT_ALIGNMENT_VIEW_START, View.TEXT_ALIGNMENT_VIEW_END};

    FrameLayout lout_picture;
    ImageView iv_background;
    TextView tv_text, tv_add_text, tv_next;
    RecyclerView recycler_background;
    SuitRecyclerAdapter suitRecyclerAdapter;
    /**
     * Handed to suitRecyclerAdapter when it is created; it is only ever cleared and refilled in
     * place, never replaced, and each refill ends with notifyDataSetChanged.
     */
    ArrayList<ImageData> backgrounds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    public void init() {
        lout_picture = findViewById(R.id.lout_picture);
        iv_background = findViewById(R.id.iv_background);
        tv_text = findViewById(R.id.tv_text);
        tv_add_text = findViewById(R.id.tv_add_text);
        tv_next = findViewById(R.id.tv_next);
        recycler_background = findViewById(R.id.recycler_background);
        // Horizontal and not reversed, so the backgrounds run left to right in sorted order with
        // the footer at the right end.
        recycler_background.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suitRecyclerAdapter = new SuitRecyclerAdapter(this, backgrounds, this, false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        suitRecyclerAdapter.setSize(metrics.widthPixels, metrics.heightPixels);
        recycler_background.setAdapter(suitRecyclerAdapter);

        tv_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer arrives in onActivityResult under REQUEST_TEXT.
                startActivityForResult(new Intent(MainActivity.this, AddTextSelectionActivity.class), REQUEST_TEXT);
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePicture();
            }
        });
    }

    /**
     * Lists the saved backgrounds again, so ones downloaded in BackgroundActivity show on return.
     * The "More" footer always comes last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        backgrounds.clear();
        // listFiles returns null when the folder does not exist yet, for example before any
        // background has been downloaded, which is why the null check follows.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Background").listFiles();
        if (files != null) {
            // File sorts by path name, so the strip is in alphabetical order of file names, not in
            // download order.
            Arrays.sort(files);
            for (File file : files) {
                ImageData imageData = new ImageData();
                imageData.setImagePath(file.getAbsolutePath());
                backgrounds.add(imageData);
            }
        }
        // An ImageData with no image path, marked by setHeader(0); it is added even when no file
        // is found, so the list never ends up empty.
        ImageData footer = new ImageData();
        footer.setHeader(0);
        backgrounds.add(footer);
        suitRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position, boolean isFrame) {
        // position indexes the backgrounds list; Glide loads off the main thread, so the
        // background changes only when onResourceReady runs.
        Glide.with(this)
                .load(backgrounds.get(position).getImagePath())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        iv_background.setImageBitmap(resource);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: a screen left with Back gives RESULT_CANCELED and usually
        // no data.
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK && data != null) {
            tv_text.setText(data.getStringExtra("text"));
            // Black is used when no colour extra is sent.
            tv_text.setTextColor(data.getIntExtra("color", Color.BLACK));
            // The font extra is a file name under assets/textfonts, the same folder
            // FontPickerAdapter reads its faces from.
            tv_text.setTypeface(Typeface.createFromAsset(getAssets(), "textfonts/" + data.getStringExtra("font")));
            // A missing alignment extra falls back to index 0, the centred entry.
            tv_text.setTextAlignment(ALIGNMENTS[data.getIntExtra("alignment", 0)]);
        }
    }

    /**
     * Draws the picture with its text into a bitmap, writes it as a JPEG in the app folder and
     * opens EffectActivity with the file's path.
     */
    public void savePicture() {
        // Sized from the laid-out FrameLayout, so this must run after layout; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(lout_picture.getWidth(), lout_picture.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the background and the text together, so a 1080 by 1080 layout gives a 1080
        // by 1080 bitmap holding both.
        lout_picture.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        // The folder may already exist; if it cannot be made, the failure shows up later as a save
        // error from writeToDisk.
        folder.mkdirs();
        final File picture = new File(folder, "picture_" + System.currentTimeMillis() + ".jpeg");
        // true lets an existing file be overwritten; the callbacks run on the main thread once the
        // background write ends, so the Intent or the Toast is started from there.
        BasicImageDownloader.writeToDisk(picture, bitmap, new BasicImageDownloader.OnBitmapSaveListener() {
            @Override
            public void onBitmapSaved() {
                startActivity(new Intent(MainActivity.this, EffectActivity.class).putExtra("img", picture.getAbsolutePath()));
            }

            @Override
            public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                // The message is the one BasicImageDownloader set, for example the text of the
                // IOException.
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, Bitmap.CompressFormat.JPEG, true);
    }
}
