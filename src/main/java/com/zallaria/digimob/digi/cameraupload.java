/*
 * Takes a photo for a post, crops it square, and saves it as the post's camera image. On first
 * creation it makes an empty MediaStore image entry and launches the camera to fill it. A
 * successful shot goes to UCrop, and the cropped file is shown in imgcamera. Submit Base64-encodes
 * the shown image into the "cameraurl" preferences, wipes the photo, video and gif stores, then
 * opens posttype. decimageUri links onCreate, onSaveInstanceState and onActivityResult, so it must
 * survive recreation while the camera is open.
 */
package com.zallaria.digimob.digi;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class cameraupload extends AppCompatActivity {
    ImageView imgcamera;
    Button btnprevious,btnsubmit;
    private final int requestCode = 20;
    /**
     * Content Uri of the MediaStore entry the camera writes into. It is also the source for UCrop
     * and the entry deleted when the camera step fails.
     */
    Uri decimageUri;
    /**
     * Request code for the camera intent, matched in onActivityResult to tell the camera step from
     * the crop step.
     */
    int PICTURE_RESULT = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameraupload);

        imgcamera=(ImageView)findViewById(R.id.imgcamera);
        btnprevious=(Button)findViewById(R.id.btnprevious);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
       btnsubmit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // With nothing captured or cropped yet, a tap on submit does nothing.
               if(imgcamera.getDrawable()==null){

               }else {

                   ByteArrayOutputStream baos = new ByteArrayOutputStream();
                   BitmapDrawable drawable = (BitmapDrawable) imgcamera.getDrawable();
                   Bitmap bitmap = drawable.getBitmap();
                   // Quality 50 of 100 trades image detail for a much shorter Base64 string in
                   // preferences.
                   bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                   // Base64.DEFAULT wraps the output with line breaks, so the stored string holds
                   // newlines.
                   String imageString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                   SharedPreferences cameraurl = getApplicationContext().getSharedPreferences("cameraurl", 0); // 0 - for private mode
                   SharedPreferences.Editor cameraurleditor = cameraurl.edit();
                   // commit() writes synchronously, so the image is on disk before the next
                   // activity starts.
                   cameraurleditor.putString("cameraurl", imageString);
                   cameraurleditor.commit();


                   SharedPreferences photossurl = getApplicationContext().getSharedPreferences("photossurl", 0); // 0 - for private mode
                   SharedPreferences.Editor photoseditor = photossurl.edit();
                   // clear() removes every key in these stores, so the camera image is left as the
                   // only media among the four preference files.
                   photoseditor.clear();
                   photoseditor.commit();

                   SharedPreferences videourl = getApplicationContext().getSharedPreferences("videourl", 0); // 0 - for private mode
                   SharedPreferences.Editor videourleditor = videourl.edit();
                   videourleditor.clear();
                   videourleditor.commit();

                   SharedPreferences gifurl = getApplicationContext().getSharedPreferences("gifurl", 0); // 0 - for private mode
                   SharedPreferences.Editor gifurleditor = gifurl.edit();
                   gifurleditor.clear();
                   gifurleditor.commit();

                   Intent myIntent = new Intent(cameraupload.this, posttype.class);

                   cameraupload.this.startActivity(myIntent);
               }
           }
       });
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraupload.this.onBackPressed();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString firstPart = new SpannableString("Captured ");
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString lastPart = new SpannableString("Photo");
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cameraupload.this.onBackPressed();
            }
        });


        // On recreation, such as a rotation while the camera is open, the saved Uri is restored
        // and the return skips making a new entry and relaunching the camera.
        if (savedInstanceState != null) {
            decimageUri = savedInstanceState.getParcelable("decimageUri");
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        // The new row's Uri is passed as EXTRA_OUTPUT, so the camera saves the full-size photo
        // there instead of returning a thumbnail.
        decimageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, decimageUri);
        // This runs in onCreate, so the camera opens when the activity is first created.
        startActivityForResult(intent, PICTURE_RESULT);
        Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed so the Uri outlives recreation and onActivityResult can still crop or delete the
        // right entry.
        outState.putParcelable("decimageUri", decimageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera success goes on to cropping and crop success shows the result. Any other outcome,
        // including cancelling either step, sends the user to newcreatepost.
        if (requestCode  == PICTURE_RESULT  && resultCode == RESULT_OK) {

            try {
                // Any exception from this lookup lands in the catch below, and then no crop starts
                // and the screen stays empty.
                String uriPath = getRealPathFromURI(decimageUri);
                // A fixed cache file name, so each crop overwrites the last one.
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));
                // A 4:4 ratio is a square. For example, a 3000×4000 photo yields a square crop of
                // at most 1000×1000.
                UCrop.of(decimageUri, destina)
                        .withAspectRatio(4, 4)
                        .withMaxResultSize(1000, 1000)
                        .start(this);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop.getOutput reads the cropped file's Uri from the result intent. That Uri is the
            // cache file chosen above.
            final Uri resultUri = UCrop.getOutput(data);
            imgcamera.setImageURI(resultUri);
        }
        else {
            // Only a failed or cancelled camera step removes the placeholder entry, since the
            // camera never filled it. A failed crop leaves the photo in place.
            if (requestCode == PICTURE_RESULT && decimageUri != null) {
                getContentResolver().delete(decimageUri, null, null);
            }
            // The saved post text may be null when "text" was never stored. It is passed on as
            // EXTRA_SESSION_ID either way.
            SharedPreferences checktheme = getApplicationContext().getSharedPreferences("textcontent", 0); // 0 - for private mode
            String checktext = checktheme.getString("text", null);
            Intent myIntents = new Intent(this, newcreatepost.class);
            myIntents.putExtra("EXTRA_SESSION_ID", checktext);
            startActivity(myIntents);
        }
    }

    /**
     * Queries the single DATA column for the Uri and reads its first row as a file path.
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Inserts the bitmap into the gallery titled "Title" and parses the returned string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
