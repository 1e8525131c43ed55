/*
 * Shows the signed-in user's profile screen and lets the user edit it. onCreate reads the stored
 * login id and starts AsyncCallgetprofile, whose reply is a '~'-separated record that fills the
 * text views, counts, privacy state, status and the two Picasso-loaded images. Several text labels
 * double as mode switches: "Edit" starts a gallery pick or unlocks the status field, and once a
 * crop or edit is ready the label reads "Update" so the next tap sends it. Picked images pass
 * through UCrop and return in onActivityResult, where they are rescaled and shown; the upload
 * tasks then send them as Base64 JPEG through the shared bases64 field. When the record has an
 * empty username, a username form replaces the main view: one task checks the name, a second saves
 * it and the profile is fetched again.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity for the user's own profile. Its fields hold the views, the logged-in ids and the state
 * that links picking, cropping and uploading an image: the check flags, the Base64 text in bases64
 * and the image URLs passed to the full-size viewer.
 */
public class myprofile extends AppCompatActivity {

    LinearLayout bootom;
    CircularImageView imgprofile;
    ImageView images,imgsearch,imghome,imgfeed,imgadd,imgmyprofile;
    RelativeLayout layoutuser,layoutforprofileimage;
    Button mobilesubmit,btneditprofile;
    TextView txtedit,txtfinalemail,txtfriends,txtmaincode,txtfinalmob,txtcity,txtusername,txtname,txtbuddies,txtfollower,txtfollowing,txtmaingender,txtprofiles,txtlogochange,txtprofile,txthome,txtfeed,txtsearch,txtrstatus1;
    ImageButton btncreatepost;
    EditText editmobile,editstatus;
    TextView buddi,follower,folowing,txtprivate,txtpostcount;
    ImageView imgsetting,imgbuddylist,imgprivate;
    /**
     * Loaded from the "login" preferences in onCreate. The username form overwrites it before
     * AsyncCallcheckuser and AsyncCallupdateuser read it in the background.
     */
    String username="";
    /**
     * Stored login id. It goes into the payload of most server requests, joined to other values
     * with a "~" separator.
     */
    String userid="";
    ProgressDialog progress;
    BottomNavigationView bottomNavigationView;
    LinearLayout mainview;
    /**
     * checkprofile and checkslider mark which crop is pending: they are set when the gallery
     * result arrives and read when UCrop returns. checkbrowse and checkcover mark that a cropped
     * profile or cover bitmap is on screen and may be uploaded on the next label tap. Once set,
     * those last two stay true.
     */
    Boolean checkbrowse=false,checkcover=false,checkprofile=false,checkslider=false;
    /**
     * Base64 JPEG of the image about to be uploaded. A click handler fills it just before starting
     * an upload task, and that task reads it in doInBackground, so it must be set before execute()
     * is called.
     */
    String bases64="";
    ImageView imgcover,imgsaved,imgmyposts,btnsearch;
    /**
     * Both stay empty until the profile reply has been parsed. While empty, tapping the profile or
     * cover image does nothing.
     */
    String profileimageurl="",coverimageurl="";

