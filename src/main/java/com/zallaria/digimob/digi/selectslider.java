/*
 * Lets the user view, pick, crop, upload or delete the cover image of the ad whose id arrives as
 * the "advid" extra, talking to the server through WebService.register. On start, Asyncgetimage
 * asks for the stored cover name. The reply "nf" shows a placeholder; any other reply except
 * "fail" is treated as a file name, shown from the local "digimob" folder when cached, or else
 * fetched as Base64 by downloadimage and saved there. A gallery pick goes through UCrop, and the
 * result stays on screen until submit encodes it and AsyncCallWS uploads it, then opens
 * selectvideo. The tasks share one progress dialog and the string fields loginStatus1, imagename
 * and imgdata; checkbrowse and checkdelete record what the screen holds.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Each server call here passes a '~'-joined string whose first part is advid and last part is
 * "cover", plus an action name.
 */
public class selectslider extends AppCompatActivity {
    public static final int RequestPermissionCode = 8;
    ImageView coverimageView, buttonCamera, opengallery;
    TextView buttonGallery, txtverify;
    DisplayMetrics displayMetrics;
    /**
     * advid starts as "" but onCreate overwrites it with the intent extra, which is null when the
     * caller did not set it. loginStatus1 is written by both AsyncCallWS and Asyncgetimage, so it
     * holds whichever reply came last.
     */
    String advid = "", addtype, finalstring, loginStatus1, imagename;
    /**
     * loader is the drawable shown while a cover that is not cached locally is being downloaded.
     */
    int width, height, loader = R.drawable.spinner;
    ProgressDialog progress;
    Intent CropIntent, GalIntent, CamIntent;
    Button btnsubmit;
    Uri uri;
    /**
     * Screen state read by the submit button: "1" means a freshly cropped image not yet uploaded,
     * "2" means the server's cover is shown, and "3" (the start value) means no cover.
     */
    String checkbrowse="3";
    /**
     * Set to true only once a server cover has been found or downloaded; the delete label checks
     * it before offering removal.
     */
    boolean checkdelete = false;
    File file;
    String imgdata, userid;
    TextView txtnologo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectslider);
        EnableRuntimePermission();
        checkPermission();
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        // The dialog must exist before the task below is executed, because execute() runs
        // onPreExecute at once on this thread, and that shows the dialog.
        progress = new ProgressDialog(selectslider.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        // Started before the views are looked up, which still works because onPostExecute is
        // posted to the main thread and runs only after onCreate has returned.
        Asyncgetimage ts = new Asyncgetimage();
        ts.execute();
        // A VM policy built from an empty builder has no detections and replaces any policy set
        // earlier, so file-URI exposure is not flagged.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        txtverify = (TextView) findViewById(R.id.txtverify);
        txtverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a server cover present, the user must confirm before deleteimage runs;
                // otherwise only an error dialog is shown.
                if(checkdelete){
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(selectslider.this, R.style.MyDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("Do you really want to delete?");
                    builder1.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    deleteimage task = new deleteimage();
                                    task.execute();
                                }
                            });
                    builder1.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                // Choosing No just closes the dialog, which the builder does by
                                // default.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("No Cover-image found!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans, so "Select " and "Cover-image" each get their own
        // colour.
        SpannableString s = new SpannableString("Select ");
        SpannableString t = new SpannableString("Cover-image");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s, t));
        // The toolbar arrow starts setlogo with only advid; the back key below also passes addtype
        // and finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(selectslider.this, setlogo.class);
                myIntent.putExtra("advid", advid);
                startActivity(myIntent);
            }
        });
        btnsubmit  = (Button)findViewById(R.id.btnsubmit);
        coverimageView = (ImageView) findViewById(R.id.newimage);
        buttonCamera = (ImageView) findViewById(R.id.camera);
        buttonGallery = (TextView) findViewById(R.id.opengal);
        opengallery = (ImageView)findViewById(R.id.opengallery);
        txtnologo = (TextView)findViewById(R.id.txtnologo);
        buttonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The text label and the gallery icon launch the same picker with request code 2, which
        // onActivityResult sends on to UCrop.
        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent GalIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
            }
        });

        opengallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent GalIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "1" the displayed bitmap is read back from the ImageView. This relies on the
                // drawable being the BitmapDrawable set after cropping.
                if(checkbrowse.equals("1")){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap = ((BitmapDrawable) coverimageView.getDrawable()).getBitmap();
                    // Quality 100 keeps the JPEG as close to the cropped bitmap as the format
                    // allows, at the cost of a larger upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64.DEFAULT inserts line breaks in the output. Base64 never uses '~', so
                    // the separators in finalstring stay unambiguous.
                    String imageString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("createadd", 0);
                    sp1.getString("f1page", null);
                    // The payload becomes advid, the encoded image and the literal "cover", for
                    // example "42~/9j/4AAQ...~cover".
                    finalstring = advid + "~" + imageString + "~cover";
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }
                else if(checkbrowse.equals("2")){
                    Intent myIntent = new Intent(selectslider.this, selectvideo.class);
                    myIntent.putExtra("advid", advid);
                    myIntent.putExtra("addtype", addtype);
                    startActivity(myIntent);
                }
                else if(checkbrowse.equals("3")){
                    AlertDialog alertDialog = new AlertDialog.Builder(selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Select Cover-Image   first");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the gallery picker. A picker closed without a result usually returns
        // null data, and then no crop starts.
        if (requestCode == 2) {
            if (data != null) {
                Uri sourceUri;
                sourceUri = data.getData();
                // The crop output always goes to the same "cropped" file in the app cache, so each
                // new crop replaces the previous one.
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));
                // UCrop fixes the frame at 4:3 and caps the output at 1000 by 600 pixels, then
                // reports back with UCrop.REQUEST_CROP.
                UCrop.of(sourceUri, destina)
                        .withAspectRatio(4, 3)
                        .withMaxResultSize(1000, 600)
                        .start(selectslider.this);
            }
        }

        // Only a completed crop is handled here; a cancelled crop leaves the previous image and
        // checkbrowse as they were.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                // The URI is set first and then replaced below by a decoded copy, so the view ends
                // up holding a BitmapDrawable that submit can read back.
                coverimageView.setImageURI(resultUri);
                InputStream in = getContentResolver().openInputStream(resultUri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // The decoded bitmap is copied into a mutable ARGB_8888 bitmap, the kind a Canvas
                // requires for drawing.
                Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE); // Text Color
                paint.setTextSize(40); // Text Size
                paint.setTextAlign(Paint.Align.CENTER);
                // Scaling to the bitmap's own width and height keeps its size; for a 1000 by 600
                // crop the result is still 1000 by 600.
                Bitmap compressbtm = Bitmap.createScaledBitmap(mutableBitmap, mutableBitmap.getWidth(), mutableBitmap.getHeight(), false);
                coverimageView.setImageBitmap(compressbtm);
                txtnologo.setVisibility(View.INVISIBLE);
                // Marks a new, unsaved image, so submit uploads it. Any exception above skips this
                // line and leaves the old state in place.
                checkbrowse = "1";
            } catch (Exception e) {

            }
        }    }

    /**
     * Requests CAMERA when the system reports that no rationale needs showing, which is true on a
     * first request and after the user chose not to be asked again. Results arrive under request
     * code 8.
     */
    public void EnableRuntimePermission() {

        if (!ActivityCompat.shouldShowRequestPermissionRationale(selectslider.this,
                Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(selectslider.this, new String[]{
                    Manifest.permission.CAMERA}, RequestPermissionCode);

        }
    }

    /**
     * Only checks, never requests: it returns true when both external-storage write and audio
     * recording are already granted.
     */
    public boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Uploads finalstring under the "updateimage" action. The reply lands in loginStatus1, which
     * onPostExecute compares against "success", "Password" and "fail".
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(selectslider.this)) {
                // Runs on a worker thread. When the device is offline, the toast is posted to the
                // UI thread instead, and loginStatus1 keeps its earlier value, null if no call has
                // set it yet.
                loginStatus1 = WebService.register( finalstring, "updateimage", "");
            } else {
                selectslider.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                // A null loginStatus1 makes equals throw; the catch below absorbs it, so after
                // dismissing the dialog nothing else happens. A reply matching none of the three
                // strings also shows nothing.
                if (loginStatus1.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Cover-image saved successfully", Toast.LENGTH_SHORT).show();
                    Intent myIntent = new Intent(selectslider.this, selectvideo.class);
                    myIntent.putExtra("advid", advid);
                    myIntent.putExtra("addtype", addtype);
                    startActivity(myIntent);
                } else if (loginStatus1.equals("Password")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Invalid Password");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();

                } else if (loginStatus1.equals("fail")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Creating cover-image...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * Resolves a cover file name inside the "digimob" folder on external storage and rejects any
     * name whose canonical path leaves that folder. For example, "a.jpg" gives .../digimob/a.jpg,
     * while "../x.jpg" resolves outside the folder and throws.
     */
    private File coverFile(String name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "digimob");
        File target = new File(folder, name);
        // The trailing separator keeps a sibling such as .../digimobX from passing the prefix
        // check.
        String base = folder.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid image name: " + name);
        }
        return target;
    }

    /**
     * Back returns to setlogo with both extras and finishes this screen, so it is not kept on the
     * back stack behind setlogo.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(selectslider.this, setlogo.class);
        myIntent.putExtra("addtype", addtype);
        myIntent.putExtra("advid", advid);
        startActivity(myIntent);
        finish();
    }

    /**
     * Asks the server to remove this ad's cover. On "success" the screen resets to its no-cover
     * state.
     */
    private class deleteimage extends AsyncTask<String, Void, Void> {
        /**
         * Starts as "", so when the device is offline the reply never arrives and onPostExecute
         * takes the error branch.
         */
        String delimages = "";
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(selectslider.this)) {
                delimages = WebService.register(advid + "~cover", "deleteimage", "");

            } else {
                selectslider.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {


                if (delimages.equals("success")) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Cover-image Removed Successfully");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    // Resetting checkdelete and checkbrowse to "3" makes both delete and submit
                    // show their "no cover" errors until a new image is chosen.
                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                    checkdelete = false;
                    checkbrowse = "3";
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                            selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Removing...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * Loads the current cover name from the "getcovername" action. Its onPostExecute either shows
     * the placeholder, shows a cached file, or hands off to downloadimage.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(selectslider.this)) {
                // The reply goes into loginStatus1, the same field AsyncCallWS uses. Offline, it
                // stays null, and the null check below then throws into the catch.
                loginStatus1 = WebService.register( advid + "~cover", "getcovername", "");
            } else {
                selectslider.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                // The reply "fail" shows an error, and "nf" means no cover is stored. Any other
                // reply is taken as the image location.
                if ((loginStatus1.equals("fail"))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            selectslider.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else if ((loginStatus1.equals("nf"))) {
                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                } else {
                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(extStorageDirectory, "digimob");
                    // mkdir creates only the last folder and returns false if it already exists;
                    // either way the result is ignored and the lookup proceeds.
                    folder.mkdir();
                    // Shows the loading drawable in case the cover must be downloaded; a cached
                    // hit replaces it right away.
                    coverimageView.setImageResource(loader);
                    // Strips the fixed URL prefix to get the local file name; a reply without that
                    // prefix is used whole. The name is kept in imagename for downloadimage to
                    // save under.
                    imagename = loginStatus1.replace("http://download.mediahost.example/images/", "");
                    // coverFile throws for a name that escapes the folder; the outer catch then
                    // absorbs it and the loader image stays shown.
                    File imgFile = coverFile(imagename);
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        coverimageView.setImageBitmap(myBitmap);
                        txtnologo.setVisibility(View.INVISIBLE);
                        // A cached file counts as a server cover, so delete is allowed and submit
                        // moves on without uploading.
                        checkdelete = true;
                        checkbrowse = "2";
                    } else {
                        // On a cache miss, downloadimage fetches the image data. The progress
                        // dialog is shown again by that task's onPreExecute after being dismissed
                        // above.
                        downloadimage ss = new downloadimage();
                        ss.execute();
                        txtnologo.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting cover-image...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * Fetches the cover as Base64 through the "getcoverimage" action, saves it under imagename in
     * the "digimob" folder for later cache hits, and shows it.
     */
    private class downloadimage extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(selectslider.this)) {
                // imgdata has no start value, so offline it stays null; the first equals then
                // throws, and the empty catch leaves the loader image shown.
                imgdata = WebService.register(advid + "~cover", "getcoverimage", "");
            } else {
                selectslider.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                    if (imgdata.equals("fail")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                selectslider.this, R.style.MyDialogTheme).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                else if (imgdata.equals("nf")){
                        coverimageView.setImageResource(R.drawable.coverimage);
                        txtnologo.setVisibility(View.VISIBLE);
                        // Here the server had a name for the cover but no image data, so the label
                        // changes from its default text to "Image Missing".
                        txtnologo.setText("Image Missing");
                } else {
                        // If the decoded bytes are not a valid image, decodeByteArray returns
                        // null, and compress then throws into the inner catch, leaving checkbrowse
                        // unchanged.
                        byte[] decodedString = Base64.decode(imgdata, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(coverFile(imagename));
                            // The cached copy is saved at JPEG quality 50, so it is smaller than
                            // and not identical to the server image.
                            decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                            // Set only after the file is written, so a failed save does not move
                            // the screen to the "server cover" state.
                            checkbrowse = "2";
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The decoded bitmap is shown and delete is enabled even when saving the
                        // local copy failed.
                        coverimageView.setImageBitmap(decodedByte);
                        checkdelete = true;
                    }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting cover-image...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }
    }
}
