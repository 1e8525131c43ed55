/*
 * Feeds banner records to a RecyclerView, inflating one bannerslide view per holder and binding
 * each record's cover image and title. Taps on the image are forwarded, with the bound position,
 * to an optional ItemClickListener supplied through setClickListener.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private List<Bannerclass> itemList;
    private Context context;
    private ItemClickListener clickListener;

    public BannerAdapter(Context context, List<Bannerclass> itemList) {
        this.itemList =   itemList ;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bannerslide, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BannerAdapter.ViewHolder holder, final int position) {



        // Picasso loads the cover asynchronously into the holder's image view, showing loadlogo
        // meanwhile and logoerror if loading fails; fit() sizes it to the view and centerCrop()
        // fills it.
        Picasso.with(context).load(Uri.parse(itemList.get(position).getCoverimage())).fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(holder.imgbanner);

        holder.textviewheader.setText(itemList.get(position).getTitle());

        // position is captured when the row is bound, so the listener gets the position the row
        // had at that bind.
        holder.imgbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps are ignored.
                if (clickListener != null) {
                    clickListener.itemClick1(v, position);
                }
            }
        });



    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is kept by reference.
        return itemList.size();
    }
    public interface ItemClickListener {
        public void itemClick1(View view, int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgbanner;
        TextView textviewheader;

        public ViewHolder(View itemView) {
            super(itemView);
            imgbanner =(ImageView)itemView.findViewById(R.id.imgbanner);
            textviewheader = (TextView) itemView.findViewById(R.id.textviewheader);
        }
    }
}
