package com.zallaria.digimob.digi;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The horizontal category strip of the search screens. Each item is a gridcategory cell (name
 * and round picture); a tap on the picture goes to the ItemClickListener with the item's position.
 */
public class categoryadapter extends RecyclerView.Adapter<categoryadapter.ViewHolder> {

    private List<categoryclass> itemList;
    private Context context;
    private ItemClickListener clickListener;

    public categoryadapter(Context context, List<categoryclass> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridcategory, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.cattext.setText(itemList.get(position).getCatname());

        try {
            Picasso.with(context).load(Uri.parse(itemList.get(position).getCaturl())).fit().noFade()
                    .placeholder(R.drawable.filterboxshaddow)
                    .error(R.drawable.logoerror)
                    .into(holder.profile_image);
        } catch (Exception e) {
        }

        holder.profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.itemClick(v, position);
            }
        });
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface ItemClickListener {
        void itemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView cattext;
        CircleImageView profile_image;

        public ViewHolder(View itemView) {
            super(itemView);
            cattext = (TextView) itemView.findViewById(R.id.cattext);
            profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
        }
    }
}
