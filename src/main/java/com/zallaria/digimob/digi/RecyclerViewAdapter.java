/*
 * Binds a list of Recycleclass items into horizontal_item rows, each showing a name cut to at most
 * 14 characters, a statement, a round profile image loaded with Picasso and a button labelled from
 * getBuff1. Every tappable view in a row (name, picture, close icon, button) reports to one
 * ItemClickListener with the tapped view and the row position, so the receiver tells them apart by
 * the view's id. The listener is optional and can be set after construction; until then taps do
 * nothing.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private List<Recycleclass> itemList;
    private Context context;
    /**
     * Stays null until setClickListener is called; every click handler checks for null before
     * calling it.
     */
    private ItemClickListener clickListener;

    public RecyclerViewAdapter(Context context, List<Recycleclass> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // here as well would fail when the holder is added.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String name;

        try {

            // Names of 14 characters or fewer are shown whole (Math.min returns the full length);
            // longer ones keep their first 14 characters plus "..", so a 20-character name becomes
            // 16 characters.
            if (itemList.get(position).getName().length() <= 14) {
                name = itemList.get(position).getName().toString().substring(0, Math.min(itemList.get(position).getName().length(), 14));
            } else {
                String dotted = itemList.get(position).getName().toString().substring(0, Math.min(itemList.get(position).getName().length(), 14));
                name = dotted + "..";
            }
        } catch (Exception exd) {
            // If anything in the shortening throws, the name is shown exactly as getName returns
            // it.
            name = itemList.get(position).getName();
        }
        holder.txtname.setText(name);
        holder.txtstatememnt.setText(itemList.get(position).getStatement());
        // Only the exact string "1" gives "Add Buddy"; any other value gives "Follow".
        if (itemList.get(position).getBuff1().equals("1")) {
            holder.btnsubmit.setText("Add Buddy");
        } else {
            holder.btnsubmit.setText("Follow");
        }


        // fit and centerCrop scale the image to fill the circle view; loadlogo shows while loading
        // and logoerror replaces it if the load fails.
        Picasso.with(context).load(Uri.parse(itemList.get(position).getProfile())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror)
                .into(holder.imgprofile);


        // Each of the four handlers sends the position captured when this row was bound, not a
        // position looked up at click time.
        holder.txtname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) clickListener.itemClick(v, position);

            }
        });

        holder.imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) clickListener.itemClick(v, position);

            }
        });
        holder.imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) clickListener.itemClick(v, position);

            }
        });
        holder.btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) clickListener.itemClick(v, position);

            }
        });


    }


    /**
     * Replaces any earlier listener; passing null turns all row clicks back into no-ops.
     */
    public void setClickListener(ItemClickListener itemClickListener) {

        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Implemented by the screen that owns the adapter to react to taps on a row's controls.
     */
    public interface ItemClickListener {
        void itemClick(View view, int position);
    }

    /**
     * Looks up each row's child views once when the row is inflated, so onBindViewHolder can reuse
     * them on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtname, txtstatememnt;
        Button btnsubmit;
        CircleImageView imgprofile;
        ImageView imgclose;

        public ViewHolder(View itemView) {
            super(itemView);

            txtname = (TextView) itemView.findViewById(R.id.txtname);
            txtstatememnt = (TextView) itemView.findViewById(R.id.txtstatememnt);
            btnsubmit = (Button) itemView.findViewById(R.id.btnsubmit);
            imgprofile = (CircleImageView) itemView.findViewById(R.id.imgprofile);
            imgclose = (ImageView) itemView.findViewById(R.id.imgclose);

        }
    }

}
