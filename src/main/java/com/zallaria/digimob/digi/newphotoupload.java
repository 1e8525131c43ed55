/*
 * Lets the user fill up to five photo slots from the gallery, crop each one to a square, and pass
 * the set on to the next posting screen through shared preferences. Tapping an empty slot starts a
 * gallery pick whose request code, 1 to 5, names the slot. onActivityResult keeps that code in
 * finalrequest and launches a uCrop crop. When the crop returns, it stores the image, a filled
 * flag and a Base64 JPEG string for that slot. Tapping a filled slot asks before clearing it.
 * Submit joins the filled slots' strings with commas into the "photossurl" preference and opens
 * posttype, but only when at least one slot is filled.
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

/**
 * The five slots are handled by five copies of the same code that differ only in the view, flag,
 * string and request number, so a change to one slot's behaviour has to be repeated in all five to
 * keep them alike.
 */
public class newphotoupload extends AppCompatActivity {
    /**
     * Comma-joined Base64 list built by the submit handler; it is reset to empty at the start of
     * every submit, so it never carries slots left over from an earlier press.
     */
    String linephotourl = "";
    ImageView imgview1, imgview2, imgview3, imgview4, imgview5;
    Button btnprevious, btnsubmit;
    /**
     * Per-slot filled flags: set to 1 once a crop result is shown in that slot, and back to 0 when
     * the user confirms deletion. Submit includes a slot only when its flag is 1, and a tap on the
     * slot picks or deletes depending on it.
     */
    int imagae1 = 0, imagae2 = 0, imagae3 = 0, imagae4 = 0, imagae5 = 0;
    /**
     * Slot number (1 to 5) of the gallery pick that started the current crop. The crop result
     * arrives under uCrop's own request code, so this field is the only link back to the slot it
     * belongs to.
     */
    int finalrequest = 0;
    /**
     * Base64 text of each slot's JPEG, written when its crop finishes. Deleting a slot leaves the
     * old text here but zeroes the flag, so submit skips it; a new crop for that slot overwrites
     * it.
     */
    String imagestring1 = "", imagestring2 = "", imagestring3 = "", imagestring4 = "", imagestring5 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newphotoupload);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The title is built from two spans so that "Photo " and "Upload" get different colours
        // while showing as one string in a single TextView.
        SpannableString s1 = new SpannableString("Photo ");
        SpannableString s2 = new SpannableString("Upload");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView mtext = (TextView) findViewById(R.id.toolbar_title);
        mtext.setText(TextUtils.concat(s1, s2));


        // The toolbar arrow and the Previous button both go through onBackPressed, so leaving this
        // way writes nothing to preferences.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgview1 = findViewById(R.id.imgview1);
        imgview2 = findViewById(R.id.imgview2);
        imgview3 = findViewById(R.id.imgview3);
        imgview4 = findViewById(R.id.imgview4);
        imgview5 = findViewById(R.id.imgview5);
        btnprevious = findViewById(R.id.btnprevious);
        btnsubmit = findViewById(R.id.btnsubmit);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wipes the whole "photossurl" file before rebuilding, so keys from an earlier
                // submit do not linger alongside the new list.
                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "photossurl", getApplicationContext().MODE_PRIVATE);
                SharedPreferences.Editor editor =prefs.edit();
                editor.clear();
                editor.commit();

                // rebuild the list from the currently selected images
                linephotourl = "";

                // Each of the five blocks appends its slot only when filled, adding a comma only
                // when something already precedes it. With slots 2 and 5 filled, the result is
                // "B,E", B and E being those slots' strings, with no leading comma. With no slot
                // filled it stays empty. Commas are not in the Base64 alphabet, so splitting on
                // them gives the images back one by one.
                if (imagae1==1)
                {
                    if (linephotourl.toString().equals(""))
                    {
                        linephotourl=imagestring1;
                    }
                    else
                    {
                        linephotourl=linephotourl+","+imagestring1;
                    }
                }

                if (imagae2==1)
                {
                    if (linephotourl.toString().equals(""))
                    {
                        linephotourl=imagestring2;
                    }
                    else
                    {
                        linephotourl=linephotourl+","+imagestring2;
                    }
                }

                if (imagae3==1)
                {
                    if (linephotourl.toString().equals(""))
                    {
                        linephotourl=imagestring3;
                    }
                    else
                    {
                        linephotourl=linephotourl+","+imagestring3;
                    }
                }
                if (imagae4==1)
                {
                    if (linephotourl.toString().equals(""))
                    {
                        linephotourl=imagestring4;
                    }
                    else
                    {
                        linephotourl=linephotourl+","+imagestring4;
                    }
                }
                // Slot 5 is appended last, so the list order follows slot numbers 1 to 5, not the
                // order in which photos were picked.
                if (imagae5==1)
                {
                    if (linephotourl.toString().equals(""))
                    {
                        linephotourl=imagestring5;
                    }
                    else
                    {
                        linephotourl=linephotourl+","+imagestring5;
                    }
                }

                // Writes the finished list under a key with the same name as the file. commit is
                // synchronous, so the read just below sees this value.
                prefs = getApplicationContext().getSharedPreferences(
                        "photossurl", getApplicationContext().MODE_PRIVATE);
                editor =prefs.edit();
                editor.putString("photossurl",linephotourl);
                editor.commit();

                String linephots = getApplicationContext().getSharedPreferences(
                        "photossurl", getApplicationContext().MODE_PRIVATE).getString("photossurl", null);

                // An empty list means no slot was filled; then no other preference is cleared and
                // the screen stays open with no message.
                if (!linephots.equals(""))
                {


                    // The camera, video and gif preference files are emptied before moving on, so
                    // after a submit with photos only "photossurl" among these four holds a value.
                    prefs =getApplicationContext().getSharedPreferences(
                            "cameraurl", getApplicationContext().MODE_PRIVATE);
                    editor =prefs.edit();
                    editor.clear();
                    editor.commit();

                    prefs =getApplicationContext().getSharedPreferences(
                            "videourl", getApplicationContext().MODE_PRIVATE);
                    editor =prefs.edit();
                    editor.clear();
                    editor.commit();

                    prefs =getApplicationContext().getSharedPreferences(
                            "gifurl", getApplicationContext().MODE_PRIVATE);
                    editor =prefs.edit();
                    editor.clear();
                    editor.commit();

                    // This activity is not finished before posttype starts.
                    Intent myIntent = new Intent(newphotoupload.this, posttype.class);
                    startActivity(myIntent);
                }
            }
        });

        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // An empty slot opens a gallery chooser with request code 1, which onActivityResult uses
        // to route the later crop back to slot 1. A filled slot instead asks for confirmation
        // before emptying it.
        imgview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagae1 == 0){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"),
                            1);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(newphotoupload.this);
                    builder.setTitle("Are you sure to delete?");
                    builder.setMessage("");
                    // Yes puts back the placeholder drawable with CENTER_INSIDE and zeroes the
                    // flag; the Base64 text stays but submit ignores it. No does nothing, and the
                    // dialog closes on either button.
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imgview1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgview1.setImageResource(R.drawable.galleryupload);
                            imagae1=0;
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }



            }
        });
        // Same as slot 1, with request code 2 and slot 2's view and flag.
        imgview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagae2 == 0){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"),
                            2);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(newphotoupload.this);
                    builder.setTitle("Are you sure to delete?");
                    builder.setMessage("");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imgview2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgview2.setImageResource(R.drawable.galleryupload);
                            imagae2=0;
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
        // Same as slot 1, with request code 3.
        imgview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagae3 == 0){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"),
                            3);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(newphotoupload.this);
                    builder.setTitle("Are you sure to delete?");
                    builder.setMessage("");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imgview3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgview3.setImageResource(R.drawable.galleryupload);
                            imagae3=0;
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
        // Same as slot 1, with request code 4.
        imgview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagae4 == 0){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"),
                            4);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(newphotoupload.this);
                    builder.setTitle("Are you sure to delete?");
                    builder.setMessage("");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imgview4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgview4.setImageResource(R.drawable.galleryupload);
                            imagae4=0;
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
        // Same as slot 1, with request code 5, the last slot.
        imgview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagae5 == 0){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"),
                            5);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(newphotoupload.this);
                    builder.setTitle("Are you sure to delete?");
                    builder.setMessage("");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imgview5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgview5.setImageResource(R.drawable.galleryupload);
                            imagae5=0;
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception below is caught and dropped by the empty catch at the end, so the method
        // just returns without a message.
        try {
            // Second stage: uCrop has finished. Every crop is written to the same cache file
            // "cropped", so each one replaces the last on disk. The view's decoded drawable and
            // the Base64 string are what keep each slot's image.
            if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);

                // finalrequest, saved when the crop was launched, picks the slot that receives
                // this result.
                if (finalrequest == 1) {
                    imagae1 = 1;
                    // The view loads the cropped file and switches from the placeholder's
                    // CENTER_INSIDE to FIT_XY, so the square crop fills the slot.
                    imgview1.setImageURI(resultUri);
                    imgview1.setScaleType(ImageView.ScaleType.FIT_XY);

                    // The JPEG is made from the bitmap the view decoded, not from the file bytes,
                    // at quality 50. It is then Base64-encoded with DEFAULT flags, which wraps the
                    // text with line breaks. The cast depends on setImageURI having produced a
                    // BitmapDrawable.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapDrawable drawable = (BitmapDrawable) imgview1.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    imagestring1 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
                else if (finalrequest == 2) {
                    imagae2 = 1;
                    imgview2.setImageURI(resultUri);
                    imgview2.setScaleType(ImageView.ScaleType.FIT_XY);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapDrawable drawable = (BitmapDrawable) imgview2.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    imagestring2 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
                else if (finalrequest == 3) {
                    imagae3 = 1;
                    imgview3.setImageURI(resultUri);
                    imgview3.setScaleType(ImageView.ScaleType.FIT_XY);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapDrawable drawable = (BitmapDrawable) imgview3.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    imagestring3 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
                else if (finalrequest == 4) {
                    imagae4 = 1;
                    imgview4.setImageURI(resultUri);
                    imgview4.setScaleType(ImageView.ScaleType.FIT_XY);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapDrawable drawable = (BitmapDrawable) imgview4.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    imagestring4 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
                else if (finalrequest == 5) {
                    imagae5 = 1;
                    imgview5.setImageURI(resultUri);
                    imgview5.setScaleType(ImageView.ScaleType.FIT_XY);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BitmapDrawable drawable = (BitmapDrawable) imgview5.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    imagestring5 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
            }

            // This chain runs after the crop branch above for every result; request code 0 with
            // RESULT_OK takes no action.
            if (requestCode == 0 && resultCode == RESULT_OK) {
            }
            else if ((requestCode == 1) || (requestCode == 2) || (requestCode == 3) || (requestCode == 4) || (requestCode == 5)) {
                // First stage: a gallery pick for one of slots 1 to 5. The slot is saved in
                // finalrequest because the crop result will come back under uCrop's request code
                // instead.
                finalrequest = requestCode;
                Uri uri = data.getData();
                // One fixed file in the app cache directory is used as the crop output for all
                // five slots.
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));
                // Starts uCrop on the picked image with a 4:4 (square) aspect ratio and output
                // capped at 1000 by 1000 pixels. uCrop returns its result to this activity's
                // onActivityResult, which handles it in the branch above.
                UCrop.of(uri, destina).withAspectRatio(4, 4).withMaxResultSize(1000,1000).start(newphotoupload.this);
            }
        }
        catch (Exception ex){

        }
    }
}
