/*
 * Binds a mixed feed of posts and advertisements to a ListView, using one row layout that holds a
 * post section and an advertisement section. getView inflates the row, caches its child views in a
 * ViewHolder, hides both sections, and then fills and shows one of them according to the item's
 * category id. For posts, the first field of the post type then picks how the media is shown. Most
 * tappable children forward their taps to ListView.performItemClick, so the hosting screen handles
 * them by view id, while hashtag labels, slider images and the advertisement heading start
 * activities directly.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is the click and page listener for every slider it fills, so onSliderClick has to
 * recover per-slide data from each slide's bundle rather than from adapter fields.
 */
public class MyPostWithAdvAdapter extends ArrayAdapter<PostClassWithAdvertisment> implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    int layoutResourceId;
    private final Context context;

    String advertiseid="";
    String path="";
    private Activity parentActivity;
    /**
     * Reassigned on every getView call, so it always refers to the holder of the row currently
     * being bound.
     */
    ViewHolder holder = null;

    /**
     * layoutResourceId is passed on to ArrayAdapter, and context is reused for inflating, image
     * loading and starting activities.
     */
    public MyPostWithAdvAdapter(Context context, int layoutResourceId, List<PostClassWithAdvertisment> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        // getItem reads the item at this position from the list given to the constructor.
        final PostClassWithAdvertisment lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            // Inflating with a null root means the root's layout_* attributes are not resolved
            // against the parent, so the ListView applies its own default row params.
            convertView= mInflater.inflate(R.layout.mypostfeedresults, null);
            holder = new ViewHolder();
            holder.linpost = (LinearLayout) convertView.findViewById(R.id.linpost);
            holder.txttitle = (TextView) convertView.findViewById(R.id.txttitle);
            holder.slider = (ImageView) convertView.findViewById(R.id.slider);
            holder.imgprofile= (CircularImageView) convertView.findViewById(R.id.imgprofile);
            holder.profilename = (TextView)convertView.findViewById(R.id.profilename);
            holder.profileuserid= (TextView)convertView.findViewById(R.id.profileuserid);
            holder.txtreport= (TextView)convertView.findViewById(R.id.txtreport);
            holder.btnlike= (ImageButton)convertView.findViewById(R.id.btnlike);
            holder.btncomment= (ImageButton)convertView.findViewById(R.id.btncomment);
            holder.btnshare = (ImageButton)convertView.findViewById(R.id.btnshare);
            holder.txtlikecount = (TextView)convertView.findViewById(R.id.txtlikecount);
            holder.txtcommentcount = (TextView)convertView.findViewById(R.id.txtcommentcount);
            holder.txtviewcount = (TextView)convertView.findViewById(R.id.txtviewcount);
            holder.txtreadmoredesc = (TextView) convertView.findViewById(R.id.txtreadmoredesc);
            holder.txtdate = (TextView)convertView.findViewById(R.id.txtdate);
            holder.txtpostid= (TextView)convertView.findViewById(R.id.txtpostid);
            holder.imgmultiple = (ImageView) convertView.findViewById(R.id.imgmultiple);
            holder.imgvideo = (ImageView) convertView.findViewById(R.id.imgvideo);
            holder.relsliders = (RelativeLayout) convertView.findViewById(R.id.relsliders);
            holder.allslider = (SliderLayout) convertView.findViewById(R.id.allslider);
            holder.txtreports= (ImageButton) convertView.findViewById(R.id.txtreports);
            holder.savepost = (ImageView)  convertView.findViewById(R.id.savepost);
            holder.linhashtag = (FlexboxLayout) convertView.findViewById(R.id.linhashtag);
            holder.txttagged = (TextView) convertView.findViewById(R.id.txttagged);
            holder.btnremove = (ImageButton) convertView.findViewById(R.id.btnremove);
            holder.linadvertisement = (RelativeLayout) convertView.findViewById(R.id.linadvertisement);
            holder.imgcover = (ImageView) convertView.findViewById(R.id.imgcover);
            holder.txtview = (TextView) convertView.findViewById(R.id.txtview);
            holder.txttype = (TextView) convertView.findViewById(R.id.txttype);
            holder.textheading = (TextView) convertView.findViewById(R.id.textheading);
            holder.txtdesc = (TextView) convertView.findViewById(R.id.txtdesc);
            holder.txtexpiry = (TextView) convertView.findViewById(R.id.txtexpiry);
            holder.txtrating= (TextView) convertView.findViewById(R.id.txtrating);
            holder.txtrate=(TextView) convertView.findViewById(R.id.txtrate);
            holder.txttotal=(TextView) convertView.findViewById(R.id.txttotal);
            holder.txtlike= (TextView) convertView.findViewById(R.id.txtlike);
            holder.txtadv= (TextView) convertView.findViewById(R.id.txtadv);
            // The holder is stored as the tag, so a reused row skips all the findViewById lookups
            // above.
            convertView.setTag(holder);
        }else{

            holder= (ViewHolder) convertView.getTag();
        }

        // Both sections start hidden, and the category branch below makes exactly one of them
        // visible again.
        holder.linpost.setVisibility(View.GONE);
        holder.linadvertisement.setVisibility(View.GONE);

        // Each forwarding listener passes the tapped child and this row's position to the list's
        // item-click handler, which tells the taps apart by view id. parent must be a ListView, or
        // the cast fails when the user taps.
        holder.savepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txtreports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.linpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txtpostid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.profilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.profileuserid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txtreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.btncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txtlikecount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txtcommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        // The empty listener makes the view count clickable, so a tap on it is consumed and
        // nothing happens.
        holder.txtviewcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.imgvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.txttagged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        holder.txttitle.setText(lists.getNewposttitle());
        // The title line is shown only when its text contains the exact, case-sensitive word
        // "Shared".
        if(lists.getNewposttitle().toString().contains("Shared")) {
            holder.txttitle.setVisibility(View.VISIBLE);
        } else {
            holder.txttitle.setVisibility(View.GONE);
        }
        holder.btnremove.setVisibility(View.VISIBLE);

        // Tag labels are added again on every bind, so any left from an earlier bind are removed
        // first.
        if (holder.linhashtag.getChildCount() > 0)
            holder.linhashtag.removeAllViews();

        // The post title holds comma-separated tags. For example, "food,,travel" splits into
        // "food", "", "travel": the empty entry is skipped, "food" becomes "#food" with no margin,
        // and "travel" becomes "#travel" with a 10px left margin. An empty title splits into one
        // empty entry, so no labels are added.
        String[] hasttags = lists.getPosttitle().split(",");
        int N = hasttags.length;

        TextView[] myTextViews = new TextView[N]; // create an empty array;
        for (int i = 0; i < N; i++) {
            // create a new textview for each non-empty hashtag
            if(!hasttags[i].toString().equals("")) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(10, 0, 0, 0);
                final TextView rowTextView = new TextView(context);

                rowTextView.setText("#" + hasttags[i].toString());
                rowTextView.setTextColor(ContextCompat.getColor(context,R.color.orange));

                rowTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label text, including its leading "#", is what the tag screen
                        // receives.
                        String hastetxt = rowTextView.getText().toString();
                        Intent myIntents = new Intent(context, storehashtag.class);
                        myIntents.putExtra("cateoryname", hastetxt);
                        // A new-task flag is needed because context may not be an Activity, and
                        // starting an activity from a non-Activity context requires it.
                        myIntents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntents);
                    }
                });

                // Only the first entry keeps default params, so the first label sits flush and the
                // later ones get the left margin.
                if(i!=0){
                    rowTextView.setLayoutParams(params);
                }
                holder.linhashtag.addView(rowTextView);

                myTextViews[i] = rowTextView;
            }

        }

        // Category "1" renders a user post. Any other value renders the row as an advertisement.
        if(lists.getPostcatid().equals("1")){
            holder.linpost.setVisibility(View.VISIBLE);
            holder.linadvertisement.setVisibility(View.GONE);
            holder.imgvideo.setVisibility(View.GONE);
            holder.txtpostid.setText(lists.getPostid());
            holder.txtlikecount.setText(lists.getLikecount());
            holder.txtcommentcount.setText(lists.getCommentcount());
            holder.txtviewcount.setText(lists.getViewcount());
            holder.txtdate.setText(lists.getDatetime());

            if(!lists.getDescription().equals("")) {
                holder.txtreadmoredesc.setText(lists.getDescription());
                holder.txtreadmoredesc.setVisibility(View.VISIBLE);
            } else {
                holder.txtreadmoredesc.setVisibility(View.GONE);
            }
            // The avatar shows the loadlogo placeholder while it loads and logoerror if the load
            // fails.
            Picasso.with(context).load(Uri.parse(lists.getProfileurl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.imgprofile);
            holder.profilename.setText(lists.getFullname());
            holder.profileuserid.setText(lists.getUsername());



            // getCurrentlike must hold at least two comma-separated flags: the first is liked, the
            // second is saved. For example, "1,0" shows the filled like icon and the grey save
            // icon. The drawable id is also stored as the tag, so click handlers can read the
            // current state from getTag.
            String [] getcuurent = lists.getCurrentlike().split(",");
            if(getcuurent[0].equals("1")) {
                holder.btnlike.setBackgroundResource(R.drawable.fav);
                holder.btnlike.setTag(R.drawable.fav);

            } else {
                holder.btnlike.setBackgroundResource(R.drawable.fav1);
                holder.btnlike.setTag(R.drawable.fav1);
            }
            if(getcuurent[1].equals("1")) {
                holder.savepost.setBackgroundResource(R.drawable.savepostorange);
                holder.savepost.setTag(R.drawable.savepostorange);
            } else {
                holder.savepost.setBackgroundResource(R.drawable.savepostgrey);
                holder.savepost.setTag(R.drawable.savepostgrey);
            }

            // getPosttype must hold at least two comma-separated fields: the first is the media
            // kind (1 to 5), and a second field of "2" shows the tagged label. For example, "3,2"
            // is kind 3 with the label shown.
            String[] locate = lists.getPosttype().toString().split(",");
            if(locate[1].toString().equals("2")){
                holder.txttagged.setVisibility(View.VISIBLE);
            } else {
                holder.txttagged.setVisibility(View.GONE);
            }
            // Kind 1 is a single image loaded into slider, with the view count hidden.
            if(locate[0].toString().equals("1")) {
                holder.imgmultiple.setVisibility(View.GONE);
                holder.slider.setVisibility(View.VISIBLE);
                holder.imgvideo.setVisibility(View.GONE);

                // Clears any pending load aimed at this ImageView before the new image is
                // requested.
                Picasso.with(context).cancelRequest(holder.slider);
                holder.txtviewcount.setVisibility(View.GONE);
                Picasso.with(context).load(Uri.parse(lists.getContenturl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.slider);
            } else if (locate[0].toString().equals("2")) {
                // Kind 2 is a multi-image post shown in the SliderLayout, with one slide per
                // comma-separated URL in the content URL.
                holder.slider.setVisibility(View.VISIBLE);
                holder.imgvideo.setVisibility(View.GONE);
                holder.txtviewcount.setVisibility(View.GONE);
                String[] urls = new String[10];
                Arrays.fill(urls, null);

                urls = lists.getContenturl().split(",");
                // The multiple-images badge is hidden only for one URL or fewer. Otherwise its
                // visibility is left unchanged.
                if(urls.length<=1){
                    holder.imgmultiple.setVisibility(View.GONE);
                }

                // Keying the map by URL merges repeated URLs into one slide. Slides follow the
                // HashMap's iteration order, not the order in the string.
                HashMap<String,String> url_maps = new HashMap<String, String>();
                for(int i = 0; i <urls.length; i++) {
                    url_maps.put(urls[i].toString(), urls[i].toString());
                }

                int cnts = 0;

                    // Slides from an earlier bind are removed so they do not pile up.
                    holder.allslider.removeAllSliders();
                    for (String name : url_maps.keySet()) {
                        DefaultSliderView textSliderView = new DefaultSliderView(context);
                        if (cnts == 0) {
                            cnts = 1;
                        }
                        textSliderView.description(name)
                                .image(url_maps.get(name))
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(this);

                        // photo url and username, read back in onSliderClick
                        textSliderView.bundle(new Bundle());
                        // For example, image "a.jpg" by user "user1" is stored as "a.jpg,user1",
                        // which onSliderClick splits back into its two parts.
                        textSliderView.getBundle().putString("extra", name + "," + lists.getUsername());

                        holder.allslider.addSlider(textSliderView);
                        holder.relsliders.setVisibility(View.VISIBLE);
                    }
                    // The indicator is looked up in this row's own view, so each row's slider uses
                    // its own indicator.
                    holder.allslider.setCustomIndicator((PagerIndicator) convertView.findViewById(R.id.custom_indicator));
                    holder.allslider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                    holder.allslider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    holder.allslider.setCustomAnimation(new DescriptionAnimation());
                    holder.allslider.getPagerIndicator().setVisibility(View.GONE);

                    // Removing before adding keeps the adapter registered only once when the same
                    // slider is bound again.
                    holder.allslider.removeOnPageChangeListener(this);
                    holder.allslider.addOnPageChangeListener(this);
                    // Auto-cycling is stopped, so slides change only when the user swipes.
                    holder.allslider.stopAutoCycle();
                    holder.allslider.setVisibility(View.VISIBLE);
                    holder.relsliders.setVisibility(View.VISIBLE);


            } else if (locate[0].toString().equals("3")) {
                // Kind 3 shows the media with Glide and keeps the view count visible. The play
                // overlay depends on the file extension.
                holder.imgmultiple.setVisibility(View.GONE);
                holder.imgvideo.setVisibility(View.VISIBLE);
                holder.slider.setVisibility(View.VISIBLE);
                holder.txtviewcount.setVisibility(View.VISIBLE);
                // Takes the text from the last "." onward. For example, "clip.mp4" gives ".mp4".
                // The URL must contain a ".", since lastIndexOf returns -1 otherwise and
                // substring(-1) throws.
                String  extension = lists.getContenturl().toString().substring(lists.getContenturl().toString().lastIndexOf("."));

                if(extension.equals(".mp4")){
                    holder.imgvideo.setVisibility(View.VISIBLE);
                    holder.imgvideo.setBackgroundResource(R.drawable.gifplay);
                } else {
                    // INVISIBLE hides the overlay but keeps its space, so the layout does not
                    // shift between rows.
                    holder.imgvideo.setVisibility(View.INVISIBLE);
                }
                Glide.with(context).load(lists.getContenturl().toString()).into(holder.slider);
            } else if (locate[0].toString().equals("4")) {
                holder.imgmultiple.setVisibility(View.GONE);
                holder.txtviewcount.setVisibility(View.VISIBLE);
                holder.imgvideo.setVisibility(View.VISIBLE);
                holder.imgvideo.setBackgroundResource(R.drawable.playvideo);
                String[] vidurls = lists.getContenturl().toString().split(",");
                Picasso.with(context).load(Uri.parse(vidurls[0].toString())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.slider);
            } else if(locate[0].toString().equals("5")) {
                holder.imgmultiple.setVisibility(View.GONE);


                holder.slider.setVisibility(View.GONE);
                holder.txtviewcount.setVisibility(View.GONE);


            }


        } else {

            // Advertisement rows reuse the post fields with other meanings, for example the
            // comment count as the rating label and the post title as the heading.
            holder.linpost.setVisibility(View.GONE);
            holder.linadvertisement.setVisibility(View.VISIBLE);
            holder.txtadv.setText(lists.getPostid());
            holder.txtdesc.setText(lists.getDescription());
            holder.txtexpiry.setText("");
            holder.txtview.setText(lists.getViewcount());
            holder.txtlike.setText(lists.getLikecount());
            holder.textheading.setText(lists.getPosttitle());
            holder.txtrate.setText(lists.getCommentcount());
            holder.txtrating.setText(lists.getNewposttitle());
            holder.txttotal.setText(lists.getUsername());

            // The rating label must match one of these exact, case-sensitive strings to get a
            // colour. Because the strings are all different, at most one block runs, and an
            // unmatched value leaves the styling unchanged.
            if(lists.getCommentcount().equals("Bad"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.dredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dred));

                // getDimension converts the _5sdp resource to pixels, and the cast truncates any
                // fraction.
                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("below Average"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.dredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dred));

                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("Average"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.lredrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.lred));

                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("Good"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.yrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.yellow));
                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("Very Good"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.lgreenrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.lgreen));
                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }
            if(lists.getCommentcount().equals("Excellent"))
            {
                holder.txtrating.setBackgroundResource(R.drawable.dgreenrounded);
                holder.txtrate.setTextColor(context.getResources().getColor(R.color.dgreen));
                int paddingPixel = (int)context.getResources().getDimension(R.dimen._5sdp);
                holder.txtrating.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }

            Picasso.with(context).load(Uri.parse(lists.getContenturl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.imgcover);

            Picasso.with(context).load(Uri.parse(lists.getContenturl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.imgcover);
            // Tapping the heading opens the advertisement screen and passes the post id as
            // "advid".
            holder.textheading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myintent = new Intent(context, Scrollingaddshow.class);
                    myintent.putExtra("advid",lists.getPostid());
                    myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myintent);
                }
            });
        }

        return  convertView;
    }
    /**
     * Rows are kept out of recycling, so ListView never hands back a convertView that showed
     * another item.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Works with getViewTypeCount: rows returning IGNORE_ITEM_VIEW_TYPE are never placed in the
     * ListView's recycle pool.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }


    /**
     * Holds one reference for each child of the row layout, so a row looks up its children once.
     * The fields up to txttagged and btnremove belong to the post section, and the rest belong to
     * the advertisement section.
     */
    private class ViewHolder {
        LinearLayout  linpost;
        TextView  txttitle ;
        ImageView slider ;
        CircularImageView  imgprofile  ;
        TextView  profilename  ;
        TextView  profileuserid  ;
        TextView  txtreport  ;
        ImageButton  btnlike  ;
        ImageButton  btncomment  ;
        ImageButton  btnshare  ;
        TextView  txtlikecount;
        TextView  txtcommentcount ;
        TextView  txtviewcount ;
        TextView  txtreadmoredesc ;
        TextView  txtdate ;
        TextView  txtpostid ;
        ImageView  imgmultiple  ;
        ImageView  imgvideo ;
        RelativeLayout relsliders ;
        SliderLayout allslider;
        ImageButton txtreports;
        ImageView savepost ;
        FlexboxLayout linhashtag ;
        TextView txttagged ;
        ImageButton btnremove ;
        RelativeLayout linadvertisement ;
        ImageView imgcover ;
        TextView txtview ;
        TextView txttype ;
        TextView textheading;
        TextView txtdesc ;
        TextView txtexpiry;
        TextView txtrating;
        TextView txtrate;
        TextView txttotal;
        TextView txtlike;
        TextView txtadv;


    }

    /**
     * Returns str without its last character. With an empty string, substring(0, -1) throws.
     */
    private static String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }



    /**
     * Runs for a tap on any slide in any row, and uses only the data stored in that slide's
     * bundle.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Splits the stored "url,username" pair: index 0 becomes "photurl" and index 1 becomes
        // "water" for the image screen.
        String[]hello = slider.getBundle().get("extra").toString().split(",");
        Intent myIntent = new Intent(context, imageshow.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("photurl",hello[0].toString());
        myIntent.putExtra("water",hello[1].toString());

        context.startActivity(myIntent);

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs the new page index. No row state changes on a swipe.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
