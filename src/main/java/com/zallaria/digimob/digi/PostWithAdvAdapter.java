/*
 * Binds a ListView feed in which each row is either a user post or an advertisement card, chosen
 * by the item's post category. Two rows can also show an extra section: row 0 a create-post bar
 * whose profile picture Asyncsgetprofile fetches, and row 2 a horizontal strip of people
 * suggestions merged from three comma-separated lists kept in SharedPreferences. Most taps on post
 * views are not handled here but forwarded to the host ListView through performItemClick, so the
 * screen's item-click listener acts on them by view id. Taps on suggestion cards come back to
 * itemClick, which rewrites the matching stored list, rebuilds the strip and may start a follow or
 * buddy-request task. State carries across rows: the holder field is the ViewHolder of the row
 * bound last, and the suggestion arrays and counters grow each time row 2 is bound.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.flexbox.FlexboxLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the slider click and page-change listener for gallery posts and as the click
 * listener of the suggestion strip's RecyclerViewAdapter, so those callbacks all land in this one
 * object.
 */
public class PostWithAdvAdapter extends ArrayAdapter<PostClassWithAdvertisment> implements BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener, RecyclerViewAdapter.ItemClickListener {
    /**
     * The same list handed to the ArrayAdapter superclass, so the row count the superclass reports
     * and the items getItem returns come from one list.
     */
    List<PostClassWithAdvertisment> totalitems;
    /**
     * Reloaded from the "login" preferences on every getView call and read later by itemClick to
     * build the "userid~buddyid" request payload.
     */
    String userid = "";

    /**
     * Set by the suggestion strip's touch listener to the adapter position of the last tapped
     * card.
     */
    int rowitems1 = 0;

    @Override
    public int getViewTypeCount() {
        // One view type, paired with the ignored item type below.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView keeps no scrap views for IGNORE_ITEM_VIEW_TYPE, so convertView normally arrives
        // null and each row gets its own freshly inflated layout and ViewHolder.
        return IGNORE_ITEM_VIEW_TYPE;
    }



    /**
     * Adapter and layout manager of the suggestion strip; getView and itemClick both replace them
     * with new instances whenever the strip is rebuilt.
     */
    RecyclerViewAdapter RecyclerViewHorizontalAdapter;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    LinearLayoutManager HorizontalLayout ;
    /**
     * Suggestion cards shown in the strip. The list lives as long as the adapter, is filled only
     * while row 2 is bound, and itemClick removes cards from it by position.
     */
    ArrayList<Recycleclass> rowItems = new ArrayList<Recycleclass>();
    /**
     * Scratch reference reused for each suggestion card built while parsing.
     */
    Recycleclass item;

    /**
     * Used for inflating, reading preferences and starting activities; the activities get
     * FLAG_ACTIVITY_NEW_TASK because this context need not be an Activity.
     */
    private final Context context;
    int layoutResourceId;

    /**
     * Raw suggestion entries appended from the three stored lists, with allcount as the fill
     * level. Appending past 30000 entries throws ArrayIndexOutOfBoundsException, which the
     * surrounding try swallows, so the rest of that list is dropped.
     */
    String[] alldata = new String[30000];
    /**
     * Buddy ids already placed into rowItems, with allovercount as the fill level; it is searched
     * before each add so an id is added to the strip at most once while the adapter lives.
     */
    String[] checkpostid = new String[30000];

    /**
     * Comma-separated entries read from the "mutualbuudy", "savecontact" and "suggested"
     * preference files; null when a key has never been written.
     */
    String mutualfriends = "";
    String contactsfriends ="";
    String suggestedfriends="";


    /**
     * Count of filled slots in alldata. It is never reset, so each bind of row 2 appends the
     * stored lists again and the dedup check is what keeps cards single.
     */
    int allcount = 0;
    /**
     * Count of filled slots in checkpostid.
     */
    int allovercount =0;
    private Activity parentActivity;


