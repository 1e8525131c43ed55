/*
 * Shows a list of Storeclass records as grid cells, each with a text label, an image loaded by
 * Picasso from the record's URL and an overlay icon chosen by the record's type. The adapter reads
 * the list given to its constructor directly, without copying it. getView inflates grid_single
 * only when no recycled view is offered, and keeps the child views in a ViewHolder stored as the
 * view's tag. A separate static helper pulls one frame from a video path with
 * MediaMetadataRetriever.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreAdapter extends BaseAdapter {

    /**
     * Backs the count, the item lookup and every row; it is the constructor's own list, so later
     * changes to that list are what the grid shows.
     */
    private ArrayList<Storeclass> _Contacts;
    private ArrayList<Storeclass> mStringFilterList;
    private LayoutInflater inflater;
    private Activity context;

    // constructor
    public StoreAdapter(Activity context, ArrayList<Storeclass> results) {
        this.context = context;
        _Contacts = results;
        mStringFilterList = results;
        // Fetched once from the activity and reused for every row that needs inflating.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return _Contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record's store id rather than the record, so callers of getItem receive that
        // id value.
        return _Contacts.get(position).getStrore_id();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one view type, and getView sets every field again on a recycled view.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;

        // Inflation and findViewById run only for new cells; a recycled cell reuses the holder
        // from its tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_single, null);
            viewholder.shovideo = (ImageView) convertView.findViewById(R.id.shovideo);
            viewholder.grid_text = (TextView) convertView.findViewById(R.id.grid_text);
            viewholder.grid_image = (ImageView) convertView.findViewById(R.id.grid_image);
            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
            // Set on every call so a recycled cell never keeps the previous record's label.
            viewholder.grid_text.setText(_Contacts.get(position).getPost_id());
            // Type "2" gets the video icon; any other type value gets the multiple icon, and both
            // branches load the same image.
            if (_Contacts.get(position).getType().equals("2")) {
                // fit and centerCrop size the image to the ImageView; loadlogo shows while loading
                // and logoerror if the load fails.
                Picasso.with(context).load(Uri.parse(_Contacts.get(position).getUrl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(viewholder.grid_image);
                viewholder.shovideo.setVisibility(convertView.VISIBLE);
                viewholder.shovideo.setBackgroundResource(R.drawable.newvideo);
            } else {
                viewholder.shovideo.setVisibility(convertView.VISIBLE);
                viewholder.shovideo.setBackgroundResource(R.drawable.multiple);
                Picasso.with(context).load(Uri.parse(_Contacts.get(position).getUrl())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(viewholder.grid_image);
            }
           
        return convertView;
    }


    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On SDK 14 and above the overload taking a header map is used, here with an empty
            // map.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // The time is in microseconds, so this asks for the frame nearest to one microsecond
            // in; OPTION_CLOSEST allows a non-key frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is rethrown as a Throwable whose message ends with the original
            // message; the finally block still runs first.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                // Releases the native retriever on both the success and the failure path.
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    public class ViewHolder {

        TextView grid_text;
        ImageView grid_image;
        ImageView shovideo;
    }
}
