/*
 * Grid adapter over two parallel arrays, showing titles[i] as text and loading urls[i] into a
 * circular image, one gridcategory cell per index.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomGrid extends BaseAdapter {


    private Context mContext;
    private final String[] urls;
    private final String[] titles;

    public CustomGrid(Context c,String[] urls,String[] titles ) {
        mContext = c;
        this.urls = urls;
        this.titles= titles;

    }

    @Override
    public int getCount() {
        // The count comes from urls alone, so titles must hold at least as many entries or getView
        // throws ArrayIndexOutOfBoundsException.
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; callers map a clicked position back to the arrays
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled cell is reused as it is, and only its title and image are rebound below.
        if (convertView == null) {


            grid = new View(mContext);
            grid = inflater.inflate(R.layout.gridcategory, null);
        } else {
            grid = (View) convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.cattext);
        CircleImageView imageViews = (CircleImageView) grid.findViewById(R.id.profile_image);
        textView.setText(titles[position]);

        try {
            // noFade() shows the image without a fade-in; any exception from parsing or loading is
            // dropped so the cell is still returned with its title.
            Picasso.with(mContext).load(Uri.parse(urls[position])).fit().noFade()
                    .placeholder(R.drawable.filterboxshaddow)
                    .error(R.drawable.logoerror)
                    .into(imageViews);
        }catch (Exception e){}

        return grid;
    }

}
