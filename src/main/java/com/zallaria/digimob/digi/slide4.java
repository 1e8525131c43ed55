/*
 * Shows, replaces or deletes the fourth slide image of the ad named by the "advid" extra, then
 * moves on to a payment or demo screen depending on server state. onCreate starts three AsyncTasks
 * that fill shared activity fields: getstatus sets paystatus, AsyncCallPayment sets payment, and
 * Asyncgetimage gets the stored image name. That name then either loads a cached file from
 * external storage or chains into downloadimage. A gallery pick goes through UCrop, is scaled into
 * coverimageView and sets checkbrowse, after which submit Base64-encodes the bitmap and uploads it
 * through AsyncCallWS. Every task shares one ProgressDialog, and submit routing needs payment and
 * paystatus to have been filled first.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.text.SpannableString;
import android.text.Spanned;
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

public class slide4 extends AppCompatActivity {

    /**
     * Response of the "getcoverimage" call made by downloadimage: "fail", "nf", or the image as
     * Base64 text.
     */
    String imgdata;
    /**
     * Shared by Asyncgetimage (image name or URL, "fail" or "nf") and AsyncCallWS (upload result),
     * so it holds whichever of the two wrote last.
     */
    String loginStatus1;

    /**
     * Request code sent with the CAMERA permission request in EnableRuntimePermission.
     */
    public static final int RequestPermissionCode  = 8 ;

    /**
     * Text size in dp, turned into pixels in onActivityResult by multiplying by screen density.
     */
    private static final float GESTURE_THRESHOLD_DIP = 16.0f;

    Button btnsubmit;
    ImageView buttonCamera;
    TextView buttonGallery;
    /**
     * Its drawable is the source of the upload, so when checkbrowse is true it must hold the
     * BitmapDrawable set from the cropped result.
     */
    ImageView coverimageView;
    DisplayMetrics displayMetrics;
    int width;
    int height;
    File file;

    Intent CamIntent, GalIntent, CropIntent ;

    Uri uri;

    String userid;

    /**
     * Upload payload in the form advid~base64~slide4, built by submit and read by AsyncCallWS in
     * the background.
     */
    String finalstring;
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller did not supply it.
     */
    String advid="";
    ImageView opengallery;
    TextView txtverify,txtnologo;

    /**
     * Becomes true only after a cropped image has been decoded and shown; submit uses it to choose
     * between uploading and plain navigation.
     */
    boolean checkbrowse = false;
    /**
     * True while a server image is shown, whether from cache or download, and cleared after a
     * successful delete; it decides whether the delete dialog appears.
     */
    boolean checkdelete = false;


    /**
     * Passed unchanged to every screen this activity opens.
     */
    String addtype;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide4);

        // Asks for CAMERA permission unless a rationale should be shown (see
        // EnableRuntimePermission).
        EnableRuntimePermission();

        checkPermission();

        // Must exist before the tasks below start, because execute() runs each onPreExecute right
        // away on this thread and each one calls progress.show().
        progress= new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        // Read before any task starts, since every web call sends advid.
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        // With plain execute() the three tasks run their background work one after another in this
        // order, while all three onPreExecute calls happen now. The dialog therefore ends up with
        // Asyncgetimage's message, and each onPostExecute dismisses the same dialog.
        slide4.getstatus tsk = new slide4.getstatus();
        tsk.execute();
        AsyncCallPayment tk = new AsyncCallPayment();
        tk.execute();
        Asyncgetimage ts = new Asyncgetimage();
        ts.execute();

        // Reset the VM policy to its defaults
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        txtverify = (TextView) findViewById(R.id.txtverify);


        // Delete asks for confirmation only while a server image is shown (checkdelete); otherwise
        // it just reports that no slide exists.
        txtverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkdelete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Do you really want to delete?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The delete request is sent only after the user taps Yes.
                            deleteimage task = new deleteimage();
                            task.execute();
                        }

                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    });

                    AlertDialog alert = builder.create();

                    alert.show();

                } else {


                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("No Slide 4 found!!");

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

        // The title is two spans in different colors joined into one styled CharSequence.
        SpannableString firstPart =
                new SpannableString("Select ");
        SpannableString lastPart =
                new SpannableString("Slider 4");

        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, lastPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        // Toolbar back opens slide3 with the same extras but, unlike onBackPressed, does not
        // finish this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(slide4.this, slide3.class);
                myIntent.putExtra("addtype",addtype);
                myIntent.putExtra("advid", advid);
                startActivity(myIntent);
            }
        });

        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        coverimageView = (ImageView) findViewById(R.id.newimage);
        buttonCamera = (ImageView) findViewById(R.id.camera);

        buttonGallery = (TextView) findViewById(R.id.opengal);
        opengallery = (ImageView) findViewById(R.id.opengallery);
        txtnologo = (TextView) findViewById(R.id.txtnologo);


        buttonCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });


        buttonGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Both gallery controls start the same pick with request code 2, which
                // onActivityResult uses to send the picked image into UCrop.
                Intent GalIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);

            }
        });

        opengallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent GalIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);

            }
        });



        // With a newly cropped image, submit uploads it and routes after the server replies;
        // without one it routes at once and uploads nothing.
        btnsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (checkbrowse) {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The cast holds because checkbrowse is set only after setImageBitmap, so the
                    // drawable is a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) coverimageView.getDrawable()).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();

                    // Base64.DEFAULT adds line breaks in the output. The Base64 alphabet has no
                    // "~", so the separator in finalstring cannot clash with the image data.
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                    getApplicationContext().getSharedPreferences("createadd", 0).getString("f1page", null);

                    // For example, advid "12" gives "12~<base64 data>~slide4".
                    finalstring = advid + "~" +  encodedImage  + "~" + "slide4";

                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();


                } else {

                    // Routing needs payment to have been set by AsyncCallPayment. "nf" or "fail"
                    // opens paymentpage; "success" then checks paystatus, where "WAdmin" or
                    // "Active" opens demo and "Expired" opens paymentpage. Any other value opens
                    // nothing.
                    if (payment.equals("nf")) {
                        Intent myIntent = new Intent(slide4.this, paymentpage.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype", addtype);
                        startActivity(myIntent);
                    } else if (payment.equals("fail")) {
                        Intent myIntent = new Intent(slide4.this, paymentpage.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype", addtype);
                        startActivity(myIntent);
                    } else if (payment.equals("success")) {

                        if (paystatus.equals("WAdmin")) {
                            Intent myIntent = new Intent(slide4.this, demo.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype",addtype);
                            startActivity(myIntent);
                        } else if (paystatus.equals("Active")) {

                            Intent myIntent = new Intent(slide4.this, demo.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype",addtype);
                            startActivity(myIntent);


                        } else if (paystatus.equals("Expired")) {
                            Intent myIntent = new Intent(slide4.this, paymentpage.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype", addtype);
                            startActivity(myIntent);
                        }

                    }
                }
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the gallery pick. The picked Uri goes to UCrop at a 4:3 ratio, capped
        // at 1000x600, and UCrop returns later under UCrop.REQUEST_CROP.
        if (requestCode == 2) {
            if (data != null) {

                Uri uri = data.getData();
                // The crop is always written to the same cache file, so each new pick overwrites
                // the last one.
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));
                UCrop.of(uri, destina)
                        .withAspectRatio(4, 3)
                        .withMaxResultSize(1000, 600)
                        .start(slide4.this);
            }
        }

        // These locals hide the width and height fields and set the final size of the slide.
        int width = 800;
        int height = 600;


        // Needs RESULT_OK, so a cancelled crop leaves the current image and checkbrowse unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {


            final Uri resultUri = UCrop.getOutput(data);
            try {
                coverimageView.setImageURI(resultUri);
                InputStream in = getContentResolver().openInputStream(resultUri);
                Bitmap bitmap;
                try {
                    // If decoding returns null, the copy below throws and control goes to the
                    // catch. The image from setImageURI stays on screen but checkbrowse remains
                    // false.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }


                // Canvas needs a mutable bitmap, and a decoded bitmap may be immutable, so an
                // ARGB_8888 copy is made.
                Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas currentCanvas = new Canvas(mutableBitmap);
                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                // For example, density 2.0 gives 16 * 2.0 + 0.5 = 32.5, which truncates to 32 px;
                // the 0.5 rounds to the nearest pixel.
                int mGestureThreshold = (int) (GESTURE_THRESHOLD_DIP * scale + 0.5f);
                textPaint.setTextSize(mGestureThreshold);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The result is always exactly 800x600 whatever the crop size, which keeps the 4:3
                // crop ratio. Passing false selects unfiltered scaling.
                Bitmap compressbtm = Bitmap.createScaledBitmap(mutableBitmap, width, height, false);
                coverimageView.setImageBitmap(compressbtm);
                txtnologo.setVisibility(View.INVISIBLE);
                // From here submit uploads the image instead of only navigating.
                checkbrowse = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false on the first request and after the user chose
     * not to be asked again, and the request is made only in that case. When it is true, nothing
     * is requested.
     */
    public void EnableRuntimePermission(){

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                slide4.this,
                android.Manifest.permission.CAMERA))
        {

        } else {

            ActivityCompat.requestPermissions(slide4.this,new String[]{
                    android.Manifest.permission.CAMERA}, RequestPermissionCode);

        }
    }


    /**
     * Only checks and does not request: it is true only when both WRITE_EXTERNAL_STORAGE and
     * RECORD_AUDIO are granted.
     */
    public boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onBackPressed() {

        Intent myIntent = new Intent(slide4.this, slide3.class);
        myIntent.putExtra("advid", advid);
        myIntent.putExtra("addtype",addtype);
        startActivity(myIntent);
        finish();

    }
    ProgressDialog progress;

    /**
     * Sends finalstring to the "updateimage" call and then routes the same way submit does for the
     * current payment state.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {
                // When offline only a toast appears, and loginStatus1 keeps its earlier value,
                // such as the image name from Asyncgetimage. That value matches neither branch in
                // onPostExecute, so nothing else happens.
                loginStatus1 = WebService.register(finalstring, "updateimage", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();


            try {

                // "success" shows a toast and routes as submit does; "fail" offers a retry
                // message; any other reply changes nothing.
                if (loginStatus1.equals("success")) {

                    if (payment.equals("nf")) {

                        Toast.makeText(getApplicationContext(),"Slide no 4 saved successfully",Toast.LENGTH_SHORT).show();

                        Intent myIntent = new Intent(slide4.this, paymentpage.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype",addtype);
                        startActivity(myIntent);

                    } else if (payment.equals("fail")) {
                        Toast.makeText(getApplicationContext(),"Slide no 4 saved successfully",Toast.LENGTH_SHORT).show();
                        Intent myIntent = new Intent(slide4.this, paymentpage.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype",addtype);
                        startActivity(myIntent);


                    } else if (payment.equals("success")) {
                        Toast.makeText(getApplicationContext(),"Slide no 4 saved successfully",Toast.LENGTH_SHORT).show();
                        if (paystatus.equals("WAdmin")) {


                            Intent myIntent = new Intent(slide4.this, demo.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype",addtype);
                            startActivity(myIntent);

                        } else if (paystatus.equals("Active")) {


                            Intent myIntent = new Intent(slide4.this, demo.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype",addtype);
                            startActivity(myIntent);
                        } else if (paystatus.equals("Expired")) {

                            Intent myIntent = new Intent(slide4.this, paymentpage.class);
                            myIntent.putExtra("advid", advid);
                            myIntent.putExtra("addtype",addtype);
                            startActivity(myIntent);
                        }

                    }
                } else if (loginStatus1.equals("fail")) {


                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something went wrong please try again");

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

            progress.setMessage("Uploading Slider4...., please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Second "~" field of the getstatus reply. It stays empty until then, so no paystatus branch
     * matches.
     */
    String paystatus = "";
    /**
     * Gets the ad's status with the "getstatus" call and stores it in paystatus.
     */
    private class getstatus extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {

                delimages = WebService.register(advid, "getstatus", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            try {


                // Tests with contains rather than equals and takes field 1, so "success~Expired"
                // gives "Expired". A reply with no "~" throws at hellos[1], is caught, and leaves
                // paystatus as it was.
                if (delimages.contains("success")) {
                    String hellos[] = delimages.split("~");
                    paystatus = hellos[1].toString();


                    Toast.makeText(getApplicationContext(), paystatus, Toast.LENGTH_SHORT).show();



                } else {


                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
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

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Null until AsyncCallPayment reads a successful reply, so submit routing depends on that task
     * finishing first.
     */
    String payment;

    /**
     * Gets the payment state with the "getpayment" call and stores the second "~" field in
     * payment.
     */
    private class AsyncCallPayment extends AsyncTask<String, Void, Void> {
        String getdata = "";

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {

                getdata = WebService.register(advid, "getpayment", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            try {
                // A reply such as "success~fail" sets payment to "fail"; a plain "fail" leaves
                // payment unchanged.
                if (getdata.contains("success")) {
                    String hello[] = getdata.split("~");
                    payment = hello[1].toString();
                } else if (getdata.equals("fail")) {

                }


            } catch (Exception e) {
            }


        }

        @Override
        protected void onPreExecute() {

            progress.setMessage("please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    String imagename;

    /**
     * Canonical paths resolve ".." and symlinks, and adding the separator stops a sibling such as
     * "digimob2" from passing as inside "digimob". For example, a name of "../x.jpg" resolves
     * outside the folder and gives false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Started only by Asyncgetimage when no usable cached file exists. It fetches the image as
     * Base64 and caches it under the name held in imagename.
     */
    private class downloadimage extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {
                imgdata = WebService.register(advid + "~" + "slide4", "getcoverimage", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();

            try {
                // "fail" shows an error, "nf" shows the placeholder, and any other reply is
                // treated as Base64 image data.
                if (imgdata.equals("fail")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            });
                    alertDialog.show();


                } else if (imgdata.equals("nf")) {

                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                    txtnologo.setText("Image Missing");

                } else {

                    // Text that is not valid Base64 throws here and goes to the outer catch, so
                    // the view is left unchanged.
                    byte[] decodedString = android.util.Base64.decode(imgdata, android.util.Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

                    // Cache the downloaded image on external storage
                    File cacheFolder = new File(extStorageDirectory, "digimob");
                    // imagename was set by Asyncgetimage before it started this task.
                    File imgFile = new File(extStorageDirectory + "/digimob/" + imagename);
                    FileOutputStream fos = null;

                    try {
                        // Writes only when the path stays inside the digimob folder. It saves at
                        // JPEG quality 50, and Asyncgetimage reads this copy on later visits.
                        if (isInsideFolder(cacheFolder, imgFile)) {
                            fos = new FileOutputStream(imgFile);
                            decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        }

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

                    // The decoded bitmap is shown even if the cache write failed. checkbrowse
                    // stays false, so submit does not upload a downloaded image again.
                    coverimageView.setImageBitmap(decodedByte);
                    checkdelete = true;
                }


            } catch (Exception e) {
            }


        }

        @Override
        protected void onPreExecute() {

            progress.setMessage("Getting Slider4...., please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    /**
     * Asks the server to delete this ad's slide4 image with the "deleteimage" call.
     */
    private class deleteimage extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {

                delimages = WebService.register(advid + "~" + "slide4", "deleteimage", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            try {


                // Only an exact "success" counts. The view goes back to the placeholder and
                // checkdelete is cleared, so a second delete gets the "No Slide 4 found" dialog.
                if (delimages.equals("success")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Slide 4 Removed Successfully");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                    checkdelete = false;

                } else {


                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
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

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    /**
     * Gets the stored slide4 image name through the "getcovername" call, then picks between the
     * local cache and a download.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(slide4.this)) {
                loginStatus1 = WebService.register(advid + "~" + "slide4", "getcovername", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();

            try {
                // "fail" shows an error, "nf" shows the placeholder, and any other reply is taken
                // as the image's URL.
                if (loginStatus1.equals("fail")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(slide4.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            });
                    alertDialog.show();



                } else if (loginStatus1.equals("nf")) {

                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);


                } else {

                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(extStorageDirectory, "digimob");

                    // Creates the cache folder if it is missing, before downloadimage writes into
                    // it.
                    folder.mkdir();

                    // The spinner stays in place until the cached file loads or downloadimage
                    // replaces it.
                    coverimageView.setImageResource(R.drawable.spinner);


                    // Use a locally cached copy if present, otherwise download it
                    imagename = loginStatus1.replace("http://download.appsite.example/images/", "");
                    File imgFile = new File(extStorageDirectory + "/digimob/" + imagename);
                    // The cached file is used only if it exists and its path resolves inside the
                    // folder. Otherwise the image is downloaded, and downloadimage runs the same
                    // folder check before saving.
                    if (isInsideFolder(folder, imgFile) && imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        coverimageView.setImageBitmap(myBitmap);
                        txtnologo.setVisibility(View.INVISIBLE);
                        checkdelete = true;
                    } else {
                        // Starting the download from here makes sure imagename is set before
                        // downloadimage runs.
                        downloadimage ss= new downloadimage();
                        ss.execute();
                        txtnologo.setVisibility(View.INVISIBLE);
                    }

                }

            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {

            progress.setMessage("Getting Slider4...., please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



}