    /**
     * Drops the final character, for example "a,b," becomes "a,b"; an empty string makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }
    /**
     * Feed adapter showing posts mixed with advertisements.
     *
     * @param context
     * @param layoutResourceId
     * @param items
     */
    public PostWithAdvAdapter(Context context, int layoutResourceId, List<PostClassWithAdvertisment> items) {
        // The superclass receives the same list, so add, remove and getCount on it stay in step
        // with getItem here.
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;

        this.totalitems = items;
    }
    String advertiseid = "";
    /**
     * @param position
     * @param convertView
     * @param parent
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Builds or reuses a row's views, resets the sections, then fills either the post section
        // or the advertisement card from the item at this position. Row 0 and row 2 also get the
        // create-post bar and the suggestion strip. Click handlers are attached on every call,
        // because they capture this call's position and item.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row inflates feedresults and looks up every child view once; a reused row gets its
        // ViewHolder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feedresults, null);
            // holder is a field, not a local, so after this call it points at this row's views;
            // itemClick and Asyncsgetprofile read that field later.
            holder = new ViewHolder();

            holder.recyclerview1 = convertView.findViewById(R.id.recyclerview1);
            holder.suggetionlayouy = convertView.findViewById(R.id.suggetionlayouy);
            holder.linpost = convertView.findViewById(R.id.linpost);
            holder.txttitle = convertView.findViewById(R.id.txttitle);
            holder.slider =  convertView.findViewById(R.id.slider);
            holder.imgprofile =  convertView.findViewById(R.id.imgprofile);
            holder.profilename =  convertView.findViewById(R.id.profilename);
            holder.profileuserid =  convertView.findViewById(R.id.profileuserid);
            holder.txtreport =  convertView.findViewById(R.id.txtreport);
            holder.btnlike =  convertView.findViewById(R.id.btnlike);
            holder.btncomment =  convertView.findViewById(R.id.btncomment);
            holder.btnshare =  convertView.findViewById(R.id.btnshare);
            holder.txtlikecount =  convertView.findViewById(R.id.txtlikecount);
            holder.txtcommentcount =  convertView.findViewById(R.id.txtcommentcount);
            holder.txtviewcount =  convertView.findViewById(R.id.txtviewcount);
            holder.txtreadmoredesc =  convertView.findViewById(R.id.txtreadmoredesc);
            holder.txtdate =  convertView.findViewById(R.id.txtdate);
            holder.txtpostid =  convertView.findViewById(R.id.txtpostid);
            holder.imgmultiple =  convertView.findViewById(R.id.imgmultiple);
            holder.imgvideo =  convertView.findViewById(R.id.imgvideo);
            holder.relsliders =  convertView.findViewById(R.id.relsliders);
            holder.allslider =  convertView.findViewById(R.id.allslider);
            holder.txtreports =  convertView.findViewById(R.id.txtreports);
            holder.savepost =  convertView.findViewById(R.id.savepost);
            holder.linhashtag =  convertView.findViewById(R.id.linhashtag);
            holder.txttagged =  convertView.findViewById(R.id.txttagged);
            holder.btnremove =  convertView.findViewById(R.id.btnremove);
            holder.txtseeall =  convertView.findViewById(R.id.txtseeall);

            // initialize create post design
            holder.mainlayout =  convertView.findViewById(R.id.mainlayout);
            holder.imgprofile1 =  convertView.findViewById(R.id.imgprofile1);
            holder.txtwhats =  convertView.findViewById(R.id.txtwhats);
            holder.imgcamera =  convertView.findViewById(R.id.imgcamera);
            holder.imgphoto =  convertView.findViewById(R.id.imgphoto);
            holder.txtphoto =  convertView.findViewById(R.id.txtphoto);
            holder.imgvideo1 =  convertView.findViewById(R.id.imgvideo1);
            holder.txtvideo =  convertView.findViewById(R.id.txtvideo);
            holder.imggif =  convertView.findViewById(R.id.imggif);
            holder.txtgif =  convertView.findViewById(R.id.txtgif);



            //Advertisement
            holder.linadvertisement =  convertView.findViewById(R.id.linadvertisement);
            holder.imgcover =  convertView.findViewById(R.id.imgcover);
            holder.txtview =  convertView.findViewById(R.id.txtview);
            holder.txttype =  convertView.findViewById(R.id.txttype);
            holder.textheading =  convertView.findViewById(R.id.textheading);
            holder.txtdesc =  convertView.findViewById(R.id.txtdesc);
            holder.txtexpiry =  convertView.findViewById(R.id.txtexpiry);
            holder.txtrating =  convertView.findViewById(R.id.txtrating);
            holder.txtrate =  convertView.findViewById(R.id.txtrate);
            holder.txttotal =  convertView.findViewById(R.id.txttotal);
            holder.txtlike =  convertView.findViewById(R.id.txtlike);
            holder.txtadv =  convertView.findViewById(R.id.txtadv);


            // Caching the holder on the view spares repeated findViewById calls when the same row
            // view is bound again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //default layouts

        holder.linpost.setVisibility(View.GONE);
        // Both content sections start hidden so that exactly one is revealed by the post-category
        // branch further down.
        holder.linadvertisement.setVisibility(View.GONE);


        // getString returns null when no user id is stored, and that null is what the profile and
        // request tasks then receive.
        SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);

        // Any exception while showing the create-post bar or wiring its buttons is swallowed, and
        // the row is still drawn.
        try {
            // Only row 0 carries the create-post bar. The profile task is created here, while
            // holder still refers to this row, so it captures this row's profile image view.
            if(position==0)
            {
                //set first post layout
                holder.mainlayout.setVisibility(View.VISIBLE);

                //call profile function
                Asyncsgetprofile task = new Asyncsgetprofile(userid);
                // A new network request is started every time row 0 is bound, for example each
                // time the list scrolls back to the top.
                task.execute();
            }
            else
            {
                //set default gone
                holder.mainlayout.setVisibility(View.GONE);
            }

            //on item click
            holder.imgprofile1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the signed-in user's own profile screen.
                    Intent myIntents1 = new Intent(context, myprofile.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            // The prompt text and the camera, photo, video and GIF shortcuts below all open the
            // same create-post screen, with no extra that tells them apart.
            holder.txtwhats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });
            holder.imgcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.imgphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.txtphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.imgvideo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.txtvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.imggif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });

            holder.txtgif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntents1 = new Intent(context, newcreatepost.class);
                    myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntents1);
                }
            });




        }catch(Exception e) {}


        // Final because the click handlers created below capture it.
        final PostClassWithAdvertisment lists = getItem(position);

        // Net effect of this branch: the create-post bar stays visible only for row 0 of an item
        // whose activity name is "feed". Row 0 with any other name hides it, even though the
        // profile task above has already started.
        if(lists.getActivityname().equals("feed"))
        {
            holder.mainlayout.setVisibility(View.VISIBLE);

            if(position==0)
            {
                //set first post layout
                holder.mainlayout.setVisibility(View.VISIBLE);
            }
            else
            {
                //set default gone
                holder.mainlayout.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.mainlayout.setVisibility(View.GONE);
        }



        // The suggestion strip belongs to row 2 alone, and every other row hides it.
        if(position==2)
        {

            try {
                // Each preference read is wrapped on its own so one failing source does not stop
                // the others.
                SharedPreferences savemutual = context.getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                mutualfriends = savemutual.getString("peoplelist", null);
            }catch(Exception e) {}
            try {
                SharedPreferences savecontactpref = context.getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                contactsfriends = savecontactpref.getString("allcontact", null);
            }catch(Exception e) {}
            try {
                SharedPreferences rundailytask = context.getSharedPreferences("suggested", Context.MODE_PRIVATE);
                suggestedfriends = rundailytask.getString("suggestpeople", null);
            }catch(Exception e) {}

            try {
                // A null list makes split throw a NullPointerException, caught below, so a missing
                // source adds no entries. For example "7~a~..,9~b~.." yields two entries.
                String[] mutualarray = mutualfriends.split(",");
                for (int i = 0; i < mutualarray.length; i++) {
                    // The three sources are appended in a fixed order (mutual, then contacts, then
                    // suggested), so for an id found in several sources the mutual entry is the
                    // one that reaches the strip.
                    alldata[allcount] = mutualarray[i].toString();
                    allcount = allcount + 1;
                }
            }catch(Exception e){}

            try {
                String[] contactarray = contactsfriends.split(",");
                for (int i = 0; i < contactarray.length; i++) {
                    alldata[allcount] = contactarray[i].toString();
                    allcount = allcount + 1;
                }
            }catch(Exception e){}

            try {
                String[] sugestarray = suggestedfriends.split(",");
                for (int i = 0; i < sugestarray.length; i++) {
                    alldata[allcount] = sugestarray[i].toString();
                    allcount = allcount + 1;
                }
            }catch(Exception e){}


            try {


                // each entry: buddyid~type~statement~name~profile~buff1~buff2~buff3; an empty list
                // (saved as "") gives an empty entry, which is skipped
                for(int i=0;i<allcount;i++)
                {
                    // split drops trailing empty fields, so an entry with fewer than eight
                    // non-trailing fields (for example one whose last field is empty) throws
                    // ArrayIndexOutOfBoundsException here and is skipped by the continue. Fields
                    // beyond the eighth are ignored.
                    try {

                        String buddyinfo = alldata[i].toString();
                        String[] split1 = buddyinfo.split("~");
                        String buddyid = split1[0].toString();
                        String type = split1[1].toString();
                        String statement = split1[2].toString();
                        String name = split1[3].toString();
                        String profile = split1[4].toString();
                        String buff1 = split1[5].toString();
                        String buff2 = split1[6].toString();
                        String buff3 = split1[7].toString();


                        item = new Recycleclass(buddyid.toString(), type.toString(), statement.toString(), name.toString(), profile.toString(), buff1.toString(), buff2.toString(), buff3.toString());
                        // Arrays.asList scans every slot, including unused nulls, which contains
                        // handles without error. An id added on an earlier bind stays recorded, so
                        // rebinding row 2 adds no duplicate card, and an id removed through
                        // itemClick is not added again while this adapter lives.
                        if(!Arrays.asList(checkpostid).contains(buddyid))
                        {

                            rowItems.add(item);
                            checkpostid[allovercount]=buddyid;
                            allovercount = allovercount+1;
                        }

                    }catch(Exception e)
                    {
                        continue;
                    }

                }

                // The strip is shown only when at least one card survived parsing and dedup.
                if(rowItems.size()!=0)
                {
                    holder.suggetionlayouy.setVisibility(View.VISIBLE);
                    //////////////////////Horizontal Layout Start for RecyclerView///////////////////////////
                    RecyclerViewLayoutManager = new LinearLayoutManager(context.getApplicationContext());
                    holder.recyclerview1.setLayoutManager(RecyclerViewLayoutManager);
                    // Shuffles rowItems in place on every bind of row 2. The adapter built next
                    // wraps this same list, so the positions itemClick receives index into the
                    // shuffled order.
                    Collections.shuffle(rowItems);
                    RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(context, rowItems);
                    // Card clicks (profile image, name, submit, close) are routed to itemClick.
                    RecyclerViewHorizontalAdapter.setClickListener(PostWithAdvAdapter.this);
                    HorizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder.recyclerview1.setLayoutManager(HorizontalLayout);
                    holder.recyclerview1.setAdapter(RecyclerViewHorizontalAdapter);
                    RecyclerViewHorizontalAdapter.notifyDataSetChanged();


                    // The tag marks a RecyclerView that already has the touch listener, so binding
                    // the same row view again does not stack a second listener on it.
                    if (holder.recyclerview1.getTag(R.id.recyclerview1) == null) {
                    holder.recyclerview1.setTag(R.id.recyclerview1, Boolean.TRUE);
                    holder. recyclerview1.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                        // The detector reports true only for a completed single tap, so scrolls
                        // and flings do not record a position.
                        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                            @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                                return true;
                            }

                        });

                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {




                            View ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                            if(ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {



                                // Records which card was tapped. Returning false below keeps the
                                // event flowing, so the RecyclerView still scrolls and the card's
                                // own click handlers still fire.
                                rowitems1 = Recyclerview.getChildAdapterPosition(ChildView);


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







            /////////////////////Horizontal Layout End for RecyclerView///////////////////////////
                }
                else
                {
                    // Shown only when no card is left after parsing and dedup.
                    holder.suggetionlayouy.setVisibility(View.GONE);
                }

            }catch(Exception e)
            {

            }



        }

        else {
            try {

                // Hides the strip on every row other than 2; a failure here is swallowed.
                holder.suggetionlayouy.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }




        ///////////////////////OnClickFunctions////////////////////////

        ///On Click OF Save POst

        holder.savepost.setOnClickListener(new View.OnClickListener() {
            // Passes the tap to the host ListView's OnItemClickListener with the tapped view and
            // this row's position, so that listener tells actions apart by view id. parent must be
            // a ListView or the cast throws. The other forwarding handlers below work the same
            // way.
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        //On report
        holder.txtreports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        // on click of title

        holder.txttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        ///on onclick of item

        holder.linpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });


        ///on click of postid
        holder.txtpostid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        ///on click of slider
        holder.slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of imgprofile
        holder.imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of textname
        holder.profilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of user
        holder.profileuserid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of txtreport
        holder.txtreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of btnlike
        holder.btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of btncomment
        holder.btncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        //on click of btnshare
        holder.btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        //on click of txtlikecount

        holder.txtlikecount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        //on click of txtcommentcount

        holder.txtcommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        holder.txtviewcount.setOnClickListener(new View.OnClickListener() {
            // An empty handler still makes the view clickable, so a tap on the view count is
            // consumed here and does not reach the row.
            @Override
            public void onClick(View v) {
            }
        });

        ///on click of video icon
        holder.imgvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        ///on click of gettagged
        holder.txttagged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        ///on click of getseeall
        holder.txtseeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the buddy search screen for the full suggestion list.
                Intent myIntent = new Intent(context,newbuddysearch.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }
        });




        ///////////////////////////////////////////////////////
        holder.txttitle.setText(lists.getNewposttitle());

        // The "Shared" match is case-sensitive: "Sam Shared a post" shows the title line, while
        // "shared" or an empty title hides it.
        if ((lists.getNewposttitle().toString().contains("Shared"))) {

            holder.txttitle.setVisibility(View.VISIBLE);
        } else {
            holder.txttitle.setVisibility(View.GONE);
        }
        // The remove button is hidden on every row.
        holder.btnremove.setVisibility(View.GONE);

        //////////////////////Horizontal Layout Start for ImageHashtag///////////////////////////
        if (holder.linhashtag.getChildCount() > 0) {
            // Chips from an earlier bind of this row view are cleared before the new ones are
            // added.
            holder.linhashtag.removeAllViews();
        }
        // Hashtags come as a comma list. For example "travel,,food" splits into three parts, and
        // the empty middle part is skipped, leaving the chips "#travel" and "#food".
        String[] hasttags = lists.getPosttitle().split(",");

        final int N = hasttags.length;
        final TextView[] myTextViews = new TextView[N];
        for (int i = 0; i < N; i++) {
            // An empty tag makes no chip, so an empty posttitle shows no hashtags.
            if (!hasttags[i].toString().equals("")) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Set the margins on tvs
                params.setMargins(10, 0, 0, 0);
                final TextView rowTextView = new TextView(context);
                // The chip text carries a leading "#", and this exact text is what the click
                // handler sends on.
                rowTextView.setText("#" + hasttags[i].toString());
                rowTextView.setTextColor(ContextCompat.getColor(context, R.color.orange));
                rowTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the hashtag screen with the chip text, "#" included, as the
                        // category name.
                        final String hastetxt = rowTextView.getText().toString();
                        Intent myIntents = new Intent(context, storehashtag.class);
                        myIntents.putExtra("cateoryname", hastetxt);
                        myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntents);
                    }
                });
                // The left margin depends on the tag index, not the chip count. In "travel,,food"
                // the "#food" chip at index 2 gets a 10px left margin, and for ",food" the only
                // chip still gets one.
                if (i != 0) {
                    rowTextView.setLayoutParams(params);
                }
                holder.linhashtag.addView(rowTextView);
                myTextViews[i] = rowTextView;
            }
        }
        /////////////////////Horizontal Layout End for ImageHashtag///////////////////////////





        //post id

        if (lists.getPostcatid().equals("1")) {
            ///set post layout
            holder.linpost.setVisibility(View.VISIBLE);

            // This branch handles post rows (category "1"). Every other category falls to the
            // advertisement branch, which reuses the same item fields for advertisement data.
            holder.linadvertisement.setVisibility(View.GONE);
            holder.imgvideo.setVisibility(View.GONE);

            ////set value of post layout
            holder.txtpostid.setText(lists.getPostid());

            // Counts, date and description are shown as the raw strings the item holds, with no
            // formatting.
            holder.txtlikecount.setText(lists.getLikecount());

            holder.txtcommentcount.setText(lists.getCommentcount());
            holder.txtviewcount.setText(lists.getViewcount());
            holder.txtdate.setText(lists.getDatetime());

            // An empty description hides the text view rather than leaving a blank gap.
            if (!lists.getDescription().equals("")) {
                holder.txtreadmoredesc.setText(lists.getDescription());
                holder.txtreadmoredesc.setVisibility(View.VISIBLE);
            }
            else
            {
                //then hide main description with no text
                holder.txtreadmoredesc.setVisibility(View.GONE);
            }

            ////get profile image
            Picasso.with(context).load(Uri.parse(lists.getProfileurl())).fit().centerCrop()
                    .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.imgprofile);

            holder.profilename.setText(lists.getFullname());
            holder.profileuserid.setText(lists.getUsername());

            /////check my like and save post
            String[] getcuurent = lists.getCurrentlike().split(",");
            // currentlike is "like,save" flags, for example "1,0" means liked but not saved. A
            // value without a comma makes the second lookup below throw out of getView.
            if (getcuurent[0].equals("1")) {
                holder.btnlike.setBackgroundResource(R.drawable.fav);
                // The drawable id is stored as the view's tag, so the forwarded click handler can
                // read the current like state from the view itself.
                holder.btnlike.setTag(R.drawable.fav);
            } else {
                holder.btnlike.setBackgroundResource(R.drawable.fav1);
                holder.btnlike.setTag(R.drawable.fav1);
            }


            // The second flag selects the filled or grey bookmark icon and stores it in the tag
            // the same way.
            if (getcuurent[1].equals("1")) {
                holder.savepost.setBackgroundResource(R.drawable.savepostorange);
                holder.savepost.setTag(R.drawable.savepostorange);
            } else {
                holder.savepost.setBackgroundResource(R.drawable.savepostgrey);
                holder.savepost.setTag(R.drawable.savepostgrey);
            }


            ///////get tagged
            String[] locate = lists.getPosttype().toString().split(",");
            // posttype is "media,tag", for example "2,2" is a gallery post with tagged people. A
            // second field of "2" shows the tagged label.
            if (locate[1].toString().equals("2")) {

                holder.txttagged.setVisibility(View.VISIBLE);
            } else {
                holder.txttagged.setVisibility(View.GONE);
            }


            ///////get post type
            if (locate[0].toString().equals("1")) {


                // Media type 1 is a single image loaded by Picasso. Any pending load for this view
                // is cancelled first so an older row's image cannot land in it.
                holder.imgmultiple.setVisibility(View.GONE);
                holder.slider.setVisibility(View.VISIBLE);
                holder.imgvideo.setVisibility(View.GONE);
                //clear previously set image

                Picasso.with(context).cancelRequest(holder.slider);
                holder.txtviewcount.setVisibility(View.GONE);
                Picasso.with(context).load(Uri.parse(lists.getContenturl())).fit().centerCrop()
                        .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.slider);

            } else if (locate[0].toString().equals("2")) {

                // Media type 2 is a gallery shown in the swipeable slider, with one slide per
                // distinct URL.
                holder.slider.setVisibility(View.VISIBLE);
                holder.imgvideo.setVisibility(View.GONE);
                holder.txtviewcount.setVisibility(View.GONE);

                String[] urls = lists.getContenturl().split(",");
                // Keyed by URL, so duplicate URLs collapse into one slide. HashMap key order does
                // not follow insertion, so slides may appear in a different order from the URL
                // list.
                HashMap<String, String> url_maps = new HashMap<String, String>();
                // A single URL, or an empty contenturl that splits to one empty part, hides the
                // multiple-images marker.
                if(urls.length<=1)
                {
                    holder.imgmultiple.setVisibility(View.GONE);
                }

                for (int i = 0; i < urls.length; i++) {

                    //put in hashmap
                    url_maps.put(urls[i].toString(), urls[i].toString());
                }
                // Slides from an earlier bind of this row view are removed before the new set is
                // added.
                holder.allslider.removeAllSliders();
                for (String name : url_maps.keySet()) {
                    DefaultSliderView textSliderView = new DefaultSliderView(context);
                    // initialize a SliderLayout
                    textSliderView
                            .description(name)
                            .image(url_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(PostWithAdvAdapter.this);
                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    // Stores "url,username" for onSliderClick. The URLs came from a comma split
                    // and hold no commas, so that split yields the URL first and the username
                    // second.
                    textSliderView.getBundle()
                            .putString("extra", name + "," + lists.getUsername());
                    holder.allslider.addSlider(textSliderView);
                    holder.relsliders.setVisibility(View.VISIBLE);

                }
                // The custom indicator is attached and then hidden.
                holder.allslider.setCustomIndicator((PagerIndicator) convertView.findViewById(R.id.custom_indicator));
                holder.allslider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                holder.allslider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                holder.allslider.setCustomAnimation(new DescriptionAnimation());
                holder.allslider.getPagerIndicator().setVisibility(View.GONE);
                // Removing before adding keeps this adapter registered once even when the same
                // slider is bound repeatedly.
                holder.allslider.removeOnPageChangeListener(PostWithAdvAdapter.this);
                holder.allslider.addOnPageChangeListener(PostWithAdvAdapter.this);
                // Auto-cycling is turned off, so slides change only when the user swipes.
                holder.allslider.stopAutoCycle();
                holder.allslider.setVisibility(View.VISIBLE);
                holder.relsliders.setVisibility(View.VISIBLE);
            } else if (locate[0].toString().equals("3")) {

                holder.imgmultiple.setVisibility(View.GONE);
                //video
                //bring video


                holder.imgvideo.setVisibility(View.VISIBLE);
                // Media type 3 is a GIF or a short clip, loaded by Glide; the play overlay appears
                // only for MP4 files.
                holder.slider.setVisibility(View.VISIBLE);

                holder.txtviewcount.setVisibility(View.VISIBLE);

                ////check for video and gif
                String extension = lists.getContenturl().toString().substring(lists.getContenturl().toString().lastIndexOf("."));
                // The extension keeps its dot: "anim.gif" gives ".gif" and "clip.mp4" gives
                // ".mp4". The match is case-sensitive, so ".MP4" hides the overlay. A URL with no
                // dot makes substring(-1) throw.
                if (extension.equals(".mp4")) {
                    holder.imgvideo.setVisibility(View.VISIBLE);
                    holder.imgvideo.setBackgroundResource(R.drawable.gifplay);
                } else {
                    holder.imgvideo.setVisibility(View.INVISIBLE);
                }
                // Glide plays an animated GIF in the ImageView; an MP4 shows only what Glide can
                // draw from it.
                Glide.with(context)
                        .load(lists.getContenturl().toString())
                        .into(holder.slider);
            } else if (locate[0].toString().equals("4")) {

                ///////////////////////////////////////////////////////////////////////
                holder.imgmultiple.setVisibility(View.GONE);
                // Media type 4 is a video: the view count and the play icon are shown over a still
                // image.
                holder.txtviewcount.setVisibility(View.VISIBLE);

                //video
                //bring video

                holder.imgvideo.setVisibility(View.VISIBLE);
                holder.imgvideo.setBackgroundResource(R.drawable.playvideo);
                // the first url is the video thumbnail
                String[] vidurls = lists.getContenturl().toString().split(",");
                Picasso.with(context).load(Uri.parse(vidurls[0].toString())).fit().centerCrop()
                        .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.slider);


            } else if (locate[0].toString().equals("5")) {
                // Media type 5 has no media, so the image area and view count are hidden and only
                // the text remains.
                holder.imgmultiple.setVisibility(View.GONE);
                holder.slider.setVisibility(View.GONE);
                holder.txtviewcount.setVisibility(View.GONE);
            }


        } else {

            // The advertisement card reuses the post fields: postid is the ad id, posttitle the
            // heading, commentcount the rating label, newposttitle the numeric rating and username
            // the total shown.
            holder.mainlayout.setVisibility(View.GONE);
            holder.linpost.setVisibility(View.GONE);
            holder.linadvertisement.setVisibility(View.VISIBLE);

            // The same postid is sent as "advid" when the heading or cover is tapped.
            holder.txtadv.setText(lists.getPostid());
            holder.txtdesc.setText(lists.getDescription());
            // The expiry line is always cleared.
            holder.txtexpiry.setText("");
            holder.txtview.setText(lists.getViewcount());
            holder.txtlike.setText(lists.getLikecount());
            holder.textheading.setText(lists.getPosttitle());
            holder.txtrate.setText(lists.getCommentcount());
            // A single-character rating gets ".0" appended so ratings show one decimal: "4"
            // becomes "4.0", while "4.5" is shown as given.
            if(lists.getNewposttitle().length()==1)
            {
                holder.txtrating.setText(lists.getNewposttitle()+".0");
            }
            else
            {
                holder.txtrating.setText(lists.getNewposttitle());
            }

            // The total line reuses the username field.
            holder.txttotal.setText(lists.getUsername());



            // Bad
            // below Average
            // Average
            // Good
            // Very Good
            // Excellent


            if(lists.getCommentcount().equals("Bad"))
            {
                // The label must match exactly, case included, to select a colour: "below Average"
                // needs its lower-case b. A label that matches no branch leaves the background and
                // colour as they were. "Bad" and "below Average" share the dark red style.
                holder.txtrating.setBackgroundResource(R.drawable.dredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dred));
                // getDimension returns pixels as a float and the int cast truncates, so 7.5px
                // becomes 7. Padding is set after the background because setting a background can
                // replace a view's padding with the drawable's padding.
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            // Same dark red style as "Bad".
            if(lists.getCommentcount().equals("below Average"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.dredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dred));
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            // "Average" uses the light red style; the branches below use yellow for "Good", light
            // green for "Very Good" and dark green for "Excellent".
            if(lists.getCommentcount().equals("Average"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.lredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.lred));
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);

            }
            if(lists.getCommentcount().equals("Good"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.yrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.yellow));
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);

            }
            if(lists.getCommentcount().equals("Very Good"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.lgreenrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.lgreen));
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("Excellent"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.dgreenrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dgreen));
                final int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp); // if resource is in dp, convert it to pixels
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }


            ///////get cover image
            Picasso.with(context).load(Uri.parse(lists.getContenturl())).fit().centerCrop()
                    .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.imgcover);
            // The heading and the cover image both open the advertisement detail screen with the
            // ad id.
            holder.textheading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(context,Scrollingaddshow.class);
                    myintent.putExtra("advid",lists.getPostid());
                    myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myintent);
                }
            });
            holder.imgcover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(context,Scrollingaddshow.class);
                    myintent.putExtra("advid",lists.getPostid());
                    myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myintent);
                }
            });

        }


        // The same row view is returned whichever branch filled it.
        return convertView;
    }


    /**
     * Get returns the appropriate object
     *
     * @param position
     */
    @Override
    public PostClassWithAdvertisment getItem(int position) {
        // Reads the list directly rather than through the superclass; both hold the same list
        // object.
        return totalitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The bundle extra was stored as "url,username" when the slide was built; the first part
        // becomes the photo URL and the second the watermark text.
        String[] hello = slider.getBundle().get("extra").toString().split(",");
        Intent myIntent = new Intent(context, imageshow.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The image viewer receives the slide URL under "photurl" and the username under "water".
        myIntent.putExtra("photurl", hello[0].toString());
        myIntent.putExtra("water", hello[1].toString());
        context.startActivity(myIntent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are only logged.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /////////creating thumbnail from video
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        // Extracts one frame from a local or remote video, releases the retriever in every case,
        // and reports any failure as a Throwable carrying the original message.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload with a headers map exists from API 14 and accepts remote URLs; older
            // versions fall back to the path-only overload.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // The time is in microseconds, so 1 asks for the frame nearest the very start, and
            // OPTION_CLOSEST may return a frame that is not a key frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed, then the failure is rethrown with its message prefixed
            // by the method name.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                // Runs on success and failure alike, so the native retriever is always released.
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    //Onclick Function
    @Override
    public void itemClick(View view, int position) {
        // position is an index into rowItems, the list the strip's adapter was built from. Profile
        // image and name open that person's profile; submit and close both remove the card from
        // the strip and from the stored list it came from, and only submit also sends a request.
        switch (view.getId()) {
            // The profile image and the name open the same profile screen, passing the buddy id as
            // "userid1".
            case R.id.imgprofile: {
                Intent myIntents = new Intent(context, buddyprofile.class);
                myIntents.putExtra("userid1", rowItems.get(position).getBuddy_id());
                myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntents);

                break;

            }
            case R.id.txtname: {
                Intent myIntents1 = new Intent(context, buddyprofile.class);
                myIntents1.putExtra("userid1", rowItems.get(position).getBuddy_id());
                myIntents1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntents1);
                break;
            }

            case R.id.btnsubmit: {
                // The id is read before the card is removed from rowItems further down.
                final String removebuddyid = rowItems.get(position).getBuddy_id();

                // The card's statement picks which stored list to rewrite: "Common" or empty means
                // mutual, and "Suggested" and "Contacts" name their own lists. A statement
                // matching several rewrites each one.
                if(rowItems.get(position).getStatement().contains("Common")||rowItems.get(position).getStatement().equals("")) {
                    String finalstring = "";
                    try {
                        SharedPreferences savemutual = context.getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                        // A missing list gives null, split then throws, the catch swallows it and
                        // an empty string is written back.
                        mutualfriends = savemutual.getString("peoplelist", null);
                        String[] mutuals = mutualfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removebuddyid)) {
                                // The list is rebuilt without the removed id, with commas only
                                // between entries. For example "7~..,9~..,7~.." with id 7 removed
                                // becomes "9~..", since every entry with that id is dropped.
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    // apply writes asynchronously; the in-memory preferences reflect the new value
                    // at once, so the next read of this list sees it.
                    SharedPreferences.Editor savemutual = context.getApplicationContext().getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE).edit();
                    savemutual.putString("peoplelist", finalstring);
                    savemutual.apply();
                }

                // Same rebuild for the suggested-people list.
                if(rowItems.get(position).getStatement().contains("Suggested")) {
                    String finalstring = "";
                    try {
                        SharedPreferences rundailytask = context.getSharedPreferences("suggested", Context.MODE_PRIVATE);
                        suggestedfriends = rundailytask.getString("suggestpeople", null);
                        String[] mutuals = suggestedfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removebuddyid)) {
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor savesuggested = context.getApplicationContext().getSharedPreferences("suggested", Context.MODE_PRIVATE).edit();
                    savesuggested.putString("suggestpeople", finalstring);
                    savesuggested.apply();
                }

                // Same rebuild for the contacts list.
                if(rowItems.get(position).getStatement().contains("Contacts")) {
                    String finalstring = "";
                    try {
                        SharedPreferences savecontactpref = context.getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                        contactsfriends = savecontactpref.getString("allcontact", null);
                        String[] mutuals = contactsfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removebuddyid)) {
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor savecontactpref = context.getApplicationContext().getSharedPreferences("savecontact", Context.MODE_PRIVATE).edit();
                    savecontactpref.putString("allcontact", finalstring);
                    savecontactpref.apply();
                }

                // buff1 of "1" sends a buddy request, anything else follows
                final String lqs = rowItems.get(position).getBuff1().toString();

                // The card leaves the in-memory strip. Its id stays in checkpostid, so rebinding
                // row 2 does not add it back.
                rowItems.remove(position);

                // A fresh adapter and horizontal manager are attached to holder.recyclerview1,
                // which belongs to whichever row getView bound most recently.
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(context, rowItems);
                RecyclerViewHorizontalAdapter.setClickListener(PostWithAdvAdapter.this);
                HorizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerview1.setLayoutManager(HorizontalLayout);
                holder.recyclerview1.setAdapter(RecyclerViewHorizontalAdapter);
                RecyclerViewHorizontalAdapter.notifyDataSetChanged();
                // Asks the ListView to rebind its visible rows; rebinding row 2 rebuilds the strip
                // from the same rowItems list.
                notifyDataSetChanged();
                // The strip is hidden once its last card is gone.
                if(rowItems.size()==0)
                {
                    holder.suggetionlayouy.setVisibility(View.GONE);
                }
                if (lqs.equals("1")) {
                    //Async call for buddy request
                    Asyncsendbuddyrequest task = new Asyncsendbuddyrequest(userid + "~"+removebuddyid);
                    task.execute();
                } else {
                    //Async call for follow request
                    Asyncfollowrequest task = new Asyncfollowrequest(userid + "~"+removebuddyid);
                    task.execute();
                }
                break;
            }
            case R.id.imgclose: {
                // Close removes the card and its stored entry exactly as submit does, but sends no
                // request.
                String removeid= rowItems.get(position).getBuddy_id();

                // Same statement-based choice of stored lists as the submit case.
                if(rowItems.get(position).getStatement().contains("Common")||rowItems.get(position).getStatement().equals("")) {
                    String finalstring = "";
                    try {
                        SharedPreferences savemutual = context.getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                        mutualfriends = savemutual.getString("peoplelist", null);
                        String[] mutuals = mutualfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removeid)) {
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor savemutual = context.getApplicationContext().getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE).edit();
                    savemutual.putString("peoplelist", finalstring);
                    savemutual.apply();
                }

                if(rowItems.get(position).getStatement().contains("Suggested")) {
                    String finalstring = "";
                    try {
                        SharedPreferences rundailytask = context.getSharedPreferences("suggested", Context.MODE_PRIVATE);
                        suggestedfriends = rundailytask.getString("suggestpeople", null);
                        String[] mutuals = suggestedfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removeid)) {
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor savesuggested = context.getApplicationContext().getSharedPreferences("suggested", Context.MODE_PRIVATE).edit();
                    savesuggested.putString("suggestpeople", finalstring);
                    savesuggested.apply();
                }

                if(rowItems.get(position).getStatement().contains("Contacts")) {
                    String finalstring = "";

                    try {
                        SharedPreferences savecontactpref = context.getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                        contactsfriends = savecontactpref.getString("allcontact", null);
                        String[] mutuals = contactsfriends.split(",");
                        for (int i = 0; i < mutuals.length; i++) {
                            String getdata = mutuals[i].toString();
                            String[] splitdatas = getdata.split("~");

                            if (!splitdatas[0].equals(removeid)) {
                                if(finalstring.equals(""))
                                {
                                    finalstring = getdata;
                                }
                                else
                                {
                                    finalstring = finalstring +","+ getdata;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor savecontactpref = context.getApplicationContext().getSharedPreferences("savecontact", Context.MODE_PRIVATE).edit();
                    savecontactpref.putString("allcontact", finalstring);
                    savecontactpref.apply();
                }

                // The card is removed and the strip rebuilt on the same row views as in the submit
                // case.
                rowItems.remove(position);
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(context, rowItems);
                RecyclerViewHorizontalAdapter.setClickListener(PostWithAdvAdapter.this);
                HorizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerview1.setLayoutManager(HorizontalLayout);
                holder.recyclerview1.setAdapter(RecyclerViewHorizontalAdapter);
                RecyclerViewHorizontalAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
                if(rowItems.size()==0)
                {
                    holder.suggetionlayouy.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Holder class to contain the views created for each model item
     */
    private class ViewHolder {

        /**
         * Holds one row's views in three groups: the post section, the create-post bar, and the
         * advertisement card. Every group is looked up once per inflated row.
         */
        RecyclerView recyclerview1;
        RelativeLayout suggetionlayouy;
        LinearLayout linpost;
        TextView txttitle;
        ImageView slider;
        CircularImageView imgprofile;
        TextView profilename;
        TextView profileuserid;
        TextView txtreport;
        ImageButton btnlike;
        ImageButton btncomment;
        ImageButton btnshare;
        TextView txtlikecount;
        TextView txtcommentcount;
        TextView txtviewcount;
        TextView txtreadmoredesc;
        TextView txtdate;
        TextView txtpostid;
        ImageView imgmultiple;
        ImageView imgvideo;
        RelativeLayout relsliders;
        SliderLayout allslider;
        ImageButton txtreports;
        ImageView savepost;
        /**
         * Hashtag chips are added here as plain TextViews by getView.
         */
        FlexboxLayout linhashtag;
        TextView txttagged;
        ImageButton btnremove;
        TextView txtseeall;

        // 1.layout create post design
        RelativeLayout mainlayout;
        /**
         * Shows the signed-in user's picture; Asyncsgetprofile loads it for row 0.
         */
        CircularImageView imgprofile1;
        TextView txtwhats;
        ImageView imgcamera;
        ImageView imgphoto;
        TextView txtphoto;
        ImageView imgvideo1;
        TextView txtvideo;
        ImageView imggif;
        TextView txtgif;

        ///advertisement
        RelativeLayout linadvertisement;
        /**
         * Cover image of the advertisement; a tap opens the ad detail screen.
         */
        ImageView imgcover;
        TextView txtview;
        TextView txttype;
        TextView textheading;
        TextView txtdesc;
        TextView txtexpiry;
        TextView txtrating;
        TextView txtrate;
        TextView txttotal;
        TextView txtlike;
        TextView txtadv;



    }


    /*
     * Async call to send a follow request
     */

    private class Asyncfollowrequest extends AsyncTask<String, Void, Void> {
        /**
         * Stays empty when there is no network, so onPostExecute treats that case as a failure.
         */
        String areadata = "";
        String senddata = "";

        public Asyncfollowrequest(String getdata) {
            // The payload is "userid~buddyid", built by itemClick.
            senddata = getdata;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            ////check network connection is available
            boolean checknetwork = check.isNetworkAvailable(context);
            if (checknetwork) {
                // The reply text is kept for onPostExecute, which runs on the main thread.
                areadata = WebService.register(senddata, "followrequest", "1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any reply containing "success" counts as success; an empty or other reply shows the
            // alert.
            if (areadata.contains("success")) {
                Toast.makeText(context.getApplicationContext(), "following", Toast.LENGTH_SHORT).show();
            } else {
                // The alert needs context to be able to host a dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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

    /**
     * Written on every getView call and read by itemClick, by Asyncsgetprofile's field initialiser
     * and by the suggestion rebuild, so it always refers to the row bound last.
     */
    ViewHolder holder = null;
    /*
     * Async call to load the current user's profile image
     */

    private class Asyncsgetprofile extends AsyncTask<String, Void, Void> {
        /**
         * Holds the profile image URL returned by the server, or stays empty when there is no
         * network.
         */
        String areadata = "";
        String sendata = "";
        // the first row's own view, taken when getView starts the task: holder moves on to each row drawn
        CircularImageView imgprofile1 = holder.imgprofile1;

        public Asyncsgetprofile(String data) {
            sendata = data;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            ////check network connection is available
            boolean checknetwork = check.isNetworkAvailable(context);
            if (checknetwork) {
                // Sends the user id and keeps the reply, which onPostExecute uses directly as the
                // image URL.
                areadata = WebService.register(sendata, "getprofileurl", "1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Loads into the view captured at construction, not into whatever holder refers to
            // when the reply arrives.
            Picasso.with(context).load(Uri.parse(areadata)).fit().centerCrop()
                    .placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(imgprofile1);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

      /*
     * Async call for send buddy request

     */

    private class Asyncsendbuddyrequest extends AsyncTask<String, Void, Void> {
        /**
         * Stays empty when there is no network, so the alert is shown instead of the toast.
         */
        String areadata = "";
        String sendata = "";

        public Asyncsendbuddyrequest( String data) {
            sendata = data;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            ////check network connection is available
            boolean checknetwork = check.isNetworkAvailable(context);
            if (checknetwork) {
                // Same request flow as the follow task, but sends a buddy request for the
                // "userid~buddyid" payload.
                areadata = WebService.register(sendata, "sendbuddyrequest", "1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Success is detected the same way as for the follow request.
            if (areadata.contains("success")) {
                Toast.makeText(context.getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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


}
