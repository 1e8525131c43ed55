/*
 * Binds comment records to commentfeed rows: the author's name and picture, the comment text,
 * date, like count and like icon, a reply count, and a delete control shown only on the signed-in
 * user's own comments. Taps on the picture, like icon, reply, report and delete controls are not
 * acted on here; each calls performItemClick on the parent ListView with the row's position,
 * leaving the list's item click listener to act on the tapped view's id. The current user's id is
 * read from the "login" shared preferences on every bind.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentClass>  {
    int layoutResourceId;
    String advertiseid = "";
    HashMap<String, String> url_maps = new HashMap<String, String>();
    String path="";
    ViewHolder holder = null;
    private final Context context;
    private Activity parentActivity;

    public CommentAdapter(Context context, int layoutResourceId, List<CommentClass> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        final CommentClass lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.commentfeed, null);
            // Inflated only when no row is handed back; the holder is stored in the tag for any
            // later bind of this view.
            holder = new ViewHolder();

            holder.txtcomment = (TextView) convertView.findViewById(R.id.txtcomment);
            holder.profilename = (TextView) convertView.findViewById(R.id.profilename);
            holder.imgdelete = (TextView) convertView.findViewById(R.id.imgdelete);
            holder.imgprofile = (CircleImageView) convertView.findViewById(R.id.imgprofile);
            holder.commentdate = (TextView) convertView.findViewById(R.id.commentdate);
            holder.txtlastgrey = (TextView)convertView.findViewById(R.id.txtlastgrey);
            holder.txtreply = (TextView)convertView.findViewById(R.id.txtreply);
            holder.txtlikecount = (TextView)convertView.findViewById(R.id.txtlikecount);
            holder.imglike = (ImageView)convertView.findViewById(R.id.imglike);
            holder.txtxsecondgrey = (TextView)convertView.findViewById(R.id.txtxsecondgrey);
            holder.txtreport = (TextView)convertView.findViewById(R.id.txtreport);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Every tappable control reports the same way, so the parent must be a ListView and its
        // listener must branch on the view id.
        holder.imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        holder.imglike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        holder.txtreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        holder.txtreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });

        // Counts arrive as strings and the like count is shown exactly as given.
        holder.txtlikecount.setText(lists.getTotallike());
        // Any reply count other than "0" is shown with the word Replies and its separator, so "3"
        // becomes "3 Replies".
        if(!(lists.getTotalreply().toString().equals("0"))){

            holder.txtreply.setText(lists.getTotalreply().toString()+" Replies");
            holder.txtxsecondgrey.setVisibility(View.VISIBLE);
        }
        // "N" hides the reply control and its separator; since "N" also differs from "0", the text
        // set just above is set first and then hidden.
        if((lists.getTotalreply().toString().equals("N"))){

            holder.txtreply.setVisibility(View.GONE);
            holder.txtxsecondgrey.setVisibility(View.GONE);
        }

        // "0" means the current user has not liked the comment and picks fav1; any other value
        // picks fav.
        if((lists.getCurrentlike().toString().equals("0"))){

            holder.imglike.setBackground(context.getResources().getDrawable(R.drawable.fav1));
        }
        else{

            holder.imglike.setBackground(context.getResources().getDrawable(R.drawable.fav));

        }

        // Picasso loads the picture asynchronously, showing loadlogo meanwhile and logoerror if
        // loading fails.
        Picasso.with(context).load(Uri.parse(lists.getProfileurl())).fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(holder.imgprofile);

        holder.txtcomment.setText(lists.getComment().toString());
        holder.profilename.setText(lists.getFname().toString());
        holder.commentdate.setText(lists.getDates().toString());
        SharedPreferences shp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // With no stored user id this is null, and equals(null) is false, so the delete control
        // stays hidden.
        String userid= shp.getString("userid",null);
        // Only the comment's author sees delete and the grey separator before it; both branches
        // set both views so a reused row can't keep the other state.
        if(lists.getUsersid().equals(userid)){

            holder.imgdelete.setVisibility(View.VISIBLE);
            holder.txtlastgrey.setVisibility(View.VISIBLE);
        }
        else{

            holder.imgdelete.setVisibility(View.GONE);
            holder.txtlastgrey.setVisibility(View.GONE);
        }
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });


        return convertView;

    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        // IGNORE_ITEM_VIEW_TYPE tells the list not to hand these rows back for reuse, so each row
        // is normally inflated and looked up afresh.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    private class ViewHolder {


        TextView commentdate;
        TextView txtcomment;
        TextView profilename;
        TextView txtlastgrey;
        TextView txtreply;
        TextView txtreport;
        TextView txtlikecount;
        ImageView imglike;
        TextView txtxsecondgrey;

        CircleImageView imgprofile;
        TextView imgdelete;

    }
}
