/*
 * Shows, replaces and deletes one numbered slide image of an advert held on a server, keyed by
 * advid and the slide number. On start, Asyncgetimage asks for the image's name; if a file of that
 * name is already cached in a digimob folder on external storage it is shown, otherwise
 * downloadimage fetches the image as base64, caches it and shows it. A gallery pick goes through
 * UCrop and a resize to 800x600, and submit then base64-encodes it for AsyncCallWS to upload
 * before moving to the following screen. checkbrowse and checkdelete gate submit and delete,
 * loginStatus1 is shared by the name lookup and the upload, and every task shares one progress
 * dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Screen for the third slide image of the ad identified by advid: it shows the stored image, lets
 * the user pick and crop a new one to upload, or deletes it on the server. slide1 and slide2 are
 * this screen for the first and second slide images.
 */
public class slide3 extends AppCompatActivity {
    private static final float GESTURE_THRESHOLD_DIP = 16.0f;
    /**
     * Same value as the literal request code passed when asking for CAMERA in
     * EnableRuntimePermission.
     */
    public static final int RequestPermissionCode = 8;
    Intent CamIntent;
    Intent CropIntent;
    Intent GalIntent;
    String addtype;
    Button btnsubmit;
    ImageView buttonCamera;
    TextView buttonGallery;
    ImageView coverimageView;
    DisplayMetrics displayMetrics;
    File file;
    /**
     * Upload payload built by the submit button and read by AsyncCallWS, so it must be set before
     * that task runs.
     */
    String finalstring;
    int height;
    /**
     * Cache file name taken from the name lookup in Asyncgetimage; downloadimage writes the
     * fetched image under this name.
     */
    String imagename;
    /**
     * Raw response of the image fetch: "fail", "nf", or base64 image data.
     */
    String imgdata;
    /**
     * Shared by Asyncgetimage and AsyncCallWS; whichever request ran last decides what the next
     * onPostExecute compares.
     */
    String loginStatus1;
    ImageView opengallery;
    /**
     * One non-cancelable dialog shared by all four tasks; each shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progress;
    TextView txtnologo;
    TextView txtverify;
    Uri uri;
    String userid;
    int width;
    String advid = "";
    /**
     * Set only after a crop has been decoded and shown; makes submit upload instead of just moving
     * on.
     */
    boolean checkbrowse = false;
    /**
     * True once a stored image is shown (cached or downloaded) and cleared after a successful
     * delete; gates the delete confirmation.
     */
    boolean checkdelete = false;
    /** The slide image this screen sets, and the screens before and after it in the advert's flow. */
    int slide = 3;
    Class<?> previous = slide2.class;
    Class<?> following = slide4.class;

