/*
 * Shows buddy request records as friendrequest rows holding the request id, the sender's name and
 * a profile image. Taps on the name, the image, the confirm button and the delete button are not
 * acted on here; each calls performItemClick on the parent ListView with the row's position, so
 * the list's item click listener receives the tapped view and can tell the actions apart by its
 * id. The parent must therefore be a ListView, or the cast in each listener fails.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BuddyRequestAdapter extends ArrayAdapter<Buddyrequestclass> {
    int layoutResourceId;
    String advertiseid = "";
    /**
     * Reassigned on every getView call; each row's own holder lives in its tag.
     */
    ViewHolder holder = null;
    private final Context context;
    private Activity parentActivity;

    public BuddyRequestAdapter(Context context, int layoutResourceId, List<Buddyrequestclass> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        Buddyrequestclass lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no row is free for reuse, so the layout is inflated and its
        // children looked up once and stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.friendrequest, null);
            holder = new ViewHolder();

            holder.txtbuddyid = (TextView) convertView.findViewById(R.id.txtbuddyid);
            holder.textheading = (TextView) convertView.findViewById(R.id.textheading);
            holder.profile = (ImageView) convertView.findViewById(R.id.logo);
            holder.btnconfirm = (Button) convertView.findViewById(R.id.btmconfirm);
            holder.btndelete = (Button) convertView.findViewById(R.id.btndelete);
            holder.newrelative = (RelativeLayout)convertView.findViewById(R.id.newrelative);
            holder.txtnofriends = (TextView)convertView.findViewById(R.id.txtnofriends);
            holder.txtsenderid = (TextView)convertView.findViewById(R.id.txtsenderid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtbuddyid.setText(lists.getBuddyrequestid());
        holder.textheading.setText(lists.getName());
        // Passing the child view rather than the row lets a single item click listener decide by
        // view id which control was tapped; the id argument is always 0.
        holder.textheading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        // Any exception from parsing the profile value or starting the load is dropped, so the row
        // is still returned with its text.
        try {
            Picasso.with(context).load(Uri.parse(lists.getProfile())).fit().centerCrop()
                    .placeholder(R.drawable.loadlogo)
                    .error(R.drawable.logoerror)
                    .into(holder.profile);
        }catch (Exception e){}
        // Confirm and delete report through the same item click as the name and image; only the
        // tapped view's id distinguishes them.
        holder.btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return convertView;

    }


    @Override
    public int getViewTypeCount() {
        // One view type lets every recycled row serve any position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    private class ViewHolder {

        TextView txtbuddyid;
        TextView textheading;
        ImageView profile;
        TextView txtsenderid;
        Button btnconfirm;
        Button btndelete;
        RelativeLayout newrelative;
        TextView txtnofriends;


    }
}
