/*
 * Binds SearchbuddyClass items to rows of the searchbuddy layout for a ListView of user search
 * results. getView reuses recycled rows through a ViewHolder and first restores each button's
 * layout defaults. It then restyles the add and cancel buttons from the item's checkbuddy and
 * confirm values and hides both buttons on the signed-in user's own row. Clicks on the buttons,
 * the picture and the name are forwarded to the ListView as item clicks, so the list's item click
 * listener can handle them and tell them apart by the view passed in.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchbuddyAdapter extends ArrayAdapter<SearchbuddyClass>
{
    int layoutResourceId;
    private final Context context;
    private Activity parentActivity;
    String advertiseid="";
    /**
     * This single field is reassigned at the start of each getView call and used only for the row
     * being bound in that call.
     */
    SearchbuddyAdapter.ViewHolder holder = null;
    public SearchbuddyAdapter(Context context, int layoutResourceId, List<SearchbuddyClass> items)
    {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;

        this.context = context;
    }
    /**
     * With one view type and type 0 for every position, any recycled row can be reused at any
     * position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        SearchbuddyClass lists = getItem(position);


        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {



            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.searchbuddy,
                    null);
            holder = new SearchbuddyAdapter.ViewHolder();
            holder.userid=(TextView)convertView.findViewById(R.id.txtbuddyid);
            holder.name=(TextView)convertView.findViewById(R.id.textheading);
            holder.profile=(ImageView)convertView.findViewById(R.id.logo);
            holder.btnadd=(Button)convertView.findViewById(R.id.btnadd);
            holder.btncancel=(Button)convertView.findViewById(R.id.btncancel);
            // Default text, background and colors are captured once per inflated row, before any
            // restyling, so later binds can restore them.
            holder.addText=holder.btnadd.getText();
            holder.addBackground=holder.btnadd.getBackground();
            holder.addColors=holder.btnadd.getTextColors();
            holder.cancelBackground=holder.btncancel.getBackground();
            holder.cancelColors=holder.btncancel.getTextColors();
            holder.txtbuddyrequestid=(TextView)convertView.findViewById(R.id.txtbuddyrequestid);

            convertView.setTag(holder);


        } else
            holder = (SearchbuddyAdapter.ViewHolder) convertView.getTag();

        SharedPreferences shared;
        String userid="";
        // The signed-in id is read on every bind; when no userid is stored it is null, and no
        // row's id can equal it.
        shared = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        userid=(shared.getString("userid", null));

        holder.userid.setText(lists.getUserid());
        holder.name.setText(lists.getName());

        holder.txtbuddyrequestid.setText(lists.getBuddyrequestid());
        // performItemClick passes the tapped child view, the row position and id 0. Because parent
        // is cast to ListView, this adapter works only inside a ListView.
        holder.btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });
        // Defaults are restored first, so a recycled row that showed Buddy, Confirm or Request
        // Sent for an earlier item does not keep that styling.
        holder.btnadd.setText(holder.addText);
        holder.btnadd.setBackground(holder.addBackground);
        holder.btnadd.setTextColor(holder.addColors);
        holder.btncancel.setBackground(holder.cancelBackground);
        holder.btncancel.setTextColor(holder.cancelColors);
        if(lists.getCheckbuddy().equals("1"))
        {
            holder.btnadd.setText("Buddy");
            holder.btnadd.setBackground(context.getResources().getDrawable(R.drawable.bordergrey));
            holder.btnadd.setTextColor(context.getResources().getColor(R.color.textcolor));
            holder.btncancel.setVisibility(View.INVISIBLE);

        }

        // This runs after the checkbuddy branch, so when both values are 1 the Confirm text and
        // colors win. Confirm values other than 1 and 2 keep the defaults.
        if(lists.getConfirm().equals("1"))
        {

            holder.btnadd.setText("Confirm");
            holder.btnadd.setBackground(context.getResources().getDrawable(R.drawable.buttonback));
            holder.btnadd.setTextColor(context.getResources().getColor(R.color.whitetext));
            holder.btncancel.setBackground(context.getResources().getDrawable(R.drawable.bordergrey));
            holder.btncancel.setTextColor(context.getResources().getColor(R.color.textcolor));

        }
        else if(lists.getConfirm().equals("2"))
        {

            holder.btnadd.setText("Request Sent");
            holder.btnadd.setBackground(context.getResources().getDrawable(R.drawable.buttonred));
            holder.btnadd.setTextColor(context.getResources().getColor(R.color.whitetext));
            holder.btncancel.setBackground(context.getResources().getDrawable(R.drawable.bordergrey));
            holder.btncancel.setTextColor(context.getResources().getColor(R.color.textcolor));

        }
        // Visibility of both buttons is set here on every bind, after the branches above. The
        // user's own row hides both, and every other row shows both.
        if(lists.getUserid().equals(userid))
        {
            holder.btnadd.setVisibility(View.INVISIBLE);
            holder.btncancel.setVisibility(View.INVISIBLE);

        }
        else
        {
            holder.btnadd.setVisibility(View.VISIBLE);
            holder.btncancel.setVisibility(View.VISIBLE);
        }
        // Picasso shows the placeholder while loading and the error drawable if loading fails. Any
        // exception thrown while starting the load is swallowed, so one bad url cannot break the
        // list.
        try {

            Picasso.with(context).load(Uri.parse(lists.getImageurl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(holder.profile);
        }
        catch (Exception e) {
        }

        return convertView;

    }
    private class ViewHolder {
        TextView userid, name,txtbuddyrequestid;
        ImageView profile;
        Button btnadd,btncancel;
        CharSequence addText;
        Drawable addBackground, cancelBackground;
        ColorStateList addColors, cancelColors;
    }

}
