package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The advert's logo, as selectslider does its cover: shows the stored logo, lets the user pick one from the gallery,
 * crop it square and upload it, or delete it; then on to the cover (selectslider). Extras: advid, addtype.
 */
public class setlogo extends AppCompatActivity {
    ImageView coverimageView, opengallery;
    TextView buttonGallery, txtverify, txtnologo;
    Button btnsubmit;
    String advid = "", addtype, finalstring, loginStatus1, imagename, imgdata;
    ProgressDialog progress;
    /**
     * "3": no logo yet. "1": a cropped logo waits to be uploaded. "2": the server holds one, so submit moves on.
     */
    String checkbrowse = "3";
    /**
     * True while a logo stored on the server is shown: only then is there one to delete.
     */
    boolean checkdelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlogo);
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        progress = new ProgressDialog(setlogo.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        Asyncgetimage ts = new Asyncgetimage();
        ts.execute();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Select ");
        SpannableString t = new SpannableString("Logo");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s, t));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        coverimageView = (ImageView) findViewById(R.id.newimage);
        buttonGallery = (TextView) findViewById(R.id.opengal);
        opengallery = (ImageView) findViewById(R.id.opengallery);
        txtnologo = (TextView) findViewById(R.id.txtnologo);
        txtverify = (TextView) findViewById(R.id.txtverify);
        View.OnClickListener gallery = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent GalIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                GalIntent.setType("image/*");
                // Request code 2 is matched in onActivityResult to start cropping.
                startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
            }
        };
        buttonGallery.setOnClickListener(gallery);
        opengallery.setOnClickListener(gallery);
        txtverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkdelete) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(setlogo.this, R.style.MyDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("Do you really want to delete?");
                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteimage task = new deleteimage();
                            task.execute();
                        }
                    });
                    builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder1.create().show();
                } else {
                    alert("Error", "No Logo found!!");
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbrowse.equals("1")) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap = ((BitmapDrawable) coverimageView.getDrawable()).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    String imageString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    finalstring = advid + "~" + imageString + "~logo";
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else if (checkbrowse.equals("2")) {
                    next();
                } else {
                    alert("Error", "Select Logo first");
                }
            }
        });
    }

    /** The cover comes next. */
    private void next() {
        Intent myIntent = new Intent(setlogo.this, selectslider.class);
        myIntent.putExtra("advid", advid);
        myIntent.putExtra("addtype", addtype);
        startActivity(myIntent);
    }

    private void alert(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(setlogo.this, R.style.MyDialogTheme).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && data != null) {
            // A square crop, at most 500x500, written to the one cache file each crop replaces.
            UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "cropped")))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(500, 500)
                    .start(setlogo.this);
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            try (InputStream in = getContentResolver().openInputStream(UCrop.getOutput(data))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                coverimageView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                txtnologo.setVisibility(View.INVISIBLE);
                checkbrowse = "1";
            } catch (Exception e) {
                alert("Error", "Could not load the selected image, please try again");
            }
        }
    }

    /**
     * The cached copy of a stored logo, inside the "digimob" folder; a name that leads outside it throws.
     */
    private File logoFile(String name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "digimob");
        File target = new File(folder, name);
        if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid image name: " + name);
        }
        return target;
    }

    /**
     * Uploads the cropped logo: "success" moves on to the cover, "fail" shows an error.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress.setMessage("Uploading Logo...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setlogo.this)) {
                loginStatus1 = WebService.register(finalstring, "updateimage", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                if (loginStatus1.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Logo saved successfully", Toast.LENGTH_SHORT).show();
                    checkdelete = true;
                    checkbrowse = "2";
                    next();
                } else if (loginStatus1.equals("fail")) {
                    alert("Error", "Some Error while Registation Process Please Try Again Later");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks for the stored logo's URL: "nf" shows the placeholder, a URL shows the cached copy or downloads it.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting Logo...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setlogo.this)) {
                loginStatus1 = WebService.register(advid + "~logo", "getcovername", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                if (loginStatus1.equals("fail")) {
                    alert("Error", "Some Error while Registation Process Please Try Again Later");
                } else if (loginStatus1.equals("nf")) {
                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                } else {
                    new File(Environment.getExternalStorageDirectory(), "digimob").mkdir();
                    imagename = loginStatus1.replace("http://download.mediahost.example/images/", "");
                    File imgFile = logoFile(imagename);
                    txtnologo.setVisibility(View.INVISIBLE);
                    if (imgFile.exists()) {
                        coverimageView.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                        checkdelete = true;
                        checkbrowse = "2";
                    } else {
                        coverimageView.setImageResource(R.drawable.spinner);
                        downloadimage ss = new downloadimage();
                        ss.execute();
                    }
                }
            } catch (Exception e) {
                coverimageView.setImageResource(R.drawable.coverimage);
                txtnologo.setVisibility(View.VISIBLE);
                alert("Error", "Could not get the Logo, check your internet and try again");
            }
        }
    }

    /**
     * Fetches the stored logo in base64, caches it and shows it.
     */
    private class downloadimage extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting Logo...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setlogo.this)) {
                imgdata = WebService.register(advid + "~logo", "getcoverimage", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                if (imgdata.equals("fail")) {
                    alert("Error", "Some Error while Registation Process Please Try Again Later");
                } else if (imgdata.equals("nf")) {
                    coverimageView.setImageResource(R.drawable.coverimage);
                    txtnologo.setVisibility(View.VISIBLE);
                    txtnologo.setText("Image Missing");
                } else {
                    byte[] decoded = Base64.decode(imgdata, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                    try (FileOutputStream fos = new FileOutputStream(logoFile(imagename))) {
                        decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    coverimageView.setImageBitmap(decodedByte);
                    checkdelete = true;
                    checkbrowse = "2";
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the stored logo; "success" puts the placeholder back.
     */
    private class deleteimage extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected void onPreExecute() {
            progress.setMessage("Removing...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setlogo.this)) {
                delimages = WebService.register(advid + "~logo", "deleteimage", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (delimages.equals("success")) {
                alert("Success", "Logo Removed Successfully");
                coverimageView.setImageResource(R.drawable.coverimage);
                txtnologo.setVisibility(View.VISIBLE);
                checkdelete = false;
                checkbrowse = "3";
            } else {
                alert("Error", "Something Went Wrong Please try again!!");
            }
        }
    }
}
