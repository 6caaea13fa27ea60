/*
 * Shows a grid of background images from one Flickr photoset and lets the user save any of them to
 * external storage. getData posts a request for one page, and the response handler appends that
 * page's photos to pager_item. It then either requests the next page or, after the last page,
 * gives the whole list to a sliding_adpter. The adapter loads each tile with Glide and marks
 * photos whose URL is in downloadedUrls, a JSON string list kept in preferences. Tapping an
 * unsaved photo downloads it with BasicImageDownloader, shows progress, writes it as a JPEG under
 * the app's Background folder and records its URL.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.utils.BasicImageDownloader;
import photography.backgroundchanger.gallery.camera.photo.utils.Constant;
import photography.backgroundchanger.gallery.camera.photo.utils.Photo;
import photography.backgroundchanger.gallery.camera.photo.utils.RootObject;
import photography.backgroundchanger.gallery.camera.photo.utils.preferences;

public class BackgroundActivity extends AppCompatActivity {
    private Toolbar background_toolbar;
    private GridView background_grid;
    private TextView no_background;
    private ProgressBar progressbar;
    /**
     * Next page to request. It starts at 1, is set from each response's page value, and rises
     * until it equals pages.
     */
    private int pageno = 1;
    /**
     * URLs of photos already saved. They are persisted in preferences as a Gson JSON array and
     * used to show the done mark and skip repeat downloads.
     */
    private ArrayList<String> downloadedUrls = new ArrayList<>();
    /**
     * Photos gathered across all pages; the grid is filled only after the last page arrives.
     */
    private ArrayList<Photo> pager_item = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * A TypeToken subclass carries the generic type ArrayList<String> so Gson can rebuild the
     * stored list, which a plain class literal cannot express.
     */
    private Type arry_type = new TypeToken<ArrayList<String>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background);
        init();
    }

    private void init() {
        background_toolbar = findViewById(R.id.background_toolbar);
        setSupportActionBar(background_toolbar);
        getSupportActionBar().setTitle("Background");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        background_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        background_grid = findViewById(R.id.background_grid);
        no_background = findViewById(R.id.no_background);
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        no_background.setVisibility(View.GONE);

        // An empty stored string means nothing has been saved yet, and downloadedUrls then stays
        // the empty list.
        if (!preferences.getDownloadedData(getApplicationContext()).equalsIgnoreCase("")) {
            downloadedUrls = gson.fromJson(preferences.getDownloadedData(getApplicationContext()), arry_type);
        }
        getData();
    }

    public class sliding_adpter extends BaseAdapter {
        ArrayList<Photo> photos = new ArrayList<>();
        LayoutInflater inflator;
        Context context;

        /**
         * Adopts the caller's list reference rather than copying it, so the adapter reads
         * pager_item itself.
         */
        public sliding_adpter(Context context, ArrayList<Photo> photos) {
            this.photos.clear();
            this.context = context;
            this.photos = photos;
            inflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View myView = convertView;
            final ViewHolder holder;
            // New rows get a holder with the download overlay and done mark hidden; recycled rows
            // take the holder stored in their tag.
            if (convertView == null) {
                myView = inflator.inflate(R.layout.background_item, parent, false);
                holder = new ViewHolder();
                holder.logo = myView.findViewById(R.id.background_image);
                holder.download_done = myView.findViewById(R.id.download_done);
                holder.download_layout = myView.findViewById(R.id.download_layout);
                holder.download_layout.setVisibility(View.GONE);
                holder.download_done.setVisibility(View.GONE);
                myView.setTag(holder);
            } else {
                holder = (ViewHolder) myView.getTag();
            }
            // Glide loads the large-size URL into the tile and caches the source data on disk; any
            // exception thrown while starting the load is only printed.
            try {
                Glide.with(context)
                        .load(photos.get(position).getUrl_l())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.logo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The done mark shows whether this photo's URL is among the saved ones; the check is
            // skipped while that list is empty.
            if (downloadedUrls != null && downloadedUrls.size() != 0) {
                if (downloadedUrls.contains(photos.get(position).getUrl_l())) {
                    holder.download_done.setVisibility(View.VISIBLE);
                } else {
                    holder.download_done.setVisibility(View.GONE);
                }
            }
            // A final copy of the row view lets the click listener find the result image and
            // progress views inside this row.
            final View finalMyView = myView;
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only URLs not yet saved start a download, so tapping an image that is
                    // already marked does nothing.
                    if (downloadedUrls != null && !downloadedUrls.contains(photos.get(position).getUrl_l())) {
                        holder.download_layout.setVisibility(View.VISIBLE);
                        holder.imgDisplay = finalMyView.findViewById(R.id.imgResult);
                        holder.tvPercent = finalMyView.findViewById(R.id.tvPercent);
                        holder.pbLoading = finalMyView.findViewById(R.id.pbImageLoading);
                        holder.tvPercent.setVisibility(View.VISIBLE);
                        holder.pbLoading.setVisibility(View.VISIBLE);
                        // The downloader reports an error, progress percentages and the finished
                        // bitmap through these callbacks, and each one updates this row's holder.
                        BasicImageDownloader downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
                            @Override
                            public void onError(BasicImageDownloader.ImageError error) {
                                Toast.makeText(BackgroundActivity.this, "Error code " + error.getErrorCode() + ": " + error.getMessage(), Toast.LENGTH_LONG).show();
                                error.printStackTrace();
                                holder.tvPercent.setVisibility(View.GONE);
                                holder.pbLoading.setVisibility(View.GONE);
                                holder.download_layout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProgressChange(int percent) {
                                holder.pbLoading.setProgress(percent);
                                // For example, progress 42 shows as "42%".
                                holder.tvPercent.setText(percent + "%");
                            }

                            @Override
                            public void onComplete(Bitmap result) {
                                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
                                // Creates the app-named folder and then its Background subfolder
                                // one level at a time, since mkdir creates only the last directory
                                // of a path.
                                File makedirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                                if (!makedirectory.exists()) {
                                    makedirectory.mkdir();
                                }
                                File storageDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Background");
                                if (!storageDir.exists()) {
                                    storageDir.mkdir();
                                }
                                // The name is "imgtest_", a random number and the lowercased
                                // format name, giving for example imgtest_12345.jpeg.
                                final File myImageFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Background" + File.separator + "imgtest_" + Math.abs(new Random().nextInt()) + "." + mFormat.name().toLowerCase());
                                // The URL is recorded only in onBitmapSaved, so a failed write
                                // leaves the photo downloadable again.
                                BasicImageDownloader.writeToDisk(myImageFile, result, new BasicImageDownloader.OnBitmapSaveListener() {
                                    @Override
                                    public void onBitmapSaved() {
                                        holder.download_layout.setVisibility(View.GONE);
                                        // With nothing stored yet, the in-memory list is extended;
                                        // otherwise the stored JSON is read back first and becomes
                                        // the list. The URL is then appended and the whole list
                                        // written back.
                                        if (preferences.getDownloadedData(getApplicationContext()).equalsIgnoreCase("")) {
                                            downloadedUrls.add(photos.get(position).getUrl_l());
                                            preferences.setDownloadedData(getApplicationContext(), gson.toJson(downloadedUrls));
                                        } else {
                                            downloadedUrls = gson.fromJson(preferences.getDownloadedData(getApplicationContext()), arry_type);
                                            downloadedUrls.add(photos.get(position).getUrl_l());
                                            preferences.setDownloadedData(getApplicationContext(), gson.toJson(downloadedUrls));
                                        }
                                        holder.download_done.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                                        holder.download_layout.setVisibility(View.GONE);
                                        error.printStackTrace();
                                    }
                                }, mFormat, false);
                                // Progress views are hidden and the bitmap is faded in right after
                                // writeToDisk is called, without waiting for its callback.
                                holder.tvPercent.setVisibility(View.GONE);
                                holder.pbLoading.setVisibility(View.GONE);
                                holder.imgDisplay.setImageBitmap(result);
                                holder.imgDisplay.startAnimation(AnimationUtils.loadAnimation(BackgroundActivity.this, android.R.anim.fade_in));
                            }
                        });
                        downloader.download(photos.get(position).getUrl_l(), true);
                    }
                }
            });

            return myView;
        }

        private class ViewHolder {
            public ImageView imgDisplay, logo, download_done;
            TextView tvPercent;
            ProgressBar pbLoading;
            RelativeLayout download_layout;
        }
    }

    /**
     * Requests one page of 20 photos from the photoset as JSON, with tags and medium, original and
     * large URLs, using a 60-second timeout and the page in pageno.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(Constant.FLICKR_REST_URL + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=72157682477745290&extras=tags%2C+url_m%2C+url_o%2C+url_l&format=json&nojsoncallback=1&per_page=20&page=" + pageno, params, new AsynchronouseCategoryData());
    }

    /**
     * Handles each page response. onStart shows the progress bar before every request, including
     * the chained requests for later pages.
     */
    class AsynchronouseCategoryData extends AsyncHttpResponseHandler {
        private Gson gson = new Gson();

        @Override
        public void onStart() {
            super.onStart();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            // The body is decoded with the platform default charset for logging, then decoded
            // again to parse the RootObject.
            String results = new String(bytes);
            Log.d("TAG", "onSuccesscategory:123 " + results);
            try {
                RootObject category = gson.fromJson(new String(bytes), RootObject.class);
                // page and pages arrive as strings. A missing field or a non-numeric value throws
                // into the catch below, which shows the empty message.
                pageno = Integer.parseInt(category.getPhotoset().getPage());
                Log.d("TAG", "onSuccess: " + category.getPhotoset().getPages());
                for (int j = 0; j < category.getPhotoset().getPhoto().size(); j++) {
                    pager_item.add(category.getPhotoset().getPhoto().get(j));
                }
                // Keep requesting pages until the last one, then show everything collected
                if (pageno == Integer.parseInt(category.getPhotoset().getPages())) {
                    sliding_adpter sliding_adpter = new sliding_adpter(getApplicationContext(), pager_item);
                    background_grid.setAdapter(sliding_adpter);
                    progressbar.setVisibility(View.GONE);
                } else {
                    // For example, with pages "3", pages 1 and 2 each call getData for the next
                    // page, and page 3 builds the adapter over every collected photo.
                    pageno = pageno + 1;
                    getData();
                }
            } catch (Exception e) {
                // A parse failure on any page stops the chain, and photos gathered from earlier
                // pages are not put in the grid.
                progressbar.setVisibility(View.GONE);
                no_background.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // Any HTTP or network failure hides the spinner and shows the no-background text, and
            // no further page is requested.
            Log.d("TAG", "onFailure: ");
            progressbar.setVisibility(View.GONE);
            no_background.setVisibility(View.VISIBLE);
        }
    }
}
