/*
 * Binds a list of advertisement records to rows of the showdailyadv layout, showing each record's
 * id, title and description and a logo. The logo comes from the first source that applies: a JPEG
 * already cached under the digimob folder on external storage, else the record's Base64 logo text,
 * which is decoded, shown and written to that cache, else a no-logo label. isInsideFolder checks
 * the cache path so that only files beneath the digimob folder are read or written.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Alldaily extends ArrayAdapter<Alladvertiseclass> {
    int layoutResourceId;
    String advertiseid = "";
    /**
     * Reassigned on every getView call; the holder that belongs to a row is the one stored in that
     * row's tag, not this field.
     */
    ViewHolder holder = null;
    private final Context context;
    private Activity parentActivity;

    public Alldaily(Context context, int layoutResourceId, List<Alladvertiseclass> items,Activity parentActivity) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.parentActivity = parentActivity;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        Alladvertiseclass lists = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no row is free for reuse, so the layout is inflated and its
        // child views are looked up once and kept in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.showdailyadv, null);
            holder = new ViewHolder();

            holder.txtadv = (TextView) convertView.findViewById(R.id.txtadv);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.textheading);
            holder.desc = (TextView)convertView.findViewById(R.id.txtdesc);
            holder.txtnologo = (TextView)convertView.findViewById(R.id.txtnologo);
            holder.txtfree = (TextView)convertView.findViewById(R.id.txtfree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtadv.setText(lists.getAdvid());
        holder.name.setText(lists.getTitle());
        holder.desc.setText(lists.getDesc());


        // The value "nf" marks a record without a logo URL, which goes straight to the no-logo
        // state at the end.
        if (!(lists.getUrl().equals("nf"))) {
            // the logo is cached on external storage under its remote file name

            String imagename = lists.getUrl().replace("http://download.app.example/images/", "");
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File imgFile = new File(extStorageDirectory+"/digimob/"+imagename);
            // The cached file name is taken from the URL, so a name such as "../x.jpg" would
            // resolve outside the folder; such a path is neither read nor written.
            boolean cacheable = isInsideFolder(new File(extStorageDirectory+"/digimob"), imgFile);

            if(cacheable && imgFile.exists()){

                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.logo.setImageBitmap(myBitmap);
                holder.logo.setAdjustViewBounds(true);
                holder.txtnologo.setVisibility(View.GONE);


            }else {

                String base64 = lists.getLogo();
                // An empty logo string leaves nothing to decode, so the row shows the no-logo
                // label instead.
                if(!base64.equals("")) {
                    byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    FileOutputStream fos = null;
                    try {
                        if (cacheable) {
                            fos = new FileOutputStream(imgFile);
                            // Written at JPEG quality 50, so a later bind of this record reads the
                            // cached file instead of decoding the Base64 text again.
                            decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed even when compress throws, and a failed write only
                        // loses the cache entry; the decoded bitmap is still shown below.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    holder.txtnologo.setVisibility(View.GONE);
                    holder.logo.setImageBitmap(decodedByte);
                    holder.logo.setAdjustViewBounds(true);
                }
                else{
                    // Rows are recycled, so each branch sets both the image and the label's
                    // visibility; leaving either unset would keep the previous record's logo or
                    // label.
                    holder.logo.setImageDrawable(null);
                    holder.txtnologo.setVisibility(View.VISIBLE);
                }

            }
        } else {
            holder.logo.setImageDrawable(null);
            holder.txtnologo.setVisibility(View.VISIBLE);
        }
        return convertView;

    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires a separator
     * after the folder so that a sibling such as digimob2 doesn't match. For folder
     * /sdcard/digimob and file /sdcard/digimob/../a.jpg the file resolves to /sdcard/a.jpg, which
     * does not start with /sdcard/digimob/, so the result is false; an IOException while resolving
     * also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getViewTypeCount() {
        // A single view type means any recycled row can be rebound to any position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    private class ViewHolder {

        TextView txtadv;



        TextView name;
        TextView desc;
        ImageView logo,menu;
        TextView txtexpiry;
        TextView txtnologo;
        TextView txtfree;


    }
}
