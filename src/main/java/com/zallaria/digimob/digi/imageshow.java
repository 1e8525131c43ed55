/*
 * Shows one image from a URI passed in the launching intent, both in a zoomable PhotoView and in a
 * plain ImageView that serves as the capture source. The share and save buttons each snapshot that
 * ImageView into a bitmap and stamp the library watermark layout on it. Share writes the result as
 * a PNG to the app's external cache and hands it to a share chooser. Save also draws the watermark
 * text and writes a JPEG under external storage. That text is settled once in onCreate and read
 * later by the save handler.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.duanniston.watermarklib.framework.WaterMark;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class imageshow extends AppCompatActivity {
    /**
     * imgdemo is the capture source for both buttons, so what it shows at its laid-out size is
     * what gets shared or saved.
     */
    ImageView imgshare, imgsave, imgdemo;
    /**
     * watermarks ends up as either the intent value prefixed with "@" or the fixed default, and
     * only the save button draws it.
     */
    String imageurl = "", watermarks = "";
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        // Reset the VM policy so file:// URIs can be passed to other apps when sharing
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        imgshare = (ImageView) findViewById(R.id.imgshare);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgdemo = (ImageView) findViewById(R.id.imgdemo);
        // The "photurl" extra goes through Uri.parse, so it may be any URI form Picasso can load,
        // such as a network URL or a content or file URI.
        imageurl = getIntent().getStringExtra("photurl");

        watermarks = getIntent().getStringExtra("water");
        // A missing "water" extra comes back null, so equals throws and the catch picks the
        // default. An empty extra also takes the default, and "abc" becomes "@abc".
        try {
            if (watermarks.equals(""))
                watermarks = "Digimob";
            else
                watermarks = "@" + watermarks;
        } catch (Exception e) {
            watermarks = "Digimob";
        }
        photoView = (PhotoView) findViewById(R.id.photo_view);
        // fit() sizes the request to the target's measured bounds, so decoding waits for layout.
        // The placeholder shows meanwhile, and the error drawable replaces it if loading fails.
        Picasso.with(getApplicationContext()).load(Uri.parse(imageurl))
                .fit().centerInside()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(imgdemo);
        Picasso.with(getApplicationContext()).load(Uri.parse(imageurl))
                .fit().centerInside()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(photoView);


        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bm = getBitmapFromView(imgdemo);
                bm = generateWaterMark(bm);
                try {
                    // The cache file name is fixed, so each share overwrites the previous image
                    // rather than adding another copy.
                    File pictureFile = new File(getExternalCacheDir(), "logicchip.png");
                    FileOutputStream fOut = new FileOutputStream(pictureFile);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // Making the file readable by everyone lets the receiving app open it through
                    // the file URI set as EXTRA_STREAM, since the cache directory belongs to this
                    // app.
                    pictureFile.setReadable(true, false);

                    String shareBody = "";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareBody = shareBody + "Shared from DigiMob \n";
                    shareBody = shareBody + "Download \"digimob\" the Social & Local App, which having all Social Media and Local Search Engine features. Download Now by using this link.. https://play.google.com/store/apps/details?id=com.zallaria.digimob.digi \n";
                    intent.putExtra(Intent.EXTRA_SUBJECT, "DIGIMOB");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share image via"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imgsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bitmap bm = getBitmapFromView(imgdemo);
                    bm = generateWaterMark(bm);
                    // The text is drawn on top of the library watermark at x 110 and 70 pixels
                    // above the bottom edge, at text size 25. On a capture 600 pixels tall, its
                    // baseline therefore sits at y 530.
                    Canvas cs = new Canvas(bm);
                    Paint tPaint = new Paint();
                    tPaint.setColor(getResources().getColor(R.color.textcolor));

                    tPaint.setTextSize(25);
                    tPaint.setFakeBoldText(true);
                    cs.drawText(watermarks, 110, bm.getHeight() - 70, tPaint);
                    // Images go to a Digisuserimg folder at the root of external storage; mkdirs
                    // just returns false when it already exists. The name is the current time in
                    // milliseconds, so saves made in different milliseconds get different files.
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/Digisuserimg");
                    dir.mkdirs();
                    String fileName = String.format("%d.jpg", System.currentTimeMillis());
                    File outFile = new File(dir, fileName);
                    FileOutputStream outStream = new FileOutputStream(outFile);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    outStream.flush();
                    outStream.close();
                    Toast.makeText(getApplicationContext(), "Image saved to Gallley", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any failure from capture through writing, such as storage being unavailable,
                    // lands here and shows the failure toast instead of the success one.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Returns the bitmap the watermark library builds by overlaying the watermark_all layout on
     * the given image. Both buttons call it before writing.
     */
    private Bitmap generateWaterMark(Bitmap imgBitmap) {


        return new WaterMark(this).getImageWaterMarkFromView(imgBitmap, R.layout.watermark_all);
    }

    private Bitmap generateWaterMark1(Bitmap imgBitmap) {


        return new WaterMark(this).getImageWaterMarkFromView(imgBitmap, R.layout.watermark2);
    }

    /**
     * Captures what the view currently draws, at its laid-out pixel size, so the output is the
     * fit-and-centered preview rather than the source image at full resolution. A view with zero
     * width or height makes createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
