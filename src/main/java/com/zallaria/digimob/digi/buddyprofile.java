/*
 * Shows another member's profile to the signed-in viewer and lets the viewer act on that person:
 * send, cancel, accept or remove a buddy request, follow or unfollow, block or unblock, report,
 * and open that person's lists and posts. onCreate wires every listener and then starts
 * AsyncCallgetprofile. Its reply fills the views and sets the shared flags accbuddy, accfollow,
 * checkprivate, block and buddyreid, which the click handlers read later. Action handlers restyle
 * their buttons at once and start one small AsyncTask per server call, and the text shown on
 * btnadd and btnfollow is itself the state those handlers branch on. A second task,
 * Asyncgetallbuddylist, fetches the ids already linked to the viewer, prunes three comma-separated
 * people lists kept in SharedPreferences, and turns what remains into a horizontal card strip
 * whose taps reach itemClick.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

//my buddy profile activity
public class buddyprofile extends AppCompatActivity implements RecyclerViewAdapter.ItemClickListener {

    /**
     * Horizontal layout manager for the suggestion strip. A new instance is created each time the
     * strip's adapter is rebuilt, both in itemClick and in Asyncgetallbuddylist.
     */
    LinearLayoutManager HorizontalLayout ;


    /**
     * Info block that is hidden only when the profile reply marks the account private and the
     * viewer is neither a buddy nor a follower.
     */
    RelativeLayout Relayinfo;

    ////declaration of global variable
    String cuserid="",userid="";
    ImageView backbutton;
    /**
     * The button labels double as state. btnadd moves between "Add Buddy", "Confirm" and "Buddy",
     * and btnfollow between "follow" and "following". Handlers compare these exact strings, so a
     * changed label must be changed everywhere it is set and tested.
     */
    Button btnfollow,btnadd;
    /**
     * txtfriends shows "Request Sent" or "Buddy", and txtcancel is shown next to it only while a
     * sent request can still be withdrawn.
     */
    TextView txtfriends,txtcancel;
    TextView txtmaincode,txtfinalmob,txtfinalemail,txtusername,txtname,txtcity,txtbuddies,txtfollower,txtfollowing,txtmaingender,txtprofiles;
    CircularImageView imgprofile;
    /**
     * Non-cancelable loading dialog. The profile task shows it, and both the profile task and the
     * buddy-list task dismiss it when it is showing, so whichever finishes first closes it.
     */
    ProgressDialog progress;
    ImageView imgbuddylist,bshare,menu,imgmypost,imgprivate;
    TextView buddi, follower,folowing,txtprivate,txtpostcount,editstatus,txtseeall;
    /**
     * Empty until the profile reply supplies the image urls. The two image click handlers do
     * nothing while the matching url is still empty.
     */
    String profileimageurl="",coverimageurl="";
    ImageView imgcover;
    TextView txtrstatus1;

    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    RecyclerViewAdapter RecyclerViewHorizontalAdapter;
    /**
     * ChildView and RecyclerViewItemPosition are written by the strip's touch listener on a single
     * tap, before the tapped card's own view calls itemClick, which then reads the position to
     * find the card in rowItems.
     */
    View ChildView ;
    int RecyclerViewItemPosition ;
    RecyclerView recyclerView;






    /**
     * Container around the suggestion strip. It is made visible only when rowItems has at least
     * one entry after a buddy-list refresh.
     */
    RelativeLayout suggetionlayouy;
    /**
     * Request id taken from field 16 of the profile reply when field 15 is "1". Asyncacerequest
     * sends it as the whole payload when the viewer taps Confirm.
     */
    String buddyreid="";
    /**
     * Mirrors field 17 of the profile reply ("1" gives true). The block handler reads it to decide
     * which dialog to show and flips it as soon as Yes is tapped, without waiting for the server.
     */
    boolean block=false;
    /**
     * Holds field 19 of the profile reply. The value "1" makes the profile private, which blocks
     * the follow action and the list screens unless the viewer already has access.
     */
    String checkprivate="";
    /**
     * accbuddy keeps field 12 and accfollow keeps field 13 of the profile reply. Together with
     * checkprivate they decide whether the list and post screens may open.
     */
    String accbuddy="";
    String accfollow="";
    /**
     * Ids of people already placed in rowItems. Because the array and allovercount survive
     * repeated runs of Asyncgetallbuddylist, a refresh never adds the same person twice;
     * allovercount is the number of filled slots.
     */
    String[] checkpostid=new String[50000];
    int allovercount=0;


    /**
     * Raw comma-separated people lists read from the "mutualbuudy", "savecontact" and "suggested"
     * preferences. Each entry is a "~"-separated record whose first field is the person's id.
     */
    String mutualfriends="";
    String contactsfriends="";
    String suggestedfriends="";
    String[] alldata = new String[50000];
    int allcount=0;


    /**
     * Cards shown in the suggestion strip. Asyncgetallbuddylist appends to it, itemClick removes
     * from it, and it is shuffled before each bind, so card order differs between refreshes.
     */
    ArrayList<Recycleclass> rowItems = new ArrayList<Recycleclass>();
    PopupMenu popupmenu;





    //oncreate method for this activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_buddyprofile);

        progress = new ProgressDialog(buddyprofile.this, R.style.MyAlertDialogStyle);
        // The dialog cannot be dismissed by the user, so it stays up until one of the tasks
        // dismisses it.
        progress.setCancelable(false);

        //get data from intent
        Intent myIntent=getIntent();
        // Id of the person whose profile is shown. itemClick opens a new copy of this screen with
        // the same "userid1" extra for a card's person, so screens can stack.
        cuserid=myIntent.getStringExtra("userid1");


        //get user id from sharepreference
        SharedPreferences pref =getSharedPreferences("login", 0);
        // The viewer's own id, read from the "login" preferences. Most calls send it joined to the
        // shown id as "userid~cuserid".
        userid=pref.getString("userid",null);


        //declaration of variables
        suggetionlayouy=(RelativeLayout)findViewById(R.id.suggetionlayouy);
        Relayinfo=(RelativeLayout)findViewById(R.id.Relayinfo);
        txtfriends=(TextView) findViewById(R.id.txtfriends);
        txtcancel=(TextView) findViewById(R.id.txtcancel);
        btnadd=(Button)findViewById(R.id.btnadd);
        txtmaincode=(TextView)findViewById(R.id.txtmaincode);
        txtfinalmob=(TextView)findViewById(R.id.txtfinalmob);
        txtfinalemail=(TextView)findViewById(R.id.txtfinalemail);
        txtusername=(TextView)findViewById(R.id.txtusername);
        txtname=(TextView)findViewById(R.id.txtname);
        txtcity=(TextView)findViewById(R.id.txtcity);
        imgprofile=(CircularImageView) findViewById(R.id.imgprofile);
        txtbuddies=(TextView)findViewById(R.id.txtbuddies);
        txtfollower=(TextView)findViewById(R.id.txtfollower);
        txtfollowing=(TextView)findViewById(R.id.txtfollowing);
        txtmaingender=(TextView)findViewById(R.id.txtmaingender);
        txtprofiles=(TextView)findViewById(R.id.txtprofiles);
        backbutton=(ImageView) findViewById(R.id.back);
        btnfollow=(Button)findViewById(R.id.btnfollow);
        imgcover=(ImageView)findViewById(R.id.imgcover);
        imgbuddylist=(ImageView)findViewById(R.id.imgbuddylist);
        buddi=(TextView)findViewById(R.id.buddi);
        follower=(TextView)findViewById(R.id.follower);
        folowing=(TextView)findViewById(R.id.folowing);
        bshare=(ImageView)findViewById(R.id.bshare);
        imgmypost=(ImageView)findViewById(R.id.imgmypost);
        txtprivate=(TextView)findViewById(R.id.txtprivate);
        imgprivate=(ImageView)findViewById(R.id.imgprivate);
        txtpostcount=(TextView)findViewById(R.id.txtpostcount);
        editstatus=(TextView)findViewById(R.id.editstatus);
        txtseeall=(TextView)findViewById(R.id.txtseeall);
        txtrstatus1=(TextView)findViewById(R.id.txtrstatus1);
        menu=(ImageView)findViewById(R.id.menu);




        //seeall list click event
        txtseeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen without any extras, so nothing about the shown profile
                // is passed on.
                Intent myIntent=new Intent(buddyprofile.this,newbuddysearch.class);
                startActivity(myIntent);
            }
        });



        //report button click event
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopMenuDisplay();
            }
        });


        //mypost image click event
        imgmypost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access gate shared by the list and post handlers. If the viewer is a buddy
                // (accbuddy "2") or follows the person (accfollow other than "0"), the screen
                // opens. Otherwise a private account (checkprivate "1") shows a toast, and a
                // public one opens anyway. For example, accbuddy "0", accfollow "0" and
                // checkprivate "1" give the toast, while the same values with checkprivate "0"
                // open the screen.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, buddypost.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, buddypost.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });



        //block image click event
        bshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The icon and the block flag change as soon as Yes is tapped. A failed call
                    // only shows an alert and does not restore them, so the screen can disagree
                    // with the server until the profile is reloaded.
                    if(block)
                    {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Do you really want to Unblock?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Unblock sends "userid~cuserid" through Asyncunblock, then shows
                                // the icon used for the unblocked state.
                                Asyncunblock task=new Asyncunblock();
                                task.execute();

                                bshare.setBackground(getResources().getDrawable(R.drawable.blocking));
                                block=false;
                            }

                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog alert = alertDialog.create();
                        alert.show();

                    }
                else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Do you really want to block?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Block sends the same pair through Asyncblock and switches the
                                // icon to the one the profile load uses when field 17 is "1".
                                Asyncblock task=new Asyncblock();
                                task.execute();

                                bshare.setBackground(getResources().getDrawable(R.drawable.unlockpadlock));
                                block=true;
                            }

                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
            }
        });


        //follow button click event
        btnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a public profile both directions work: "follow" follows at once, and
                // "following" asks before unfollowing. On a private profile only unfollowing is
                // allowed, and tapping "follow" shows the buddies-only toast instead.
                if (!checkprivate.equals("1")) {
                    if (btnfollow.getText().toString().equals("follow")) {
                        // The button switches to the grey "following" style at once. When
                        // Asyncfollowrequest succeeds it also reruns Asyncgetallbuddylist so the
                        // strip and the cached lists can be updated.
                        Asyncfollowrequest task = new Asyncfollowrequest();
                        task.execute();
                        btnfollow.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                        btnfollow.setText("following");
                        btnfollow.setTextColor(getResources().getColor(R.color.textcolor));
                    } else if (btnfollow.getText().toString().equals("following")) {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Do you really want to unfollow?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation the button returns to the white-text "follow"
                                // style, the same styling the profile load uses when field 13 is
                                // "0".
                                Asyncdelfollowrequest task = new Asyncdelfollowrequest();
                                task.execute();
                                btnfollow.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                btnfollow.setText("follow");
                                btnfollow.setTextColor(getResources().getColor(R.color.whitetext));
                            }

                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog alert = alertDialog.create();
                        alert.show();


                    }
                } else {
                    // On a private profile an existing follow can still be undone with the same
                    // confirm dialog, but a new follow cannot be sent from here.
                    if (btnfollow.getText().toString().equals("following")) {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Do you really want to unfollow?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Asyncdelfollowrequest task = new Asyncdelfollowrequest();
                                task.execute();
                                btnfollow.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                btnfollow.setText("follow");
                                btnfollow.setTextColor(getResources().getColor(R.color.whitetext));
                            }

                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        final AlertDialog alert = alertDialog.create();
                        alert.show();

                    } else {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


        //buddytext click event
        txtbuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the post handler. The count text opens the buddy list for the shown
                // person, identified by the "buddyid" extra.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, mybuddylist.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, mybuddylist.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });


        //follower text click event
        txtfollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate. The follower count opens the follower list of the shown person.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, myfollower.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, myfollower.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });



        //following text click event
        txtfollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate. The following count opens the list of people the shown person
                // follows.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, myfollowing.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, myfollowing.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });


        //list image click event
        imgbuddylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate. This icon opens the tagged-post screen for the shown person.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, taggedpost.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, taggedpost.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });


        //buddi text click event
        buddi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label next to the buddy count opens the same screen as the count itself,
                // behind the same gate.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, mybuddylist.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, mybuddylist.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });


        //follower text click event
        follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follower label opens the same screen as the follower count, behind the same
                // gate.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntentmine = new Intent(buddyprofile.this, myfollower.class);
                    myIntentmine.putExtra("buddyid", cuserid);
                    startActivity(myIntentmine);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, myfollower.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });



        //following text click event
        folowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The following label opens the same screen as the following count, behind the
                // same gate.
                if (accbuddy.equals("2") || !accfollow.equals("0")) {
                    Intent myIntent = new Intent(buddyprofile.this, myfollowing.class);
                    myIntent.putExtra("buddyid", cuserid);
                    startActivity(myIntent);
                } else {
                    if (checkprivate.equals("1")) {
                        Toast.makeText(getApplicationContext(), "You will have to be Buddies to see this account details", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent myIntent = new Intent(buddyprofile.this, myfollowing.class);
                        myIntent.putExtra("buddyid", cuserid);
                        startActivity(myIntent);
                    }
                }
            }
        });



        //back button click event
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, the same path the profile load takes when the
                // profile reply refuses access.
                onBackPressed();
            }
        });


        //add buddy button click event
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // btnadd works as a three-state switch read from its label. "Add Buddy" sends a
                // request; "Confirm", set only when field 15 of the reply is "1", accepts the
                // request; "Buddy" asks and then removes the buddy. Any other label does nothing.
                if(btnadd.getText().toString().equals("Add Buddy")) {
                    //buddy add webservice call
                    Asyncsendrequest task = new Asyncsendrequest();
                    task.execute();

                    // The button is hidden but keeps the label "Add Buddy", so cancelling the
                    // request only needs to show it again.
                    txtfriends.setVisibility(View.VISIBLE);
                    txtcancel.setVisibility(View.VISIBLE);
                    btnadd.setVisibility(View.GONE);
                    txtfriends.setText("Request Sent");
                }
               else if(btnadd.getText().toString().equals("Confirm"))
                {
                    //buddy confirm webservice call
                    Asyncacerequest task = new Asyncacerequest();
                    // Accepting uses buddyreid from the profile reply rather than the user pair,
                    // then shows both buttons in their buddy and following styles.
                    task.execute();


                    // Accepting also shows the follow button as "following", matching what the
                    // profile load shows when field 13 is not "0".
                    btnfollow.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                    btnfollow.setText("following");
                    btnfollow.setTextColor(getResources().getColor(R.color.textcolor));

                    txtfriends.setVisibility(View.GONE);
                    txtfriends.setText("Buddy");
                    txtcancel.setVisibility(View.GONE);

                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                    btnadd.setText("Buddy");
                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));

                }
                else if(btnadd.getText().toString().equals("Buddy"))
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage("Do you really want to remove buddy?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            //buddy remove webservice call
                            Asyncdelbuddyrequest task=new Asyncdelbuddyrequest();
                            // Removal also resets btnfollow to "follow", so both buttons go back
                            // to their starting look in one step.
                            task.execute();

                            btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                            btnadd.setText("Add Buddy");
                            btnadd.setTextColor(getResources().getColor(R.color.whitetext));

                            btnfollow.setBackground(getResources().getDrawable(R.drawable.buttonback));
                            btnfollow.setText("follow");
                            btnfollow.setTextColor(getResources().getColor(R.color.whitetext));
                        }

                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            }});




        //buddy cancel text click event
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(buddyprofile.this,R.style.MyDialogTheme);
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Do you really want to cancel buddy Request?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Withdrawing a sent request sends "userid~cuserid" and brings back the
                        // hidden "Add Buddy" button.
                        Asyncdelrequest task=new Asyncdelrequest();
                        task.execute();
                        txtfriends.setVisibility(View.GONE);
                        txtcancel.setVisibility(View.GONE);
                        btnadd.setVisibility(View.VISIBLE);
                    }

                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final AlertDialog alert = alertDialog.create();
                alert.show();

            }
        });



        //get profile data webservice
        AsyncCallgetprofile task=new AsyncCallgetprofile();
        // Started only after every listener is attached. The dialog it shows blocks input until a
        // task dismisses it.
        task.execute();


        //coverimage click event
        imgcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the profile load has stored a url. The "water" extra is
                // the username with the "@" that the profile load adds removed again.
                if(!coverimageurl.equals("")) {
                    Intent myIntent = new Intent(buddyprofile.this, imageshow.class);
                    myIntent.putExtra("water", txtusername.getText().toString().replace("@",""));
                    myIntent.putExtra("photurl", coverimageurl);
                    startActivity(myIntent);
                }
            }
        });


        //profileimage click event
        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the profile photo: an empty url means no viewer screen is opened.
                if(!profileimageurl.equals("")) {
                    Intent myIntent = new Intent(buddyprofile.this, imageshow.class);
                    myIntent.putExtra("water", txtusername.getText().toString().replace("@",""));
                    myIntent.putExtra("photurl", profileimageurl);
                    startActivity(myIntent);
                }
            }
        });


        //get whole buddy list webservice call
        Asyncgetallbuddylist task2=new Asyncgetallbuddylist();
        // Also started from onCreate. Its onPreExecute only changes the message of the dialog the
        // profile task has already shown.
        task2.execute();


    }


    /**
     * Builds the popup anchored to the menu icon and aligned to its end edge. The item id is not
     * checked, so any item in the popupreport menu opens the report screen for the shown person.
     */
    public void PopMenuDisplay(){
        popupmenu = new PopupMenu(buddyprofile.this,menu);
        popupmenu.getMenuInflater().inflate(R.menu.popupreport,popupmenu.getMenu());

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                Intent myIntent=new Intent(buddyprofile.this,Reportbuddy.class);
                myIntent.putExtra("bid",cuserid);
                startActivity(myIntent);
                return true;
            }
        });
        popupmenu.setGravity(Gravity.END);
        popupmenu.show();
    }




    //on back method
    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling. The profile load calls it to leave the
        // screen when the reply refuses access.
        super.onBackPressed();
    }



    //recycleview methods
    @Override
    public void itemClick(View view,int position) {
        // Dispatches on the id of the card view that was tapped. The name or photo opens this
        // screen for the card's person; the submit button sends a buddy or follow request and
        // drops the person from the cached lists and from the strip; the close button only drops
        // them. rowItems is indexed both by RecyclerViewItemPosition, recorded by the touch
        // listener, and by the position argument.
        switch (view.getId()) {
            case R.id.txtname:

                // Starts a new instance of this activity with the card's id as "userid1", so it
                // loads that person's profile on top of the current one.
                Intent myIntents1 = new Intent(buddyprofile.this, buddyprofile.class);
                myIntents1.putExtra("userid1",rowItems.get(RecyclerViewItemPosition).getBuddy_id());
                startActivity(myIntents1);
                break;
            case R.id.imgprofile:
                Intent myIntents = new Intent(buddyprofile.this, buddyprofile.class);
                myIntents.putExtra("userid1",rowItems.get(RecyclerViewItemPosition).getBuddy_id());
                startActivity(myIntents);
                break;
            case R.id.btnsubmit :
                // buff1 of the card picks the request type further down: "1" sends a buddy
                // request, any other value sends a follow request.
                String removebuddyid=rowItems.get(RecyclerViewItemPosition).getBuddy_id();
                String lqs=rowItems.get(RecyclerViewItemPosition).getBuff1();

                // Which cached list is edited depends on the card's statement text. An empty
                // statement or one containing "Common" edits "mutualbuudy", "Suggested" edits
                // "suggested", and "Contacts" edits "savecontact". A statement can match more than
                // one test, and then each matching list is edited.
                if(rowItems.get(position).getStatement().contains("Common") || rowItems.get(position).getStatement().equals("")){
                    // Rebuilds the comma list without entries whose first "~" field equals the id.
                    // For "7~a~b,9~c~d" and id 9 the result is "7~a~b". A missing preference gives
                    // null, the split throws, the catch leaves finalstring empty, and an empty
                    // list is written back.
                    String finalstring="";
                    try {
                        SharedPreferences savemutual = getSharedPreferences("mutualbuudy", 0);
                        mutualfriends = savemutual.getString("peoplelist", null);
                        String[] mutuals = mutualfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removebuddyid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    // Written back even when nothing was removed. apply updates the in-memory
                    // preferences at once and saves to disk in the background.
                    final SharedPreferences.Editor savemutual = getApplicationContext().getSharedPreferences("mutualbuudy", 0).edit();
                    savemutual.putString("peoplelist", finalstring);
                    savemutual.apply();
                }


                // Same removal applied to the suggested list stored under "suggestpeople".
                if(rowItems.get(position).getStatement().contains("Suggested")){
                    String finalstring="";
                    try {
                        SharedPreferences rundailytask = getSharedPreferences("suggested", 0);
                        suggestedfriends = rundailytask.getString("suggestpeople", null);
                        String[] mutuals = suggestedfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removebuddyid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    final SharedPreferences.Editor savesuggested = getApplicationContext().getSharedPreferences("suggested", 0).edit();
                    savesuggested.putString("suggestpeople", finalstring);
                    savesuggested.apply();
                }


                // Same removal applied to the contacts list stored under "allcontact".
                if(rowItems.get(position).getStatement().contains("Contacts")){
                    String finalstring="";
                    try {
                        SharedPreferences savecontactpref = getSharedPreferences("savecontact", 0);
                        contactsfriends = savecontactpref.getString("allcontact", null);
                        String[] mutuals = contactsfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removebuddyid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    final SharedPreferences.Editor savecontactpref = getApplicationContext().getSharedPreferences("savecontact", 0).edit();
                    savecontactpref.putString("allcontact", finalstring);
                    savecontactpref.apply();
                }

                // These two tasks take the "viewer~card" pair in their constructors because the
                // card's person differs from the profile being shown.
                if(lqs.equals("1")){
                    Asyncsendbuddyrequest task=new Asyncsendbuddyrequest(userid+"~"+removebuddyid);
                    task.execute();
                }
                else {
                    Asyncfollowrequest1 tasks = new Asyncfollowrequest1(userid + "~" + removebuddyid);
                    tasks.execute();
                }

                // Removes the card and binds a new adapter and horizontal layout manager. The
                // touch listener added on the first bind stays on the same RecyclerView and keeps
                // working.
                rowItems.remove(RecyclerViewItemPosition);
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(this, rowItems);
                RecyclerViewHorizontalAdapter.setClickListener(this);
                HorizontalLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(HorizontalLayout);
                recyclerView.setAdapter(RecyclerViewHorizontalAdapter);
                break;

            case R.id.imgclose:
                // The close button performs the same cache removals as submit but sends no
                // request.
                String removeid=rowItems.get(RecyclerViewItemPosition).getBuddy_id();
                if(rowItems.get(position).getStatement().contains("Common") || rowItems.get(position).getStatement().equals("")){
                    String finalstring="";
                    try {
                        SharedPreferences savemutual = getSharedPreferences("mutualbuudy", 0);
                        mutualfriends = savemutual.getString("peoplelist", null);
                        String[] mutuals = mutualfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removeid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    final SharedPreferences.Editor savemutual = getApplicationContext().getSharedPreferences("mutualbuudy", 0).edit();
                    savemutual.putString("peoplelist", finalstring);
                    savemutual.apply();
                }

                if(rowItems.get(position).getStatement().contains("Suggested")){
                    String finalstring="";
                    try {
                        SharedPreferences rundailytask = getSharedPreferences("suggested", 0);
                        suggestedfriends = rundailytask.getString("suggestpeople", null);
                        String[] mutuals = suggestedfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removeid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    final SharedPreferences.Editor savesuggested = getApplicationContext().getSharedPreferences("suggested", 0).edit();
                    savesuggested.putString("suggestpeople", finalstring);
                    savesuggested.apply();
                }

                if(rowItems.get(position).getStatement().contains("Contacts")){
                    String finalstring="";
                    try {
                        SharedPreferences savecontactpref = getSharedPreferences("savecontact", 0);
                        contactsfriends = savecontactpref.getString("allcontact", null);
                        String[] mutuals = contactsfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] curdata=getdata.split("~");
                            if(!curdata[0].equals(removeid)){
                                if(finalstring.equals("")){
                                    finalstring=getdata;
                                }
                                else {
                                    finalstring=finalstring+","+getdata;
                                }
                            }
                        }
                    }
                    catch (Exception ex){

                    }
                    final SharedPreferences.Editor savecontactpref = getApplicationContext().getSharedPreferences("savecontact", 0).edit();
                    savecontactpref.putString("allcontact", finalstring);
                    savecontactpref.apply();
                }

                // Same rebind as for submit, so the strip reflects the card's removal.
                rowItems.remove(RecyclerViewItemPosition);
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(this, rowItems);
                RecyclerViewHorizontalAdapter.setClickListener(this);
                HorizontalLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(HorizontalLayout);
                recyclerView.setAdapter(RecyclerViewHorizontalAdapter);

                break;
        }
    }




    //buddy add webservice async task
    private class Asyncsendbuddyrequest extends AsyncTask<String, Void, Void>{
        /**
         * Sends a buddy request for a card's person using the pair given to the constructor.
         * Unlike Asyncsendrequest it does not refresh the strip on success.
         */
        String areadata="";
        String sendata="";

        public Asyncsendbuddyrequest(String data) {
            sendata=data;
        }

        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            // When the availability check fails, areadata stays empty, so onPostExecute shows the
            // alert right after the "Check your internet" toast.
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(sendata,"sendbuddyrequest", "1");
            }else{
                // A Toast has to be shown from the UI thread, so the background method posts it
                // there instead of showing it directly.
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Success is a substring test, so any reply containing "success" counts, and an empty
            // reply counts as a failure.
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Returns true only when an active network exists and reports itself connected. A null
         * active network gives false.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //follow request add webservice call
    private class Asyncfollowrequest1 extends AsyncTask<String, Void, Void>{
        /**
         * Follows a card's person using the pair given to the constructor. Offline it shows no
         * toast, only the failure alert, because areadata stays empty.
         */
        String areadata="";
        String senddata="";

        public Asyncfollowrequest1(String getdata) {
            senddata=getdata;
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                areadata= WebService.register(senddata,"followrequest", "1");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The success toast reads "following". Nothing else on screen changes, since the card
            // has already been removed by itemClick.
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"following",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    //buddy block webservice
    private class Asyncblock extends AsyncTask<String, Void, Void> {
        /**
         * Sends "userid~cuserid" with "getblock". The icon and the block flag were already changed
         * by the dialog before this runs.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"getblock", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // A failed reply shows the generic alert but leaves the icon and the flag as the
            // handler set them.
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"User Blocked Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //buddy unblock webservice
    private class Asyncunblock extends AsyncTask<String, Void, Void> {
        /**
         * Sends the same pair with "getunblock". It mirrors Asyncblock in every step except the
         * call name and the messages.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"getunblock", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"User Unblocked Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //buddy accept request webservice async task class
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {
        /**
         * Accepts the pending request by sending buddyreid alone rather than the user pair.
         * buddyreid is set only when field 15 of the profile reply is "1", the same case that
         * shows the Confirm label.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(buddyreid,"acceptbuddyrequest", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"Buddy Request Accepted Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //buddy remove webservice async task class
    private class Asyncdelbuddyrequest extends AsyncTask<String, Void, Void> {
        /**
         * Removes an existing buddy by sending "userid~cuserid" with "delfriendsrequest".
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"delfriendsrequest", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"Buddy removed Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //unfollow webservice async task class
    private class Asyncdelfollowrequest extends AsyncTask<String, Void, Void> {
        /**
         * Undoes a follow by sending "userid~cuserid" with "followdeletet".
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"followdeletet", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"Unfollowed",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //follow async task
    private class Asyncfollowrequest extends AsyncTask<String, Void, Void> {
        /**
         * Follows the shown profile by sending "userid~cuserid" with "followrequest".
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"followrequest", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The rerun fetches the viewer's connections again, so the cached lists lose anyone
            // now connected. Cards already in rowItems are kept, and checkpostid stops earlier
            // cards from being added twice.
            if(areadata.contains("success")){
                //whole buddy list fetching
                Asyncgetallbuddylist task2=new Asyncgetallbuddylist();
                task2.execute();
                Toast.makeText(getApplicationContext(),"following",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //delete request webservice async task class
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        /**
         * Withdraws a sent buddy request by sending "userid~cuserid" with "deletebuddyrequest".
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"deletebuddyrequest", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                Toast.makeText(getApplicationContext(),"Buddy Request cancelled Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //buddy request add webservice async task class
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        /**
         * Sends a buddy request to the shown profile. On success it reruns Asyncgetallbuddylist,
         * the same way the follow task does.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                //check internet connection
                areadata= WebService.register(userid+"~"+cuserid,"sendbuddyrequest", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(areadata.contains("success")){
                //whole list fetching
                Asyncgetallbuddylist task2=new Asyncgetallbuddylist();
                task2.execute();
                Toast.makeText(getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    //getuser profile data
    private class AsyncCallgetprofile extends AsyncTask<String, Void, Void> {
        /**
         * loginStatus1 holds the raw reply. The 150-slot array is replaced by the split result, so
         * its size does not limit how many fields are read.
         */
        String loginStatus1="";
        String[] alldata=new String[150];
        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute dismisses it, or until the buddy-list task
            // does if that task finishes first.
            progress.setMessage("Loading Profile...., please wait.");
            progress.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            // Runs without the network check used by the other tasks, and its third argument is
            // empty where the others pass "1".
            loginStatus1= WebService.register(userid+"~"+cuserid,"getbuddydata","");
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            //progress dialog dismiss on screen
            progress.dismiss();
            // A reply that neither contains "success" nor equals "fail" exactly, such as an empty
            // one, leaves the views with their layout defaults and shows no message.
            if(loginStatus1.contains("success")){
                loginStatus1=loginStatus1.replace("success~","");
                // The profile reply arrives as "success~" followed by "~"-separated fields. Once
                // the prefix is stripped, field n sits at alldata[n]. For "success~Ann~Lee~..."
                // alldata[0] is "Ann" and alldata[1] is "Lee", and they are shown together as "Ann
                // Lee". Fields 0 to 22 are read below, so the reply has to carry at least 23 of
                // them. The split keeps trailing empty fields, so empty values at the end still
                // take their slots.
                alldata = loginStatus1.split("~", -1);

                //get the value sequentially
                txtname.setText(alldata[0].toString()+" "+alldata[1].toString());
                // Fields arrive in a different order from the one they are shown in: 2 is the
                // mobile number, 3 the email, 4 the city, 5 the code and 6 the username.
                txtcity.setText(alldata[4].toString());
                txtmaincode.setText(alldata[5].toString());
                txtfinalmob.setText(alldata[2].toString());
                txtfinalemail.setText(alldata[3].toString());
                txtusername.setText("@"+alldata[6].toString());
                txtmaingender.setText(alldata[7].toString());
                // Counts are shown as text taken straight from the reply, and tapping them opens
                // the matching list screen behind the access gate.
                txtbuddies.setText(alldata[8].toString());
                txtfollower.setText(alldata[9].toString());
                txtfollowing.setText(alldata[10].toString());

                // Field 22 is shown as received, except that the value "2" is shown as "-".
                if(alldata[22].toString().equals("2")){
                    txtrstatus1.setText("-");
                }
                else {
                    txtrstatus1.setText(alldata[22].toString());
                }

                // A field 21 value of "bl" shows a toast and leaves the screen through
                // onBackPressed.
                if(alldata[21].toString().equals("bl")){
                    Toast.makeText(getApplicationContext(),"You are not Authorised to View this Profile",Toast.LENGTH_SHORT).show();
                    //if profile is blocked to me cannot view the profile
                    onBackPressed();
                }

                // Field 12 picks the buddy controls: "0" shows "Add Buddy", "1" shows the
                // sent-request text with its cancel link, and "2" restyles btnadd as "Buddy".
                // Other values leave the layout defaults.
                accbuddy=alldata[12].toString();
                if(alldata[12].toString().equals("0")){
                    txtfriends.setVisibility(View.GONE);
                    txtcancel.setVisibility(View.GONE);
                    btnadd.setVisibility(View.VISIBLE);
                }
                else if(alldata[12].toString().equals("1")){
                    txtfriends.setVisibility(View.VISIBLE);
                    txtcancel.setVisibility(View.VISIBLE);
                    btnadd.setVisibility(View.GONE);
                }
                else if(alldata[12].toString().equals("2")){
                    txtfriends.setVisibility(View.GONE);
                    txtfriends.setText("Buddy");
                    txtcancel.setVisibility(View.GONE);
                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                    btnadd.setText("Buddy");
                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                }

                // Field 13 equal to "0" shows "follow", and any other value, including an empty
                // one, shows "following".
                accfollow=alldata[13].toString();
                if(alldata[13].toString().equals("0")){
                    btnfollow.setBackground(getResources().getDrawable(R.drawable.buttonback));
                    btnfollow.setText("follow");
                    btnfollow.setTextColor(getResources().getColor(R.color.whitetext));
                }
                else {
                    btnfollow.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                    btnfollow.setText("following");
                    btnfollow.setTextColor(getResources().getColor(R.color.textcolor));
                }

                // If starting the load throws, the catch skips the following assignment, so
                // coverimageurl stays empty and cover taps stay ignored.
                try {
                    Picasso.with(getApplicationContext()).load(Uri.parse(alldata[14].toString().toString())).fit().centerCrop()
                            .error(R.drawable.logoerror).into(imgcover, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            //tint the status bar with the cover's dominant color
                            Bitmap bitmap = ((BitmapDrawable) imgcover.getDrawable()).getBitmap();
                            final int color = check.getDominantColor(bitmap);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = buddyprofile.this.getWindow();

                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.setStatusBarColor(color);
                            }
                        }

                        // On a failed load Picasso shows the error drawable and the status bar
                        // keeps its current color.
                        @Override
                        public void onError() {

                        }
                    });
                    coverimageurl=alldata[14].toString();
                }
                catch (Exception ex){

                }

                try {
                    // Same pattern for the profile photo: placeholder while loading, error
                    // drawable on failure, and the url is stored only after the load starts
                    // without throwing.
                    Picasso.with(getApplicationContext()).load(Uri.parse(alldata[11].toString().toString())).fit().centerCrop()
                            .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(imgprofile);
                    profileimageurl=alldata[11].toString();
                }
                catch (Exception ex){

                }
                // Runs after the field 12 block, so a pending incoming request (field 15 "1")
                // overrides whatever that block did to btnadd and turns it into the red "Confirm"
                // button.
                if(alldata[15].toString().equals("1")){
                    txtfriends.setVisibility(View.GONE);
                    txtcancel.setVisibility(View.GONE);
                    btnadd.setVisibility(View.VISIBLE);
                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonred));
                    btnadd.setText("Confirm");
                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                    buddyreid=alldata[16].toString();
                }

                // Field 17 picks the block icon and sets the flag the block handler reads.
                if(alldata[17].toString().equals("1")){
                    bshare.setBackground(getResources().getDrawable(R.drawable.unlockpadlock));
                    block=true;
                }
                else {
                    bshare.setBackground(getResources().getDrawable(R.drawable.blocking));
                    block=false;
                }

                // Field 18 is shown with " Posts" appended, so a value of 12 reads "12 Posts".
                txtpostcount.setText(alldata[18].toString()+" Posts");

                // Either way the raw field 19 is kept in checkprivate, and only "1" is treated as
                // private by the handlers.
                if (alldata[19].toString().equals("1")) {
                    txtprivate.setText("Private");
                    imgprivate.setBackground(getResources().getDrawable(R.drawable.lock));
                    checkprivate=alldata[19].toString();
                }
                else {
                    txtprivate.setText("Public");
                    imgprivate.setBackground(getResources().getDrawable(R.drawable.unlock));
                    checkprivate=alldata[19].toString();
                }

                try {
                    // An empty status field leaves the text the layout already shows.
                    if(!alldata[20].toString().equals("")){
                        editstatus.setText(alldata[20].toString());
                    }
                }
                catch (Exception ex){

                }


                // Locked view: not a buddy, not following, and private. Image taps are disabled,
                // the cover is reloaded with a fixed stock picture in place of the person's cover,
                // and the info block is hidden.
                if(!accbuddy.equals("2") && accfollow.equals("0") && checkprivate.equals("1")){
                    imgprofile.setEnabled(false);
                    imgcover.setEnabled(false);

                    String imgurl="http://images.example/landscape.jpg";
                    Picasso.with(getApplicationContext()).load(Uri.parse(imgurl)).fit().centerCrop()
                            .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(imgcover);
                    checkprivate=alldata[19].toString();

                    Relayinfo.setVisibility(View.GONE);
                }
            }
            else if(loginStatus1.equals("fail")){
                AlertDialog alertDialog = new AlertDialog.Builder(buddyprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong,please try again");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    //get whole buddy list status
    private class Asyncgetallbuddylist extends AsyncTask<String, Void, Void>{
        /**
         * Refreshes the suggestion strip from the viewer's connection ids and the three cached
         * people lists. It runs from onCreate and again after a successful follow or buddy
         * request.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
            buddyprofile.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only changes the text of the loading dialog. It does not show the dialog
                    // itself.
                    progress.setMessage("Loading ...., please wait.");
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(buddyprofile.this)){
                // Sends only the viewer's id, so the result does not depend on which profile is
                // open.
                areadata= WebService.register(userid, "getallbuddylist", "1");
            }else{
                buddyprofile.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                                                //check internet condition
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Guarded so that a dialog the profile task has already dismissed is not dismissed
            // again.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // Any reply without "error" is accepted, including the empty string left when the
            // device was offline. A non-empty raw reply is stored under "allbuddies"/"contactcount",
            // and the reply is split on "~" into the ids of people already connected to the viewer.
            if (!areadata.contains("error")) {
                if (!areadata.equals("")) {
                    final SharedPreferences.Editor nseditor = getSharedPreferences("allbuddies", 0).edit();
                    nseditor.putString("contactcount", areadata);
                    nseditor.apply();
                }

                // Ids of people already linked to the viewer, used below to remove them from each
                // cached list.
                String[] newdata = areadata.split("~");
                String finalstring="";

                // Keeps only entries whose id is not in newdata. With newdata ["4","9"] and
                // peoplelist "4~x,5~y" the result is "5~y". A missing list throws on split, is
                // caught, and is saved back as an empty string.
                try {
                    SharedPreferences savemutual = getSharedPreferences("mutualbuudy", 0);
                    String mutualfriends = savemutual.getString("peoplelist", null);
                    String[] mutuals = mutualfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata=getdata.split("~");
                        if(!Arrays.asList(newdata).contains(curdata[0])){
                            if(finalstring.equals("")){
                                finalstring=getdata;
                            }
                            else {
                                finalstring=finalstring+","+getdata;
                            }
                        }
                    }
                }
                catch (Exception ex){

                }
                final SharedPreferences.Editor savemutual = getSharedPreferences("mutualbuudy", 0).edit();
                savemutual.putString("peoplelist", finalstring);
                savemutual.apply();


                // Reset so that the suggested list is built fresh rather than appended to the
                // mutual result.
                finalstring="";
                try {
                    SharedPreferences rundailytask = getSharedPreferences("suggested", 0);
                    String suggestedfriends = rundailytask.getString("suggestpeople", null);
                    String[] mutuals = suggestedfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata=getdata.split("~");
                        if(!Arrays.asList(newdata).contains(curdata[0])){
                            if(finalstring.equals("")){
                                finalstring=getdata;
                            }
                            else {
                                finalstring=finalstring+","+getdata;
                            }
                        }
                    }
                }
                catch (Exception ex){

                }
                final SharedPreferences.Editor savesuggested = getSharedPreferences("suggested", 0).edit();
                savesuggested.putString("suggestpeople", finalstring);
                savesuggested.apply();


                // Same pruning applied to the contacts list.
                finalstring="";
                try {
                    SharedPreferences savecontactpref = getSharedPreferences("savecontact", 0);
                    String contactsfriends = savecontactpref.getString("allcontact", null);
                    String[] mutuals = contactsfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata=getdata.split("~");
                        if(!Arrays.asList(newdata).contains(curdata[0])){
                            if(finalstring.equals("")){
                                finalstring=getdata;
                            }
                            else {
                                finalstring=finalstring+","+getdata;
                            }
                        }
                    }
                }
                catch (Exception ex){

                }
                final SharedPreferences.Editor savecontactpref = getSharedPreferences("savecontact", 0).edit();
                savecontactpref.putString("allcontact", finalstring);
                savecontactpref.apply();




                // Merge buffer filled in the order mutual, contacts, suggested. friendallcount is
                // the next free slot.
                String[] newalldata=new String[500000];
                int friendallcount=0;
                try {
                    // Reads back the lists just saved. apply has already updated the in-memory
                    // preferences, so these reads return the pruned values.
                    SharedPreferences savemutuals = getSharedPreferences("mutualbuudy", 0);
                    mutualfriends = savemutuals.getString("peoplelist", null);
                }
                catch (Exception ex){

                }


                try {
                    SharedPreferences savecontactprefs = getSharedPreferences("savecontact", 0);
                    contactsfriends = savecontactprefs.getString("allcontact", null);
                }
                catch (Exception ex){

                }



                try {
                    SharedPreferences rundailytasks = getSharedPreferences("suggested", 0);
                    suggestedfriends = rundailytasks.getString("suggestpeople", null);
                }
                catch (Exception ex){

                }


                try {
                    // Empty entries are skipped, so a list saved as "" adds nothing. A null list
                    // throws on split, and the catch skips that source only.
                    String[] mutualarray = mutualfriends.split(",");
                    for(int i=0;i<mutualarray.length;i++) {
                        if(!mutualarray[i].toString().equals("")) {
                            newalldata[friendallcount] = mutualarray[i].toString();
                            friendallcount++;
                        }
                    }
                }
                catch (Exception ex){

                }


                try {
                    String[] contactarray = contactsfriends.split(",");
                    for(int i=0;i<contactarray.length;i++) {
                        if(!contactarray[i].toString().equals("")) {
                            newalldata[friendallcount] = contactarray[i].toString();
                            friendallcount++;
                        }
                    }
                }
                catch (Exception ex){

                }


                try {
                    String[] sugestarray = suggestedfriends.split(",");
                    for(int i=0;i<sugestarray.length;i++) {
                        if(!sugestarray[i].toString().equals("")) {
                            newalldata[friendallcount] = sugestarray[i].toString();
                            friendallcount++;
                        }
                    }
                }
                catch (Exception ex){

                }


                //stops at the first empty slot or malformed entry
                for(int i=0;i<newalldata.length;i++) {
                    try {
                        String buddyinfo=newalldata[i].toString();
                        String[] split = buddyinfo.split("~");


                        String buddyid=split[0].toString();
                        if(!buddyid.equals(cuserid)) {
                            String type = split[1].toString();
                            String statement = split[2].toString();
                            String name = split[3].toString();
                            String profile = split[4].toString();

                            String buff1 = split[5].toString();
                            String buff2 = split[6].toString();
                            String buff3 = split[7].toString();
                            Recycleclass item = new Recycleclass(buddyid, type, statement, name,profile,buff1,buff2,buff3);



                            if(!Arrays.asList(checkpostid).contains(buddyid)) {
                                rowItems.add(item);
                                checkpostid[allovercount]=buddyid;
                                allovercount++;
                            }
                        }
                    }
                    catch (Exception ex){
                        break;
                    }
                }


                // firstbind is true only on the first bind, while recyclerView is still null. The
                // horizontal manager set after the vertical one is the one the strip uses, and the
                // shuffle changes the card order on every refresh.
                if(rowItems.size()!=0) {
                    suggetionlayouy.setVisibility(View.VISIBLE);
                    boolean firstbind = recyclerView == null;
                    recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
                    RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(RecyclerViewLayoutManager);
                    Collections.shuffle(rowItems);
                    RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(buddyprofile.this, rowItems);
                    RecyclerViewHorizontalAdapter.setClickListener(buddyprofile.this);
                    HorizontalLayout = new LinearLayoutManager(buddyprofile.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(HorizontalLayout);
                    recyclerView.setAdapter(RecyclerViewHorizontalAdapter);
                    // The touch listener only records which card was tapped. Returning false lets
                    // the card's own views still receive the tap and call itemClick. The listener
                    // is added only the first time the strip is bound.
                    if (firstbind) recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        // The detector confirms only a single tap-up, so scrolling or flinging the
                        // strip does not change the recorded position.
                        GestureDetector gestureDetector = new GestureDetector(buddyprofile.this, new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapUp(MotionEvent motionEvent) {
                                return true;
                            }
                        });

                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                            // Records the adapter position of the card under the finger when a tap
                            // is confirmed. Because false is returned, the card's own views still
                            // receive the tap.
                            ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                            if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                                RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(ChildView);

                            }
                            return false;
                        }

                        @Override
                        public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                        }
                    });
                }
                else {
                    // With no cards left, the whole suggestion block is hidden.
                    suggetionlayouy.setVisibility(View.GONE);
                }
            }
            // Also reached when the reply contained "error", so the dialog is closed on that path
            // as well.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * Returns true only when an active network is present and connected. A null active network
         * gives false.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)buddyprofile.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