    /**
     * Binds the views, wires the navigation and edit handlers, reads the login preferences and
     * starts the profile fetch. The profile text and images are filled in later, when
     * AsyncCallgetprofile reaches onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);

        // One dialog serves every task below. The user cannot cancel it, so it stays up until a
        // task's onPostExecute dismisses it.
        progress=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        imghome=(ImageView) findViewById(R.id.imghome);
        imgfeed=(ImageView) findViewById(R.id.imgfeed);
        imgadd=(ImageView) findViewById(R.id.imgadd);
        imgsearch=(ImageView) findViewById(R.id.imgsearch);
        imgmyprofile=(ImageView) findViewById(R.id.imgmyprofile);

        bootom=(LinearLayout) findViewById(R.id.bootom);

        txthome=(TextView) findViewById(R.id.txthome);
        txtfeed=(TextView) findViewById(R.id.txtfeed);
        txtsearch=(TextView) findViewById(R.id.txtsearch);
        txtprofile=(TextView) findViewById(R.id.txtprofile);
        txtrstatus1=(TextView) findViewById(R.id.txtrstatus1);

        // The delay gives the cover image time to load. If imgcover has no drawable yet, or it is
        // not a BitmapDrawable, the call throws and the empty catch leaves the status bar
        // unchanged. The Picasso callback in AsyncCallgetprofile applies the same tint once the
        // cover loads.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tint the status bar with the cover image's dominant colour after 5s
                try {
                    int colors = check.getDominantColor(((BitmapDrawable) imgcover.getDrawable()).getBitmap());
                    // Window.setStatusBarColor exists only from API 21, so older devices skip the
                    // tint entirely.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // clear FLAG_TRANSLUCENT_STATUS flag:
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(colors);
                    }
                }catch (Exception e) {

                }
            }
        }, 5000);

        // Marks the profile entry of the custom bottom bar as the current screen.
        txtprofile.setTextColor(getResources().getColor(R.color.orange));
        // In the custom bottom bar, each icon and its caption open the same screen, so both get a
        // listener.
        imgfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,feed.class);
                startActivity(myIntent1);
            }
        });

        txtfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,feed.class);
                startActivity(myIntent1);
            }
        });

        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,newsearch.class);
                startActivity(myIntent1);
            }
        });

        txtsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,newsearch.class);
                startActivity(myIntent1);
            }
        });

        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,MainActivity.class);
                startActivity(myIntent1);
            }
        });

        txthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,MainActivity.class);
                startActivity(myIntent1);
            }
        });


        imgadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,newcreatepost.class);
                startActivity(myIntent1);
            }
        });

        mobilesubmit=(Button)findViewById(R.id.mobilesubmit);
        editmobile=(EditText) findViewById(R.id.editmobile);
        images=(ImageView)findViewById(R.id.image);
        layoutforprofileimage=(RelativeLayout)findViewById(R.id.layoutforprofileimage);
        layoutuser=(RelativeLayout)findViewById(R.id.layoutuser);
        mainview=(LinearLayout)findViewById(R.id.mainview);

        txtfriends=(TextView)findViewById(R.id.txtfriends);
        txtmaincode=(TextView)findViewById(R.id.txtmaincode);
        txtfinalmob=(TextView)findViewById(R.id.txtfinalmob);
        txtfinalemail=(TextView)findViewById(R.id.txtfinalemail);
        txtusername=(TextView)findViewById(R.id.txtusername);
        txtname=(TextView)findViewById(R.id.txtname);
        txtcity=(TextView)findViewById(R.id.txtcity);
        imgprofile=(com.mikhaellopez.circularimageview.CircularImageView)findViewById(R.id.imgprofile);
        txtbuddies=(TextView)findViewById(R.id.txtbuddies);
        txtfollower=(TextView)findViewById(R.id.txtfollower);
        txtfollowing=(TextView)findViewById(R.id.txtfollowing);
        txtmaingender=(TextView)findViewById(R.id.txtmaingender);
        txtprofiles=(TextView)findViewById(R.id.txtprofiles);
        txtlogochange=(TextView)findViewById(R.id.txtlogochange);

        imgcover=(ImageView) findViewById(R.id.imgcover);
        imgbuddylist=(ImageView) findViewById(R.id.imgbuddylist);
        btneditprofile=(Button)findViewById(R.id.btneditprofile);
        btncreatepost=(ImageButton) findViewById(R.id.btncreatepost);
        imgsetting=(ImageView) findViewById(R.id.imgsetting);
        txtedit=(TextView)findViewById(R.id.txtedit);
        editstatus=(EditText)findViewById(R.id.editstatus);
        txtprivate=(TextView)findViewById(R.id.txtprivate);
        imgprivate=(ImageView)findViewById(R.id.imgprivate);
        txtpostcount=(TextView)findViewById(R.id.txtpostcount);

        // The text of txtedit is the mode. "Edit" unlocks the status field and switches the label
        // to "Update"; "Update" sends the status. The label goes back to "Edit" only when the
        // update task gets "success", so a failed send leaves the field editable for a retry.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(txtedit.getText().toString().equals("Edit")){
                    editstatus.setEnabled(true);
                    txtedit.setText("Update");
                }else if(txtedit.getText().toString().equals("Update")){



                    // An empty status is rejected on the device and no request is sent.
                    if(!editstatus.getText().toString().equals("")){

                        // The payload is userid, a tilde, then the status with every "~" removed,
                        // so the only tilde left is the separator. With userid "42" and status
                        // "hi~there" the payload is "42~hithere".
                        myprofile.AsyncCallupdatestatus task = new myprofile.AsyncCallupdatestatus(userid+"~"+editstatus.getText().toString().replace("~",""));
                        task.execute();

                    }
                    else {
                        editstatus.setError("Status can not be blank");
                    }

                }

            }
        });

        imgsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntents = new Intent(myprofile.this,setting.class);
                startActivity(myIntents);
            }
        });

        imgsaved=(ImageView) findViewById(R.id.imgsaved);
        imgmyposts=(ImageView) findViewById(R.id.imgmyposts);

        imgsaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntents = new Intent(myprofile.this,savedpost.class);
                startActivity(myIntents);
            }
        });

        imgmyposts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntents = new Intent(myprofile.this,mypost.class);
                startActivity(myIntents);
            }
        });

        btneditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,editprofile.class);
                startActivity(myIntent1);
            }
        });

        btncreatepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,newcreatepost.class);
                startActivity(myIntent1);
            }
        });

        buddi=(TextView)findViewById(R.id.buddi);
        follower=(TextView)findViewById(R.id.follower);
        folowing=(TextView)findViewById(R.id.folowing);

        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,friendrequest.class);
                startActivity(myIntent1);
            }
        });

        btnsearch=(ImageView)findViewById(R.id.btnsearch);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,searchbuddy.class);
                startActivity(myIntent1);
            }
        });

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        // SharedPreferences.getString returns the null default when no user id has been stored
        // under "login".
        userid = getSharedPreferences("login", 0).getString("userid", null);
        // getString throws ClassCastException when the stored value is not a String. The catch
        // then writes an empty username back, and the field keeps its initial empty value.
        try{
            username = getSharedPreferences("login", 0).getString("username", null);
        }
        catch (Exception e){
            SharedPreferences.Editor newseditor = getSharedPreferences("login", 0).edit();
            newseditor.putString("username","");
            newseditor.apply();
        }



        // The counts and their captions open the buddy, follower and following lists. Each passes
        // the user's own id as "buddyid".
        txtbuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,mybuddylist.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        // This is the single profile fetch made in onCreate. Its onPostExecute runs on the main
        // thread only after onCreate returns, so the listeners set below are in place before any
        // result is shown.
        AsyncCallgetprofile task = new AsyncCallgetprofile();
        task.execute();

        txtfollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,myfollower.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        txtfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,myfollowing.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        imgbuddylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,mytaggedpost.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        buddi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,mybuddylist.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,myfollower.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        folowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myprofile.this,myfollowing.class);
                myIntent.putExtra("buddyid",userid);
                startActivity(myIntent);
            }
        });

        // The profile item is selected before the listener below is attached, so this call starts
        // no activity.
        bottomNavigationView.setSelectedItemId(R.id.profile);

        txtfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(myprofile.this,friendrequest.class);
                startActivity(myIntent1);
            }
        });

        // Only home, search and post start screens; any other item just returns true, which marks
        // it as selected. Search here opens selectpeople, while the imgsearch icon opens
        // newsearch.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.home:
                                Intent myIntent1 = new Intent(myprofile.this,MainActivity.class);
                                startActivity(myIntent1);
                                break;
                            case R.id.search:
                                Intent myIntent2 = new Intent(myprofile.this,selectpeople.class);
                                startActivity(myIntent2);
                                break;
                            case R.id.post:
                                Intent myIntent3 = new Intent(myprofile.this,feed.class);
                                startActivity(myIntent3);
                                break;

                        }
                        return true;
                    }
                });

        txtprofiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works like txtedit. "Edit Cover" opens the gallery with request code 3; after a
                // crop, onActivityResult changes the label to "Update Cover", so the next tap
                // uploads.
                if(txtprofiles.getText().toString().equals("Edit Cover")){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 3);

                }else {
                    // Any label other than "Edit Cover" reaches this point. Without a finished
                    // crop, checkcover is false and nothing is sent.
                    if (checkcover) {


                        // The bitmap on screen is the scaled 1000x600 crop. It is re-encoded as
                        // JPEG at quality 100 and then Base64-encoded with Base64.DEFAULT, which
                        // adds line breaks. The Base64 alphabet has no "~", so the upload payload
                        // still splits cleanly on the tilde.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap = ((BitmapDrawable) imgcover.getDrawable()).getBitmap();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        bases64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                        myprofile.AsyncCallupatecover task = new myprofile.AsyncCallupatecover();
                        task.execute();
                    }
                }

            }
        });

        txtlogochange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile image follows the same pattern. "Edit" opens the gallery with
                // request code 2. After a crop the label reads "Update" and checkbrowse is true,
                // so the tap encodes the 600x600 bitmap in imgprofile and starts
                // AsyncCallupateprofile.
                if(txtlogochange.getText().toString().equals("Edit")){
                    Intent GalIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    GalIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);

                }else {
                    if (checkbrowse) {


                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap = ((BitmapDrawable) imgprofile.getDrawable()).getBitmap();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        bases64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                        myprofile.AsyncCallupateprofile task = new myprofile.AsyncCallupateprofile();
                        task.execute();
                    }
                }
            }
        });

        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a name accepted by isValidUser is copied into the username field, which
                // AsyncCallcheckuser then reads in the background. An invalid entry only sets an
                // error on the field.
                if(isValidUser( editmobile.getText().toString())){
                    username = editmobile.getText().toString();
                    myprofile.AsyncCallcheckuser task = new myprofile.AsyncCallcheckuser();
                    task.execute();
                }
                else {
                    editmobile.setError("Invalid Username");
                }

            }
        });

        imgcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The viewer gets the URL from the last profile fetch, plus the username without
                // its "@" prefix as the "water" extra. A freshly cropped but unsaved cover does
                // not change this URL.
                if(!coverimageurl.equals("")){
                    Intent myIntent = new Intent(myprofile.this,imageshow.class);
                    myIntent.putExtra("water",txtusername.getText().toString().replace("@",""));
                    myIntent.putExtra("photurl",coverimageurl);
                    startActivity(myIntent);

                }

            }
        });

        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!profileimageurl.equals("")){
                    Intent myIntent = new Intent(myprofile.this,imageshow.class);
                    myIntent.putExtra("water",txtusername.getText().toString().replace("@",""));
                    myIntent.putExtra("photurl",profileimageurl);
                    startActivity(myIntent);
                }


            }
        });
    }

    /**
     * Accepts 2 to 25 characters taken only from lowercase letters, digits, dot, underscore and
     * hyphen. matches() must cover the whole string, so "ab_12" passes while "Ab", "a", "a b" and
     * the empty string fail.
     */
    private boolean isValidUser(String username) {

        String USERNAME_PATTERN = "^[a-z0-9._-]{2,25}$";

        Pattern pattern = Pattern.compile(USERNAME_PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    /**
     * Runs twice per image. The first call handles the gallery pick: it starts UCrop and records
     * which image is being cropped. The second handles the crop result under request code 69: the
     * crop is decoded, copied to a mutable bitmap, scaled, shown, and its label switched to the
     * upload text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 2 = profile image picked, 3 = cover image picked, 69 = UCrop result
        if(requestCode==2){
            // A null data means the picker returned nothing, so no crop starts and no flag is set.
            if (data != null) {
                Uri uri = data.getData();
                // Both images crop into the same cache file, so each crop overwrites the previous
                // one. The output is read as soon as the crop returns.
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));

                // A 4:4 ratio is a square. UCrop limits its output to 600x600, and the later
                // resize forces exactly 600x600.
                UCrop.of(uri, destina)
                        .withAspectRatio(4, 4)
                        .withMaxResultSize(600, 600)
                        .start(myprofile.this);
                // Set as soon as UCrop has been started and before it can reply; the request code
                // 69 branch reads it to choose the profile path.
                checkprofile = true;

            }

        }else if(requestCode==3){

            if (data != null) {
                Uri uri = data.getData();
                Uri destina = Uri.fromFile(new File(getCacheDir(), "cropped"));

                // The output is always rescaled to 1000x600 later, so the crop uses the same 5:3
                // shape.
                UCrop.of(uri, destina)
                        .withAspectRatio(5, 3)
                        .withMaxResultSize(1000, 600)
                        .start(myprofile.this);
                // Marks the pending crop as a cover so the request code 69 branch takes the cover
                // path.
                checkslider = true;

            }

        }else  if (resultCode == 0) {

            // A resultCode of 0 is RESULT_CANCELED. This branch is reached only for request codes
            // other than 2 and 3. Cancelling the crop clears both pending flags and resets both
            // labels to their pick text.
            if (requestCode == 69) {
                checkprofile = false;
                checkslider = false;
                txtprofiles.setText("Edit Cover");
                txtlogochange.setText("Edit");

            }
        }

        // Checked apart from the chain above, so a successful crop under code 69 is handled here
        // whichever branch ran first. Results for codes 2 and 3 also enter but fail the inner
        // test.
        if (resultCode == RESULT_OK) {
            if (requestCode == 69) {

                // UCrop.getOutput reads the cropped image's URI from the result intent.
                final Uri resultUri = UCrop.getOutput(data);
                // checkprofile is tested before checkslider, so the profile path wins if both are
                // set.
                if (checkprofile) {
                    // The empty catch swallows any failure, such as an unreadable output. The
                    // label and flags then keep their earlier values and no upload is armed,
                    // though setImageURI may already have changed the picture.
                    try {

                        imgprofile.setImageURI(resultUri);
                        // The image is decoded again from the URI because setImageURI hands back
                        // no bitmap. The stream is closed before the bitmap is used.
                        InputStream in = getContentResolver().openInputStream(resultUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // Bitmap.copy with mutable set to true gives a bitmap a Canvas can draw
                        // on; decoded bitmaps may be immutable.
                        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(mutableBitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE); // Text Color
                        // The text size is 16 dp converted to pixels and rounded. At density 2.0,
                        // 16 * 2.0 + 0.5 = 32.5 becomes 32 px; at density 1.5 it is 24.5, giving
                        // 24 px.
                        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                        int pixels = (int) (16 * scale + 0.5f);
                        paint.setTextSize(pixels); // Text Size
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("", mutableBitmap.getWidth() - 90, mutableBitmap.getHeight() - 20, paint); // Text Overlapping Pos

// Create bitmap scaled
                        Bitmap compressbtm = Bitmap.createScaledBitmap(mutableBitmap, 600, 600, false);
                        // This scaled 600x600 bitmap, not the cropped file, is what the later
                        // "Update" tap encodes and uploads.
                        imgprofile.setImageBitmap(compressbtm);
                        // The "Update" label and a true checkbrowse together arm the upload in
                        // txtlogochange's handler. Clearing checkprofile ends the pending crop.
                        txtlogochange.setText("Update");
                        checkbrowse = true;
                        checkprofile = false;
                    } catch (Exception e) {

                    }

                } else if (checkslider) {

                    // Same steps and same empty catch as the profile path, targeting imgcover and
                    // its labels.
                    try {

                        imgcover.setImageURI(resultUri);
                        InputStream in = getContentResolver().openInputStream(resultUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(mutableBitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE); // Text Color
                        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                        int pixels = (int) (16 * scale + 0.5f);
                        paint.setTextSize(pixels); // Text Size
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("", mutableBitmap.getWidth() - 90, mutableBitmap.getHeight() - 20, paint); // Text Overlapping Pos

// Create bitmap scaled
                        Bitmap compressbtm = Bitmap.createScaledBitmap(mutableBitmap, 1000, 600, false);
                        // The scaled bitmap shown here is what the "Update Cover" tap encodes. For
                        // example, a 500x300 crop is doubled to 1000x600 without filtering.
                        imgcover.setImageBitmap(compressbtm);
                        // The "Update Cover" label and a true checkcover arm the upload in
                        // txtprofiles' handler.
                        txtprofiles.setText("Update Cover");
                        checkcover = true;
                        checkslider = false;

                    } catch (Exception e) {

                    }


                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity in place of this activity.
        Intent myIntent1 = new Intent(myprofile.this,MainActivity.class);

        startActivity(myIntent1);
        // finish() removes this profile screen, so the back stack does not keep it behind the new
        // MainActivity.
        finish();

    }
    /**
     * Asks the server for the username of userid with action "getusername". A non-empty reply is
     * saved as the "username" preference, the username form is hidden and the profile is fetched
     * again.
     */
    private class AsyncCallgetuser extends AsyncTask<String, Void, Void>{
        String response="";


        @Override
        protected Void doInBackground(String... params) {

            // doInBackground runs off the main thread and only stores the reply. All view work
            // waits for onPostExecute, which runs on the main thread.
            response = WebService.register(userid, "getusername", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            if(!response.equals("")){
                // apply() updates the in-memory preferences at once and writes them to disk later.
                SharedPreferences.Editor editor = getSharedPreferences("login", 0).edit();
                editor.putString("username", response);
                editor.apply();
                layoutuser.setVisibility(View.GONE);
                mainview.setVisibility(View.VISIBLE);
                myprofile.AsyncCallgetprofile task = new myprofile.AsyncCallgetprofile();
                task.execute();
            }
            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Username allready exists ,please tru again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Saving Username...., please wait.");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Fetches the profile record with action "getprofiledata" and fills the screen. A reply
     * containing "success" is parsed; exactly "fail" opens an alert whose OK button opens the
     * edit-profile screen; any other reply leaves the screen as it was.
     */
    private class AsyncCallgetprofile extends AsyncTask<String, Void, Void>{
        String response="";

        String[] alldata=new String[150];

        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(userid, "getprofiledata", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            // The check uses contains, so "success" anywhere in the reply passes. replace then
            // strips every "success~", not only the leading one.
            if(response.contains("success")){

                response = response.replace("success~","");
                // The reply after the prefix is split on "~" and read by fixed position, so it
                // must carry at least 18 fields (indexes 0 to 17). The split limit of -1 keeps
                // trailing empty fields, so empty last fields still occupy their positions.
                alldata = response.split("~", -1);
                // Field positions: 0 and 1 are joined with a space for txtname, 2 goes to
                // txtfinalmob, 3 to txtfinalemail, 4 to txtcity, 5 to txtmaincode, and 6 goes to
                // txtusername with an "@" prefix.
                txtname.setText(alldata[0].toString()+" "+alldata[1].toString());
                txtcity.setText(alldata[4].toString());
                txtmaincode.setText(alldata[5].toString());
                txtfinalmob.setText(alldata[2].toString());
                txtfinalemail.setText(alldata[3].toString());
                txtusername.setText("@"+alldata[6].toString());

                // A value of "2" at index 17 shows as "-"; any other value is shown as it is.
                if(alldata[17].toString().equals("2")){
                    txtrstatus1.setText("-");
                }
                else {
                    txtrstatus1.setText(alldata[17].toString());
                }
                // An empty username at index 6 shows the username form and hides the main view and
                // bottom bar until a name is saved. Otherwise the normal view is shown, and the
                // index 4 value shown in txtcity is stored as "fire" in the "datab" preferences.
                if(alldata[6].toString().equals("")){
                    layoutuser.setVisibility(View.VISIBLE);
                    mainview.setVisibility(View.GONE);
                    bootom.setVisibility(View.GONE);

                }
                else {

                    layoutuser.setVisibility(View.GONE);
                    mainview.setVisibility(View.VISIBLE);
                    bootom.setVisibility(View.VISIBLE);

                    SharedPreferences.Editor newseditor = getApplicationContext().getSharedPreferences("datab", 0).edit();
                    newseditor.putString("fire", alldata[4].toString());
                    newseditor.apply();

                }

                // Indexes 7 to 10 fill gender and the buddy, follower and following counts. Index
                // 14 gets a " Posts" suffix, so "12" shows as "12 Posts".
                txtmaingender.setText(alldata[7].toString());
                txtbuddies.setText(alldata[8].toString());
                txtfollower.setText(alldata[9].toString());
                txtfollowing.setText(alldata[10].toString());
                txtpostcount.setText(alldata[14].toString() +" Posts");

                // Only an index 15 of exactly "1" shows Private with the lock icon. Any other
                // value, including an empty one, shows Public with the unlock icon.
                if(alldata[15].toString().equals("1")){
                    txtprivate.setText("Private");
                    imgprivate.setBackground(getResources().getDrawable(R.drawable.lock));
                }
                else {
                    txtprivate.setText("Public");
                    imgprivate.setBackground(getResources().getDrawable(R.drawable.unlock));
                }
                // An empty index 16 keeps whatever status the field already holds.
                try{
                    if(!alldata[16].toString().equals("")){
                        editstatus.setText(alldata[16].toString());
                    }
                }
                catch (Exception e){

                }

                // An index 12 other than "0" is shown in txtfriends and makes
                // layoutforprofileimage visible; "0" hides both.
                if(!alldata[12].toString().equals("0")){
                    txtfriends.setText(alldata[12].toString());
                    txtfriends.setVisibility(View.VISIBLE);
                    layoutforprofileimage.setVisibility(View.VISIBLE);

                }
                else {
                    txtfriends.setVisibility(View.GONE);
                    layoutforprofileimage.setVisibility(View.GONE);
                }

                try {


                    // fit() sizes the request to imgprofile after layout. loadlogo shows while the
                    // image loads and logoerror if the load fails. The URL is kept for the
                    // full-screen viewer once the load has been queued.
                    Picasso.with(getApplicationContext())
                            .load(Uri.parse(alldata[11].toString().toString()))
                            .fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror)

                            .into(imgprofile);
                    profileimageurl=alldata[11].toString();


                }catch (Exception e){

                }
                try {

                    // The cover has no placeholder. On a successful load, the callback tints the
                    // status bar with the cover's dominant colour, which can happen before the 5
                    // second timer set in onCreate.
                    Picasso.with(getApplicationContext())
                            .load(Uri.parse(alldata[13].toString().toString()))
                            .fit().centerCrop().error(R.drawable.logoerror)

                            .into(imgcover, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                    int colors = check.getDominantColor(((BitmapDrawable) imgcover.getDrawable()).getBitmap());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Window window = getWindow();
                                        // clear FLAG_TRANSLUCENT_STATUS flag:
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                        window.setStatusBarColor(colors);

                                    }

                                }

                                @Override
                                public void onError() {

                                }
                            });
                    // Stored once the request has been queued, before it is known whether the
                    // image loads.
                    coverimageurl=alldata[13].toString();


                }catch (Exception e){

                }

            }

            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("First Select District from My Account");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent myIntent = new Intent(myprofile.this,editprofile.class);
                                startActivity(myIntent);


                            }
                        });
                alertDialog.show();


            }

        }
        /**
         * Runs on the main thread before doInBackground, so the dialog is visible before the
         * request starts.
         */
        @Override
        protected void onPreExecute() {
            progress.setMessage("Loading Profile...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Sends only the entered username, with action "checkusername". On "success",
     * AsyncCallupdateuser saves the name and AsyncCallgetprofile reloads the screen; on "fail", an
     * alert says the name exists.
     */
    private class AsyncCallcheckuser extends AsyncTask<String, Void, Void>{
        String response="";

        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(username, "checkusername", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            if(response.equals("success")){
                // Both tasks are started with execute(), which from API 11 runs tasks one at a
                // time in start order. The update request therefore finishes before the profile
                // request begins.
                myprofile.AsyncCallupdateuser task = new myprofile.AsyncCallupdateuser();
                task.execute();

                myprofile.AsyncCallgetprofile task11 = new myprofile.AsyncCallgetprofile();
                task11.execute();
            }

            else if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Username allready exists ,please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Saving Username...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Saves the checked name with the payload username~userid and action "updateusername". On
     * "success" it stores the name in the "login" preferences and swaps the form for the main
     * view. Showing the bottom bar again is left to the profile reload started alongside this
     * task.
     */
    private class AsyncCallupdateuser extends AsyncTask<String, Void, Void>{
        String response="";


        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(username+"~"+userid, "updateusername", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            if(response.equals("success")){
                SharedPreferences.Editor editor = getSharedPreferences("login", 0).edit();
                editor.putString("username", username);
                editor.apply();
                layoutuser.setVisibility(View.GONE);
                mainview.setVisibility(View.VISIBLE);
            }
            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong Please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting Username...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Uploads the profile image with the payload bases64, a tilde, then userid, and action
     * "updateprofileimage". A reply containing "success" counts as success, and exactly "fail"
     * opens an alert.
     */
    private class AsyncCallupateprofile extends AsyncTask<String, Void, Void>{
        String response="";

        String[] alldata=new String[150];

        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(bases64+"~"+userid, "updateprofileimage", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            if(response.contains("success")){

                Toast.makeText(getApplicationContext(),"Profile Updated Successfully",Toast.LENGTH_SHORT).show();
                // Resetting the label to "Edit" makes the next tap open the gallery again, even
                // though checkbrowse is still true.
                txtlogochange.setText("Edit");



            }

            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something Went Wrong Please try Again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Updating Profile...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Uploads the cover image with the payload bases64, a tilde, then userid, and action
     * "updatecoverimage". Replies are handled the same way as in the profile upload.
     */
    private class AsyncCallupatecover extends AsyncTask<String, Void, Void>{
        String response="";

        String[] alldata=new String[150];

        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(bases64+"~"+userid, "updatecoverimage", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            if(response.contains("success")){

                // Resetting the label to "Edit Cover" makes the next tap open the gallery again;
                // checkcover keeps its true value.
                txtprofiles.setText("Edit Cover");
                Toast.makeText(getApplicationContext(),"Cover image Updated Successfully",Toast.LENGTH_SHORT).show();


            }

            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something Went Wrong Please try Again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Updating Cover Image...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Takes its payload in the constructor, so the status text is captured when the user taps, not
     * read from the field in the background.
     */
    private class AsyncCallupdatestatus extends AsyncTask<String, Void, Void>{
        String response="";
        String post="";
        public AsyncCallupdatestatus(String data){

            post=data;
        }
        @Override
        protected Void doInBackground(String... params) {

            response = WebService.register(post, "updatestatus", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            progress.dismiss();

            // Only an exact "success" locks the field again and restores the "Edit" label. Any
            // reply other than "success" or "fail" is ignored and leaves the field editable.
            if(response.equals("success")){

                editstatus.setEnabled(false);
               txtedit.setText("Edit");
               Toast.makeText(getApplicationContext(),"Status Updated Successfully",Toast.LENGTH_SHORT).show();


            }

            else  if(response.equals("fail")){

                AlertDialog alertDialog = new AlertDialog.Builder(myprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong Please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();


            }

        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Updating Status...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