    /**
     * Requires the "advid" and "addtype" extras; both are passed on unchanged to the previous and
     * following screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide3);
        EnableRuntimePermission();
        checkPermission();
        // getStringExtra gives null when the extra is absent, replacing the empty default.
        this.advid = getIntent().getStringExtra("advid");
        this.addtype = getIntent().getStringExtra("addtype");
        this.progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        this.progress.setCancelable(false);
        // Must follow creation of progress, because onPreExecute runs inside execute on this
        // thread and shows it. onPostExecute is posted to the main thread and cannot run until
        // onCreate returns, so the views found below are assigned by then.
        new Asyncgetimage().execute(new String[0]);
        // Installs a VM policy with no detections enabled, so no StrictMode VM violations are
        // reported for the process from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.txtverify = (TextView) findViewById(R.id.txtverify);
        this.txtverify.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only confirm a delete when a stored image is on screen; otherwise report that
                // there is no slide to delete.
                if (slide3.this.checkdelete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Do you really want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The delete request runs only after the user taps Yes; No just closes
                            // the dialog.
                            new deleteimage().execute(new String[0]);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("No Slide " + slide3.this.slide + " found!!");
                // -3 is DialogInterface.BUTTON_NEUTRAL, the single OK button.
                alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s11 = new SpannableString("Select ");
        SpannableString s22 = new SpannableString("Slider " + this.slide);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the two spans give "Select " and "Slider 3"
        // different colours in one title.
        s11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s11.length(), 33);
        s22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s22.length(), 33);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(new CharSequence[]{s11, s22}));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike onBackPressed, the toolbar arrow starts the previous screen without
                // finishing this one.
                Intent myIntent = new Intent(slide3.this, slide3.this.previous);
                myIntent.putExtra("addtype", slide3.this.addtype);
                myIntent.putExtra("advid", slide3.this.advid);
                slide3.this.startActivity(myIntent);
            }
        });
        this.btnsubmit = (Button) findViewById(R.id.btnsubmit);
        this.coverimageView = (ImageView) findViewById(R.id.newimage);
        this.buttonCamera = (ImageView) findViewById(R.id.camera);
        this.buttonGallery = (TextView) findViewById(R.id.opengal);
        this.opengallery = (ImageView) findViewById(R.id.opengallery);
        this.txtnologo = (TextView) findViewById(R.id.txtnologo);
        this.buttonCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        this.buttonGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 2 is what onActivityResult checks to start the crop step.
                Intent GalIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                slide3.this.startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
            }
        });
        this.opengallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent GalIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                slide3.this.startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
            }
        });
        this.btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // checkbrowse is true only after a crop succeeded, so only a newly chosen image is
                // uploaded. Otherwise submit just moves on to the following screen.
                if (slide3.this.checkbrowse) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ((BitmapDrawable) slide3.this.coverimageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
                    String imageString = Base64.encodeToString(baos.toByteArray(), 0);
                    SharedPreferences shared21 = slide3.this.getApplicationContext().getSharedPreferences("createadd", 0);
                    shared21.getString("f1page", null);
                    // Payload format is advid~base64~slide3 (for slide 3), so advid must not contain '~'.
                    slide3.this.finalstring = slide3.this.advid + "~" + imageString + "~slide" + slide3.this.slide;
                    new AsyncCallWS().execute(new String[0]);
                    return;
                }
                Intent myIntent = new Intent(slide3.this, slide3.this.following);
                myIntent.putExtra("advid", slide3.this.advid);
                myIntent.putExtra("addtype", slide3.this.addtype);
                slide3.this.startActivity(myIntent);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker is cancelled, so no crop is started.
        if (requestCode == 2 && data != null) {
            Uri uri = data.getData();
            // Every crop writes to the same "cropped" file in the cache directory, overwriting the
            // previous one. The 4:3 ratio capped at 1000x600 gives at most 800x600, since a height
            // of 600 needs a width of 800.
            UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped"))).withAspectRatio(4.0f, 3.0f).withMaxResultSize(1000, 600).start(this);
        }
        // 69 is the request code UCrop uses for its crop result
        if (resultCode == -1 && requestCode == 69) {
            // The result code -1 is Activity.RESULT_OK, so a cancelled crop changes nothing.
            Uri resultUri = UCrop.getOutput(data);
            try {
                // The URI is shown first and then replaced by the scaled bitmap below, which is
                // what submit later reads back.
                this.coverimageView.setImageURI(resultUri);
                InputStream in = getContentResolver().openInputStream(resultUri);
                Bitmap photo;
                try {
                    photo = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                // A mutable ARGB_8888 copy of the decoded crop; the original decoded bitmap is not
                // changed.
                Bitmap mutableBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(mutableBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                // Converts 16 dp to pixels, rounded to nearest: at density 2.0, 16 * 2.0 + 0.5 =
                // 32.5, cast to 32.
                int c = (int) (16.0f * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
                paint.setTextSize((float) c);
                paint.setTextAlign(Paint.Align.CENTER);
                // Always scaled to exactly 800x600 whatever the crop size, which keeps the 4:3
                // crop ratio.
                Bitmap compressbtm = Bitmap.createScaledBitmap(mutableBitmap, 800, 600, false);
                this.coverimageView.setImageBitmap(compressbtm);
                this.txtnologo.setVisibility(View.INVISIBLE);
                // Set last, so any failure above leaves submit in its earlier state.
                this.checkbrowse = true;
            } catch (Exception e3) {
                // Any failure, such as a crop that cannot be opened or decoded, lands here and
                // only shows a toast.
                Toast.makeText(getApplicationContext(), "Could not load the selected image, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests CAMERA with code 8 only when the system says no rationale needs to be shown;
     * otherwise nothing is requested.
     */
    public void EnableRuntimePermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 8);
        }
    }

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are granted (0 is
     * PERMISSION_GRANTED).
     */
    public boolean checkPermission() {
        int WriteExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int CAMERAPermission1 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO");
        if (WriteExternalStoragePermission == 0 && CAMERAPermission1 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Resolves name inside path/digimob after canonicalising both, and rejects any name that leads
     * outside it. For example "a.jpg" gives .../digimob/a.jpg, while "../a.jpg" resolves to
     * path/a.jpg, fails the prefix check and throws. Requiring the trailing separator also rejects
     * a name equal to the folder itself.
     */
    private File imageFile(String path, String name) throws IOException {
        File base = new File(path, "digimob").getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid image name: " + name);
        }
        return target;
    }

    /**
     * Instead of finishing, this starts the previous screen again with advid and addtype, so this activity
     * stays on the back stack.
     */
    public void onBackPressed() {
        Intent myIntent = new Intent(this, this.previous);
        myIntent.putExtra("advid", this.advid);
        myIntent.putExtra("addtype", this.addtype);
        startActivity(myIntent);
        finish();
    }

    /**
     * Uploads finalstring as the new slide image and goes on to the following screen on "success".
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private AsyncCallWS() {
        }

        protected Void doInBackground(String... params) {
            // The network check runs off the main thread, so the offline toast is posted with
            // runOnUiThread. loginStatus1 then keeps whatever an earlier request left in it.
            if (check.isNetworkAvailable(slide3.this)) {
                slide3.this.loginStatus1 = WebService.register(slide3.this.finalstring, "updateimage", "");
            } else {
                slide3.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(slide3.this.getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            slide3.this.progress.dismiss();
            try {
                // Only "success", "Password" and "fail" produce a response; any other value, or a
                // null that throws into the empty catch, leaves the screen as it is.
                if (slide3.this.loginStatus1.equals("success")) {
                    Toast toast = Toast.makeText(slide3.this.getApplicationContext(), "Slide no " + slide3.this.slide + " saved successfully", 0);
                    toast.show();
                    Intent myIntent = new Intent(slide3.this, slide3.this.following);
                    myIntent.putExtra("addtype", slide3.this.addtype);
                    myIntent.putExtra("advid", slide3.this.advid);
                    slide3.this.startActivity(myIntent);
                } else if (slide3.this.loginStatus1.equals("Password")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Invalid Password");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else if (slide3.this.loginStatus1.equals("fail")) {
                    AlertDialog alertDialog1 = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                    alertDialog1.setTitle("Error");
                    alertDialog1.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog1.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog1.show();
                }
            } catch (Exception e) {
            }
        }

        protected void onPreExecute() {
            slide3.this.progress.setMessage("Uploading Slider" + slide3.this.slide + "...., please wait.");
            slide3.this.progress.setCancelable(false);
            slide3.this.progress.show();
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    private class downloadimage extends AsyncTask<String, Void, Void> {
        private downloadimage() {
        }

        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(slide3.this)) {
                // The key is advid~slideN, for example "42~slide3" when advid is "42", the same
                // form used by the name lookup and the delete.
                slide3.this.imgdata = WebService.register(slide3.this.advid + "~slide" + slide3.this.slide, "getcoverimage", "");
            } else {
                slide3.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(slide3.this.getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            slide3.this.progress.dismiss();
            try {
                byte[] decodedString;
                Bitmap decodedByte;
                String path;
                File imgFile;
                FileOutputStream out;
                // The server answers "fail" for an error and "nf" for no image; anything else is
                // taken as base64 image data.
                if (slide3.this.imgdata.equals("fail")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else if (slide3.this.imgdata.equals("nf")) {
                    slide3.this.coverimageView.setImageResource(R.drawable.coverimage);
                    slide3.this.txtnologo.setVisibility(View.VISIBLE);
                    slide3.this.txtnologo.setText("Image Missing");
                } else {
                    // Flag 0 is Base64.DEFAULT, which tolerates line breaks in the received text.
                    decodedString = Base64.decode(slide3.this.imgdata, 0);
                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    path = Environment.getExternalStorageDirectory().toString();
                    // imageFile throws for a name that escapes the digimob folder; that exception
                    // ends in the outer catch and nothing is displayed.
                    imgFile = slide3.this.imageFile(path, slide3.this.imagename);
                    out = null;
                    try {
                        out = new FileOutputStream(imgFile);
                        // The cached copy is re-encoded at JPEG quality 50; a write failure is
                        // only printed, and the full decoded bitmap is still shown below.
                        decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    slide3.this.coverimageView.setImageBitmap(decodedByte);
                    // Once a downloaded image is displayed, delete becomes available.
                    slide3.this.checkdelete = true;
                }
            } catch (Exception e22) {
            }
        }

        protected void onPreExecute() {
            slide3.this.progress.setMessage("Getting Slider" + slide3.this.slide + "...., please wait.");
            slide3.this.progress.setCancelable(false);
            slide3.this.progress.show();
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        private Asyncgetimage() {
        }

        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(slide3.this)) {
                // The response is "fail", "nf", or the image's name, which becomes the cache file
                // name below.
                slide3.this.loginStatus1 = WebService.register(slide3.this.advid + "~slide" + slide3.this.slide, "getcovername", "");
            } else {
                slide3.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(slide3.this.getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            slide3.this.progress.dismiss();
            try {
                if (slide3.this.loginStatus1.equals("fail")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else if (slide3.this.loginStatus1.equals("nf")) {
                    slide3.this.coverimageView.setImageResource(R.drawable.coverimage);
                    slide3.this.txtnologo.setVisibility(View.VISIBLE);
                } else {
                    String path = Environment.getExternalStorageDirectory().toString();
                    // Makes sure the cache folder exists before imageFile is used; mkdir simply
                    // returns false when the folder is already there.
                    new File(path, "digimob").mkdir();
                    slide3.this.coverimageView.setImageResource(R.drawable.spinner);
                    // Drops a fixed server prefix so only the part after it names the cache file;
                    // a response without that prefix is used whole and is still checked by
                    // imageFile.
                    slide3.this.imagename = slide3.this.loginStatus1.replace("http://download.example/images/", "");
                    File imgFile = slide3.this.imageFile(path, slide3.this.imagename);
                    // A cached file of the same name is shown straight away and no download is
                    // made; the early return keeps downloadimage from starting.
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        slide3.this.coverimageView.setImageBitmap(myBitmap);
                        slide3.this.txtnologo.setVisibility(View.INVISIBLE);
                        slide3.this.checkdelete = true;
                        return;
                    }
                    // downloadimage's onPreExecute runs now on this thread and shows the progress
                    // dialog again after the dismiss above.
                    new downloadimage().execute(new String[0]);
                    slide3.this.txtnologo.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
        }

        protected void onPreExecute() {
            slide3.this.progress.setMessage("Getting Slider" + slide3.this.slide + "...., please wait.");
            slide3.this.progress.setCancelable(false);
            slide3.this.progress.show();
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Deletes the slide image on the server and resets the view to the placeholder on "success".
     */
    private class deleteimage extends AsyncTask<String, Void, Void> {
        /**
         * Starts empty, so when the offline branch leaves it unset, onPostExecute reaches the
         * error dialog rather than comparing a null.
         */
        String delimages;

        private deleteimage() {
            this.delimages = "";
        }

        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(slide3.this)) {
                // Uses the same advid~slideN key as the name lookup and the fetch.
                this.delimages = WebService.register(slide3.this.advid + "~slide" + slide3.this.slide, "deleteimage", "");
            } else {
                slide3.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(slide3.this.getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            slide3.this.progress.dismiss();
            try {
                if (this.delimages.equals("success")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage("Slide " + slide3.this.slide + " Removed Successfully");
                    alertDialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // The placeholder replaces the image, and checkdelete is cleared so a second
                    // tap reports that no slide is found.
                    slide3.this.coverimageView.setImageResource(R.drawable.coverimage);
                    slide3.this.txtnologo.setVisibility(View.VISIBLE);
                    slide3.this.checkdelete = false;
                    return;
                }
                // Any response other than "success", including the empty value after an offline
                // run, shows this generic error.
                AlertDialog alertDialog1 = new AlertDialog.Builder(slide3.this, R.style.MyDialogTheme).create();
                alertDialog1.setTitle("Error");
                alertDialog1.setMessage("Something Went Wrong Please try again!!");
                alertDialog1.setButton(-3, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog1.show();
            } catch (Exception e) {
            }
        }

        protected void onPreExecute() {
            slide3.this.progress.setMessage("Removing...., please wait.");
            slide3.this.progress.setCancelable(false);
            slide3.this.progress.show();
        }

        protected void onProgressUpdate(Void... values) {
        }
    }
}
