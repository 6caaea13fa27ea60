/*
 * Shows a finished picture whose file path arrives in the "img" extra, with buttons to share it,
 * return to the main screen or open the developer's store page, and a native ad above it. onCreate
 * calls init once, which wires the buttons, requests the ad and has Glide decode the picture
 * without caches. On each opening, a stored "NEVER" flag and a stored "Count" decide between
 * calling ads() and showing the rate dialog. The dialog raises the count and can set the flag, so
 * together the two preferences limit how often it appears.
 */
package photography.backgroundchanger.gallery.camera.photo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

import photography.backgroundchanger.gallery.camera.photo.R;
import photography.backgroundchanger.gallery.camera.photo.utils.preferences;

public class ShareActivity extends AppCompatActivity {
    ImageView final_image;
    ImageView ivShare,ivHome,ivmore;
    /**
     * File path from the "img" extra, used both as the Glide source and for the shared file Uri; a
     * null extra makes new File throw when Share is tapped.
     */
    String imgPath;
    LinearLayoutManager mLayoutManager;
    NativeExpressAdView nativeExpressAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        init();
    }

    public void init(){
        imgPath = getIntent().getStringExtra("img");

        // The ad is requested as soon as the view is found, with a default request that carries no
        // extra options.
        nativeExpressAdView=findViewById(R.id.adView1);
        AdRequest request = new AdRequest.Builder()
                .build();
        nativeExpressAdView.loadAd(request);
        final_image     = findViewById(R.id.final_image);
        ivShare         = findViewById(R.id.ivshare);
        ivHome          = findViewById(R.id.ivHome);
        ivmore          = findViewById(R.id.ivmore);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                share.putExtra(Intent.EXTRA_TEXT,
                        "I am Happy"
                                + "\nhttp://play.example/store/apps/details?id=" + getPackageName());
                // The receiving app gets the picture as a file Uri built from imgPath, next to the
                // subject and the promo text.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
                // Wrapping in createChooser shows the app picker every time instead of reusing a
                // remembered default.
                startActivity(Intent.createChooser(share, "Select"));
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only marks this activity to close, so the lines after it still run; the
                // two flags then start MainActivity as the root of a fresh task, clearing the old
                // task so Back does not lead here.
                setResult(Activity.RESULT_OK);
                finish();
                Intent intent=new Intent(ShareActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        ivmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (ActivityNotFoundException e) {
                    // The system chooser always starts, and tells the user when no app can open the link.
                    startActivity(Intent.createChooser(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")), null));
                }
            }
        });

        // Both caches are skipped so the bitmap is always decoded from the file at imgPath; a
        // SimpleTarget receives it, which is why onResourceReady sets it on final_image by hand.
        Glide.with(this)
                .load(imgPath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE )
                .skipMemoryCache( true )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        final_image.setImageBitmap(resource);
                    }
                });
        // A true NEVER flag routes to ads(); otherwise the dialog opens whenever the stored count
        // is not 3. Example: count 1 shows it and stores 2, count 2 shows it and stores 3, and
        // after that it is skipped.
        if (preferences.getNever(getApplicationContext(), "NEVER")) {
            ads();
        } else if(preferences.getCount(getApplicationContext(), "Count") != 3){
            openRateDialog();
        }
    }

    public void ads() {

    }

    /**
     * The count is raised before the dialog shows, so every showing counts whether or not a button
     * is pressed; Remind only dismisses, leaving the count rule to decide the next showing.
     */
    public  void  openRateDialog(){
        AlertDialog b;
        int current = preferences.getCount(getApplicationContext(), "Count");
        preferences.saveCount(getApplicationContext(),"Count",current+1);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rate_dialog, null);
        dialogBuilder.setView(dialogView);
        Button rate = dialogView.findViewById(R.id.rate_now);
        Button no = dialogView.findViewById(R.id.no);
        Button remind = dialogView.findViewById(R.id.remind);

        b = dialogBuilder.create();
        // requestWindowFeature has to come before show, because a window's features are fixed once
        // its content is set up; it drops the dialog's title bar.
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.show();
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Storing NEVER after the store page opens means the rate dialog does not appear
                // on later visits.
                preferences.saveNever(getApplicationContext(), "NEVER", true);
                b.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.saveNever(getApplicationContext(), "NEVER", true);
                b.dismiss();
            }
        });
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });

    }
}
