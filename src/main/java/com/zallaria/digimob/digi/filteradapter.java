/*
 * Adapts a list of filterclass records into search-result rows, binding each record's text fields,
 * a colored rating badge, a Premium or Standard tag and a remote cover image. Rows are inflated
 * once and then recycled, with a ViewHolder kept in the row's tag so later binds skip the view
 * lookups. refreshEvents swaps the backing data and asks the list to redraw.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows are always inflated from R.layout.searchresult, not from the layout id given to the
 * constructor.
 */
public class filteradapter extends ArrayAdapter<filterclass> {

    private final Context context;
    /**
     * Shared across calls, so getView must reassign it for the current row before binding
     * anything.
     */
    ViewHolder holder = null;
    int layoutResourceId;

    private Activity parentActivity;
    /**
     * Kept so refreshEvents can change the contents of the list passed in, not just point at
     * another one.
     */
    private List<filterclass> items;

    public filteradapter(Context context, int layoutResourceId, List<filterclass> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.items = items;

    }

    /**
     * A null convertView gets a freshly inflated row; a recycled one reuses the holder stored in
     * its tag. Either way, every field is then rebound from the item at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        filterclass lists = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            //if it's not recycled, initialize some attributes
            convertView = mInflater.inflate(R.layout.searchresult, null);

            holder = new ViewHolder();

            holder.advid = (TextView) convertView.findViewById(R.id.txtadv);
            holder.heading = (TextView) convertView.findViewById(R.id.textheading);
            holder.desc = (TextView) convertView.findViewById(R.id.txtdesc);
            holder.city = (TextView) convertView.findViewById(R.id.txtexpiry);
            holder.category = (TextView) convertView.findViewById(R.id.txtfree);
            holder.covers = (ImageView) convertView.findViewById(R.id.imgcover);
            holder.ratenumber=(TextView)convertView.findViewById(R.id.txtrating);
            holder.ratetext=(TextView)convertView.findViewById(R.id.txtrate);
            holder.total=(TextView)convertView.findViewById(R.id.txttotal);
            holder.like=(TextView)convertView.findViewById(R.id.txtlike);
            holder.views=(TextView)convertView.findViewById(R.id.txtview);
            holder.type=(TextView)convertView.findViewById(R.id.txttype);
            holder.l1type=(LinearLayout)convertView.findViewById(R.id.l1gold) ;
            // Storing the holder in the tag is what lets the else branch below recover it when
            // this row comes back for reuse.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.advid.setText( lists.getAdvid());
        holder.heading.setText(lists.getHeading());
        holder.desc.setText(lists.getDesc());
        holder.city.setText(lists.getCity());
        holder.category.setText(lists.getCategory());
        // A local default that shows at once; the Picasso call at the end then replaces it with
        // its placeholder and loaded image.
        holder.covers.setImageResource(R.drawable.wadd);
        holder.ratenumber.setText(lists.getRatenumber());
        holder.ratetext.setText(lists.getRatetext());
        holder.total.setText(lists.getTotal());
        holder.like.setText(lists.getLike());
        holder.views.setText(lists.getView());
        holder.type.setText(lists.getType());

        // Rating labels are matched exactly and case-sensitively, so "below Average" needs its
        // lowercase b. A label outside these six gets no badge style from this method.
        if(lists.getRatetext().equals("Bad"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.dredrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.dred));
            // The dimension comes back in pixels as a float, and the cast drops any fraction; for
            // example, 7.5 becomes 7.
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);

        }
        if(lists.getRatetext().equals("below Average"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.dredrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.dred));
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);

        }
        if(lists.getRatetext().equals("Average"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.lredrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.lred));
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);
        }
        if(lists.getRatetext().equals("Good"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.yrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.yellow));
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);
        }
        if(lists.getRatetext().equals("Very Good"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.lgreenrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.lgreen));
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);

        }
        if(lists.getRatetext().equals("Excellent"))
        {
            holder.ratenumber.setBackgroundResource(R.drawable.dgreenrounded);
            holder.ratetext.setTextColor(context.getResources().getColor(R.color.dgreen));
            int value= (int)context.getResources().getDimension(R.dimen._5sdp);
            holder.ratenumber.setPadding(value,value,value,value);

        }
        // A null type would throw here. Any value other than exactly "Premium" takes the else
        // branch.
        if(lists.getType().toString().equals("Premium") ) {
            holder.l1type.setBackgroundResource(R.drawable.arrow_shapeleft);
            holder.type.setTextColor(Color.parseColor("#ffffff"));
        }else
        {

            holder.l1type.setBackgroundResource(R.drawable.arrowshapesilver);
            holder.type.setTextColor(Color.parseColor("#000000"));
            // Overwrites the type text set earlier, so every non-Premium type, whatever its stored
            // value, shows as "Standard".
            holder.type.setText("Standard");
        }


        // Picasso shows the shadow drawable while loading and the error logo if the load fails.
        // fit() sizes the image to the ImageView.
        Picasso.with(context).load(Uri.parse(lists.getUrl())).fit().noFade()
                .placeholder(R.drawable.filterboxshaddow).error(R.drawable.logoerror).into(holder.covers); //set cover image
        return convertView;
    }
    /**
     * Empties the held list, copies the new items in, and then triggers a redraw. If the argument
     * is this same list, clear() empties it first, so nothing is copied back.
     */
    public void refreshEvents( List<filterclass> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * With a single view type, any recycled convertView is always a searchresult row whose tag
     * holds a ViewHolder, so the cast in getView stays valid.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Caches each row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView advid;
        TextView heading;
        TextView desc;
        TextView city;
        TextView category;
        ImageView covers;
        TextView ratenumber;
        TextView ratetext;
        TextView total;
        TextView like;
        TextView views;
        TextView type;
        LinearLayout l1type;
    }
}
